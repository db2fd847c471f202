package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for a paged list of mutual members. The code field comes from BaseResponseBean,
 * while data and result are declared here.
 */
public class MutualMembersResponseBean extends BaseResponseBean implements
        Serializable {

    /**
     * Changing this value stops instances serialized under the old value from deserializing.
     */
    private static final long serialVersionUID = -505359702833012541L;

    private MutualMember data;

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
    public MutualMember getData() {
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
    public void setData(MutualMember data) {
        this.data = data;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * This is a non-static inner class. Each instance holds a reference to its enclosing response
     * bean, and Java serialization writes that bean along with it.
     */
    public class MutualMember implements Serializable {
        /**
         * The accessors expose this boolean as a lastPage property through isLastPage and
         * setLastPage, while the field itself is named isLastPage.
         */
        private boolean isLastPage;

        /**
         * This stays null unless set, so check it before iterating.
         */
        private List<MutualMemberItem> members;

        /**
         * @return the members
         */
        public List<MutualMemberItem> getMembers() {
            return members;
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
        public void setLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * @param members the members to set
         */
        public void setMembers(List<MutualMemberItem> members) {
            this.members = members;
        }

        /**
         * One mutual member row. It is also non-static, so creating one needs a MutualMember
         * instance.
         */
        public class MutualMemberItem implements Serializable {
            private String avatar;

            /**
             * Kept as the string received; this class does no date parsing.
             */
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
