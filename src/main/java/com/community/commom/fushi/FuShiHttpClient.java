/*
 * HTTP side of the parking API: holds the server's base URL, the app secret and the RSA private
 * key (Base64 PKCS#8), builds and signs the sign string, and posts signed JSON bodies. The sign
 * and timestamp travel as the "sign" and "timestamp" request headers.
 */
package com.community.commom.fushi;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class FuShiHttpClient {

    private String baseUrl;

    private String appSecret;

    private String privateKey;

    public String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * @description : key=value pairs in the map's key order, joined by &
     */
    public String signWithoutMD5(TreeMap<String, String> map) {
        StringJoiner joiner = new StringJoiner("&");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            joiner.add(entry.getKey() + "=" + entry.getValue());
        }
        return joiner.toString();
    }

    /**
     * @description : SHA256withRSA signature of the content, Base64 encoded
     */
    public String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException("sign failed: " + e, e);
        }
    }

    /**
     * @description : POST the json body to baseUrl + path and return the reply body
     */
    public String doJsonPost(String path, String json, String sign, String timestamp) {
        PostMethod post = new PostMethod(baseUrl + path);
        try {
            post.setRequestHeader("sign", sign);
            post.setRequestHeader("timestamp", timestamp);
            post.setRequestEntity(new StringRequestEntity(json, "application/json", "UTF-8"));
            new HttpClient().executeMethod(post);
            return new String(post.getResponseBody(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("request " + path + " failed: " + e, e);
        } finally {
            post.releaseConnection();
        }
    }
}
