/*
 * One dictionary entry: an id and name from the dictionary, an optional flag, plus selection state
 * and extra fields (idStr, city, province, groupName, level, type) that only some pickers fill.
 * Each constructor sets a subset; fields it skips keep the defaults 0, false or null.
 */
package com.cytavo.official.dictdialog;

import java.io.Serializable;

/** 字典项基本数据结构，包括一个id和一个字符串名字。 */
public class DictUnit implements Serializable{

    public int id;

    public String name;

    /** 标志 */
    public int flag;

    /**
     * 0 unless a constructor that takes it supplies a value.
     */
    public int selectFlag;

    public boolean isSelect;// 用来标识该项是否被选中

    /**
     * A string key, used where an entry's key is not numeric; convertFilterConditions fills it
     * instead of id.
     */
    public String idStr;

    public String city;

    public String province;

    public String groupName;// 用来标识items分组的name

    public String level;// 用来标识items分等级的level
    
    public String type;//用来标识item的type

    public DictUnit() {
        super();
    }

    public DictUnit(int id, String name, int flag) {
        super();
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.selectFlag = 0;
    }

    public DictUnit(int id, String name, int flag, int selectFlag) {
        super();
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.selectFlag = selectFlag;
    }

    public DictUnit(int id, String name, int flag, int selectFlag, String groupName) {
        super();
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.selectFlag = selectFlag;
        this.groupName = groupName;
    }

    public DictUnit(int id,
                    String name,
                    int flag,
                    boolean isSelect,
                    String province,
                    String level,
                    String type) {
        super();
        this.id = id;
        this.name = name;
        this.flag = flag;
        this.isSelect = isSelect;
        this.province = province;
        this.level = level;
        this.type = type;
    }

}
