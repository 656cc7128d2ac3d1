/*
 * Converts values to and from bytes for Redis using Jackson, and leaves out null-valued properties
 * when writing JSON. Strings skip JSON and are stored as raw text. Everything else is parsed back
 * into the requested class, so reads must name a type Jackson can build.
 */
package com.community.commom.redis;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

public class RedisJsonSerializer implements RedisSerializer {
    /**
     * One mapper is shared by all instances and is configured once in the static block before any
     * use.
     */
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final String CHARSET_NAME = "UTF-8";
    static {
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    @Override
    public <T> T deserialize(byte[] source, Class<T> tClass) throws SerializationFailedException {
        try {
            // String payloads are decoded with the platform default charset, matching serialize,
            // while JSON is written as UTF-8.
            if (source == null) return null;
            else if (tClass == String.class) return tClass.cast(new String(source));
            else return mapper.readValue(source, tClass);
        } catch (Exception e) {
            throw new SerializationFailedException("Deserialize failed:" + e, e);
        }
    }

    @Override
    public byte[] serialize(Object object) throws SerializationFailedException {
        if (!(object instanceof Serializable)) {
            throw new IllegalArgumentException("Serializer requires a Serializable payload "
                    + "but received an object of type [" + object.getClass().getName() + "]");
        }
        try {
            if (object instanceof String) {
                return object.toString().getBytes();
            } else {
                return mapper.writeValueAsString(object).getBytes(CHARSET_NAME);
            }
        } catch (Exception e) {
            throw new SerializationFailedException("Serialize failed:" + object.getClass(), e);
        }
    }
}
