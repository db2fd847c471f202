package com.cytavo.official.util;

import com.cytavo.official.bean.Degree;

/**
 * Implemented by whoever receives the chosen Degree and its type marker.
 */
public interface DegreeSelectListener {

    /**
     * <p>一个回调方法，返回选定信息</p>
     * @param selectObject 选定对象
     * @param type 选定类型标记
     */
    public void onDegreeSelected(Degree selectObject, int type);
}
