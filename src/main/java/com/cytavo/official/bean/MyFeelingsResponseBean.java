package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.widget.swipemenu.SwipeMenuAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Same shape as MutualMembersResponseBean, but the list is named myFeelings and each item adds a
 * feelingStatus.
 */
public class MyFeelingsResponseBean extends BaseResponseBean implements
        Serializable {

    /**
     * This carries the same value as MutualMembersResponseBean's serialVersionUID. Changing it
     * stops earlier serialized instances from being read.
     */
    private static final long serialVersionUID = -505359702833012541L;

    private MyFeelings data;

    private String result;

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the data
     */
    public MyFeelings getData() {
        return data;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param data the data to set
     */
    public void setData(MyFeelings data) {
        this.data = data;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Non-static inner class; serializing it also writes the enclosing MyFeelingsResponseBean.
     */
    public class MyFeelings implements Serializable {
        /**
         * The setter here is setIsLastPage, not setLastPage as in MutualMembersResponseBean. So
         * the getter and setter imply different bean property names.
         */
        private boolean isLastPage;

        /**
         * This stays null unless set, so check it before iterating.
         */
        private List<MyFeelingsItem> myFeelings;

        /**
         * @return the myFeelings
         */
        public List<MyFeelingsItem> getMyFeelings() {
            return myFeelings;
        }

        /**
         * @return the isLastPage
         */
        public boolean isLastPage() {
            return isLastPage;
        }

        /**
         * @param isLastPage the isLastPage to set
         */
        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * @param myFeelings the myFeelings to set
         */
        public void setMyFeelings(List<MyFeelingsItem> myFeelings) {
            this.myFeelings = myFeelings;
        }

        /**
         * Extends SwipeMenuAdapter.BaseData so items can be passed wherever that base type is
         * expected.
         */
        public class MyFeelingsItem
                extends
                SwipeMenuAdapter.BaseData
                implements Serializable {
            private String avatar;

            /**
             * Raw status number; this class gives its values no meaning and checks no range.
             */
            private int feelingStatus;

            private String interestedDate;

            private String majorOrPosition;

            private String name;

            private String schoolOrCorp;

            /**
             * Reads 0 when never set.
             */
            private int uid;

            /**
             * @return the avatar
             */
            public String getAvatar() {
                return avatar;
            }

            /**
             * @return the feelingStatus
             */
            public int getFeelingStatus() {
                return feelingStatus;
            }

            /**
             * @return the interestedDate
             */
            public String getInterestedDate() {
                return interestedDate;
            }

            /**
             * @return the majorOrPosition
             */
            public String getMajorOrPosition() {
                return majorOrPosition;
            }

            /**
             * @return the name
             */
            public String getName() {
                return name;
            }

            /**
             * @return the schoolOrCorp
             */
            public String getSchoolOrCorp() {
                return schoolOrCorp;
            }

            /**
             * @return the uid
             */
            public int getUid() {
                return uid;
            }

            /**
             * @param avatar the avatar to set
             */
            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            /**
             * @param feelingStatus the feelingStatus to set
             */
            public void setFeelingStatus(int feelingStatus) {
                this.feelingStatus = feelingStatus;
            }

            /**
             * @param interestedDate the interestedDate to set
             */
            public void setInterestedDate(String interestedDate) {
                this.interestedDate = interestedDate;
            }

            /**
             * @param majorOrPosition the majorOrPosition to set
             */
            public void setMajorOrPosition(String majorOrPosition) {
                this.majorOrPosition = majorOrPosition;
            }

            /**
             * @param name the name to set
             */
            public void setName(String name) {
                this.name = name;
            }

            /**
             * @param schoolOrCorp the schoolOrCorp to set
             */
            public void setSchoolOrCorp(String schoolOrCorp) {
                this.schoolOrCorp = schoolOrCorp;
            }

            /**
             * @param uid the uid to set
             */
            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }

}
