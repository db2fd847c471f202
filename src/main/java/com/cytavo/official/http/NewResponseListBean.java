/*
 * Response bean that adds a typed list to the common reply fields.
 */
package com.cytavo.official.http;

import java.util.ArrayList;

/**
 * @ClassName: NewResponseListBean
 * @Description: 列表相应的基础类
 */
public class NewResponseListBean<T> extends NewBaseResponseBean {

    public ArrayList<T> responseList;

}
