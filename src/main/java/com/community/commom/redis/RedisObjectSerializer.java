/*
 * Stores values in Redis using Java's built-in object serialization, so every value written must
 * implement Serializable and reads need the same classes available. Strings are the exception:
 * they are stored as raw bytes in the platform default charset and must be read back with
 * String.class.
 */
package com.community.commom.redis;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RedisObjectSerializer implements RedisSerializer {

    @Override
    public <T> T deserialize(byte[] source, Class<T> tClass) throws SerializationFailedException {
        if (source == null) return null;
        if (tClass == String.class) return tClass.cast(new String(source));

        try (ByteArrayInputStream byteStream = new ByteArrayInputStream(source);
             ObjectInputStream objectInputStream = new ObjectInputStream(byteStream)){
            // A stored object of another type makes cast throw ClassCastException, which the catch
            // rewraps.
            return tClass.cast(objectInputStream.readObject());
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
        if (object instanceof String) return object.toString().getBytes();

        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteStream)) {
            objectOutputStream.writeObject(object);
            // Flush pushes the stream's buffered block data into byteStream; without it
            // toByteArray could return a truncated payload.
            objectOutputStream.flush();
            return byteStream.toByteArray();
        } catch (Exception e) {
            throw new SerializationFailedException("Serialize failed:" + object.getClass(), e);
        }
    }
}
