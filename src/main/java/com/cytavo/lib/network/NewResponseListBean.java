/*
 * Carries a Gson-parsed list; the array path in RequestManager fills only responseList.
 */
package com.cytavo.lib.network;

import java.util.ArrayList;

public class NewResponseListBean<T> extends BaseResponseBean {
    public ArrayList<T> responseList;
}
