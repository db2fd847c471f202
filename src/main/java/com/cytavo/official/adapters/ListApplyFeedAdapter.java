/*
 * Fills one noticeapplyfeeditem row per feedback: the HR's avatar, loaded through ImageLoader with
 * the inherited options, the HR's name, a status label, the tip text and the formatted update
 * time. The status label comes from looking up the feedback's enum name in a fixed map, which is
 * filled once when the class loads.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ApplyFeedBean;
import com.cytavo.official.util.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投递反馈通知: HR, 反馈状态, 提示语和时间
 */
public class ListApplyFeedAdapter extends SimpleListAdapter<ApplyFeedBean> {

	/** 反馈状态的文字, 同详情页 (ApplayBackFeedUI.getStringTitle) 的标题 */
	private static final Map<String, Integer> STATUS = new HashMap<String, Integer>();
	static {
		// Keys are compared with equals, so the feedback enum text must match them exactly, case
		// included.
		STATUS.put("MISMATCH", R.string.resumenotpass);
		STATUS.put("INTERVIEW_NOTICE", R.string.interview3);
		STATUS.put("INTERVIEW_INVITED", R.string.interview4);
		STATUS.put("JOB_STOP", R.string.positionend);
		STATUS.put("GO_NETAPPLY", R.string.checkonline);
		STATUS.put("FAVORITE", R.string.markedinterest);
		STATUS.put("READED", R.string.resumeviewd);
		STATUS.put("PASSED", R.string.resumepass);
		STATUS.put("UNPASSED", R.string.notmatch);
		STATUS.put("UNHANDLE", R.string.nofeedback);
		STATUS.put("UNHANDLED_REMINDED", R.string.nofeedbackbutremind);
		STATUS.put("INTERVIEW_EXPIRED", R.string.interviewtimeout);
		STATUS.put("INTERVIEW_ACCEPT", R.string.hasinterviewd);
		STATUS.put("INTERVIEW_REFUSE", R.string.haveinterviewd);
	}

	public ListApplyFeedAdapter(Context context, List<ApplyFeedBean> data) {
		super(context, data, R.layout.noticeapplyfeeditem);
	}

	@Override
	protected void bindView(View convertView, int position, ApplyFeedBean feed) {
		ImageView avatar = ViewFinder.findView(convertView, R.id.iv_avatar);
		ImageLoader.getInstance().displayImage(feed.getHrAvatar(), avatar, mOptions);
		setText(convertView, R.id.tv_name, feed.getHrName());
		// A null or unknown key gives null here, and the row then shows an empty status instead of
		// failing.
		Integer status = STATUS.get(feed.getFeedBackEnum());
		setText(convertView, R.id.tv_status, status == null ? "" : mContext.getString(status));
		setText(convertView, R.id.tv_content, feed.getTipContent());
		setText(convertView, R.id.tv_time, DateUtil.getFormatTime(feed.getUpdateDate()));
	}
}
