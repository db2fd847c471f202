/*
 * Public fields for a password change: email or phone number, the new password and authenticode,
 * on top of the common parameters.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.CommonRequestParams;

public class ChangePasswordRequestBean extends CommonRequestParams{
    public String email;
    public String newPassword;
    public String authenticode;
    public String phoneNumber;
}
