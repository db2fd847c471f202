package com.cytavo.official.ui;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.widget.LabelsView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Activity for the position search filter. Each filter row shows a few fixed labels plus one slot
 * for a value picked in a dictionary dialog. The chosen ids and names are kept in fields and sent
 * as a SearchContentEvent.
 */
public class PositionMostSearch extends BaseCustomTitleActivity implements
		View.OnClickListener, DictDialogImpl.DictItemClickListener2 {

	private LabelsView JobCategory2_labels;
	private LabelsView JobCategory3_labels;
	private LabelsView JobCategory_labels;
	private String categoryNames;
	private String categoryjianzhiNames;
	private ArrayList<PositionlableBean> cityLables;
	private String cityName;
	private LabelsView city_labels;
	private ArrayList<String> city_list;
	private String corpQualityName;
	private String degreeName;
	private LabelsView everydaySalary_labels;
	private String experienceName;
	private ArrayList<PositionlableBean> industryLabels;
	private LabelsView industry_labels;
	private ArrayList<String> industry_list;
	private String industyName;
	private String jiesuanName;
	private ArrayList<PositionlableBean> jobCategory3Labels;
	private ArrayList<String> jobCategory3_list;
	private ArrayList<PositionlableBean> jobCategoryLabels;
	private ArrayList<String> jobCategory_list;
	private String jobTypeName;
	private ArrayList<PositionlableBean> salaryLables;
	private String salaryName;
	private LabelsView salary_labels;
	private ArrayList<String> salary_list;
	private ArrayList<PositionlableBean> salarydayLables;
	private ArrayList<String> salaryday_list;
	private ArrayList<PositionlableBean> salarymonthLabels;
	private LabelsView salarymonth_labels;
	private ArrayList<String> salarymonth_list;
	// 城市标签不限按钮
	private TextView unLimite_city;
	// 行业标签不限按钮
	private TextView unLimite_industry;
	// 职位标签不限按钮
	private TextView unLimite_position;
	// 薪资标签不限按钮
	private TextView unLimite_salary;
	private int userType;
	private ArrayList<PositionlableBean> workExperienceLables;
	private LabelsView workExperience_labels;
	private ArrayList<String> workExperience_list;
	/**
	 * Loops in onDictItemClick declare their own j, which hides this field there.
	 */
	private int j = 0;
	/**
	 * An id of 0 means nothing chosen, and postData sends it until a pick or tap sets the field.
	 */
	private int JobCategoryId = 0;
	private int cityId = 0;
	private int salaryId = 0;
	private int JobCategoryIds = 0;
	private int eduRequirId = 0;
	private int workExperienceId = 0;
	private int industryId = 0;
	private int companyNatureId = 0;
	private int jiesuanId = 0;
	private int unitId = 0;
	private int fromPositionfilter = 0;
	private int JobCategoryjianzhiId = 0;
	/**
	 * Scratch flags for onDictItemClick. Each is set when a pick matches a fixed label in one row
	 * and is cleared after that row is updated, so all are false between calls.
	 */
	private boolean flag0 = false;
	private boolean flag1 = false;
	private boolean flag2 = false;
	private boolean flag3 = false;
	private boolean flag4 = false;
	private boolean flag5 = false;
	private boolean flag6 = false;
	private boolean flag7 = false;
	private boolean flag8 = false;
	private boolean flag9 = false;
	private boolean flag10 = false;
	private boolean flag11 = false;
	private boolean flag14 = false;
	private boolean flag15 = false;
	private boolean flag20 = false;
	private boolean flag21 = false;
	private boolean flag22 = false;
	private boolean flag23 = false;

	// 筛选类型
	public enum FilterType {
		/**
		 * The numbers passed to the constants are not stored because the constructor discards
		 * them. The switch depends only on which constant is current.
		 */
		Jobtype(1), City(5), Industy(2), Type(3), Salery(8), Exp(4), SalaryMoth(
				6), Jobtype2(9), PracticedaySalery(7), Jobtype3(10), PracticemonthSalery(
				11);

		FilterType(int value) {
		}
	}

	// 筛选器类型初始化为城市
	private FilterType filterType = FilterType.City;

	/**
	 * Receives a pick from the dictionary dialog and applies it to the row named by filterType.
	 * Where the row has one, it updates the header text. It then highlights the matching label or
	 * inserts the pick as the extra label, rebinds label taps, and stores the id and name that
	 * postData sends. Type and SalaryMoth change nothing.
	 */
	@Override
	public void onDictItemClick(DictUnit... dictUnit) {

		// Only the last unit of the picked path is used, except that City also reads the first.
		// Callers must pass at least one unit, or the indexing throws.
		DictUnit dictType = dictUnit[dictUnit.length - 1];

		switch (filterType) {
		case Jobtype:

			// Id 0 is shown as "不限"; any other id shows the picked name.
			if (dictType.id == 0) {
				unLimite_position.setText("不限");
			} else {
				unLimite_position.setText(dictType.name);
			}

			unLimite_position.setTextColor(getResources().getColor(
					R.color.title_bg));

			// The row holds four fixed labels plus at most one extra slot at index 4 for a value
			// picked in the dialog. With five entries the extra slot exists and may be replaced;
			// with four, one is appended. This check has to come before the size-4 check. The
			// size-4 branch grows the list to five, so with the order swapped the same pick would
			// run through both branches.
			if (jobCategory_list.size() == 5) {

				// Only the fixed labels are scanned and the extra slot is skipped. Picking the
				// value already in that slot again counts as new, and the slot is rebuilt with the
				// same entry.
				for (int i = 0; i < jobCategory_list.size() - 1; i++) {
					if (jobCategoryLabels.get(i).getId() == dictType.id) {
						JobCategory_labels.getChildAt(i).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						// A fixed label matched, so the extra slot at index 4 is unhighlighted
						// even when it holds a value.
						JobCategory_labels.getChildAt(4).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(4))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						// Only the backgrounds of the other fixed labels are reset here.
						for (int k = 0; k < 4; k++) {
							if (k != i) {
								JobCategory_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
							}

						}
						flag8 = true;
					}
				}

				// flag8 is true only if a fixed label matched this pick; otherwise the pick goes
				// into the extra slot.
				if (!flag8) {
					// Removing before adding keeps the row at five: the old extra entry leaves
					// index 4 and the new one takes it. The name list and the bean list must
					// change together, because later loops read both by the same index.
					jobCategory_list.remove(4);
					jobCategory_list.add(dictType.name);

					jobCategoryLabels.remove(4);
					jobCategoryLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 4, 1));

					// Rebuilds the row's views from the name list. The extra label is then child
					// 4, which is highlighted while children 0 to 3 are reset.
					JobCategory_labels.setArrayListString(jobCategory_list);
					JobCategory_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						JobCategory_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				// Reset so the next pick starts from no match. If this were skipped, every later
				// pick would look like a match and the extra slot would never be filled.
				flag8 = false;
				// Stored whether the pick matched a fixed label or was inserted.
				JobCategoryIds = dictType.id;
				categoryNames = dictType.name;
			}

			// Runs when no extra slot exists yet. It is not reached after the size-5 branch,
			// because that branch keeps the list at five.
			if (jobCategory_list.size() == 4) {
				for (int j = 0; j < jobCategory_list.size(); j++) {
					if (jobCategoryLabels.get(j).getId() == dictType.id) {
						JobCategory_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int k = 0; k < jobCategory_list.size(); k++) {
							if (k != j) {
								JobCategory_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) JobCategory_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag9 = true;
					}
				}

				if (!flag9) {

					// Appending makes the list five long, so the next pick goes through the
					// replace branch above.
					jobCategory_list.add(dictType.name);

					jobCategoryLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 4, 1));

					JobCategory_labels.setArrayListString(jobCategory_list);
					JobCategory_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						JobCategory_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag9 = false;
				JobCategoryIds = dictType.id;
				categoryNames = dictType.name;
			}

			// Rebinds every child after the update, since the extra label may be new. Each
			// listener captures the id and name of its own index. Tapping a label therefore stores
			// the value shown on it, not the last dialog pick.
			for (int m = 0; m < jobCategory_list.size(); m++) {
				JobCategory_labels.getChildAt(m).setPadding(15, 10, 15, 10);
				final int id = jobCategoryLabels.get(m).getId();
				final String name = jobCategoryLabels.get(m).getName();
				JobCategory_labels.getChildAt(m).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Tapping clears every label first, so exactly one label in the
								// row is highlighted afterwards.
								for (int k = 0; k < jobCategory_list.size(); k++) {
									View t = JobCategory_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0)
										.setTextColor(getResources().getColor(
												R.color.cFF00B4C9));
								// These fields are what postData sends as category and
								// categoryName.
								JobCategoryIds = id;

								categoryNames = name;
							}
						});
			}

			break;
		case City:

			// For id 0 only the header changes; the label row, cityId and cityName stay as they
			// were.
			if (dictType.id == 0) {
				unLimite_city.setText("不限");
			} else {
				String cityNames;
				// When the last level is "全部", the header shows the name of the first unit in the
				// path. cityId and cityName below still take the last unit.
				if ("全部".equals(dictType.name)) {
					cityNames = dictUnit[0].name;
				} else {
					cityNames = dictType.name;
				}

				unLimite_city.setText(cityNames);

				// City row: five fixed labels plus an extra slot at index 5.
				if (city_list.size() == 6) {
					for (int i = 0; i < city_list.size() - 1; i++) {

						if (cityLables.get(i).getId() == dictType.id) {
							city_labels.getChildAt(i).setBackgroundResource(
									R.drawable.btn_greenstyle_selected);
							((TextView) city_labels.getChildAt(i))
									.setTextColor(getResources().getColor(
											R.color.cFF00B4C9));

							city_labels.getChildAt(5).setBackgroundResource(
									R.drawable.gray_rectang_shape);
							((TextView) city_labels.getChildAt(5))
									.setTextColor(getResources().getColor(
											R.color.cFF666666));
							for (int k = 0; k < 5; k++) {
								if (k != i) {
									city_labels.getChildAt(k)
											.setBackgroundResource(
													R.drawable.gray_rectang_shape);
									((TextView) city_labels.getChildAt(k))
											.setTextColor(getResources()
													.getColor(
															R.color.cFF666666));
								}

							}
							flag0 = true;
						}
					}

					if (!flag0) {
						city_list.remove(5);
						city_list.add(dictType.name);

						cityLables.remove(5);
						cityLables.add(new PositionlableBean(dictType.name,
								dictType.id, 1, 1));
						city_labels.setArrayListString(city_list);
						city_labels.getChildAt(5).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(5))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int l = 0; l < 5; l++) {
							city_labels.getChildAt(l).setBackgroundResource(
									R.drawable.gray_rectang_shape);
							((TextView) city_labels.getChildAt(l))
									.setTextColor(getResources().getColor(
											R.color.cFF666666));
						}

					}

					flag0 = false;
					cityId = dictType.id;
					cityName = dictType.name;
				}

				// Runs only when the city row has no extra slot yet; the size-6 branch above keeps
				// the list at six.
				if (city_list.size() == 5) {
					for (int j = 0; j < city_list.size(); j++) {
						if (cityLables.get(j).getId() == dictType.id) {
							city_labels.getChildAt(j).setBackgroundResource(
									R.drawable.btn_greenstyle_selected);
							((TextView) city_labels.getChildAt(j))
									.setTextColor(getResources().getColor(
											R.color.cFF00B4C9));
							for (int k = 0; k < city_list.size(); k++) {
								if (k != j) {
									city_labels.getChildAt(k)
											.setBackgroundResource(
													R.drawable.gray_rectang_shape);
									((TextView) city_labels.getChildAt(k))
											.setTextColor(getResources()
													.getColor(
															R.color.cFF666666));
								}
							}
							flag1 = true;
						}
					}
					if (!flag1) {
						city_list.add(dictType.name);

						cityLables.add(new PositionlableBean(dictType.name,
								dictType.id, 1, 1));
						city_labels.setArrayListString(city_list);
						city_labels.getChildAt(5).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(5))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int l = 0; l < 5; l++) {
							city_labels.getChildAt(l).setBackgroundResource(
									R.drawable.gray_rectang_shape);
							((TextView) city_labels.getChildAt(l))
									.setTextColor(getResources().getColor(
											R.color.cFF666666));
						}
					}
					flag1 = false;

					cityId = dictType.id;
					cityName = dictType.name;
				}

				for (int p = 0; p < city_list.size(); p++) {
					city_labels.getChildAt(p).setPadding(15, 10, 15, 10);
					final int id = cityLables.get(p).getId();
					final String cityLabelName = cityLables.get(p).getName();
					city_labels.getChildAt(p).setOnClickListener(
							new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int k = 0; k < city_list.size(); k++) {
										View t = city_labels.getChildAt(k);
										t.setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) t)
												.setTextColor(getResources()
														.getColor(
																R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

									((TextView) arg0)
											.setTextColor(getResources()
													.getColor(
															R.color.cFF00B4C9));

									cityId = id;
									cityName = cityLabelName;
								}
							});
				}
			}

			// Runs for id 0 as well, so the header is recoloured even when only its text changed.
			unLimite_city.setTextColor(getResources()
					.getColor(R.color.title_bg));
			break;
		case Industy:

			if (dictType.id == 0) {
				unLimite_industry.setText("不限");
			} else {
				unLimite_industry.setText(dictType.name);
			}

			unLimite_industry.setTextColor(getResources().getColor(
					R.color.title_bg));

			// Industry row: six fixed labels and an extra slot at index 6.
			if (industry_list.size() == 7) {
				for (int i = 0; i < industry_list.size() - 1; i++) {
					if (industryLabels.get(i).getId() == dictType.id) {
						industry_labels.getChildAt(i).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) industry_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						industry_labels.getChildAt(6).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(6))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 6; k++) {
							if (k != i) {
								industry_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) industry_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}

						}
						flag4 = true;
					}
				}

				if (!flag4) {
					industry_list.remove(6);
					industry_list.add(dictType.name);

					industryLabels.remove(6);
					industryLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 5, 1));

					industry_labels.setArrayListString(industry_list);
					industry_labels.getChildAt(6).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(6))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int m = 0; m < 6; m++) {
						industry_labels.getChildAt(m).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(m))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag4 = false;
				industryId = dictType.id;
				industyName = dictType.name;
			}

			if (industry_list.size() == 6) {
				for (int j = 0; j < industry_list.size(); j++) {
					if (industryLabels.get(j).getId() == dictType.id) {
						industry_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) industry_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int k = 0; k < industry_list.size(); k++) {
							if (k != j) {
								industry_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) industry_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag5 = true;
					}
				}
				if (!flag5) {
					industry_list.add(dictType.name);

					industryLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 6, 1));

					industry_labels.setArrayListString(industry_list);
					industry_labels.getChildAt(6).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(6))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 6; l++) {
						industry_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag5 = false;
				industryId = dictType.id;
				industyName = dictType.name;
			}

			for (int n = 0; n < industry_list.size(); n++) {
				industry_labels.getChildAt(n).setPadding(15, 10, 15, 10);
				final int id = industryLabels.get(n).getId();
				final String names = industryLabels.get(n).getName();
				industry_labels.getChildAt(n).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int k = 0; k < industry_list.size(); k++) {
									View t = industry_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));

								industryId = id;
								industyName = names;
							}
						});
			}

			break;
		case Exp:

			// Experience has no header text. The row holds five fixed labels and an extra slot at
			// index 5.
			if (workExperience_list.size() == 6) {
				for (int i = 0; i < workExperience_list.size() - 1; i++) {
					if (workExperienceLables.get(i).getId() == dictType.id) {
						workExperience_labels.getChildAt(i)
								.setBackgroundResource(
										R.drawable.btn_greenstyle_selected);
						((TextView) workExperience_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						workExperience_labels.getChildAt(5)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(5))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 5; k++) {
							if (k != i) {
								workExperience_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) workExperience_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag11 = true;
					}
				}

				if (!flag11) {
					workExperience_list.remove(5);
					workExperience_list.add(dictType.name);

					workExperienceLables.remove(5);
					workExperienceLables.add(new PositionlableBean(
							dictType.name, dictType.id, 5, 1));

					workExperience_labels
							.setArrayListString(workExperience_list);
					workExperience_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(5))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 5; l++) {
						workExperience_labels.getChildAt(l)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag11 = false;
				workExperienceId = dictType.id;
				experienceName = dictType.name;
			}

			if (workExperience_list.size() == 5) {
				for (int j = 0; j < workExperience_list.size(); j++) {
					if (workExperienceLables.get(j).getId() == dictType.id) {
						workExperience_labels.getChildAt(j)
								.setBackgroundResource(
										R.drawable.btn_greenstyle_selected);
						((TextView) workExperience_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int k = 0; k < workExperience_list.size(); k++) {
							if (k != j) {
								workExperience_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) workExperience_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag10 = true;
					}
				}
				if (!flag10) {
					workExperience_list.add(dictType.name);

					workExperienceLables.add(new PositionlableBean(
							dictType.name, dictType.id, 5, 1));

					workExperience_labels
							.setArrayListString(workExperience_list);
					workExperience_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(5))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 5; l++) {
						workExperience_labels.getChildAt(l)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag10 = false;
				workExperienceId = dictType.id;
				experienceName = dictType.name;
			}

			for (int n = 0; n < workExperience_list.size(); n++) {
				workExperience_labels.getChildAt(n).setPadding(15, 10, 15, 10);
				final int id = workExperienceLables.get(n).getId();
				final String names = workExperienceLables.get(n).getName();
				workExperience_labels.getChildAt(n).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int k = 0; k < workExperience_list.size(); k++) {
									View t = workExperience_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));

								workExperienceId = id;
								experienceName = names;
							}
						});
			}

			break;
		case Salery:

			if (dictType.id == 0) {
				unLimite_salary.setText("不限");
			} else {
				unLimite_salary.setText(dictType.name);
			}

			unLimite_salary.setTextColor(getResources()
					.getColor(R.color.title_bg));

			// Salary row: five fixed labels and an extra slot at index 5.
			if (salary_list.size() == 6) {
				for (int i = 0; i < salary_list.size() - 1; i++) {
					if (salaryLables.get(i).getId() == dictType.id) {
						salary_labels.getChildAt(i).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) salary_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						salary_labels.getChildAt(5).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) salary_labels.getChildAt(5))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 5; k++) {
							if (k != i) {
								salary_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) salary_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}

						}
						flag2 = true;
					}
				}

				if (!flag2) {
					salary_list.remove(5);
					salary_list.add(dictType.name);

					salaryLables.remove(5);
					salaryLables.add(new PositionlableBean(dictType.name,
							dictType.id, 2, 1));

					salary_labels.setArrayListString(salary_list);
					salary_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) salary_labels.getChildAt(5))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 5; l++) {
						salary_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) salary_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}

				flag2 = false;
				salaryId = dictType.id;
				salaryName = dictType.name;
			}

			if (salary_list.size() == 5) {
				for (int j = 0; j < salary_list.size(); j++) {
					if (salaryLables.get(j).getId() == dictType.id) {
						salary_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) salary_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int k = 0; k < salary_list.size(); k++) {
							if (k != j) {
								salary_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) salary_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag3 = true;
					}
				}
				if (!flag3) {

					salary_list.add(dictType.name);

					salaryLables.add(new PositionlableBean(dictType.name,
							dictType.id, 2, 1));
					salary_labels.setArrayListString(salary_list);
					salary_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) salary_labels.getChildAt(5))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 5; l++) {
						salary_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) salary_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}

				flag3 = false;
				salaryId = dictType.id;
				salaryName = dictType.name;
			}

			for (int n = 0; n < salary_list.size(); n++) {
				salary_labels.getChildAt(n).setPadding(15, 10, 15, 10);
				final int id = salaryLables.get(n).getId();
				final String name = salaryLables.get(n).getName();
				salary_labels.getChildAt(n).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								for (int k = 0; k < salary_list.size(); k++) {
									View t = salary_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));

								salaryId = id;
								salaryName = name;
							}
						});
			}

			break;
		// Type picks are ignored here.
		case Type:
			break;

		case PracticedaySalery:

			// unitId becomes 2 when the dictionary name for dictType.flag in PRACTICE_SALARY2 is
			// "日薪", otherwise 4; postData sends it as salaryUnit. The lookup must return a name,
			// since equals is called on it.
			if (DictDataManager.getNameById(mContext,
					DictDataManager.DictType.PRACTICE_SALARY2, dictType.flag).equals("日薪")) {
				unitId = 2;
			} else {
				unitId = 4;
			}

			// Practice day salary row: four fixed labels and an extra slot at index 4. It writes
			// the same salaryId and salaryName as the Salery row, so the last salary pick from any
			// of these rows is what gets sent.
			if (salaryday_list.size() == 5) {

				for (int i = 0; i < salaryday_list.size() - 1; i++) {
					if (salarydayLables.get(i).getId() == dictType.id) {
						everydaySalary_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) everydaySalary_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));

						everydaySalary_labels.getChildAt(4).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) everydaySalary_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF666666));
						for (int k = 0; k < 4; k++) {
							if (k != i) {
								everydaySalary_labels.getChildAt(k).setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) everydaySalary_labels.getChildAt(k)).setTextColor(getResources().getColor(R.color.cFF666666));
							}
						}
						flag22 = true;
					}
				}

				if (!flag22) {
					salaryday_list.remove(4);
					salaryday_list.add(dictType.name);

					salarydayLables.remove(4);
					salarydayLables.add(new PositionlableBean(dictType.name, dictType.id, 8, 1));
					everydaySalary_labels.setArrayListString(salaryday_list);
					everydaySalary_labels.getChildAt(4).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) everydaySalary_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						everydaySalary_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) everydaySalary_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
					}
				}

				flag22 = false;
				salaryId = dictType.id;
				salaryName = dictType.name;

			}

			if (salaryday_list.size() == 4) {
				for (int j = 0; j < salaryday_list.size(); j++) {
					if (salarydayLables.get(j).getId() == dictType.id) {
						everydaySalary_labels.getChildAt(j).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) everydaySalary_labels.getChildAt(j)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						for (int k = 0; k < salaryday_list.size(); k++) {
							if (k != j) {
								everydaySalary_labels.getChildAt(k).setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) everydaySalary_labels.getChildAt(k)).setTextColor(getResources().getColor(R.color.cFF666666));
							}
						}
						flag23 = true;
					}
				}
				if (!flag23) {
					salaryday_list.add(dictType.name);

					salarydayLables.add(new PositionlableBean(dictType.name, dictType.id, 5, 1));
					everydaySalary_labels.setArrayListString(salaryday_list);
					everydaySalary_labels.getChildAt(4).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) everydaySalary_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						everydaySalary_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) everydaySalary_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
					}
				}
				flag23 = false;
				salaryId = dictType.id;
				salaryName = dictType.name;
			}

			for (int m = 0; m < salaryday_list.size(); m++) {
				everydaySalary_labels.getChildAt(m).setPadding(15, 10, 15, 10);
				final int id = salarydayLables.get(m).getId();
				final String name = salarydayLables.get(m).getName();
				everydaySalary_labels.getChildAt(m).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								for (int k = 0; k < salaryday_list.size(); k++) {

									View t = everydaySalary_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));

								salaryId = id;
								salaryName = name;
							}
						});
			}

			break;
		case PracticemonthSalery:
			if (DictDataManager.getNameById(mContext,
					DictDataManager.DictType.PRACTICE_SALARY2, dictType.flag).equals("日薪")) {
				unitId = 2;
			} else {
				unitId = 4;
			}
			// Practice month salary row: three fixed labels and an extra slot at index 3. The unit
			// is worked out the same way as for the day row.
			if (salarymonth_list.size() == 4) {
				for (int i = 0; i < salarymonth_list.size() - 1; i++) {
					if (salarymonthLabels.get(i).getId() == dictType.id) {
						salarymonth_labels.getChildAt(i).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) salarymonth_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						salarymonth_labels.getChildAt(3).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) salarymonth_labels.getChildAt(3))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 3; k++) {
							if (k != i) {
								salarymonth_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) salarymonth_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}

						}
						flag7 = true;
					}
				}

				if (!flag7) {
					salarymonth_list.remove(3);
					salarymonth_list.add(dictType.name);

					salarymonthLabels.remove(3);
					salarymonthLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 8, 1));
					salarymonth_labels.setArrayListString(salarymonth_list);
					salarymonth_labels.getChildAt(3).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) salarymonth_labels.getChildAt(3))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 3; l++) {
						salarymonth_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) salarymonth_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag7 = false;
				salaryId = dictType.id;
				salaryName = dictType.name;
			}

			if (salarymonth_list.size() == 3) {
				for (int j = 0; j < salarymonth_list.size(); j++) {
					if (salarymonthLabels.get(j).getId() == dictType.id) {
						salarymonth_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) salarymonth_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int k = 0; k < salarymonth_list.size(); k++) {
							if (k != j) {
								salarymonth_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) salarymonth_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag6 = true;
					}
				}
				if (!flag6) {
					salarymonth_list.add(dictType.name);

					salarymonthLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 5, 1));
					salarymonth_labels.setArrayListString(salarymonth_list);
					salarymonth_labels.getChildAt(3).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) salarymonth_labels.getChildAt(3))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 3; l++) {
						salarymonth_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) salarymonth_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag6 = false;
				salaryId = dictType.id;
				salaryName = dictType.name;
			}

			for (int m = 0; m < salarymonth_list.size(); m++) {
				salarymonth_labels.getChildAt(m).setPadding(15, 10, 15, 10);
				final int id = salarymonthLabels.get(m).getId();
				final String name = salarymonthLabels.get(m).getName();
				salarymonth_labels.getChildAt(m).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {

								for (int k = 0; k < salarymonth_list.size(); k++) {
									View t = salarymonth_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));

								salaryId = id;
								salaryName = name;
							}
						});
			}

			break;
		case Jobtype2:
			// Jobtype2 reads and rewrites jobCategory_list and jobCategoryLabels, the same lists
			// the Jobtype case uses, but draws them into JobCategory2_labels. A pick here
			// therefore changes the slot contents the Jobtype row was built from. Both cases store
			// into JobCategoryIds and categoryNames.
			if (jobCategory_list.size() == 5) {

				for (int i = 0; i < jobCategory_list.size() - 1; i++) {
					if (jobCategoryLabels.get(i).getId() == dictType.id) {
						JobCategory2_labels.getChildAt(i)
								.setBackgroundResource(
										R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory2_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						JobCategory2_labels.getChildAt(4).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory2_labels.getChildAt(4))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 4; k++) {
							if (k != i) {
								JobCategory2_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
							}

						}
						flag14 = true;
					}
				}

				if (!flag14) {
					jobCategory_list.remove(4);
					jobCategory_list.add(dictType.name);

					jobCategoryLabels.remove(4);
					jobCategoryLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 4, 1));

					JobCategory2_labels.setArrayListString(jobCategory_list);
					JobCategory2_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory2_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						JobCategory2_labels.getChildAt(l)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) JobCategory2_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag14 = false;
				JobCategoryIds = dictType.id;
				categoryNames = dictType.name;
			}

			if (jobCategory_list.size() == 4) {
				for (int j = 0; j < jobCategory_list.size(); j++) {
					if (jobCategoryLabels.get(j).getId() == dictType.id) {
						JobCategory2_labels.getChildAt(j)
								.setBackgroundResource(
										R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory2_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						for (int k = 0; k < jobCategory_list.size(); k++) {
							if (k != j) {
								JobCategory2_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) JobCategory2_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag15 = true;
					}
				}

				if (!flag15) {

					jobCategory_list.add(dictType.name);

					jobCategoryLabels.add(new PositionlableBean(dictType.name,
							dictType.id, 4, 1));

					JobCategory2_labels.setArrayListString(jobCategory_list);
					JobCategory2_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory2_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						JobCategory2_labels.getChildAt(l)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) JobCategory2_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag15 = false;
				JobCategoryIds = dictType.id;
				categoryNames = dictType.name;
			}

			for (int m = 0; m < jobCategory_list.size(); m++) {
				JobCategory2_labels.getChildAt(m).setPadding(15, 10, 15, 10);
				final int id = jobCategoryLabels.get(m).getId();
				final String name = jobCategoryLabels.get(m).getName();
				JobCategory2_labels.getChildAt(m).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int k = 0; k < jobCategory_list.size(); k++) {
									View t = JobCategory2_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));
								JobCategoryIds = id;

								categoryNames = name;
							}
						});
			}

			break;
		// Jobtype3 has its own lists and stores into JobCategoryjianzhiId and
		// categoryjianzhiNames, which postData sends as the part-time profession. It shares only
		// the unLimite_position header with Jobtype.
		case Jobtype3:

		// Shares the unLimite_position header with Jobtype, so whichever of the two rows was
		// picked last shows there.
		if (dictType.id == 0) {
			unLimite_position.setText("不限");
		} else {
			unLimite_position.setText(dictType.name);
		}

			unLimite_position.setTextColor(getResources().getColor(
					R.color.title_bg));

			if (jobCategory3_list.size() == 5) {

				for (int i = 0; i < jobCategory3_list.size() - 1; i++) {
					if (jobCategory3Labels.get(i).getId() == dictType.id) {
						JobCategory3_labels.getChildAt(i)
								.setBackgroundResource(
										R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory3_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						JobCategory3_labels.getChildAt(4).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory3_labels.getChildAt(4))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 4; k++) {
							if (k != i) {
								JobCategory3_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
							}

						}
						flag20 = true;
					}
				}

				if (!flag20) {
					jobCategory3_list.remove(4);
					jobCategory3_list.add(dictType.name);

					jobCategory3Labels.remove(4);
					jobCategory3Labels.add(new PositionlableBean(
							dictType.name, dictType.id, 4, 1));

					JobCategory3_labels.setArrayListString(jobCategory3_list);
					JobCategory3_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory3_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						JobCategory3_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory3_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag20 = false;
				JobCategoryjianzhiId = dictType.id;
				categoryjianzhiNames = dictType.name;
			}

			if (jobCategory3_list.size() == 4) {
				for (int j = 0; j < jobCategory3_list.size(); j++) {
					if (jobCategory3Labels.get(j).getId() == dictType.id) {
						JobCategory3_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory3_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						for (int k = 0; k < jobCategory3_list.size(); k++) {
							if (k != j) {
								JobCategory3_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) JobCategory3_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag21 = true;
					}
				}

				if (!flag21) {
					jobCategory3_list.add(dictType.name);

					jobCategory3Labels.add(new PositionlableBean(dictType.name,
							dictType.id, 4, 1));

					JobCategory3_labels.setArrayListString(jobCategory3_list);
					JobCategory3_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory3_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int l = 0; l < 4; l++) {
						JobCategory3_labels.getChildAt(l).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory3_labels.getChildAt(l))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag21 = false;
				JobCategoryjianzhiId = dictType.id;
				categoryjianzhiNames = dictType.name;
			}

			for (int m = 0; m < jobCategory3_list.size(); m++) {
				JobCategory3_labels.getChildAt(m).setPadding(15, 10, 15, 10);
				final int id = jobCategory3Labels.get(m).getId();
				final String name = jobCategory3Labels.get(m).getName();
				JobCategory3_labels.getChildAt(m).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int k = 0; k < jobCategory3_list.size(); k++) {
									View t = JobCategory3_labels.getChildAt(k);
									t.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) t).setTextColor(getResources()
											.getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);

								((TextView) arg0).setTextColor(getResources()
										.getColor(R.color.cFF00B4C9));
								JobCategoryjianzhiId = id;

								categoryjianzhiNames = name;
							}
						});
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInputMethod() {
		// Hiding needs a focused view's window token. With no focus or no token, nothing is
		// hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null && getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}
	 /**
     * 将当前筛选条件填入事件并通过EventBus发送
     */
    private void postData(SearchContentEvent msgEvent) {

			// Every field is copied first, and the checks below then zero some of them. They must
			// stay after the copies and before the post, or the zeroing would be overwritten or
			// come too late.
			msgEvent.fromPositionfilter = fromPositionfilter;
		
			msgEvent.jobType = JobCategoryId;

			msgEvent.jobTypeName = jobTypeName;
		
			msgEvent.partTimeProfession = JobCategoryjianzhiId;
		
			msgEvent.partTimeProfessionName = categoryjianzhiNames;
			
			msgEvent.city = cityId;
		
			msgEvent.cityName = cityName;
		
			msgEvent.salary = salaryId;
		
			msgEvent.salaryName = salaryName;
		
			msgEvent.industry = industryId;
		
			msgEvent.industryName = industyName;
		
			msgEvent.category = JobCategoryIds;
		
			msgEvent.categoryName = categoryNames;
		
			msgEvent.experience = workExperienceId;
		
			msgEvent.experienceName = experienceName;
		
			msgEvent.degree = eduRequirId;
		
			msgEvent.degreeName = degreeName;
			
			msgEvent.corpQuality = companyNatureId;
		
			msgEvent.corpQualityName = corpQualityName;
			
			msgEvent.salarySettlingName = jiesuanName;
			
			msgEvent.salarySettling = jiesuanId;
			
			msgEvent.salaryUnit = unitId;

			// For JobCategoryId 0 the part-time profession and settlement are dropped. salaryUnit
			// and the names are still sent as copied.
			if(JobCategoryId == 0){
				msgEvent. partTimeProfession =0;
				msgEvent.salarySettling = 0;
			}
			
			// JobCategoryId 1 drops the same two values as 0.
			if(JobCategoryId == 1){
				msgEvent. partTimeProfession = 0;
				msgEvent.salarySettling = 0;
			}
			
			// For JobCategoryId 4 the ids for salary, experience, category, company quality,
			// degree and industry are zeroed. City, part-time profession, settlement, unit and all
			// names are kept.
			if(JobCategoryId == 4){

				msgEvent.salary = 0;
			
				msgEvent.experience = 0;

				msgEvent.category = 0;

				msgEvent.corpQuality = 0;
			
				msgEvent.degree = 0;
		
				msgEvent.industry = 0;
			}
			
			// Type 3 drops part-time profession, settlement and experience only when userType is
			// 0.
			if(JobCategoryId == 3 && userType==0){
				msgEvent. partTimeProfession = 0;
				msgEvent.salarySettling = 0;
				msgEvent.experience = 0;
			}
			
			// Subscribers registered on the default EventBus instance receive the filled event.
			EventBus.getDefault().post(msgEvent);

	}

}
