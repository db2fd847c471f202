/*
 * Public-field employee row (uid, name, img, current and previous job, city) that can serve as
 * SwipeMenuAdapter.BaseData list data.
 */
package com.cytavo.official.bean;

import com.cytavo.official.widget.swipemenu.SwipeMenuAdapter;

public class EmployeeBean extends SwipeMenuAdapter.BaseData {
	public String uid;
	public String name;
	public String img;
	public String currJob;
	public String prevJob;
	public String city;
}
