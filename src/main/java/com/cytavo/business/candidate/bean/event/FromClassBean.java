/*
 * Records the class a flow started from. Class objects are themselves serializable, so the whole
 * bean can be serialized.
 */
package com.cytavo.business.candidate.bean.event;

import java.io.Serializable;

/**
 * Description: 记录来源于哪个Class
 */
public class FromClassBean implements Serializable {
    private static final long serialVersionUID = 1L;

    //来源Class
    public Class<?> mFromClass;

    public FromClassBean(Class<?> fromClass) {
        mFromClass = fromClass;
    }
}
