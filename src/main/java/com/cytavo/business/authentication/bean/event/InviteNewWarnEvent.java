/*
 * Marker event with no fields, so its type alone carries the message.
 */
package com.cytavo.business.authentication.bean.event;

public class InviteNewWarnEvent {

}
