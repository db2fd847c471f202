/*
 * Shows a full-width, focusable popup holding a MonthSwitchView of the months around today, and
 * broadcasts each tapped day as a MyinterviewEventBus event on the default EventBus. The
 * constructor inflates the layout, sets up the calendar through updateData, and creates the
 * Handler that delays dismiss.
 */
package com.cytavo.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytavo.business.R;
import com.cytavo.official.bean.CalendarDay;
import com.cytavo.business.justalkcloud.bean.MyinterviewEventBus;
import com.cytavo.official.util.RecruitDateUtils;
import com.cytavo.util.view.MonthSwitchView;
import com.cytavo.util.view.MonthView;

import org.greenrobot.eventbus.EventBus;

/**
 * 月份翻页下拉提示框
 */
public class YearDataDialog extends PopupWindow implements MonthView.OnDayClickListener {
	public View mContentView;
	Window window = null;
	public LinearLayout containerViewGroup;
	public Context mContext;

	private MonthSwitchView mMonthPagerView;
	private String day;
	private Handler mHandler;

	public YearDataDialog(final Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		containerViewGroup = (LinearLayout) inflater.inflate(R.layout.activity_month_switch, null);
		mMonthPagerView = (MonthSwitchView) containerViewGroup.findViewById(R.id.view_month);
		setContentView(containerViewGroup);

		this.setFocusable(true);
		this.setOutsideTouchable(true);

		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// Runs before mHandler and mContext are set, so updateData must not use either of them.
		updateData();

		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		mHandler = new Handler();
		mContext = context;
	}

	private void updateData() {
		day = RecruitDateUtils.formatDateIso(System.currentTimeMillis());
		// Expects formatDateIso to give a dash-separated year, month and day. Months are shifted
		// without wrapping, so in month 2 the start month passed is -2. Today is preselected.
		String[] date = day.split("-");
		mMonthPagerView.setData(new CalendarDay(Integer.valueOf(date[0]), Integer.valueOf(date[1]) - 4, 4),
				new CalendarDay(Integer.valueOf(date[0]), Integer.valueOf(date[1]) + 1, 2));
		mMonthPagerView.setOnDayClickListener(this);
		mMonthPagerView.setSelectDay(
				new CalendarDay(Integer.valueOf(date[0]), Integer.valueOf(date[1]), Integer.valueOf(date[2])));
	}

	@Override
	public void dismiss() {
		// Closing is delayed 300 ms on the Handler made in the constructor; the popup stays shown
		// until the posted call runs.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				YearDataDialog.super.dismiss();
			}
		}, 300);
	}

	@Override
	public void onDayClick(CalendarDay Day) {
		// Only posts the tapped day; the popup is left open.
		MyinterviewEventBus strEvent = new MyinterviewEventBus();
		strEvent.date = Day.getDayString();
		EventBus.getDefault().post(strEvent);
	}
}
