/*
 * Event with no fields, so receivers react to its type alone.
 */
package com.cytavo.business.position.bean.event;

public class ShowOrHidePositionTipsEvent {

    public ShowOrHidePositionTipsEvent() {}
}
