/*
 * Serializable node of a chapter tree holding a section number, a name and a list of child nodes
 * that may nest further.
 */
package com.cytavo.official.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterBean implements Serializable {

    
    private int section;

    
    private String chapterName;

    
    /**
     * Null until set; the setter stores the given list reference, and the getter returns that same
     * list.
     */
    private ArrayList<ChapterBean> childSections;

    
    public String getChapterName() {
        return chapterName;
    }

    
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }


    
    public ArrayList<ChapterBean> getChildSections() {
        return childSections;
    }

    
    public void setChildSections(ArrayList<ChapterBean> childSections) {
        this.childSections = childSections;
    }

    
    public int getSection() {
        return section;
    }

    
    public void setSection(int section) {
        this.section = section;
    }
}
