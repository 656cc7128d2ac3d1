/*
 * Sends HTTP requests with Apache Commons HttpClient 3 and returns the response text. Each method
 * builds a new client with its own connect and socket timeouts and runs one request. In finally it
 * releases the connection and closes idle pooled connections. sendMessage posts an XML body and
 * httpGet fetches a URL, and both return the body only for status 200 and null otherwise. httpPost
 * sends form parameters with fixed timeouts and reports the status and body in a map.
 */
package com.community.commom.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * @title 通讯协议请求工具类
 */
public class HttpClientUtils {

    public static final Logger log = LoggerFactory.getLogger(HttpClientUtils.class);

    public static final String HTTP_STATUS = "200";

    /**
     * @param url 请求路径
     * @return String 响应消息内容
     * @description 发送XML消息
     */
    public static String sendMessage(
            final String url, final String message, final int readTimeout, final int connectionTimeout) {

        HttpClient client = new HttpClient();
        //连接超时
        client.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeout);
        //读取数据超时
        client.getHttpConnectionManager().getParams().setSoTimeout(readTimeout);
        PostMethod httpPost = new PostMethod(url);
        httpPost.setRequestHeader("Response-Type", "xml");
        httpPost.getParams().setParameter("http.protocol.content-charset", "UTF-8");
        StringRequestEntity entity = null;
        try {
            entity = new StringRequestEntity(message, "text/xml", "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            httpPost.setRequestEntity(entity);
            // Any status other than 200, and any exception during the request, falls through to
            // the null return; exceptions are only printed.
            int statusCode = client.executeMethod(httpPost);
            if (statusCode == 200) {
                return httpPost.getResponseBodyAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpPost.releaseConnection();
            // An idle timeout of 0 closes every connection this client's manager currently holds
            // idle, so nothing stays open after the call.
            client.getHttpConnectionManager().closeIdleConnections(0);
        }
        return null;
    }

    /**
     * @param url 请求路径
     * @return String  返回的响应
     * @description 接口请求
     */
    public static String httpGet(final String url, final int readTimeout, final int connectionTimeout) {
        String responseBody = null;
        HttpClient client = new HttpClient();
        //连接超时
        client.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeout);
        //读取数据超时
        client.getHttpConnectionManager().getParams().setSoTimeout(readTimeout);
        GetMethod getMethod = new GetMethod(url);
        try {
            // Asks the server to close the connection once the response is sent.
            getMethod.setRequestHeader("Connection", "close");
            // 执行getMethod
            if (client.executeMethod(getMethod) != 200) {
                return null;
            }
            InputStream in = getMethod.getResponseBodyAsStream();
            if (in != null) {
                BufferedReader buffer = new BufferedReader(
                        new InputStreamReader(in, "UTF-8"));
                StringBuffer sbf = new StringBuffer();
                String line = null;
                // readLine strips line terminators, so a multi-line body comes back joined without
                // newlines, and "a\nb" becomes "ab".
                while ((line = buffer.readLine()) != null) {
                    sbf.append(line);
                }
                buffer.close();
                responseBody = sbf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getMethod.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }

        // Stays null when reading fails or the body stream is null.
        return responseBody;
    }


    /**
     * @param url [请求地址]
     * @param params [请求参数]
     * @description [发送post请求]
     */
    public static Map<String, String> httpPost(String url, Map<String, Object> params) throws Exception {
        //连接超时
        int connectionTimeout = 2000;
        //读取数据超时
        int readTimeout = 3000;
        HttpClient client = new HttpClient();
        client.getHttpConnectionManager().getParams().setConnectionTimeout(connectionTimeout);
        client.getHttpConnectionManager().getParams().setSoTimeout(readTimeout);

        PostMethod httpPost = new PostMethod(url);
        Map<String, String> returnMap = new HashMap<>();

        try {
            httpPost.setRequestHeader("Connection", "close");
            // A null params map sends no form fields, and entries whose value is null, empty or
            // whitespace-only are skipped, so {a=1, b=null, c=" "} sends only a=1.
            if (params != null) {
                for (Map.Entry entry : params.entrySet()) {
                    Object key = entry.getKey();
                    String value = Objects.toString(entry.getValue(), null);
                    if (StringUtils.hasText(value)) {
                        httpPost.addParameter(key.toString(), value);
                    }
                }
            }

            httpPost.getParams().setContentCharset("UTF-8");
            httpPost.getParams().setParameter("http.protocol.content-charset", "UTF-8");
            // 执行postMethod
            int statusCode = client.executeMethod(httpPost);
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Frame 3 is the caller of the method that called httpPost, and Math.min keeps the
            // index in bounds for shallow stacks.
            log.info("Request for method " + stack[Math.min(3, stack.length - 1)].getMethodName() + " statusCode=" + statusCode);

            // The status is stored for every code, not only 200, so callers must check it
            // themselves.
            returnMap.put("statusCode", String.valueOf(statusCode));

            String responseString = httpPost.getResponseBodyAsString();
            log.info("Response responseString " + responseString);
            returnMap.put("responseString", responseString);
        } catch (Exception e) {
            log.error("request url " + url + " Error:{}", e);
            // On any failure the map holds only statusCode "-1" and no responseString key, so
            // callers must check the status before reading the body.
            returnMap.put("statusCode", "-1");
            return returnMap;
        } finally {
            httpPost.releaseConnection();
            client.getHttpConnectionManager().closeIdleConnections(0);
        }

        return returnMap;
    }

}
