/*
 * Checks each parking API call against the local parking server, which verifies the SHA256withRSA
 * sign and echoes the request fields back as `Data`. One key pair, one server and one API object
 * are shared by all tests and set up once in `@BeforeClass`. Because the reply echoes the request,
 * each assertion confirms that an argument landed under the expected field name. The last test
 * covers the two failure replies, 400 and 401, and the `FuShiException` they turn into.
 */
package com.community.commom.fushi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.community.commom.fushi.error.FuShiException;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import parking.ParkingServerStub;

public class FuShiRequestAPITest {

    /**
     * The client and the server must hold this same secret, because it is part of the string that
     * is signed and then rebuilt for verification.
     */
    private static final String SECRET = "test-secret";
    private static ParkingServerStub server;
    private static String baseUrl;
    private static String privateKey;
    /**
     * Built with the no-arg constructor plus `setClient`, while the failure test uses the
     * constructor that takes a client, so both ways of wiring are run.
     */
    private static FuShiRequestAPI api;

    @BeforeClass
    public static void start() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        privateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
        server = new ParkingServerStub(SECRET, keyPair.getPublic());
        // The server binds a free port, so the base URL is only known after `start()` returns.
        baseUrl = server.start();
        api = new FuShiRequestAPI();
        api.setClient(new FuShiHttpClient(baseUrl, SECRET, privateKey));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Fails the test unless `MessageCode` is 200, then returns `Data`, which on this server is the
     * parsed request body.
     */
    private static JSONObject data(String reply) {
        JSONObject json = JSONObject.parseObject(reply);
        assertEquals(200, (int) json.getInteger("MessageCode"));
        return json.getJSONObject("Data");
    }

    @Test
    public void getParkInfoByCarNo() {
        JSONObject data = data(api.getParkInfoByCarNo("P001", "粤B12345"));
        assertEquals("P001", data.getString("ParkingCode"));
        assertEquals("粤B12345", data.getString("CarNo"));
    }

    @Test
    public void parkGetMonthCardInfoByCarNo() {
        JSONObject data = data(api.parkGetMonthCardInfoByCarNo("P002", "京A00001"));
        assertEquals("P002", data.getString("ParkingCode"));
        assertEquals("京A00001", data.getString("CarNo"));
    }

    @Test
    public void parkGetTempCarPaymentInfoByCarNo() {
        JSONObject data = data(api.parkGetTempCarPaymentInfoByCarNo("P003", "沪C55555"));
        assertEquals("P003", data.getString("ParkingCode"));
        assertEquals("沪C55555", data.getString("CarNo"));
    }

    @Test
    public void apiThirdPartyMonthCardPay() {
        // The assertions pin the argument order: the third argument goes to `DealNo`, the eighth
        // to `RechargeAmt`, the second to `RenewDay` and the ninth to `ThirdTransactionDate`.
        JSONObject data = data(api.apiThirdPartyMonthCardPay("1", "30", "D100", "WX", "粤B12345", "P001",
                "C9", "150.00", "2026-12-24 10:00:00"));
        assertEquals("D100", data.getString("DealNo"));
        assertEquals("150.00", data.getString("RechargeAmt"));
        assertEquals("30", data.getString("RenewDay"));
        assertEquals("2026-12-24 10:00:00", data.getString("ThirdTransactionDate"));
    }

    @Test
    public void apiThirdPartyTemporaryCardPay() {
        // The ninth argument is empty, which the server accepts because that path only requires
        // `ParkingCode`, `CarNo`, `DealNo` and `ActualAmount`. The last argument is a JSON text
        // for `CouponList`.
        JSONObject data = data(api.apiThirdPartyTemporaryCardPay("20", "15", "5", "coupon", "D200", "ALI",
                "粤B12345", "P001", "", "M1", "{\"CouponNo\":\"Q7\",\"Amount\":5}"));
        assertEquals("15", data.getString("ActualAmount"));
        assertEquals("M1", data.getString("PayCostMachineOrderId"));
        // The coupon list comes back as an object with `CouponNo` "Q7" and `Amount` 5.
        JSONObject coupons = data.getJSONObject("CouponList");
        assertEquals("Q7", coupons.getString("CouponNo"));
        assertEquals(5, (int) coupons.getInteger("Amount"));
    }

    @Test
    public void apiGetOfflineFee() {
        JSONObject data = data(api.apiGetOfflineFee("P004", "粤B54321"));
        assertEquals("P004", data.getString("ParkingCode"));
        assertEquals("粤B54321", data.getString("CarNoOrCardNo"));
    }

    @Test
    public void replyWithoutCode200Throws() {
        try {
            // The server checks the sign before the required fields, so this valid-signed request
            // reaches the field check and gets 400 "CarNo is required".
            api.getParkInfoByCarNo("P001", "");
            fail("empty CarNo accepted");
        } catch (FuShiException e) {
            assertEquals("CarNo is required", e.getMessage());
        }
        try {
            // The key pair is still correct; only the secret differs, so the server rebuilds a
            // different sign string and the signature fails to verify (401).
            new FuShiRequestAPI(new FuShiHttpClient(baseUrl, "wrong-secret", privateKey)).getParkInfoByCarNo("P001", "粤B12345");
            fail("wrong secret accepted");
        } catch (FuShiException e) {
            assertEquals("sign check failed", e.getMessage());
        }
    }
}
