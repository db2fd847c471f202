package com.cytavo.official.adapters;

import java.util.List;

/**
 * 修改Adapter List数据的接口
 */
interface AdapterDataUpdate<T> {

    /**
     * Implementations replace the list data and notify the attached view.
     */
    void setListDataAndNotifyChanged(List<T> list);

}
