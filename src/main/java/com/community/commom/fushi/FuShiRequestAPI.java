/*
 * Client for a parking system's HTTP API covering vehicle, monthly-card and temporary-car lookups
 * and fee payment. Each public method follows the same path: put its arguments into a map,
 * serialize it to a JSON string and sign it with requestSign. It then posts that string through
 * the shared client to a path from FushiConstant, passes the reply to showException, logs it and
 * returns the raw JSON body. Every step goes through the single client field, so it must be set
 * before any call.
 */
package com.community.commom.fushi;

import com.alibaba.fastjson.JSONObject;
import com.community.commom.fushi.error.FuShiException;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.TreeMap;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 富士综合接口
 *
 * 一、停车信息类接口
 * 1	根据车号获取在富士系统停车场信息
 * 2	根据车号获取月租车信息
 * 3	根据车号获取临时车信息
 * 二、缴费计费类接口
 * 1	第三方月卡上发续费接口
 * 2	第三方带券上发缴费
 * 3	获取线下计费结果
 */
@Data
@AllArgsConstructor
public class FuShiRequestAPI {

    /**
     * One static logger shared by all instances, used for request and response bodies.
     */
    private static final Logger log = LoggerFactory.getLogger(FuShiRequestAPI.class);

    private FuShiHttpClient client;

    /**
     * Leaves client null, so it must be assigned through the Lombok-generated setClient before any
     * request method is called.
     */
    public FuShiRequestAPI() {
    }

    /**
     * @description : 富士参数签名
     */
    private SignBuild requestSign(String jsonString) {
        String sign = "";
        // The timestamp is read once and returned alongside the signature, so the request is
        // posted with exactly the timestamp that was signed.
        String timestamp = client.getTimestamp();

        // 使用treeMap
        TreeMap<String, String> map = new TreeMap<>();
        // TreeMap iterates in key order, "param" < "secret" < "timestamp", so the string built for
        // signing does not depend on the order of these puts.
        map.put("param", jsonString);
        map.put("secret", client.getAppSecret());
        map.put("timestamp", timestamp);
        // 1、生成未经MD5处理的签名串
        sign = client.signWithoutMD5(map);
        // 2、使用私钥签名
        sign = client.sign(sign, client.getPrivateKey());
        // SignBuild is an inner, non-static class, so it can only be created from an instance of
        // the outer class, as happens here.
        return new SignBuild(sign, timestamp);
    }

    /**
     * @description : 如果存在异常则抛出异常对象
     */
    private void showException(String jsonString) {
        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        // The Integer is unboxed for the comparison, so this is a value check and not a reference
        // check.
        Integer messageCode = jsonObject.getInteger("MessageCode");
        // Any code other than 200 is treated as a failure; for example 500 raises FuShiException
        // carrying the reply's MessageContent.
        if (messageCode != 200) {
            throw new FuShiException(jsonObject.getString("MessageContent"));
        }

    }

    /**
     * @description : 根据车号获取在富士系统停车场信息
     */
    public String getParkInfoByCarNo(String ParkingCode, String CarNo) {
        //参数组装
        Map<String, Object> map = Maps.newHashMap();
        map.put("ParkingCode", ParkingCode);
        map.put("CarNo", CarNo);
        // A HashMap gives no fixed key order in the JSON, but this exact string is both signed and
        // posted, so the two always match.
        String json = JSONObject.toJSONString(map);

        log.info("获取停车信息（通过车牌号）请求参数：{}", json);

        //根据参数获取签名
        SignBuild signBuild = this.requestSign(json);
        // Sends the same json that was signed; altering the body after requestSign would break the
        // pairing with the signature.
        String result = this.client.doJsonPost(FushiConstant.PARK_GETPARKINFOBYCARNO, json, signBuild.getSign(), signBuild.getTimestamp());
        //如果发现错误抛出出常
        this.showException(result);

        log.info("获取停车信息（通过车牌号）返回数据：{}", result);

        // Returns the unparsed body; callers extract the fields they need.
        return result;
    }

    /**
     * @description : 第三方月卡上发续费接口
     */
    public String apiThirdPartyMonthCardPay(String RenewDayType, String RenewDay, String DealNo, String PayStyle
            , String CarNo, String ParkingCode, String CardNo, String RechargeAmt, String ThirdTransactionDate) {
        //参数组装
        Map<String, Object> map = Maps.newHashMap();
        map.put("RenewDayType", RenewDayType);
        map.put("RenewDay", RenewDay);
        map.put("DealNo", DealNo);
        map.put("PayStyle", PayStyle);
        map.put("CarNo", CarNo);
        map.put("ParkingCode", ParkingCode);
        map.put("CardNo", CardNo);
        map.put("RechargeAmt", RechargeAmt);
        map.put("ThirdTransactionDate", ThirdTransactionDate);
        // Same pattern as getParkInfoByCarNo, with every amount and date passed through as a
        // string exactly as given.
        String json = JSONObject.toJSONString(map);
        log.info("第三方月卡上发续费请求参数：{}", json);

        //根据参数获取签名
        SignBuild signBuild = this.requestSign(json);
        String result = this.client.doJsonPost(FushiConstant.CALCULATIONCOST_APITHIRDPARTYMONTHCARDPAY, json, signBuild.getSign(), signBuild.getTimestamp());
        //如果发现错误抛出出常
        this.showException(result);

        log.info("第三方月卡上发续费返回数据：{}", result);

        return result;
    }

    /**
     * @description : 第三方带券上发缴费
     */
    public String apiThirdPartyTemporaryCardPay(String Amount, String ActualAmount, String DeductionAmount, String Reason, String DealNo, String PayStyle
            , String CarNo, String ParkingCode, String CardNo, String PayCostMachineOrderId, String CouponList) {
        //参数组装
        Map<String, Object> map = Maps.newHashMap();
        map.put("Amount", Amount);
        map.put("ActualAmount", ActualAmount);
        map.put("DeductionAmount", DeductionAmount);
        map.put("Reason", Reason);
        map.put("DealNo", DealNo);
        map.put("PayStyle", PayStyle);
        map.put("CarNo", CarNo);
        map.put("ParkingCode", ParkingCode);
        map.put("CardNo", CardNo);
        map.put("PayCostMachineOrderId", PayCostMachineOrderId);
        // CouponList arrives as a JSON object string and is parsed into a map, so it serializes as
        // a nested object rather than a quoted string. For example, "{\"a\":1}" becomes {"a":1}
        // inside the request body.
        map.put("CouponList", JSONObject.parseObject(CouponList).getInnerMap());
        String json = JSONObject.toJSONString(map);
        log.info("第三方临时卡上发缴费请求参数：{}", json);

        //根据参数获取签名
        SignBuild signBuild = this.requestSign(json);
        String result = this.client.doJsonPost(FushiConstant.CALCULATIONCOST_APITHIRDPARTYTEMPORARYCARDPAY, json, signBuild.getSign(), signBuild.getTimestamp());
        //如果发现错误抛出出常
        this.showException(result);

        log.info("第三方临时卡上发缴费返回数据：{}", result);

        return result;
    }

    /**
     * @description : 获取线下计费结果 （离线计费）
     */
    public String apiGetOfflineFee(String ParkingCode, String CarNoOrCardNo) {
        //参数组装
        Map<String, Object> map = Maps.newHashMap();
        map.put("ParkingCode", ParkingCode);
        map.put("CarNoOrCardNo", CarNoOrCardNo);
        String json = JSONObject.toJSONString(map);
        log.info("获取线下算费结果 请求参数：{}", json);

        //根据参数获取签名
        SignBuild signBuild = this.requestSign(json);
        // The offline-fee query is keyed by a single CarNoOrCardNo value instead of separate plate
        // and card fields.
        String result = this.client.doJsonPost(FushiConstant.CALCULATIONCOST_APIGETOFFLINEFEE, json, signBuild.getSign(), signBuild.getTimestamp());
        //如果发现错误抛出出常
        this.showException(result);

        log.info("获取线下算费结果 返回数据：{}", result);

        return result;
    }

    /**
     * @description : 获取月租车信息（通过车牌号）
     */
    public String parkGetMonthCardInfoByCarNo(String ParkingCode, String CarNo) {
        //参数组装
        Map<String, Object> map = Maps.newHashMap();
        map.put("ParkingCode", ParkingCode);
        map.put("CarNo", CarNo);
        String json = JSONObject.toJSONString(map);
        log.info("获取月租车信息（通过车牌号） 请求参数：{}", json);

        //根据参数获取签名
        SignBuild signBuild = this.requestSign(json);
        // Monthly-card lookup by plate, using the same sign, post and check sequence.
        String result = this.client.doJsonPost(FushiConstant.PARK_GETMONTHCARDINFOBYCARNO, json, signBuild.getSign(), signBuild.getTimestamp());
        //如果发现错误抛出出常
        this.showException(result);

        log.info("获取月租车信息（通过车牌号） 返回数据：{}", result);

        return result;
    }

    /**
     * @description : 获取临时车信息（通过车牌号）
     */
    public String parkGetTempCarPaymentInfoByCarNo(String ParkingCode, String CarNo) {
        //参数组装
        Map<String, Object> map = Maps.newHashMap();
        map.put("ParkingCode", ParkingCode);
        map.put("CarNo", CarNo);
        String json = JSONObject.toJSONString(map);
        log.info("获取临时车信息（通过车牌号） 请求参数：{}", json);

        //根据参数获取签名
        SignBuild signBuild = this.requestSign(json);
        // Temporary-car payment lookup by plate, using the same sequence as the other queries.
        String result = this.client.doJsonPost(FushiConstant.PARK_GETTEMPCARPAYMENTINFOBYCARNO, json, signBuild.getSign(), signBuild.getTimestamp());
        //如果发现错误抛出出常
        this.showException(result);

        log.info("获取临时车信息（通过车牌号） 返回数据：{}", result);

        return result;
    }

    @Data
    @AllArgsConstructor
    public class SignBuild {
        private String sign;
        private String timestamp;
    }


}
