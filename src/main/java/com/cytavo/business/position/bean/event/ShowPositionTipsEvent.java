/*
 * Event with no fields; receivers act on its type, not data.
 */
package com.cytavo.business.position.bean.event;

public class ShowPositionTipsEvent {

    public ShowPositionTipsEvent() {}
}
