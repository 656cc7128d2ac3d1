/*
 * Runs the Redis template against a live server at `redis.host`/`redis.port`, wired through the
 * `Example` configuration. A single context and template are shared by all tests. After every test
 * the `test:*` keys are deleted, so each test starts from an empty key set and test order does not
 * matter. The serializer test swaps the shared template's serializer and restores it in `finally`
 * for the tests that follow.
 */
package com.community.commom.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.community.commom.Example;
import com.community.commom.session.UserElement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class SingleRedisTemplateTest {

    private static AnnotationConfigApplicationContext context;
    private static RedisTemplate redis;

    @BeforeClass
    public static void wire() {
        context = new AnnotationConfigApplicationContext(Example.class);
        redis = context.getBean(RedisTemplate.class);
    }

    @AfterClass
    public static void close() {
        context.close();
    }

    @After
    public void cleanUp() {
        // Redis `DEL` ignores keys that do not exist, so listing every test key here is harmless
        // for tests that never created them.
        redis.del("test:kv", "test:hash", "test:list", "test:counter", "test:lock", "test:user");
    }

    @Test
    public void keyValue() {
        assertEquals("OK", redis.set("test:kv", "v1"));
        assertEquals("v1", redis.get("test:kv"));
        // `setnx` on an existing key returns 0 and leaves the value unchanged, as the next line
        // checks.
        assertEquals(Long.valueOf(0), redis.setnx("test:kv", "v2"));
        assertEquals("v1", redis.get("test:kv"));
        // -1 is Redis's TTL for a key that exists but has no expiry.
        assertEquals(Long.valueOf(-1), redis.ttl("test:kv"));
        assertEquals(Long.valueOf(1), redis.expire("test:kv", 100));
        // Below 100 rather than equal to it, to allow for time passing between `expire` and `ttl`.
        assertTrue(redis.ttl("test:kv") > 90);
        assertTrue(redis.exists("test:kv"));
        assertEquals(Long.valueOf(1), redis.del("test:kv"));
        assertNull(redis.get("test:kv"));
        // Once the key is deleted, `setnx` succeeds and returns 1.
        assertEquals(Long.valueOf(1), redis.setnx("test:kv", "v3"));
    }

    @Test
    public void hashes() {
        Map<String, String> map = new HashMap<>();
        map.put("a", "1");
        map.put("b", "2");
        assertEquals("OK", redis.hmset("test:hash", map));
        assertEquals(map, redis.hgetAll("test:hash", String.class));
        // Fields come back by name regardless of request order, and a missing field is present in
        // the map with a null value.
        Map<String, String> read = redis.hmget("test:hash", Arrays.asList("b", "a", "missing"), String.class);
        assertEquals("2", read.get("b"));
        assertEquals("1", read.get("a"));
        assertTrue(read.containsKey("missing"));
        assertNull(read.get("missing"));
        UserElement user = new UserElement();
        user.setId(7);
        user.setUserName("李四");
        // `hset` returns 1 because `user` is a new field; the value is a serialized object read
        // back with `hget` and the class.
        assertEquals(Long.valueOf(1), redis.hset("test:hash", "user", user));
        assertEquals(user, redis.hget("test:hash", "user", UserElement.class));
        assertEquals(new HashSet<>(Arrays.asList("user", "a", "b")), redis.hkeys("test:hash"));
        assertEquals(Long.valueOf(3), redis.hlen("test:hash"));
        // Field `a` holds 1 from `hmset`, so adding 10 gives 11.
        assertEquals(Long.valueOf(11), redis.hincrBy("test:hash", "a", 10));
        assertEquals(Long.valueOf(1), redis.hdel("test:hash", "user"));
        assertFalse(redis.hexists("test:hash", "user"));
        assertTrue(redis.hexists("test:hash", "a"));
    }

    @Test
    public void lists() {
        assertEquals(Long.valueOf(2), redis.rpush("test:list", "b", "c"));
        assertEquals(Long.valueOf(3), redis.lpush("test:list", "a"));
        assertEquals(Long.valueOf(5), redis.rpush("test:list", Arrays.asList("d", "e")));
        assertEquals(Long.valueOf(7), redis.lpush("test:list", Arrays.asList("y", "z")));
        // Trace: `rpush` b,c gives [b,c]; `lpush` a gives [a,b,c]; `rpush` d,e appends; `lpush`
        // y,z pushes y and then z at the head, giving [z,y,a,b,c,d,e].
        assertEquals(Arrays.asList("z", "y", "a", "b", "c", "d", "e"), redis.lrange("test:list", String.class));
        // The start and stop indexes are inclusive and zero-based, so 2..3 picks the third and
        // fourth items.
        assertEquals(Arrays.asList("a", "b"), redis.lrange("test:list", String.class, 2, 3));
    }

    @Test
    public void counters() {
        assertEquals(Long.valueOf(1), redis.incr("test:counter"));
        assertEquals(Long.valueOf(2), redis.incr("test:counter"));
        assertEquals(Long.valueOf(1), redis.decr("test:counter"));
        // The counter is stored as the text "1", so the plain `get` reads it directly.
        assertEquals("1", redis.get("test:counter"));
    }

    @Test
    public void lock() {
        // A waiter gives up after its last try at 1400 ms, before the 2000 ms lock goes stale.
        redis.setMaxLockTime(2000);
        // The retry time is the gap between tries.
        redis.setLockRetryTime(700);
        assertTrue(redis.getLock("test:lock"));
        // The lock is still held, so this waiter runs out of tries and gets false.
        assertFalse(redis.getLock("test:lock"));
        redis.releaseLock("test:lock");
        // After release the same key can be taken at once.
        assertTrue(redis.getLock("test:lock"));
    }

    @Test
    public void serializersRoundTripAndRejectBadBytes() {
        // Every constructor field is set, so a serializer that dropped any field would fail the
        // equality check.
        UserElement user = new UserElement(1, 2, "王五", "wangwu", "w@example.com", "1", "app", 3, 4, 5, 6, 7, 8);
        RedisSerializer injected = redis.getSerializer();
        // Spring injects `FastJsonSerializer`; the loop also tries the JSON and Java-object
        // serializers on the same template.
        assertTrue(injected instanceof FastJsonSerializer);
        try {
            for (RedisSerializer serializer : Arrays.asList(injected, new RedisJsonSerializer(), new RedisObjectSerializer())) {
                redis.setSerializer(serializer);
                redis.set("test:user", user);
                // The serializer's class name is the failure message, so a failing assertion shows
                // which serializer broke.
                assertEquals(serializer.getClass().getSimpleName(), user, redis.get("test:user", UserElement.class));
                try {
                    // All three serializers must report malformed input as
                    // `SerializationFailedException`; any other exception type escapes the empty
                    // catch and fails the test.
                    serializer.deserialize("{not a user".getBytes(), UserElement.class);
                    throw new AssertionError(serializer.getClass().getSimpleName() + " read bad bytes");
                } catch (SerializationFailedException expected) {
                }
            }
        } finally {
            // Restored because the template is shared by the other tests.
            redis.setSerializer(injected);
        }
    }
}
