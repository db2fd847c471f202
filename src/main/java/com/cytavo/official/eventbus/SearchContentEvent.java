package com.cytavo.official.eventbus;

import java.io.Serializable;

/**
 * Conditions of a job search (ids and names of the picked dictionary items). Posted by the
 * condition screen to the screen named by fromPositionfilter, and passed back to it as an extra.
 */
public class SearchContentEvent implements Serializable {

    /** 0 search screen, 1 position filter, 2 practice filter. */
    public int fromPositionfilter;

    public int jobType;

    public String jobTypeName;

    public int partTimeProfession;

    public String partTimeProfessionName;

    public int city;

    public String cityName;

    public int salary;

    public String salaryName;

    public int salaryUnit;

    public int salarySettling;

    public String salarySettlingName;

    public int industry;

    public String industryName;

    public int category;

    public String categoryName;

    public int experience;

    public String experienceName;

    public int degree;

    public String degreeName;

    public int corpQuality;

    public String corpQualityName;
}
