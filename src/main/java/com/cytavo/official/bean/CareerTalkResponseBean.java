/*
 * Holds one career-talk list item: school name, a time string, logo, title, schedule id, a concern
 * count and a begin/end time pair. Each field sits behind a plain getter and setter with no checks
 * or conversion.
 */
package com.cytavo.official.bean;

import com.cytavo.lib.network.BaseResponseBean;

public class CareerTalkResponseBean extends BaseResponseBean {
    private String schoolName;
    /**
     * This time text is stored independently of beginTime and endTime. Nothing here derives one
     * from the other, so the two can disagree.
     */
    private String time;
    private String corpLogo;
    /**
     * Spelled titie. The accessors getTitie and setTitie use the same spelling, so any code
     * matching fields by name has to use it as well.
     */
    private String titie;
    private int scheduleId;
    private int concernNum;
    /**
     * Longs that default to 0 when unset. The setters accept any pair, including an end before the
     * begin.
     */
    private long beginTime;
    private long endTime;
    

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCorpLogo() {
        return corpLogo;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public String getTitie() {
        return titie;
    }

    public void setTitie(String titie) {
        this.titie = titie;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getConcernNum() {
        return concernNum;
    }

    public void setConcernNum(int concernNum) {
        this.concernNum = concernNum;
    }

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

   

}
