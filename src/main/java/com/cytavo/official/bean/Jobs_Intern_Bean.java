/*
 * Flat holder with only public fields for job and internship listings: titles, ids, city, salary,
 * schedule and classification data. It has no methods, so code reads and writes the fields
 * directly.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.ApiResponse;

/**
 * 实习数据封装
 */
public class Jobs_Intern_Bean extends ApiResponse {

    /**
     * Ids such as jobId, internId, cityId and companyId are Strings, while corpId below is an int.
     */
    public String jobTitle;
    public String jobId;
    public String internTitle;
    public String jobType;
    public String companyName;
    public String internName;
    public String internId;
    public String title;
    public String cityId;
    public String cityName;
    public int type;
    public String feature;

    public String partTime;
    public String internType;
    public int internshipDays;
    public long startTime;
    public long endTime;
    public int realSalary;
    public int recruitType;
    public int isOver;

    public String poi;

    public String companyId;
    public int corpId;
    public String logoUrl;
    public int workedYearMin;
    public String educationDegree;
    public int salarySettling;
    /**
     * Several values come as an int code paired with a String name, such as salaryUnit with
     * salaryUnitName and salarySettling with salarySettlingName; nothing here keeps each pair
     * consistent.
     */
    public int salaryType;
    public int salaryMin;
    public int salaryMax;
    public int salaryUnit;
    public String salaryUnitName;
    public String partTimeProfession;
    public String positionFunction;
    public String positionIndustry;

    public String positionIndustryName;
    public String positionFunctionName;
    public String salarySettlingName;
    public String partTimeProfessionName;
    public String professionName;
    public String jobFieldId;
    public String jobFieldName;
    public String internFieldId;
    public String internFieldName;
    public String jobName;
    public String recruitTypeName;
    public String profession;
}
