/*
 * Uploads a multipart file's bytes to an Aliyun OSS bucket and returns a presigned URL for it. The
 * endpoint, credentials and bucket come from the system properties oss.endpoint, oss.accessKeyId,
 * oss.accessKeySecret and oss.bucket, each with a built-in default.
 */
package com.community.commom.utils;

import com.aliyun.oss.OSSClient;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.springframework.web.multipart.MultipartFile;

/**
 * @description 阿里云OSS对象存储
 */
public class OssUtil {

    /**
     * @param uploadFile:图片流
     * @return String 图片地址
     * @throws Exception
     * @description 上传图片至OSS
     */
    public static String picOSS(MultipartFile uploadFile) throws Exception {
        // Endpoint以杭州为例，其它Region请按实际情况填写。
        // 系统属性 oss.endpoint / oss.accessKeyId / oss.accessKeySecret / oss.bucket 可覆盖
        String endpoint = System.getProperty("oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
        String accessKeyId = System.getProperty("oss.accessKeyId", "YOUR_ACCESS_KEY_ID");
        String accessKeySecret = System.getProperty("oss.accessKeySecret", "YOUR_ACCESS_KEY_SECRET");
        String bucketName = System.getProperty("oss.bucket", "bucketName");

        // 创建OSSClient实例。
        OSSClient ossClient = new OSSClient(endpoint, accessKeyId, accessKeySecret);

        //当前时间
        long time = System.currentTimeMillis();
        // Every call stores the upload under the fixed object key "filename", so each upload
        // replaces the previous object in that bucket; getBytes reads the whole file into memory.
        try {
            // 上传文件。
            ossClient.putObject(bucketName, "filename", new ByteArrayInputStream(uploadFile.getBytes()));
        } finally {
            // 关闭OSSClient。
            ossClient.shutdown();
        }

        // The expiry is the start time plus 1827387392 ms, about 21.15 days, after which the
        // signed URL stops working.
        Date expiration = new Date(time + 1827387392L);

        // 生成URL
        String url = ossClient.generatePresignedUrl(bucketName, "filename", expiration).toString();

        return url;
    }
}
