/*
 * Declares an empty class with no fields or methods; instances carry no data beyond their type.
 */
package com.cytavo.business.me.bean.event;

public class GetMeEvent {

}
