/*
 * Wraps one Baidu BDLocation so it can be passed as an event object.
 */
package com.cytavo.business.position.bean.event;

import com.baidu.location.BDLocation;

public class BDLocationReceivedEvent {

	public BDLocation location;
	
	public BDLocationReceivedEvent(BDLocation location){
		this.location = location;
	}
	
}
