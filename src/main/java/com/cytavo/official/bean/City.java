/*
 * Describes a city entry for a grouped, sortable list. It holds an id and name, grouping fields
 * (group name, header flag, show-group flag), a location flag, and first-letter and sort-key
 * strings. All of these are plain getters and setters. toString returns the result of
 * JsonUtil.toJson for this object instead of the default Object form.
 */
package com.cytavo.official.bean;

import com.cytavo.official.util.JsonUtil;

public class City {
  private int id;
  private String name;
  private String groupName;
  private boolean isGroupHeader;
  private boolean isLocation;  //是否定位成功
  /**
   * firstLetter and sortKey start as empty strings, not null. Reads made before their setters run
   * therefore return a non-null value.
   */
  private String firstLetter = "";
  private String sortKey = "";
  private boolean isShowGroup;


  public City() {
  }

  public City(int id, String name) {
    this.id = id;
    this.name = name;
  }

  /**
   * Sets isShowGroup to false explicitly, which equals the default. The other two constructors
   * leave groupName null.
   */
  public City(int id, String name, String groupName) {
    this.id = id;
    this.name = name;
    this.groupName = groupName;
    this.isShowGroup = false;
  }

  public String getFirstLetter() {
    return firstLetter;
  }

  public String getGroupName() {
    return groupName;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getSortKey() {
    return sortKey;
  }

  public boolean isGroupHeader() {
    return isGroupHeader;
  }

  public boolean isLocation() {
    return isLocation;
  }

  public boolean isShowGroup() {
    return isShowGroup;
  }

  public void setFirstLetter(String firstLetter) {
    this.firstLetter = firstLetter;
  }

  public void setGroupHeader(boolean isGroupHeader) {
    this.isGroupHeader = isGroupHeader;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Writes isLocation, which is read back by isLocation(). The setter name differs from the field
   * name.
   */
  public void setLocationSuccess(boolean isLocation) {
    this.isLocation = isLocation;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setShowGroup(boolean isShowGroup) {
    this.isShowGroup = isShowGroup;
  }

  public void setSortKey(String sortKey) {
    this.sortKey = sortKey;
  }

  @Override
  public String toString() {
    // Any logging or string concatenation of a City goes through JsonUtil.toJson on the whole
    // object.
    return JsonUtil.toJson(this);
  }
}
