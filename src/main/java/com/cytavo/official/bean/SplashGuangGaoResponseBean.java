/*
 * Reply holding a list of GuangGao entries in data.content. Data and GuangGao are static nested
 * classes, so they can be built without an outer instance, and each fixes serialVersionUID at 1L.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashGuangGaoResponseBean extends BaseResponseBean implements
		Serializable {
	
	private static final long serialVersionUID = 1L;

	public Data data;
	
	public static class Data implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public ArrayList<GuangGao> content;
	}

	public static class GuangGao implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		public long endDate;
		public boolean h5;
		public int id;
		public boolean isJump;
		public String picUrl;
		public String schema;
		public long startDate;
		public int time;
		public String title;
		/**
		 * bDownload and bShowed default to false and are ordinary mutable fields.
		 */
		public boolean bDownload;
		public boolean bShowed;
	}
}
