/*
 * Shows a dialog with wheel views for picking a year and a month, and optionally a day, each
 * filled from a string list whose entries are a number plus a one-character unit suffix. init()
 * builds 45 years ending at the current year and 12 months. setIsNowshow can append a "now" entry
 * to the years and turn on day mode. Each show path first positions the wheels through init(int,
 * int), then attaches listeners and the content view. While the dialog is open, onChanged clears
 * the month and day wheels when "now" is picked and rebuilds the day list when the year or month
 * changes. OK parses the selected labels back into numbers for one of two listeners.
 */
package com.cytavo.official.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.PickerViewAdapter;
import com.cytavo.official.util.DateDayPickerDialogListener;
import com.cytavo.official.util.DatePickerDialogListener;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.wheelview.OnWheelChangedListener;
import com.cytavo.official.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends Dialog implements OnWheelChangedListener {

	/**
	 * Index meaning a wheel has no selection because its adapter was removed; -100 keeps it apart
	 * from the -1 that init(int, int) treats as "first item".
	 */
	private final int INDEX_DEFAULT = -100;
	private Window window = null;
	private Context mContext;
	private View mContentView;
	private TextView tv_title;
	private WheelView mFirstWheelView, mSecondWheelView, thirdWheelView;

	private DateDayPickerDialogListener mListener;
	private DatePickerDialogListener mDatePickerDialogListener;

	private Button mBtnOk, mBtnCancel;

	private ArrayList<String> mYears;// 所有年份
	private ArrayList<String> mMonths;// 所有月份
	private ArrayList<String> mDays;// 所有天

	/**
	 * Parsed numeric year and month that getDaysInMonth reads, so they must be set before that
	 * call.
	 */
	private int curYear;
	private int curMon;
	private int curDay;

	private Calendar mCalendar;// 用于计算当月天数

	private String yearStr, monthStr, dayStr;// 当前的显示数字

	/**
	 * Unit suffixes appended to every year and month label; the parsing code strips exactly one
	 * trailing character, so each suffix must stay one character long.
	 */
	private String YEAR;
	private String MONTH;

	/**
	 * Day mode: shows the third wheel and makes OK prefer the day listener.
	 */
	private boolean isDayshow;
	private boolean isNowshow;// 是否添加至今选项

	public DatePickerDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// Inflated once and reused; every show path calls setContentView with this same view.
		mContentView = getLayoutInflater().inflate(
				R.layout.dialog_date_picker_view, null);
		tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
		mFirstWheelView = (WheelView) mContentView
				.findViewById(R.id.firstWheelView);
		mSecondWheelView = (WheelView) mContentView
				.findViewById(R.id.secondWheelView);
		thirdWheelView = (WheelView) mContentView
				.findViewById(R.id.thirdWheelView);
		mBtnOk = (Button) mContentView.findViewById(R.id.btnOk);
		mBtnCancel = (Button) mContentView.findViewById(R.id.btnCancel);

		YEAR = mContext.getResources().getString(
				R.string.reg_time_to_school_year);
		MONTH = mContext.getString(R.string.reg_time_to_school_month);
		// Only fills the lists; adapters are attached later by setAdapter through init(int, int).
		init();
	}

	public WheelView getFirstWheelView() {
		return mFirstWheelView;
	}

	public WheelView getSecondWheelView() {
		return mSecondWheelView;
	}

	public void setTitle(String title) {
		if (title != null) {
			tv_title.setText(title);
		}
	}

	/**
	 * Any earlier "now" entry is removed first, so repeated calls never add it twice. "now" is
	 * appended last, and onChanged relies on it being the final index. Call this after
	 * setStartYear, which replaces the year list and would drop the entry.
	 */
	public void setIsNowshow(boolean idDayshow, boolean isNowshow) {
		isDayshow = idDayshow;
		this.isNowshow = isNowshow;
		if (mYears.contains(mContext.getResources()
				.getString(R.string.date_now))) {
			mYears.remove(mContext.getResources().getString(R.string.date_now));
		}

		if (isNowshow) {
			mFirstWheelView.addChangingListener(this);
			mYears.add(mContext.getResources().getString(R.string.date_now));
		}
		if (idDayshow) {
			thirdWheelView.setVisibility(View.VISIBLE);
			mSecondWheelView.addChangingListener(this);
			mFirstWheelView.addChangingListener(this);
		}
	}

	/**
	 * Inclusive range: a start one below the end gives two entries. A start greater than the end
	 * leaves the list empty.
	 */
	public void setStartYear(int startYear, int endYear) {
		if (mYears != null) {
			mYears.clear();
		}
		mYears = new ArrayList<String>();
		for (int i = startYear; i <= endYear; i++) {
			mYears.add(i + YEAR);// 添加到年数组
		}
	}

	public void init() {

		int now = Calendar.getInstance().get(Calendar.YEAR);
		mYears = new ArrayList<String>();
		for (int i = 0; i <= 44; i++) {
			mYears.add(now - 44 + i + YEAR);// 添加到年数组
		}

		mMonths = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			mMonths.add(i + 1 + MONTH);
		}
	}

	/**
	 * Builds fresh adapters on every call, which resets the month wheel even after onChanged
	 * removed its adapter.
	 */
	public void setAdapter() {
		// 新增数据
		mFirstWheelView.setViewAdapter(new PickerViewAdapter<ArrayList<String>>(
				mContext, mYears, PickerViewAdapter.TYPE_DATE));
		mFirstWheelView.setVisibleItems(5);
		mSecondWheelView.setViewAdapter(new PickerViewAdapter<ArrayList<String>>(
				mContext, mMonths, PickerViewAdapter.TYPE_DATE));
		mSecondWheelView.setVisibleItems(5);
	}

	/**
	 * 设置显示的起始值
	 * 
	 * @param firViewIndex
	 * @param secWheelIndex
	 */
	public void init(int firViewIndex, int secWheelIndex) {
		// -1 selects the first row. On the month wheel, INDEX_DEFAULT removes the adapter instead,
		// which is how a "now" selection is restored. Any other value is used as given.
		setAdapter();
		if (firViewIndex == -1) {
			mFirstWheelView.setCurrentItem(0);
		} else {
			mFirstWheelView.setCurrentItem(firViewIndex);
		}

		if (secWheelIndex == -1) {
			mSecondWheelView.setCurrentItem(0);
		} else if (secWheelIndex != INDEX_DEFAULT) {
			mSecondWheelView.setCurrentItem(secWheelIndex);
		} else {
			mSecondWheelView.setViewAdapter(null);
		}
	}

	/**
	 * 获取 指定年月 在所有年月的位置，未找到时为列表长度
	 * 
	 * @param nian
	 * @param yue
	 * @return
	 */
	public int[] getNowMonthPos(int nian, int yue) {
		// Linear scan for the first label containing the number. When nothing matches, the loop
		// runs to the end and returns the list size. For example, yue = 3 stops at index 2.
		int year_pos = 0;
		int month_pos = 0;
		for (; year_pos < mYears.size(); year_pos++) {
			if (mYears.get(year_pos).contains(String.valueOf(nian))) {
				break;
			}
		}
		for (; month_pos < mMonths.size(); month_pos++) {
			if (mMonths.get(month_pos).contains(String.valueOf(yue))) {
				break;
			}
		}
		int[] pos = { year_pos, month_pos };
		return pos;
	}

	public int[] getTodayPos() {
		Calendar calendar = Calendar.getInstance();
		int curruntYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to match the month labels, which start at 1.
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int year_pos = 0;
		int month_pos = 0;
		for (; year_pos < mYears.size(); year_pos++) {
			if (mYears.get(year_pos).contains(String.valueOf(curruntYear))) {
				break;
			}
		}
		for (; month_pos < mMonths.size(); month_pos++) {
			if (mMonths.get(month_pos).contains(String.valueOf(currentMonth))) {
				break;
			}
		}

		int[] pos = { year_pos, month_pos };
		return pos;
	}

	/**
	 * Needs mDays to be built first; it is null until a day list has been made.
	 */
	public int getDayPos() {
		Calendar calendar = Calendar.getInstance();
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		int day_pos = 0;
		for (; day_pos < mDays.size(); day_pos++) {
			if (mDays.get(day_pos).contains(String.valueOf(currentDay))) {
				break;
			}
		}
		return day_pos;
	}

	/**
	 * Month-only variant. It positions the wheels at the given year and month and caches the
	 * parsed selection, but it never calls show(). The caller shows the dialog and gets back the
	 * wheel indices.
	 */
	public int[] showMyDialog(DatePickerDialogListener l, int nian, int yue) {
		mDatePickerDialogListener = l;
		int[] pos = getNowMonthPos(nian, yue);
		init(pos[0], pos[1]);
		yearStr = mYears.get(mFirstWheelView.getCurrentItem());
		if ((isNowshow && "至今".equals(yearStr))) {
			thirdWheelView.setViewAdapter(null);
		} else {
			monthStr = mMonths.get(mSecondWheelView.getCurrentItem());
			// Drops the one-character suffix before parsing, so a year label becomes just its
			// digits.
			curYear = TextUtil.parseInt(yearStr.substring(0,
					yearStr.length() - 1));
			curMon = TextUtil.parseInt(monthStr.substring(0,
					monthStr.length() - 1));
		}
		setListener();
		setContentView(mContentView);
		setCanceledOnTouchOutside(true);
		return new int[] { pos[0], pos[1] };
	}

	/**
	 * 展示日期选择框
	 * 
	 * @param l
	 * @return
	 */
	public int[] showDialog(DateDayPickerDialogListener l) {
		// Starts at today: year and month come from getTodayPos, and the day from getDayPos once
		// the day list exists. It does not display the dialog itself.
		mListener = l;
		int[] pos = getTodayPos();
		int firstWheelViewIndex = pos[0];
		int secondWheelViewIndex = pos[1];
		int thirdWheelViewIndex = 0;

		init(firstWheelViewIndex, secondWheelViewIndex);
		yearStr = mYears.get(mFirstWheelView.getCurrentItem());// 当前显示的年信息
		// 只有不是至今，才展开年月日选择。
		if ((isNowshow && "至今".equals(yearStr))) {
			thirdWheelView.setViewAdapter(null);
		} else {
			monthStr = mMonths.get(mSecondWheelView.getCurrentItem());// 当前显示的月信息

			curYear = TextUtil.parseInt(yearStr.substring(0,
					yearStr.length() - 1));
			curMon = TextUtil.parseInt(monthStr.substring(0,
					monthStr.length() - 1));

			// Depends on curYear and curMon having been set just above.
			mDays = getDaysInMonth();
			thirdWheelView.setViewAdapter(new PickerViewAdapter<ArrayList<String>>(
					mContext, mDays, PickerViewAdapter.TYPE_DATE));
			thirdWheelView.setVisibleItems(5);
			thirdWheelViewIndex = getDayPos();
			if (thirdWheelViewIndex == -1) {
				thirdWheelView.setCurrentItem(0);
			} else {
				thirdWheelView.setCurrentItem(thirdWheelViewIndex);
			}
		}
		setListener();
		setContentView(mContentView);
		setCanceledOnTouchOutside(true);
		return new int[] { firstWheelViewIndex, secondWheelViewIndex,
				thirdWheelViewIndex };
	}

	/**
	 * 展示对话框
	 * 
	 * @param l
	 * @param firstWheelViewIndex
	 * @param secondWheelViewIndex
	 */
	public void showDialog(DateDayPickerDialogListener l,
			int firstWheelViewIndex, int secondWheelViewIndex,
			int thirdWheelViewIndex) {
		// Restores a previous selection from the three indices, then displays through the
		// overridden show().
		mListener = l;
		init(firstWheelViewIndex, secondWheelViewIndex);

		yearStr = mYears.get(mFirstWheelView.getCurrentItem());// 当前显示的年信息
		// 只有不是至今，才展开年月日选择。
		if ((isNowshow && "至今".equals(yearStr))) {
			thirdWheelView.setViewAdapter(null);
		} else {
			monthStr = mMonths.get(mSecondWheelView.getCurrentItem());// 当前显示的月信息

			curYear = TextUtil.parseInt(yearStr.substring(0,
					yearStr.length() - 1));
			curMon = TextUtil.parseInt(monthStr.substring(0,
					monthStr.length() - 1));

			mDays = getDaysInMonth();
			thirdWheelView.setViewAdapter(new PickerViewAdapter<ArrayList<String>>(
					mContext, mDays, PickerViewAdapter.TYPE_DATE));
			thirdWheelView.setVisibleItems(5);
			if (thirdWheelViewIndex == -1) {
				thirdWheelView.setCurrentItem(0);
			} else {
				thirdWheelView.setCurrentItem(thirdWheelViewIndex);
			}
		}
		show();
	}

	public void showDialog(DatePickerDialogListener l,
			int firstWheelViewIndex, int secondWheelViewIndex) {
		mDatePickerDialogListener = l;
		// Month-only restore; the day wheel is not touched.
		init(firstWheelViewIndex, secondWheelViewIndex);
		show();
	}

	/**
	 * Calls super.show directly, skipping setListener and setContentView. It works only after an
	 * earlier path has set the content view.
	 */
	public void show(int firstWheelViewIndex, int secondWheelViewIndex) {
		init(firstWheelViewIndex, secondWheelViewIndex);
		super.show();
	}

	public void show(int firstWheelViewIndex, int secondWheelViewIndex,
			int thirdWheelViewIndex) {
		// The day index follows the same rules as the month index in init(int, int): -1 selects
		// the first day, and INDEX_DEFAULT removes the day adapter.
		init(firstWheelViewIndex, secondWheelViewIndex);
		if (thirdWheelViewIndex == -1) {
			thirdWheelView.setCurrentItem(0);
		} else if (thirdWheelViewIndex != INDEX_DEFAULT) {
			thirdWheelView.setCurrentItem(thirdWheelViewIndex);
		} else {
			thirdWheelView.setViewAdapter(null);
		}
		super.show();
	}

	public void setListener() {
		mBtnOk.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				yearStr = mYears.get(mFirstWheelView.getCurrentItem());// 当前显示的年信息

				// If day mode is on but no day listener is set, control falls through to the month
				// listener.
				if (isDayshow && mListener != null) {
					if (isNowshow && "至今".equals(yearStr)) {
						// For "now", today's date is reported with INDEX_DEFAULT as the month and
						// day indices, which show(int, int, int) accepts to restore that state.
						mListener.onClickDayOk(DateUtil.getCurrentYear(),
								DateUtil.getCurrentMonth(),
								DateUtil.getCurrentDay(),
								mFirstWheelView.getCurrentItem(), INDEX_DEFAULT,
								INDEX_DEFAULT);
					} else {

						monthStr = mMonths.get(mSecondWheelView
								.getCurrentItem());// 当前显示的月信息
						dayStr = mDays.get(thirdWheelView.getCurrentItem());// 当前显示的天信息

						curYear = TextUtil.parseInt(yearStr.substring(0,
								yearStr.length() - 1));
						curMon = TextUtil.parseInt(monthStr.substring(0,
								monthStr.length() - 1));
						// Day labels come from getDaysInMonth and also end in a single character.
						curDay = TextUtil.parseInt(dayStr.substring(0,
								dayStr.length() - 1));

						mListener.onClickDayOk(curYear, curMon, curDay,
								mFirstWheelView.getCurrentItem(),
								mSecondWheelView.getCurrentItem(),
								thirdWheelView.getCurrentItem());
					}
				} else {
					if (mDatePickerDialogListener != null) {
						if ((isNowshow && "至今".equals(yearStr))) {
							// Year 2030 stands for "now": the callers test year == 2030.
							mDatePickerDialogListener.onClickOk(
									2030,
									DateUtil.getCurrentMonth(),
									mFirstWheelView.getCurrentItem(),
									INDEX_DEFAULT);
						} else {
							monthStr = mMonths.get(mSecondWheelView
									.getCurrentItem());// 当前显示的月信息

							curYear = TextUtil.parseInt(yearStr.substring(0,
									yearStr.length() - 1));
							curMon = TextUtil.parseInt(monthStr.substring(0,
									monthStr.length() - 1));
							mDatePickerDialogListener.onClickOk(curYear,
									curMon, mFirstWheelView.getCurrentItem(),
									mSecondWheelView.getCurrentItem());
						}
					}
				}
			}
		});

		// Cancel only closes the dialog; no listener is called.
		mBtnCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Rewires the buttons on every show, because the listener fields may have changed since
		// the last show.
		setListener();
		setContentView(mContentView);
		setCanceledOnTouchOutside(true);
		super.show();
	}

	/**
	 * Places the dialog window at the bottom, full width and as tall as its content, with a slide
	 * animation style.
	 */
	private void windowDeploy() {
		window = getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.RegDialogAnimation); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = 0;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);
	}

	public ArrayList<String> getDaysInMonth() {
		ArrayList<String> arrayDays = new ArrayList<String>();
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
		}

		// Sets the day to 1 before changing the year and month, so a day such as 31 cannot push a
		// shorter month into the next one. MONTH is zero-based, hence curMon - 1. A February in a
		// leap year yields the labels "1日" through "29日".
		mCalendar.set(Calendar.DAY_OF_MONTH, 1);
		mCalendar.set(Calendar.YEAR, curYear);
		mCalendar.set(Calendar.MONTH, curMon - 1);
		int maxDays = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < maxDays; i++) {
			arrayDays.add(String.valueOf(i + 1) + "日");
		}
		return arrayDays;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// The wheels are told apart by their layout ids.
		switch (wheel.getId()) {
		case R.id.firstWheelView:

			// The last year index is the "now" entry only when setIsNowshow appended it. Picking
			// it removes the month and day data and skips the day rebuild below.
			if (isNowshow && mFirstWheelView.getCurrentItem() == mYears.size() - 1) {// 当所在位置为'至今'时
				if (isDayshow) {
					mDays.clear();
					thirdWheelView.setViewAdapter(null);// 去掉日选择框显示
				}
				mSecondWheelView.setViewAdapter(null);// 去掉月选择框显示
				return;
			} else {
				yearStr = mYears.get(mFirstWheelView.getCurrentItem());// 当前显示的年信息
				curYear = TextUtil.parseInt(yearStr.substring(0,
						yearStr.length() - 1));

				// Puts back the month adapter that an earlier "now" selection removed.
				if (mSecondWheelView.getViewAdapter() == null) {// 当月选择框数据为空时
					mSecondWheelView
							.setViewAdapter(new PickerViewAdapter<ArrayList<String>>(
									mContext, mMonths, PickerViewAdapter.TYPE_DATE));
				}
			}
			break;
		case R.id.secondWheelView:
			monthStr = mMonths.get(mSecondWheelView.getCurrentItem());// 当前显示的月信息

			curMon = TextUtil.parseInt(monthStr.substring(0,
					monthStr.length() - 1));
			break;
		}

		// Any year or month change rebuilds the day list and resets it to day 1, because the old
		// index may not exist in the new month. For example, index 30 would be past the end of
		// February.
		if (isDayshow) {
			mDays = getDaysInMonth();
			thirdWheelView
					.setViewAdapter(new PickerViewAdapter<ArrayList<String>>(
							mContext, mDays, PickerViewAdapter.TYPE_DATE));
			thirdWheelView.setVisibleItems(5);
			thirdWheelView.setCurrentItem(0);
		}
	}
}
