/*
 * STAND-IN for the parking operator's HTTP API, which can't be had here. A small JDK HttpServer
 * on 127.0.0.1 and a free port, serving the six paths of FushiConstant. Each request's sign
 * (header "sign") is checked with the given RSA public key against the sign string rebuilt from
 * the body, the secret and the header "timestamp" (param=..&secret=..&timestamp=..). The reply is
 * MessageCode 200 with the request's own fields as Data, or 400/401 with a MessageContent text.
 */
package parking;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParkingServerStub {

    /** path -> fields that must not be empty */
    private static final Map<String, String[]> REQUIRED = new LinkedHashMap<>();
    static {
        REQUIRED.put("/Park/GetParkInfoByCarNo", new String[]{"ParkingCode", "CarNo"});
        REQUIRED.put("/Park/GetMonthCardInfoByCarNo", new String[]{"ParkingCode", "CarNo"});
        REQUIRED.put("/Park/GetTempCarPaymentInfoByCarNo", new String[]{"ParkingCode", "CarNo"});
        REQUIRED.put("/CalculationCost/ApiThirdPartyMonthCardPay",
                new String[]{"ParkingCode", "CarNo", "DealNo", "RechargeAmt"});
        REQUIRED.put("/CalculationCost/ApiThirdPartyTemporaryCardPay",
                new String[]{"ParkingCode", "CarNo", "DealNo", "ActualAmount"});
        REQUIRED.put("/CalculationCost/ApiGetOfflineFee", new String[]{"ParkingCode", "CarNoOrCardNo"});
    }

    private final String secret;
    private final PublicKey publicKey;
    private HttpServer server;

    public ParkingServerStub(String secret, PublicKey publicKey) {
        this.secret = secret;
        this.publicKey = publicKey;
    }

    /** Starts the server and returns its base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (Map.Entry<String, String[]> entry : REQUIRED.entrySet()) {
            String[] required = entry.getValue();
            server.createContext(entry.getKey(), exchange -> answer(exchange, required));
        }
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String[] required) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        JSONObject reply = new JSONObject();
        if (!verified("param=" + body + "&secret=" + secret + "&timestamp=" + timestamp, sign)) {
            reply.put("MessageCode", 401);
            reply.put("MessageContent", "sign check failed");
        } else {
            JSONObject request = JSONObject.parseObject(body);
            for (String field : required) {
                if (request.getString(field) == null || request.getString(field).isEmpty()) {
                    reply.put("MessageCode", 400);
                    reply.put("MessageContent", field + " is required");
                }
            }
            if (!reply.containsKey("MessageCode")) {
                reply.put("MessageCode", 200);
                reply.put("Data", request);
            }
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean verified(String content, String sign) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return sign != null && signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
}
