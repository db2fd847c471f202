/*
 * Event object carrying a single fragment tag, which is public and can be changed after
 * construction.
 */
package com.cytavo.business.system.bean.event;

public class SwitchToFragmentEvent {
	public String fragmentTag;

	public SwitchToFragmentEvent(String fragmentTag) {
		this.fragmentTag = fragmentTag;
	}
}
