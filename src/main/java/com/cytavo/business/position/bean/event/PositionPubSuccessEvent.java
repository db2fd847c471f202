/*
 * Carries an int id; the no-argument constructor leaves it at 0.
 */
package com.cytavo.business.position.bean.event;

/**
 * 职位发布成功
 * 
 */
public class PositionPubSuccessEvent {
	public int id;

	public PositionPubSuccessEvent() {
		super();
	}

	public PositionPubSuccessEvent(int id) {
		super();
		this.id = id;
	}

}
