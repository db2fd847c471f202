/*
 * Response wrapper whose data holds a list of lab items, each with an int id, a name and an
 * experience count. All values are reached through plain getters and setters with no checks. The
 * nested types are non-static inner classes, so each instance keeps a reference to the enclosing
 * response object.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class AccostLabsResponseBean extends BaseResponseBean implements Serializable{
	private static final long serialVersionUID = 174309947948402008L;
	public static enum result{
		SUCCESS,FAILED
	}
	/**
	 * Package-private and reached through getData and setData; stays null until set or filled from
	 * a response.
	 */
	AccostLabs data;
	
	public AccostLabs getData() {
		return data;
	}
	public void setData(AccostLabs data) {
		this.data = data;
	}
	/**
	 * Serializing an AccostLabs instance also writes its enclosing response, because an inner
	 * class captures the outer instance and that outer class is Serializable too.
	 */
	public class AccostLabs implements Serializable{
		private static final long serialVersionUID = 5512617903694311287L;
		/**
		 * Stays null until setLabs is called, so check it before iterating.
		 */
		List<AccostLabsItem> labs ;

		public List<AccostLabsItem> getLabs() {
			return labs;
		}

		public void setLabs(List<AccostLabsItem> labs) {
			this.labs = labs;
		}

		
	}
	public class AccostLabsItem implements Serializable{
		private static final long serialVersionUID = -3144000815306628434L;
		int labId;
		int countOfExp;
		String labName;
		public int getCountOfExp() {
			return countOfExp;
		}
		public int getLabId() {
			return labId;
		}
		public String getLabName() {
			return labName;
		}
		public void setCountOfExp(int countOfExp) {
			this.countOfExp = countOfExp;
		}
		public void setLabId(int labId) {
			this.labId = labId;
		}
		public void setLabName(String labName) {
			this.labName = labName;
		}
		
	}
}
