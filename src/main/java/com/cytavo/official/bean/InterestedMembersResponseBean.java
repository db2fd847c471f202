/*
 * Models a paged list response: the outer bean holds a result string and an InterestMember
 * payload, which wraps a list of InterestMemberItem entries plus an isLastPage flag. Data runs
 * from the response through data and feelingsTome to each item, which carries display fields, a
 * status int and a uid. Setters store values as given, with no checks.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class InterestedMembersResponseBean extends BaseResponseBean implements
		Serializable {
	private static final long serialVersionUID = -505359702833012541L;

	private String result;
	private InterestMember data;
	
	/**
	 * getCode and setCode use the code field declared in BaseResponseBean, so this class holds no
	 * code field of its own.
	 */
	public int getCode() {
		return code;
	}

	public InterestMember getData() {
		return data;
	}

	public String getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	public void setData(InterestMember data) {
		this.data = data;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * Non-static inner class, so each InterestMember instance holds a reference to the enclosing
	 * response. Java serialization of it therefore also writes that enclosing object, and creating
	 * one in code needs an outer instance.
	 */
	public class InterestMember implements Serializable {
		private List<InterestMemberItem> feelingsTome;
		/**
		 * Defaults to false until setLastPage is called.
		 */
		private boolean isLastPage;

		public List<InterestMemberItem> getFeelingsTome() {
			return feelingsTome;
		}

		public boolean isLastPage() {
			return isLastPage;
		}

		public void setFeelingsTome(List<InterestMemberItem> feelingsTome) {
			this.feelingsTome = feelingsTome;
		}

		public void setLastPage(boolean isLastPage) {
			this.isLastPage = isLastPage;
		}

		/**
		 * Nested inside InterestMember, so each item references its InterestMember and, through
		 * it, the outer response. It inherits bCanSwipe from ItemSwipeResponseBean, which starts
		 * true.
		 */
		public class InterestMemberItem extends ItemSwipeResponseBean implements
				Serializable {
			private String avatar;
			private int feelingStatus;
			private String interestedDate;
			private String majorOrPosition;
			private String name;
			private String schoolOrCorp;
			private int uid;

			public String getAvatar() {
				return avatar;
			}

			public int getFeelingStatus() {
				return feelingStatus;
			}

			public String getInterestedDate() {
				return interestedDate;
			}

			public String getMajorOrPosition() {
				return majorOrPosition;
			}

			public String getName() {
				return name;
			}

			public String getSchoolOrCorp() {
				return schoolOrCorp;
			}

			public int getUid() {
				return uid;
			}

			public void setAvatar(String avatar) {
				this.avatar = avatar;
			}

			public void setFeelingStatus(int feelingStatus) {
				this.feelingStatus = feelingStatus;
			}

			public void setInterestedDate(String interestedDate) {
				this.interestedDate = interestedDate;
			}

			public void setMajorOrPosition(String majorOrPosition) {
				this.majorOrPosition = majorOrPosition;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setSchoolOrCorp(String schoolOrCorp) {
				this.schoolOrCorp = schoolOrCorp;
			}

			public void setUid(int uid) {
				this.uid = uid;
			}

		}

	}

}
