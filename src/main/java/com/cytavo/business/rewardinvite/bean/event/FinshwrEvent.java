package com.cytavo.business.rewardinvite.bean.event;

/**
 * 	 视频保存成功刷新录制页面
 */

public class FinshwrEvent {

}
