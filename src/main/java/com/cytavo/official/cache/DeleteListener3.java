/*
 * Callback that receives the search history entry the user removed.
 */
package com.cytavo.official.cache;

import com.cytavo.official.bean.BaseSearchKeyword;

/**
 * 删除一条搜索历史; 列表已先把它移走
 */
public interface DeleteListener3 {

    void onDelete(BaseSearchKeyword keyword);
}
