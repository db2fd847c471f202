/*
 * Event object that carries a rookie mission's code in missionCode.
 */
package com.cytavo.business.point.bean.event;

public class RookieMissionEvent {
    public int missionCode;// 任务code

}
