package com.community.commom.fushi;

/**
 * 富士常量 FushiConstant.java
 */
public class FushiConstant {
    /**
     * description : 根据车号获取在富士系统停车场信息
     */
    public static final String PARK_GETPARKINFOBYCARNO = "/Park/GetParkInfoByCarNo";
    /**
     * description : 第三方月卡上发续费接口
     */
    public static final String CALCULATIONCOST_APITHIRDPARTYMONTHCARDPAY = "/CalculationCost/ApiThirdPartyMonthCardPay";
    /**
     * description : 第三方带券上发缴费
     */
    public static final String CALCULATIONCOST_APITHIRDPARTYTEMPORARYCARDPAY = "/CalculationCost/ApiThirdPartyTemporaryCardPay";
    /**
     * description :  获取线下算费结果
     */
    public static final String CALCULATIONCOST_APIGETOFFLINEFEE = "/CalculationCost/ApiGetOfflineFee";
    /**
     * description : 获取月租车信息（通过车牌号）
     */
    public static final String PARK_GETMONTHCARDINFOBYCARNO = "/Park/GetMonthCardInfoByCarNo";
    /**
     * description : 获取临时车信息（通过车牌号）
     */
    public static final String PARK_GETTEMPCARPAYMENTINFOBYCARNO = "/Park/GetTempCarPaymentInfoByCarNo";

}
