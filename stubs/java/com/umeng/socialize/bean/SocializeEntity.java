/*
 * Stand-in for com.umeng.socialize.bean.SocializeEntity of the Umeng social SDK, which no
 * registry serves. The app only passes it along.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
