/*
 * Unchecked exception the serializers throw for any encode or decode failure, keeping the original
 * cause.
 */
package com.community.commom.redis;

public class SerializationFailedException extends RuntimeException {

	public SerializationFailedException(Throwable cause) {
		super(cause);
	}

	public SerializationFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
