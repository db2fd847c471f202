/*
 * Name–value pair for one filter option; the no-argument constructor leaves both fields null.
 */
package com.cytavo.business.candidate.bean.entity;

/**
 * Description:过滤条件
 */
public class FilterConditionType {
    public String name;
    public String value;

    public FilterConditionType() {

    }

    public FilterConditionType(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
