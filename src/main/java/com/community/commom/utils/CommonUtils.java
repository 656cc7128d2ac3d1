/*
 * Static helpers for parsing and regex work on strings. str2Int turns blank text into null and
 * patterMatch tests a whole-string match. Both formatParam overloads collect every match of a
 * pattern with a prefix cut off, and the StringBuffer overload also removes each match from the
 * buffer.
 */
package com.community.commom.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.util.StringUtils;

public class CommonUtils {

    public static Integer str2Int(String target) {
        // Null, empty or whitespace-only input gives null; other text is trimmed, and non-numeric
        // text makes parseInt throw NumberFormatException.
        if (target != null && target.trim().length() > 0) {
            return Integer.parseInt(target.trim());
        }

        return null;
    }

    public static boolean patterMatch(String target, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    public static List<String> formatParam(String target, String prefix, String parn) {
        List<String> result = new ArrayList<String>();

        Pattern p = Pattern.compile(parn);
        Matcher m = p.matcher(target);
        while (m.find()) {
            if (StringUtils.hasText(prefix)) {
                // Cuts prefix.length() leading characters from each match without checking that
                // they equal prefix, so with prefix "#" the match "#id" adds "id".
                result.add(m.group().substring(prefix.length()));
            } else {
                result.add(m.group());
            }
        }

        // When nothing matches, the result is a one-element list holding an empty string, never an
        // empty list.
        if (result == null || result.size() == 0) {
            result.add("");
        }

        return result;
    }

    public static List<String> formatParam(StringBuffer target, String prefix, String parn) {
        List<String> result = new ArrayList<String>();
        String targetStr = target.toString();

        Pattern p = Pattern.compile(parn);
        Matcher m = p.matcher(targetStr);
        while (m.find()) {
            if (StringUtils.hasText(prefix)) {
                result.add(m.group().substring(prefix.length()));
            } else {
                result.add(m.group());
            }
            // Removes the first occurrence of the matched text from the buffer; matching runs on
            // the earlier string copy, so these deletions do not shift the matcher's positions.
            target.delete(target.indexOf(m.group()), target.indexOf(m.group()) + m.group().length());
        }

        if (result == null || result.size() == 0) {
            result.add("");
        }

        return result;
    }
}
