/*
 * Response carrying a count and one NewZanbean model. The fields are package-private, so code
 * outside the package reaches them only through these accessors.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class NewNotificationPraiseResponseBean extends BaseResponseBean {

    int cnt;
    NewZanbean model;

    public int getCnt() {
        return cnt;
    }

    public NewZanbean getModel() {
        return model;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setModel(NewZanbean model) {
        this.model = model;
    }
}
