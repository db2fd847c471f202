package com.cytavo.official.eventbus;

/**
 * A login by verification code failed.
 */
public class LoginByCaptchaErrorEvent {
}
