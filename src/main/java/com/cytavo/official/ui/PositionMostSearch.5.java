package com.cytavo.official.ui;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl.DictItemClickListener2;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.IDictDialog.DictDialogType;
import com.cytavo.official.widget.LabelsView;

import java.util.ArrayList;

/**
 * Every dictionary dialog reports to this activity as its single DictItemClickListener2, so each
 * show method sets filterType before opening a dialog to record which filter the coming result
 * belongs to.
 */
public class PositionMostSearch extends BaseCustomTitleActivity implements
		OnClickListener, DictItemClickListener2 {

	/**
	 * Starts as City, so filterType holds City until some show method runs.
	 */
	private FilterType filterType = FilterType.City;// 记录类型

	private int userType;

	/** 职位标签的集合 */
	private ArrayList<PositionlableBean> lables;
	/** 城市标签的集合 */
	private ArrayList<PositionlableBean> cityLables;

	/** 月薪标签的集合 */
	private ArrayList<PositionlableBean> salarymonthLabels;

	private ArrayList<PositionlableBean> jobCategory3Labels;

	/** 城市标签的字符串集合 */
	private ArrayList<String> city_list;

	private ArrayList<String> salarymonth_list;

	private ArrayList<String> jobCategory3_list;

	/** 循环要用到的下标 */
	private int j = 0;

	private int JobCategoryId = 0;
	// 城市的ID
	private int cityId = 0;
	private String cityName;

	private int salaryId = 0;
	private String salaryName;

	private String jobTypeName;
	private int unitId = 0;

	private int JobCategoryjianzhiId = 0;
	private String categoryjianzhiNames;

	private LinearLayout yuexinLinearLayout;
	private LinearLayout jianzhileixingLinearLayout;
	private LinearLayout zhiweileibieLinearLayout;
	// 学历要求
	private LinearLayout eduRequerLinearLayout;
	// 工作经验
	private LinearLayout workLinearLayout;
	// 所属行业
	private LinearLayout industryLinearLayout;
	// 公司性质
	private LinearLayout companyNatureLinearLayout;
	// 结算方式
	private LinearLayout jiesuanLinearLayout;

	private LinearLayout rixinLinearLayout;
	private LinearLayout xinziLinearLayout;

	public enum FilterType {
		Jobtype(1),

		City(5),

		Industy(2),

		Type(3),

		Salery(8),

		Exp(4),

		SalaryMoth(6),
		Jobtype2(9),
		PracticedaySalery(7),
		Jobtype3(10),
		PracticemonthSalery(11);

		FilterType(int value) {
		}
	}

	// 金额类别
	private void setsalarymonthLables(
			final LabelsView salarymonth_labels) {
		// Expects the LabelsView to hold at least salarymonth_list.size() children and
		// salarymonthLabels to hold as many entries, since both are read by the same index.
		for (int j = 0; j < salarymonth_list.size(); j++) {

			salarymonth_labels.getChildAt(j).setPadding(15, 10, 15, 10);

			// Child 0 is drawn as selected at setup, but salaryId, salaryName and unitId keep
			// their defaults until a label is actually clicked.
			salarymonth_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) salarymonth_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if (j > 0 && j < salarymonth_list.size()) {
				salarymonth_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);

				((TextView) salarymonth_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			// Copied into finals on each pass so every click listener keeps its own label's id and
			// name.
			final int id = salarymonthLabels.get(j).getId();
			final String name = salarymonthLabels.get(j)
					.getName();
			salarymonth_labels.getChildAt(j).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resets every label to gray before highlighting the clicked one, so only one
					// label in the group looks selected.
					for (int i = 0; i < salarymonth_list.size(); i++) {
						View view = salarymonth_labels.getChildAt(i);
						view.setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) view).setTextColor(getResources().getColor(
								R.color.cFF666666));
					}

					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) v).setTextColor(getResources().getColor(
							R.color.cFF00B4C9));
					salaryId = id;
					salaryName = name;
					// Any pick in this group sets unitId to 4, whichever label it is.
					unitId = 4;
				}
			});

		}

	}

	// 城市标签
	private void setcityLables(final LabelsView city_labels) {
		for (int j = 0; j < city_list.size(); j++) {

			city_labels.getChildAt(j).setPadding(15, 10, 15, 10);

			// As with salary, child 0 only looks selected; cityId stays 0 and cityName stays null
			// until a click.
			city_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) city_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if (j > 0 && j < city_list.size()) {
				city_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);

				((TextView) city_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
				// Padding is applied again after the background, because a background drawable
				// with its own padding replaces the view's padding.
				city_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			}
			final int id = cityLables.get(j).getId();
			final String name = cityLables.get(j)
					.getName();
			city_labels.getChildAt(j).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < city_list.size(); i++) {
						View view = city_labels.getChildAt(i);
						view.setPadding(15, 10, 15, 10);
						view.setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) view).setTextColor(getResources().getColor(
								R.color.cFF666666));
					}

					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) v).setTextColor(getResources().getColor(
							R.color.cFF00B4C9));
					// Sets only the city fields; unlike the salary group, unitId is left as it is.
					cityId = id;
					cityName = name;
				}
			});

		}

	}

	private void setjobCategory3Lables(
			final LabelsView jobCategory3_labels) {
		for (int j = 0; j < jobCategory3_list.size(); j++) {

			jobCategory3_labels.getChildAt(j).setPadding(15, 10, 15, 10);

			jobCategory3_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) jobCategory3_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if (j > 0 && j < jobCategory3_list.size()) {
				jobCategory3_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);

				((TextView) jobCategory3_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			final int id = jobCategory3Labels.get(j).getId();
			final String name = jobCategory3Labels.get(j)
					.getName();
			jobCategory3_labels.getChildAt(j).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < jobCategory3_list.size(); i++) {
						View view = jobCategory3_labels.getChildAt(i);
						view.setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) view).setTextColor(getResources().getColor(
								R.color.cFF666666));
					}

					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) v).setTextColor(getResources().getColor(
							R.color.cFF00B4C9));
					// The choice is stored in JobCategoryjianzhiId and categoryjianzhiNames,
					// separate from JobCategoryId, which the position labels set.
					JobCategoryjianzhiId = id;
					categoryjianzhiNames = name;
				}
			});

		}

	}

	// 职位标签
	private void setpositionLabels(final LabelsView position_labels) {
		// Starts from the field j rather than 0 and leaves j at lables.size(), so a second call on
		// the same instance sets up no labels unless j is reset first.
		for (; j < lables.size(); j++) {

			position_labels.getChildAt(j).setPadding(15, 10, 15, 10);

			position_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) position_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if (j > 0 && j < lables.size()) {
				position_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);

				((TextView) position_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			final int id = lables.get(j).getId();
			final String name = lables.get(j).getName();
			// The tag holds the label's index, which the click handler reads back to choose which
			// filter rows to show.
			position_labels.getChildAt(j).setTag(j);
			position_labels.getChildAt(j).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < lables.size(); i++) {
						View view = position_labels.getChildAt(i);
						view.setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) view).setTextColor(getResources().getColor(
								R.color.cFF666666));
					}

					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) v).setTextColor(getResources().getColor(
							R.color.cFF00B4C9));
					JobCategoryId = id;
					jobTypeName = name;
					int position = (Integer) v.getTag();
					// Only positions 0 to 3 change row visibility; a label at any other position
					// updates only the highlight, JobCategoryId and jobTypeName.
					switch (position) {
					case 0:
						xinziLinearLayout.setVisibility(View.VISIBLE);
						eduRequerLinearLayout.setVisibility(View.VISIBLE);
						industryLinearLayout.setVisibility(View.VISIBLE);
						companyNatureLinearLayout.setVisibility(View.VISIBLE);
						workLinearLayout.setVisibility(View.VISIBLE);
						yuexinLinearLayout.setVisibility(View.GONE);
						jiesuanLinearLayout.setVisibility(View.GONE);

					case 1:
						rixinLinearLayout.setVisibility(View.GONE);
						xinziLinearLayout.setVisibility(View.VISIBLE);
						eduRequerLinearLayout.setVisibility(View.VISIBLE);
						industryLinearLayout.setVisibility(View.VISIBLE);
						companyNatureLinearLayout.setVisibility(View.VISIBLE);
						workLinearLayout.setVisibility(View.VISIBLE);
						yuexinLinearLayout.setVisibility(View.GONE);
						jiesuanLinearLayout.setVisibility(View.GONE);
						jianzhileixingLinearLayout.setVisibility(View.GONE);
						zhiweileibieLinearLayout.setVisibility(View.VISIBLE);

						break;
					// Position 2 shows jiesuanLinearLayout and jianzhileixingLinearLayout and
					// hides every other row this switch controls.
					case 2:
						eduRequerLinearLayout.setVisibility(View.GONE);
						industryLinearLayout.setVisibility(View.GONE);
						companyNatureLinearLayout.setVisibility(View.GONE);
						yuexinLinearLayout.setVisibility(View.GONE);
						xinziLinearLayout.setVisibility(View.GONE);
						workLinearLayout.setVisibility(View.GONE);
						jiesuanLinearLayout.setVisibility(View.VISIBLE);
						jianzhileixingLinearLayout.setVisibility(View.VISIBLE);
						zhiweileibieLinearLayout.setVisibility(View.GONE);
						rixinLinearLayout.setVisibility(View.GONE);
						break;
					case 3:
						// At position 3, workLinearLayout stays hidden only when userType is 0.
						if (userType == 0) {
							workLinearLayout.setVisibility(View.GONE);
						} else {
							workLinearLayout.setVisibility(View.VISIBLE);
						}
						rixinLinearLayout.setVisibility(View.GONE);
						jiesuanLinearLayout.setVisibility(View.GONE);
						xinziLinearLayout.setVisibility(View.GONE);
						eduRequerLinearLayout.setVisibility(View.VISIBLE);
						industryLinearLayout.setVisibility(View.VISIBLE);
						companyNatureLinearLayout.setVisibility(View.VISIBLE);
						jiesuanLinearLayout.setVisibility(View.GONE);
						jianzhileixingLinearLayout.setVisibility(View.GONE);
						zhiweileibieLinearLayout.setVisibility(View.VISIBLE);
						yuexinLinearLayout.setVisibility(View.VISIBLE);
						break;
					}

				}
			});

		}

	}

	private void showPracticedaySalary() {
		filterType = FilterType.PracticedaySalery;
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.PRACTICE_SALARY2,
				"薪资", false);
	}

	private void showPracticemonthSalary() {
		filterType = FilterType.PracticemonthSalery;
		showIDictDlg(
				DictDialogType.SINGLE_DICT_DIALOG, DictType.PRACTICE_MONTH_SALARY,
				"薪资", false);
	}

	// 工作经验
	private void showWorkYear() {
		filterType = FilterType.Exp;
		showIDictDlg(
				DictDialogType.SINGLE_DICT_DIALOG, DictType.WORKYEAR,
				"工作经验", true);
	}

	
	/**
	 * 职位类类别
	 */
	private void showJobType() {
		filterType = FilterType.Jobtype;
		showIDictDlg(
				DictDialogType.THIRD_DICT_DIALOG, DictType.POSITION_FUNCTION,
				"职位类别", true);
	}

	
	/**
	 * 职位类别2
	 */
	private void showJobType2() {
		// Opens the same dialog as showJobType; the two results can be told apart only by
		// filterType.
		filterType = FilterType.Jobtype2;
		showIDictDlg(
				DictDialogType.THIRD_DICT_DIALOG, DictType.POSITION_FUNCTION,
				"职位类别", true);
	}

	
	/**
	 * 职位类别3(兼职的)
	 */
	private void showJobType3() {
		filterType = FilterType.Jobtype3;
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.PARTTIMEJOB,
				"兼职类型", true);
	}	
	
	/**
	 * 职位类别薪资
	 */
	private void showSalary() {
		filterType = FilterType.Salery;
		showIDictDlg(
				DictDialogType.SINGLE_DICT_DIALOG, DictType.SALARY,
				"薪资", true);
	}

	/**
	 *月薪资
	 */
	private void showMothSalaryDialog() {
		filterType = FilterType.SalaryMoth;
		// Uses the same dictionary and dialog type as showPracticedaySalary, but adds the
		// unlimited option and sets a different filterType.
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.PRACTICE_SALARY2,
				"月薪", true);
	}

	

	// 所在行业
	private void showHYDialog() {
		// Builds its dialog directly with a string resource title and no unlimited option, which
		// matches showIDictDlg called with addDefaultItem false.
		filterType = FilterType.Industy;
		IDictDialog dDict = DictDialogFactory.createDictDialog(
				DictDialogType.SECONDARY_DICT_DIALOG, this,
				DictType.INDUSTRY);
		dDict.setonItemClickListener(this);
		dDict.setTitle(getString(R.string.company_industy));
		dDict.show();
	}
	
	// 城市
	private void showCityDialog() {
		filterType = FilterType.City;
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.CITY1,
				getString(R.string.company_city), false);
	}


	/**
	 * 
	 * @param dictDialogType
	 *            弹窗类型
	 * @param dictType
	 *            数据类型
	 * @param setTitleResourceId
	 *            弹窗标题
	 * @param addDefaultItem
	 *            是否添加"不限"选项
	 */
	private void showIDictDlg(DictDialogType dictDialogType,
			DictType dictType, String setTitleResourceId,
			boolean addDefaultItem) {
		IDictDialog dialog = DictDialogFactory.createDictDialog(
				dictDialogType, this, dictType);
		// The third argument is the title text itself, not a resource id.
		dialog.setTitle(setTitleResourceId);
		// Only when addDefaultItem is true is the unlimited option added to the list.
		if (addDefaultItem) {
			dialog.setUnLimit();
		}
		// The listener is registered before show so the dialog already has a receiver for the
		// first pick.
		dialog.setonItemClickListener(this);
		dialog.show();
	}


}
