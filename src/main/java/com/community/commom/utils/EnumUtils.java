/*
 * Turns enum classes into lists and lookup maps by reflection. Both toMap overloads get the
 * constants through getEnumConstantsShared, which calls the enum's static values method and
 * returns null for a non-enum class. Each constant is keyed by the result of a named public
 * no-argument method, or by its name when that method name is blank.
 */
package com.community.commom.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnumUtils {

    public static <T extends Enum> List<T> toList(Class<T> clazz) {
        // getEnumConstants returns null for a non-enum class, so Arrays.asList throws
        // NullPointerException there instead of returning null.
        return Arrays.asList(clazz.getEnumConstants());
    }


    public static <T extends Enum> Map<Object, T> toMap(Class<T> clazz, String keyMethodName) {
        T[] universe = EnumUtils.getEnumConstantsShared(clazz);

        if (universe == null) {
            return null;
        }
        Map<Object, T> directory = new HashMap<Object, T>();
        for (T constant : universe) {
            try {
                Object key;
                if (keyMethodName != null && keyMethodName.trim().length() > 0) {
                    Method method = constant.getClass().getMethod(keyMethodName);
                    key = method.invoke(constant);
                } else {
                    key = constant.name();
                }
                // Keys that collide overwrite one another, so the last constant in declaration
                // order wins.
                directory.put(key, constant);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }

        return directory;
    }

    public static <T extends Enum> Map<String, Object> toMap(
            Class<T> clazz, String keyMethodName, String valMethodName) {
        T[] universe = EnumUtils.getEnumConstantsShared(clazz);

        if (universe == null) {
            return null;
        }
        // A capacity of twice the constant count keeps the map under the default 0.75 load factor,
        // so it never resizes while being filled.
        Map<String, Object> directory = new HashMap<String, Object>(2 * universe.length);
        for (T constant : universe) {
            try {
                Object key;
                if (keyMethodName != null && keyMethodName.trim().length() > 0) {
                    Method method = constant.getClass().getMethod(keyMethodName);
                    key = method.invoke(constant);
                } else {
                    key = constant.name();
                }

                Object value;
                if (valMethodName != null && valMethodName.trim().length() > 0) {
                    Method method = constant.getClass().getMethod(valMethodName);
                    value = method.invoke(constant);
                } else {
                    // Without a value method, the constant itself is stored as the value.
                    value = constant;
                }
                // Keys are turned into strings here, so a key method that returns null throws
                // NullPointerException, and the keys 1 and "1" collide.
                directory.put(key.toString(), value);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return directory;
    }

    private static <T extends Enum> T[] getEnumConstantsShared(Class<T> clazz) {
        if (!clazz.isEnum()) {
            return null;
        } else {
            try {
                Method method = clazz.getMethod("values");
                return (T[]) method.invoke(null);
            } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException ex) {
                return null;
            }
        }
    }
}
