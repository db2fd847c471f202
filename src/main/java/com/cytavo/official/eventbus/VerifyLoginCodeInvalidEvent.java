package com.cytavo.official.eventbus;

/**
 * The login verification code was refused.
 */
public class VerifyLoginCodeInvalidEvent {
}
