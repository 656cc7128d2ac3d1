/*
 * Declares the Redis operations the program uses on strings, hashes, lists, counters and a simple
 * lock. It also holds what implementations share: the Jedis connection pool, the value serializer
 * and the lock timing settings. Pool and serializer are field-injected by Spring, so an instance
 * must come from the container or have the setters called before any operation. Keys go through
 * defaultCharset while values go through the serializer, so writes and reads of one key must agree
 * on the serializer's format.
 */
package com.community.commom.redis;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.JedisPool;

public abstract class RedisTemplate {

	/**
	 * Encodes keys and hash fields into bytes and decodes field names that are read back.
	 */
	final Charset defaultCharset = Charset.forName("UTF8");

	/**
	 * 锁最大等待时间
	 */
	long maxLockTime = 5000;
	/**
	 * 锁重试时间
	 */
	long lockRetryTime = 100;

	/**
	 * Whichever RedisSerializer bean is injected decides the byte format of every stored value.
	 */
	@Autowired
	RedisSerializer serializer;

	@Autowired
	JedisPool redisPool;

	public Charset getDefaultCharset() {
		return defaultCharset;
	}

	public long getMaxLockTime() {
		return maxLockTime;
	}

	public void setMaxLockTime(long maxLockTime) {
		this.maxLockTime = maxLockTime;
	}

	public long getLockRetryTime() {
		return lockRetryTime;
	}

	/**
	 * Both lock settings are in milliseconds. SingleRedisTemplate divides maxLockTime by
	 * lockRetryTime, so the retry time must not be zero.
	 */
	public void setLockRetryTime(long lockRetryTime) {
		this.lockRetryTime = lockRetryTime;
	}

	public RedisSerializer getSerializer() {
		return serializer;
	}

	public void setSerializer(RedisSerializer serializer) {
		this.serializer = serializer;
	}

	public JedisPool getRedisPool() {
		return redisPool;
	}

	public void setRedisPool(JedisPool redisPool) {
		this.redisPool = redisPool;
	}

	public abstract String set(String key, Object value);

	public abstract Long setnx(String key, Object value);

	public abstract Long expire(String key, int seconds);

	public abstract Long ttl(String key);

	public abstract String get(String key);

	public abstract <T> T get(String key, Class<T> tClass);

	public abstract Long del(String key);

	public abstract Long del(String ... key);

	public abstract  Long hset(String key, String field, Object value);

	public abstract <T> String hmset(String key, Map<String, T> map);

	public abstract <T> Map<String, T> hmget(String key, List<String> value, Class<T> tClass);

	public abstract  Long hdel(String key, String field);

	public abstract <T> T hget(String key, String field, Class<T> tClass);

	public abstract	<T> Map<String,T> hgetAll(String key, Class<T> tClass);

	public abstract Set<String> hkeys(String key);

	public abstract <T> List<T> lrange(String key, Class<T> tClass, long start, long stop);

	public abstract <T> List<T> lrange(String key, Class<T> tClass);

	public abstract Long lpush(String key, Object ... value);

	public abstract Long lpush(String key, List value);

	public abstract Long rpush(String key, Object ... value);

	public abstract Long rpush(String key, List value);

	/**
	 * In SingleRedisTemplate, false covers both a timed-out wait and an error.
	 */
	public abstract Boolean getLock(String lockKey);

	public abstract void releaseLock(String lockKey);

	public abstract boolean exists(String key);

	public abstract boolean hexists(String key, String field);

	public abstract Long hlen(String key);

	public abstract Long decr(String key);

	public abstract Long incr(String key);

	public abstract Long hincrBy(final String key, final String field, final long value);
}
