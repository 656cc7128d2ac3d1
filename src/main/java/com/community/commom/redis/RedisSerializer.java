/*
 * Contract for turning values into Redis byte payloads and back into a requested type.
 */
package com.community.commom.redis;

public interface RedisSerializer {
    <T> T deserialize(byte[] data, Class<T> type) throws SerializationFailedException;

    byte[] serialize(Object data) throws SerializationFailedException;
}
