/*
 * Describes a home page response and the tables it maps to. The outer bean keys its row by id and
 * holds data, a SquareBean whose three lists carry the non-ad content, the ad content and the user
 * counts. Item1 entries nest their own partitionContents list of Item1_1, while Item2 and Item3
 * are leaf records. Every nested class is an inner, non-static class, so each instance needs an
 * enclosing LoadHomePageResponseBean object to be created.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "LoadHomePageResponseBean")
public class LoadHomePageResponseBean extends BaseResponseBean {
	/**
	 * Marked with id = true rather than generatedId, so ORMLite stores the value set here instead
	 * of creating one, and two rows with the same id clash.
	 */
	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public SquareBean data;

	@DatabaseTable(tableName = "SquareBean")
	public class SquareBean {
		@DatabaseField
		public List<Item1> notAdContent;
		@DatabaseField
		public List<Item2> adContent;
		@DatabaseField
		public List<Item3> usercounts;
		/** 唯一ID */
		@ForeignCollectionField
		public int id;
	}
	@DatabaseTable(tableName = "Item1")
	public class Item1 {
		@DatabaseField
		public String partitionName;
		@DatabaseField
		public long createDate;
		@DatabaseField
		public int privilege;

		@DatabaseField
        public int partitionStyle;
		@DatabaseField
		public int squareId;
		@DatabaseField
		public List<Item1_1> partitionContents;
		@DatabaseField
		public int count;

		/** 唯一ID */
		@ForeignCollectionField
		public int id;
	}
	/**
	 * Item1_1 and Item2 declare the same fields with the same types but are distinct classes, so a
	 * value of one cannot be passed where the other is expected, and a field added to one does not
	 * appear on the other.
	 */
	@DatabaseTable(tableName = "Item1_1")
	public class Item1_1 {
		@DatabaseField
		public long endDate;
		@DatabaseField
		public int contentPrivilege;
		@DatabaseField
		public int redirectType;
		@DatabaseField
		public int redirectFlag;
		@DatabaseField
		public String partitionDescription;
		@DatabaseField
		public String picUrl;
		/**
		 * The field name contentBackgroundCoulor, here and in Item2, is also the column name
		 * ORMLite uses by default, so renaming it changes the column read and written.
		 */
		@DatabaseField
		public String contentBackgroundCoulor;
		@DatabaseField
		public String redirectUrl;
		@DatabaseField
		public String contentSubTitle;
		@DatabaseField
		public String contentTitle;
		@DatabaseField
		public long createDate;
		@DatabaseField
		public String parameterList;
		@DatabaseField
		public int squarePartitionId;
		@DatabaseField
		public long updateDate;
		/** 唯一ID */
		@ForeignCollectionField
		public int id;
	}
	@DatabaseTable(tableName = "Item2")
	public class  Item2 {
		@DatabaseField
		public long endDate;
		@DatabaseField
		public int contentPrivilege;
		@DatabaseField
		public int redirectType;
		@DatabaseField
		public int redirectFlag;
		@DatabaseField
		public String partitionDescription;
		@DatabaseField
		public String picUrl;
		@DatabaseField
		public String contentBackgroundCoulor;
		@DatabaseField
		public String redirectUrl;
		@DatabaseField
		public String contentSubTitle;
		@DatabaseField
		public String contentTitle;
		@DatabaseField
		public long createDate;
		@DatabaseField
		public String parameterList;
		@DatabaseField
		public int squarePartitionId;
		@DatabaseField
		public long updateDate;
		/** 唯一ID */
		@ForeignCollectionField
		public int id;
	}

	@DatabaseTable(tableName = "Item3")
	public class Item3 {
		@DatabaseField
		public String diSe;
		@DatabaseField
		public int privilege;
		@DatabaseField
		public String typename;
		@DatabaseField
		public String countStr;
		@DatabaseField
		public int redirectFlag;
		@DatabaseField
		public int redirectType;

		@DatabaseField
		public String redirectUrl;
		@DatabaseField
		public int type;
		/** 唯一ID */
		@ForeignCollectionField
		public int id;
	}

}
