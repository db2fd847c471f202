/*
 * Holds one tag as a Serializable value: an id, a title and a checked flag; TagListView.setTags
 * reads the title and flag and attaches the whole object to the generated view as its view tag.
 */
package com.cytavo.official.widget.tagview;

import java.io.Serializable;

/**
 * TagListView 中一个标签的数据：序号、文字、是否选中。
 */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private boolean checked;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
