/*
 * Encrypts and decrypts UTF-8 text with DES and carries the ciphertext as standard Base64. The key
 * is built from a string at construction and can be replaced with setKey. The optional IV string
 * picks the mode, CBC when it is present and ECB when it is null, and both sides must use the same
 * choice for decrypt to undo encrypt. Every checked failure is rethrown as a RuntimeException
 * whose message includes the cause.
 */
package com.community.commom.utils;

import java.security.Key;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @title 加密解密算法
 */
public class DESUtils {

    /**
     * DES key built by setKey and shared by every encrypt and decrypt call on this instance.
     */
    Key key;

    /**
     * IV text; when it is non-null, its UTF-8 bytes must number eight, the DES block size, or
     * cipher init fails.
     */
    String ivParameterSpec = null;


    /**
     * @param str 根据参数生成KEY
     */
    public DESUtils(String str, String ivParameterSpec) {
        setKey(str);
        this.ivParameterSpec = ivParameterSpec;
    }

    /**
     * Leaves the IV null, so this instance always runs in ECB mode.
     */
    public DESUtils() {
        setKey("CHANGEME");
    }

    /**
     * @param strKey 根据参数生成KEY
     */
    public void setKey(String strKey) {
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            // DESKeySpec reads only the first eight UTF-8 bytes of the key; a key shorter than
            // eight bytes throws, and any bytes after the eighth are ignored.
            key = keyFactory.generateSecret(new DESKeySpec(strKey.getBytes("UTF8")));

        } catch (Exception e) {
            throw new RuntimeException(
                    "Error initializing SqlMap class. Cause: " + e);
        }
    }

    /**
     * @param strMing 加密
     */
    public String encrypt(String strMing) {
        String strMi = "";
        Base64.Encoder base64en = Base64.getEncoder();
        try {
            byte[] byteMing = strMing.getBytes("UTF8");
            byte[] byteMi = this.getEncCode(byteMing);
            strMi = base64en.encodeToString(byteMi);
        } catch (Exception e) {
            throw new RuntimeException(
                    "Error initializing SqlMap class. Cause: " + e);
        }
        return strMi;
    }

    /**
     * @param strMi 解密
     */
    public String decrypt(String strMi) {
        Base64.Decoder base64De = Base64.getDecoder();
        String strMing = "";
        try {
            byte[] byteMi = base64De.decode(strMi);
            byte[] byteMing = this.getDesCode(byteMi);
            strMing = new String(byteMing, "UTF8");
        } catch (Exception e) {
            throw new RuntimeException(
                    "Error initializing SqlMap class. Cause: " + e);
        }
        return strMing;
    }

    private byte[] getEncCode(byte[] byteS) {

        byte[] byteFina;
        Cipher cipher;
        try {
            // A new Cipher is built on each call, so no cipher state carries over between calls.
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            if (this.ivParameterSpec != null) {
                IvParameterSpec iv = new IvParameterSpec(this.ivParameterSpec.getBytes("UTF8"));
                cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            } else {
                cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, SecureRandom.getInstance("SHA1PRNG"));
            }
            // PKCS5 padding rounds the output up to a whole 8-byte block, so 5 plaintext bytes
            // give 8 and 8 plaintext bytes give 16.
            byteFina = cipher.doFinal(byteS);

        } catch (Exception e) {
            throw new RuntimeException(
                    "Error initializing SqlMap class. Cause: " + e);
        }
        return byteFina;
    }

    private byte[] getDesCode(byte[] byteD) {
        Cipher cipher;
        byte[] byteFina;
        try {
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // This branch must mirror getEncCode, because text encrypted in CBC with an IV cannot
            // be decrypted in ECB, and the reverse also fails.
            if (this.ivParameterSpec != null) {
                IvParameterSpec iv = new IvParameterSpec(this.ivParameterSpec.getBytes("UTF8"));
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
            } else {
                cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, SecureRandom.getInstance("SHA1PRNG"));
            }
            byteFina = cipher.doFinal(byteD);
        } catch (Exception e) {

            throw new RuntimeException("Error initializing SqlMap class. Cause: " + e);
        }
        return byteFina;
    }

}
