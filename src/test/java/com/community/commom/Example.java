/*
 * Exercises the Redis template and the parking API end to end from one `main`. The class doubles
 * as the Spring configuration: it scans `com.community.commom.redis` and supplies the `JedisPool`
 * that the scanned beans need. The Redis part runs key/value, hash, list, counter and lock calls,
 * then deletes its keys. The parking part starts the local parking server with a fresh RSA key
 * pair and calls the API through a `FuShiHttpClient`. The client is built from the same secret and
 * the matching private key, so the server's sign check passes.
 */
package com.community.commom;

import com.community.commom.fushi.FuShiHttpClient;
import com.community.commom.fushi.FuShiRequestAPI;
import com.community.commom.redis.RedisTemplate;
import com.community.commom.session.UserElement;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import parking.ParkingServerStub;
import redis.clients.jedis.JedisPool;

/**
 * The caller's part: Spring scans com.community.commom.redis and gets the JedisPool from here
 * (system properties redis.host / redis.port, default 127.0.0.1:6379).
 */
@Configuration
@ComponentScan("com.community.commom.redis")
public class Example {

    @Bean
    public JedisPool jedisPool() {
        // `Integer.getInteger` reads the `redis.port` system property as an int and falls back to
        // 6379 when the property is absent or not a number.
        return new JedisPool(System.getProperty("redis.host", "127.0.0.1"), Integer.getInteger("redis.port", 6379));
    }

    public static void main(String[] args) throws Exception {
        // The try-with-resources closes the context before the parking part runs, which destroys
        // its beans, including the pool.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
            RedisTemplate redis = context.getBean(RedisTemplate.class);
            UserElement user = new UserElement();
            user.setId(1);
            user.setUserName("张三");
            redis.set("example:user", user);
            // The class argument tells the template what type to rebuild from the stored bytes.
            System.out.println("user:    " + redis.get("example:user", UserElement.class));
            Map<String, String> hash = new HashMap<>();
            hash.put("room", "1-101");
            hash.put("phase", "2");
            redis.hmset("example:hash", hash);
            System.out.println("hash:    " + redis.hgetAll("example:hash", String.class));
            redis.rpush("example:list", "a", "b", "c");
            System.out.println("list:    " + redis.lrange("example:list", String.class));
            System.out.println("counter: " + redis.incr("example:counter"));
            // The lock is released on the next line, so `example:lock` is not left held for a
            // later run; it is also the one key the final `del` does not list.
            System.out.println("lock:    " + redis.getLock("example:lock"));
            redis.releaseLock("example:lock");
            // `del` takes several keys and prints how many of them existed and were removed.
            System.out.println("deleted: " + redis.del("example:user", "example:hash", "example:list", "example:counter"));
        }

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit pair made on each run, so no key material is stored anywhere.
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        // The stub gets the public half to verify signs, and the same secret the client uses. With
        // a different secret the rebuilt sign string would not match and the call would fail with
        // "sign check failed".
        ParkingServerStub parking = new ParkingServerStub("example-secret", keyPair.getPublic());
        String baseUrl = parking.start();
        try {
            FuShiRequestAPI api = new FuShiRequestAPI(new FuShiHttpClient(baseUrl, "example-secret",
                    Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded())));
            System.out.println("parking: " + api.getParkInfoByCarNo("P001", "粤B12345"));
        } finally {
            // Stopped in `finally` so the listener is shut down even when the API call throws.
            parking.stop();
        }
    }
}
