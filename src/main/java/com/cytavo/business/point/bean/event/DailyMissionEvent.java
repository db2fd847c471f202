/*
 * Event object that carries a daily mission's code in missionCode.
 */
package com.cytavo.business.point.bean.event;

public class DailyMissionEvent {
    public int missionCode;// 任务code

}
