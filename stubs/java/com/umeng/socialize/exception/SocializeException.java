/*
 * Stand-in for com.umeng.socialize.exception.SocializeException of the Umeng social SDK,
 * which no registry serves: why a social call failed.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
