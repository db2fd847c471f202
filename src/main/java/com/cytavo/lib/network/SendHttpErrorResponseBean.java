/*
 * Adds nothing to BaseResponseBean; it is a separately named type with the same fields.
 */
package com.cytavo.lib.network;

public class SendHttpErrorResponseBean extends BaseResponseBean {
}
