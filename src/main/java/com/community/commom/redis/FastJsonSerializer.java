/*
 * Turns values into UTF-8 bytes for Redis with fastjson and back. A String is stored as its raw
 * text and any other value as a JSON document, so reads must ask for the class that was written.
 * It is marked as a Spring component so it can fill the autowired RedisSerializer in
 * RedisTemplate.
 */
package com.community.commom.redis;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.nio.charset.Charset;

import org.springframework.stereotype.Component;

@Component
public class FastJsonSerializer implements RedisSerializer {

    @Override
    public <T> T deserialize(byte[] source, Class<T> tClass) throws SerializationFailedException {
        try {
            // Null comes back as null, as when a Redis key is missing.
            if (source == null) return null;
            else if (tClass == String.class) return tClass.cast(new String(source, Charset.forName("UTF-8")));
            else return JSON.parseObject(source, tClass);
        } catch (Exception e) {
            throw new SerializationFailedException("Deserialize failed:" + e, e);
        }
    }

    @Override
    public byte[] serialize(Object object) throws SerializationFailedException {
        // A null object also fails this test, so building the message throws NullPointerException
        // instead.
        if (!(object instanceof Serializable)) {
            throw new IllegalArgumentException("Serializer requires a Serializable payload "
                    + "but received an object of type [" + object.getClass().getName() + "]");
        }
        try {
            if (object instanceof String) {
                return object.toString().getBytes("UTF-8");
            } else {
                return JSON.toJSONString(object).getBytes("UTF-8");
            }
        } catch (Exception e) {
            throw new SerializationFailedException("Serialize failed:" + object.getClass(), e);
        }
    }

}
