/*
 * Bundles a nested PositionProperty, a tab string and an int location as public fields.
 */
package com.cytavo.business.position.bean.event;

import com.cytavo.business.position.bean.response.PositionResponseBean;

public class RefreshReleasedPositionListEvent {

	public PositionResponseBean.InnerPositionResponseBean.PositionProperty property;

	public String tab;

	public int location;

}
