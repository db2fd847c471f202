/*
 * Request body adding a single token string to the BaseBean fields.
 */
package com.cytavo.official.bean;

public class ResetAndroidTokenRequestBean extends BaseBean{
    public String token;
}
