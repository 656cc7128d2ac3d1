/*
 * Unchecked exception raised when the parking system answers with a MessageCode other than 200;
 * the message is the reply's MessageContent.
 */
package com.community.commom.fushi.error;

public class FuShiException extends RuntimeException {

    public FuShiException(String message) {
        super(message);
    }
}
