/*
 * Value holder that pairs two int fields, DAY and TIME, and compares them by value, so two
 * instances with the same pair count as equal in sets and maps. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.cytavo.business.position.bean.entity;

import java.io.Serializable;

public class GoudaPartTimeItemBean implements Serializable{

    private static final long serialVersionUID = -6372921622239703008L;
    private int               DAY;
    private int               TIME;

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is compared rather than using instanceof, so an instance of a subclass
        // is never equal to this one.
        if (GoudaPartTimeItemBean.class != obj.getClass()) {
            return false;
        }
        final GoudaPartTimeItemBean other = (GoudaPartTimeItemBean) obj;
        if (DAY != other.DAY) {
            return false;
        }
        if (TIME != other.TIME) {
            return false;
        }
        return true;
    }

    public int getDAY() {
        return DAY;
    }

    public int getTIME() {
        return TIME;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always hash alike; for
        // DAY 2 and TIME 3 the result is 31*(31*1+2)+3 = 1026.
        final int prime = 31;
        int result = 1;
        result = prime * result + DAY;
        result = prime * result + TIME;
        return result;
    }

    public void setDAY(final int dAY) {
        DAY = dAY;
    }

    public void setTIME(final int tIME) {
        TIME = tIME;
    }

}
