/*
 * Implements the template against one Redis server: each call borrows a Jedis connection from the
 * pool and hands it back in finally. Keys and fields become bytes through defaultCharset, values
 * go through the serializer, and replies are deserialized into the requested class. Failures
 * inside each call are caught, logged and turned into null, empty, false or zero results. The
 * exception is get and hget, which deserialize after the try, so their decode errors still throw.
 * Lock, counter, existence and hkeys calls use the Jedis String overloads and bypass the
 * serializer.
 */
package com.community.commom.redis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;

@Component
public class SingleRedisTemplate extends RedisTemplate {
	private Logger log = LoggerFactory.getLogger(RedisTemplate.class);

	public Jedis getJedis() {
		return redisPool.getResource();
	}

	/**
	 * close() on a pooled Jedis hands it back to the pool; the null check covers getResource
	 * having thrown.
	 */
	public void returnJedis(Jedis jedis) {
		if (jedis != null)
			jedis.close();
	}

	@Override
	public String set(String key, Object value) {
		String result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.set(key.getBytes(defaultCharset), serializer.serialize(value));
		} catch (Exception e) {
			log.error("redis set error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long setnx(String key, Object value) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.setnx(key.getBytes(defaultCharset), serializer.serialize(value));
		} catch (Exception e) {
			log.error("redis setnx error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long expire(String key, int seconds) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.expire(key.getBytes(defaultCharset), seconds);
		} catch (Exception e) {
			log.error("redis expire error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long ttl(String key) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.ttl(key.getBytes(defaultCharset));
		} catch (Exception e) {
			log.error("redis ttl error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public String get(String key) {
		// Every serializer here decodes String.class as raw text, so no JSON or object parsing
		// happens.
		return get(key, String.class);
	}

	@Override
	public <T> T get(String key, Class<T> tClass) {
		byte[] result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.get(key.getBytes(defaultCharset));
		} catch (Exception e) {
			log.error("redis set error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		// Deserializing outside the try lets a decode failure escape as
		// SerializationFailedException. A connection failure leaves result null, so null is
		// returned.
		return serializer.deserialize(result, tClass);
	}

	@Override
	public Long del(String key) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.del(key.getBytes(defaultCharset));
		} catch (Exception e) {
			log.error("redis del error, key:" + key);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long del(String ... keys) {
		// Sends one DEL per key and sums the counts. If a call fails midway, the count deleted so
		// far is returned, and an empty keys array gives 0.
		Long result = 0L;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			for (String key : keys) {
				result += jedis.del(key.getBytes(defaultCharset));
			}
		} catch (Exception e) {
			log.error("redis del error, key:" + Arrays.toString(keys));
		} finally {
			returnJedis(jedis);
		}
		return result;
	}


	@Override
	public  Long hset(String key, String field, Object value) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.hset(key.getBytes(defaultCharset), field.getBytes(defaultCharset), serializer.serialize(value));
		} catch (Exception e) {
			log.error("redis hset error, key:" + key + ", field:" + field, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public <T> String hmset(String key, Map<String, T> map) {
		String result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			Map<byte[], byte[]> data = new HashMap<>();
			for (Map.Entry<String, T> entry : map.entrySet()) {
				data.put(entry.getKey().getBytes(defaultCharset), serializer.serialize(entry.getValue()));
			}
			result = jedis.hmset(key.getBytes(defaultCharset), data);
		} catch (Exception e) {
			log.error("redis hmset error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public <T> Map<String, T> hmget(String key, List<String> fields, Class<T> tClass) {
		Map<String,T> result = new HashMap<>();
		Jedis jedis = null;
		try {
			jedis = getJedis();
			List<byte[]> byteList = new ArrayList<>(fields.size());
			for (String field : fields) {
				byteList.add(field.getBytes(defaultCharset));
			}
			// Redis replies with one entry per requested field, in request order, with null for a
			// missing field, so index i maps back to fields.get(i). Missing fields appear in the
			// result with a null value, and duplicate names collapse to one entry.
			List<byte[]> strings = jedis.hmget(key.getBytes(defaultCharset), byteList.toArray(new byte[fields.size()][]));
			for (int i = 0; i < fields.size(); i++) {
				result.put(fields.get(i), serializer.deserialize(strings.get(i), tClass));
			}
		} catch (Exception e) {
			log.error("redis hmset error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;

	}

	@Override
	public  Long hdel(String key, String field) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.hdel(key.getBytes(defaultCharset), field.getBytes(defaultCharset));
		} catch (Exception e) {
			log.error("redis hset error, key:" + key + ", field:" + field, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public <T> T hget(String key, String field, Class<T> tClass) {
		byte[] result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.hget(key.getBytes(defaultCharset), field.getBytes(defaultCharset));
		} catch (Exception e) {
			log.error("redis hget error, key:" + key + ", field:" + field, e);
		} finally {
			returnJedis(jedis);
		}
		return serializer.deserialize(result, tClass);
	}

	@Override
	public <T> Map<String,T> hgetAll(String key, Class<T> tClass) {
		Map<String,T> result = new HashMap<>();
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// A missing key yields an empty map; field names are decoded back with defaultCharset.
			Map<byte[], byte[]> map = jedis.hgetAll(key.getBytes(defaultCharset));
			for (Map.Entry<byte[], byte[]> entry : map.entrySet()) {
				result.put(new String(entry.getKey(), defaultCharset), serializer.deserialize(entry.getValue(), tClass));
			}
		} catch (Exception e) {
			log.error("redis hGetAll error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Set<String> hkeys(String key) {
		Set<String> result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// Uses the String overload, so Jedis decodes the names itself; the result is null
			// rather than an empty set on error.
			result = jedis.hkeys(key);
		} catch (Exception e) {
			log.error("redis hkeys error, key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public <T> List<T> lrange(String key, Class<T> tClass, long start, long stop) {
		List<T> result = new ArrayList<>();
		Jedis jedis = null;
		try {
			jedis = getJedis();
			List<byte[]> list = jedis.lrange(key.getBytes(defaultCharset), start, stop);
			for (byte[] bytes : list) {
				result.add(serializer.deserialize(bytes, tClass));
			}
		} catch (Exception e) {
			log.error("redis lrange error key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public <T> List<T> lrange(String key, Class<T> tClass) {
		// 0 to -1 spans the whole list, -1 being the last element.
		return lrange(key, tClass, 0, -1);
	}

	@Override
	public Long lpush(String key, Object ... values) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			List<byte[]> list = new ArrayList<>();
			for (Object o : values)
				list.add(serializer.serialize(o));
			// Each value goes to the head in argument order, so lpush(k, a, b, c) on an empty list
			// gives c, b, a, and the reply is the new length. An empty values array is rejected by
			// the server, logged, and yields null.
			result = jedis.lpush(key.getBytes(defaultCharset), list.toArray(new byte[list.size()][]));
		} catch (Exception e) {
			log.error("redis lpush error key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long lpush(String key, List values) {
		return lpush(key, values.toArray());
	}

	@Override
	public Long rpush(String key, Object ... values) {
		Long result = null;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			List<byte[]> list = new ArrayList<>();
			for (Object o : values)
				list.add(serializer.serialize(o));
			// Appends in argument order, so rpush(k, a, b, c) gives a, b, c at the tail.
			result = jedis.rpush(key.getBytes(defaultCharset), list.toArray(new byte[list.size()][]));
		} catch (Exception e) {
			log.error("redis rpush error key:" + key, e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long rpush(String key, List values) {
		return rpush(key, values.toArray());
	}

	@Override
	public Boolean getLock(String lockKey) {
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// Attempts = maxLockTime / lockRetryTime + 1. With the defaults that is 5000 / 100 + 1
			// = 51 tries, with a 100 ms sleep after each miss, so about 5.1 s at most.
			for (int i = 0; i < (maxLockTime / lockRetryTime) + 1; i++) {
				Long now = System.currentTimeMillis();
				// The lock value is the wall-clock millisecond after which the lock counts as
				// stale, written as plain text outside the serializer.
				Long result = jedis.setnx(lockKey, String.valueOf(now + maxLockTime));
				// && binds tighter than ||, so get and getSet run only when setnx returned 0. A
				// stale lock is taken only if getSet's previous value is also past, so among
				// callers that all see it stale, later ones read the fresh timestamp written by
				// the first and lose. If the key vanishes before get, parseLong(null) throws and
				// false is returned without retrying.
				if (result == 1 || now > Long.parseLong(jedis.get(lockKey))
						&& now > Long.parseLong(jedis.getSet(lockKey, String.valueOf(now + maxLockTime )))) {
					// Integer division gives the key's lifetime in seconds (5000 ms → 5 s), so an
					// unreleased lock also disappears on its own.
					jedis.expire(lockKey, (int)(maxLockTime / 1000));
					return true;
				}
				// An interrupt during the sleep lands in the catch and yields false.
				Thread.sleep(lockRetryTime);
			}
		} catch (Exception e){
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return false;
	}

	@Override
	public void releaseLock(String lockKey) {
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// Deletes without comparing the stored timestamp, so any caller can clear the lock.
			jedis.del(lockKey);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
	}

	@Override
	public boolean exists(String key) {
		boolean result = false;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// Returns false both for a missing key and for a failed call.
			result = jedis.exists(key);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public boolean hexists(String key, String field) {
		boolean result = false;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.hexists(key, field);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long hlen(String key) {
		Long result = 0L;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.hlen(key);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long decr(String key) {
		Long result = 0L;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			result = jedis.decr(key);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long incr(String key) {
		Long result = 0L;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// INCR works on the stored bytes, so the key must hold decimal text; a missing key
			// counts as 0 and becomes 1. Values written by set() qualify only if stored as plain
			// text, as each serializer here does for Strings.
			result = jedis.incr(key);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}

	@Override
	public Long hincrBy(final String key, final String field, final long value) {
		Long result = 0L;
		Jedis jedis = null;
		try {
			jedis = getJedis();
			// The field must hold decimal text, so a value written through hset qualifies only if
			// the serializer stored it as plain text. On error 0 is returned, which can also be a
			// genuine result.
			result = jedis.hincrBy(key, field, value);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		} finally {
			returnJedis(jedis);
		}
		return result;
	}


}
