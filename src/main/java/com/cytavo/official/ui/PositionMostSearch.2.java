package com.cytavo.official.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.LabelsView;

import java.util.ArrayList;

/**
 * Filter screen where each filter is a row of labels. A selected label gets the green background
 * and text, the rest stay gray, and the chosen id and name are kept in fields.
 */
public class PositionMostSearch extends BaseCustomTitleActivity implements
        View.OnClickListener, DictDialogImpl.DictItemClickListener2 {
	/**
	 * Each bean list is index-aligned with the children of the LabelsView that shows it and with
	 * its string list. Child i displays entry i, and click handlers read the id and name from that
	 * index.
	 */
	private ArrayList<PositionlableBean> lables, cityLables, salaryLables,
			jobCategoryLabels, eduRequerLabels, workExperienceLables,
			industryLabels,companyNatureLabels, salaryjiesuanLables,salarymonthLabels,
			jobCategory3Labels;

	private LabelsView position_labels, city_labels, salary_labels,
			JobCategory_labels, JobCategory2_labels, JobCategory3_labels,
			eduRequir_labels, workExperience_labels, industry_labels,
			companyNature_labels, salaryjiesuan_labels,salarymonth_labels;

	private LinearLayout xinziLinearLayout,yuexinLinearLayout,jiesuanLinearLayout,rixinLinearLayout,eduRequerLinearLayout, workLinearLayout,industryLinearLayout,companyNatureLinearLayout;
	private LinearLayout zhiweileixingLinearLayout;
	private LinearLayout zhiweileibieLinearLayout;
	private LinearLayout zhiweileibie2LinearLayout;
	private LinearLayout jianzhileixingLinearLayout;
	
	private SearchContentEvent searchContentEvent;
	
	private String jobTypeName;
	private String cityName;
	private String cityNames;
	private String salaryName;
	private String experienceName;
	private String degreeName;
	private String industyName;
	private String jiesuanName;
	private String corpQualityName;
	private String categoryNames;
	private String categoryjianzhiNames;
	private int j = 0;

	/**
	 * These string lists are handed to setArrayListString. Each must grow in step with its bean
	 * list or the indexes drift apart.
	 */
	private ArrayList<String> industry_list, salary_list,jobCategory_list, jobCategory3_list, workExperience_list,city_list,salarymonth_list;

	/**
	 * JobCategoryId is filled from the event's job type, and JobCategoryIds from its category.
	 */
	private int JobCategoryId = 0, cityId = 0, salaryId = 0, JobCategoryIds, eduRequirId = 0,userType;

	private int workExperienceId = 0, industryId = 0, companyNatureId = 0,jiesuanId = 0;
	
	// 用于判断从哪个页面跳转到职位筛选页面
	private int fromPositionfilter = 0;
	// 兼职列表中标签id
	private int JobCategoryjianzhiId = 0;
	// 判断标题标签是否重复
	private boolean flag12 = false;
	/**
	 * Each restore block has its own flag, set only when the restored id matches an existing
	 * entry, so one block's match never suppresses another block's append. They are fields: a flag
	 * is cleared only on the append path, so after a match it stays true.
	 */
	private boolean flag13 = false;
	private boolean flag16 = false;
	private boolean flag17 = false;
	private boolean flag18 = false;
	private boolean flag19 = false;
	private boolean flag20 = false;
	private boolean flag25 = false;
	private boolean flag27 = false;
	private boolean flag28 = false;
	private boolean flag30 = false;
	private boolean flag31 = false;
	private boolean flag32 = false;
	private boolean flag33 = false;
	
	/**
	 * Restores the choices carried by searchContentEvent into the label rows. searchContentEvent
	 * and every label list and view must be set before this runs. Entries are matched by id; for
	 * most rows a non-empty name only decides whether the row is restored at all.
	 */
	private void requestLastData() {
		final int salarySettling = searchContentEvent.salarySettling;
		final String salarySettlingName = searchContentEvent.salarySettlingName;
		final int salary = searchContentEvent.salary;
		final String salaryName1 = searchContentEvent.salaryName;
		String jobTypeNames = searchContentEvent.jobTypeName;
		final int jobTypeId = searchContentEvent.jobType;
		final int city = searchContentEvent.city;
		// cityNames is written to the field; the other event values stay local to this method.
		cityNames = searchContentEvent.cityName;
		String categoryName = searchContentEvent.categoryName;
		final int category = searchContentEvent.category;
		String industryNames = searchContentEvent.industryName;
		final int industrys = searchContentEvent.industry;
		final int partTimeProfessions = searchContentEvent.partTimeProfession;
		String partTimeProfessionNames = searchContentEvent.partTimeProfessionName;
		final int experiences = searchContentEvent.experience;
		String  experienceNames= searchContentEvent.experienceName;
		String corpQualityNames= searchContentEvent.corpQualityName;
		final int corpQualitys= searchContentEvent.corpQuality;
		String degreeNames = searchContentEvent.degreeName;
		final int degrees = searchContentEvent.degree;
		// Mode 0 restores job type, salary and city into the main rows.
		if (fromPositionfilter == 0) {
			// A job type named 兼职 swaps the category row for the part-time category row before the
			// id lookup; index 2 below makes the same swap.
			if ("兼职".equals(jobTypeNames)) {
				zhiweileibieLinearLayout.setVisibility(View.GONE);
				jianzhileixingLinearLayout.setVisibility(View.VISIBLE);
			}
			if (!TextUtil.isEmpty(jobTypeNames)) {
				// Position i in lables must equal the child index in position_labels. The matched
				// index 0 to 3 also decides which filter rows are shown.
				for (int i = 0; i < lables.size(); i++) {
					// 遍历与服务器的id对应的位置
					if (jobTypeId == lables.get(i).getId()) {
						// Child 0 is grayed before child i is highlighted. With this order, a
						// match at i = 0 grays the view and then highlights it again. The reverse
						// order would leave it gray.
						position_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) position_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						position_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) position_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						
						// Indexes 0 and 1 show the same rows; index 1 also restores the salary
						// choice.
						if (i == 0) {
							eduRequerLinearLayout.setVisibility(View.VISIBLE);
							industryLinearLayout.setVisibility(View.VISIBLE);
							companyNatureLinearLayout.setVisibility(View.VISIBLE);
							workLinearLayout.setVisibility(View.VISIBLE);
							xinziLinearLayout.setVisibility(View.VISIBLE);
							jiesuanLinearLayout.setVisibility(View.GONE);
							yuexinLinearLayout.setVisibility(View.GONE);
							rixinLinearLayout.setVisibility(View.GONE);
						}
						if (i == 1) {
							eduRequerLinearLayout.setVisibility(View.VISIBLE);
							industryLinearLayout.setVisibility(View.VISIBLE);
							companyNatureLinearLayout.setVisibility(View.VISIBLE);
							workLinearLayout.setVisibility(View.VISIBLE);
							xinziLinearLayout.setVisibility(View.VISIBLE);
							jiesuanLinearLayout.setVisibility(View.GONE);
							yuexinLinearLayout.setVisibility(View.GONE);
							rixinLinearLayout.setVisibility(View.GONE);
							if (!TextUtil.isEmpty(salaryName1)) {
								for (int q = 0; q < salaryLables.size(); q++) {
									// 遍历列表中数组与服务器发送过来的id对应的位置
									if (salary == salaryLables.get(q).getId()) {
										// 判断数据是否在默认数据里面，是则把状态置为true，如果否则需要把新增的数据添加进去，在设置那个label的
										salary_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salary_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
										salary_labels.getChildAt(q).setBackgroundResource(R.drawable.btn_greenstyle_selected);
										// Padding is applied after setBackgroundResource because
										// setting a background drawable can replace the view's
										// padding with the drawable's own.
										salary_labels.getChildAt(q).setPadding(15, 10, 15, 10);
										((TextView) salary_labels.getChildAt(q)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salaryId = salary;
										salaryName = salaryName1;
										
										flag13 = true;
									}
								}
								if (!flag13) {
									// Appending happens only while the list still holds its 5
									// defaults, so there is at most one extra salary label. The
									// new entry becomes index 5, and a later pass sees size 6 and
									// skips. salaryLables and salary_list must grow together so
									// that bean index, string index and child index stay aligned.
									if (salaryLables.size() == 5) {
										salaryLables.add(new PositionlableBean(salaryName1,salary, 1, 0));
										salary_list.add(salaryName1);
										// The appended label is child 5, one past the 5 defaults.
										// Children 0 to 4 are grayed and child 5 is highlighted,
										// and every child gets a listener again below.
										salary_labels.setArrayListString(salary_list);
										for (int l = 0; l < 5; l++) {
											salary_labels.getChildAt(l).setPadding(15, 10, 15, 10);
											salary_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
											((TextView) salary_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
										}

										salary_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
										((TextView) salary_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salary_labels.getChildAt(5).setPadding(15, 10, 15, 10);
										
										salaryId = salary;
										salaryName = salaryName1;

										// Every child, including the appended one, gets a
										// listener. Each listener captures final copies of its own
										// entry's id and name, so a click stores the values of the
										// entry it was bound to.
										for (int h = 0; h < salaryLables.size(); h++) {
											int id = salaryLables.get(h).getId();
											String name = salaryLables.get(h).getName();
											final String salaryname = name;
											final int salaryid = id;
											salary_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View arg0) {
															// The loop bound is salary_list.size(), so the
															// string list must have the same length as the
															// number of children. Otherwise getChildAt returns
															// null and the calls below throw.
															for (int z = 0; z < salary_list.size(); z++) {
																salary_labels.getChildAt(z).setPadding(15, 10, 15, 10);
																salary_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
																((TextView) salary_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
															}
															arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
															((TextView) arg0)
																	.setTextColor(getResources().getColor(R.color.cFF00B4C9));
															salaryId = salaryid;
															salaryName = salaryname;
														}
													});
										}
										// flag13 is cleared only on this path; after a match above
										// it stays true.
										flag13 = false;
									}
								}
							}
						}
						// Index 2 shows only the settlement row and the part-time category row;
						// education, industry, company nature, work experience and the category
						// row are hidden.
						if (i == 2) {
							jiesuanLinearLayout.setVisibility(View.VISIBLE);
							xinziLinearLayout.setVisibility(View.GONE);
							yuexinLinearLayout.setVisibility(View.GONE);
							eduRequerLinearLayout.setVisibility(View.GONE);
							industryLinearLayout.setVisibility(View.GONE);
							companyNatureLinearLayout.setVisibility(View.GONE);
							workLinearLayout.setVisibility(View.GONE);
							zhiweileibieLinearLayout.setVisibility(View.GONE);
							jianzhileixingLinearLayout.setVisibility(View.VISIBLE);
							// A settlement value is preselected only when its id is among the
							// existing entries. Unlike salary and city, no entry is appended for
							// an unknown id.
							if(!TextUtils.isEmpty(salarySettlingName)){
								jiesuanLinearLayout.setVisibility(View.VISIBLE);
								rixinLinearLayout.setVisibility(View.GONE);
								
								// This j shadows the field j, which is left unchanged.
								for (int j = 0; j < salaryjiesuanLables.size(); j++) {
									if(salarySettling == salaryjiesuanLables.get(j).getId()){
										salaryjiesuan_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salaryjiesuan_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
										salaryjiesuan_labels.getChildAt(j).setBackgroundResource(
												R.drawable.btn_greenstyle_selected);
										((TextView) salaryjiesuan_labels.getChildAt(j)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salaryjiesuan_labels.getChildAt(j).setPadding(15,10, 15,10);
										jiesuanName = salaryjiesuanLables.get(j).getName();
										jiesuanId = salaryjiesuanLables.get(j).getId();
									}
								}
							}
							
						}
						// Index 3 shows the monthly salary row in place of the general salary and
						// settlement rows.
						if (i == 3) {
							yuexinLinearLayout.setVisibility(View.VISIBLE);
							jiesuanLinearLayout.setVisibility(View.GONE);
							xinziLinearLayout.setVisibility(View.GONE);
							eduRequerLinearLayout.setVisibility(View.VISIBLE);
							industryLinearLayout.setVisibility(View.VISIBLE);
							companyNatureLinearLayout.setVisibility(View.VISIBLE);
							jiesuanLinearLayout.setVisibility(View.GONE);						
							rixinLinearLayout.setVisibility(View.GONE);
							rixinLinearLayout.setVisibility(View.GONE);
							yuexinLinearLayout.setVisibility(View.VISIBLE);
							jiesuanLinearLayout.setVisibility(View.GONE);
							if (!TextUtil.isEmpty(salaryName1)) {
								for (int q = 0; q < salarymonthLabels.size(); q++) {
									// 遍历列表中数组与服务器发送过来的id对应的位置
									if (salary == salarymonthLabels.get(q).getId()) {
										// 判断数据是否在默认数据里面，是则把状态置为true，如果否则需要把新增的数据添加进去，在设置那个label的
										salarymonth_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salarymonth_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
										salarymonth_labels.getChildAt(q).setBackgroundResource(R.drawable.btn_greenstyle_selected);
										((TextView) salarymonth_labels.getChildAt(q)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salarymonth_labels.getChildAt(q).setPadding(15, 10, 15, 10);
										salaryId = salary;
										salaryName = salaryName1;
										
										flag25 = true;
									}
								}
								if (!flag25) {
									// Monthly salary starts with 3 defaults, so an unknown
									// restored value is appended at index 3, and only while the
									// list still holds 3.
									if (salarymonthLabels.size() == 3) {
										salarymonthLabels.add(new PositionlableBean(salaryName1,salary, 1, 0));
										salarymonth_list.add(salaryName1);
										salarymonth_labels.setArrayListString(salarymonth_list);
										for (int l = 0; l < 3; l++) {
											salarymonth_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
											((TextView) salarymonth_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
											salarymonth_labels.getChildAt(l).setPadding(15, 10, 15, 10);
										}

										salarymonth_labels.getChildAt(3).setBackgroundResource(R.drawable.btn_greenstyle_selected);
										((TextView) salarymonth_labels.getChildAt(3)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salarymonth_labels.getChildAt(3).setPadding(15, 10, 15, 10);

										salaryId = salary;
										salaryName = salaryName1;

										for (int h = 0; h < salarymonthLabels.size(); h++) {
											int id =salarymonthLabels.get(h).getId();
											String name =salarymonthLabels.get(h).getName();
											final String salaryname = name;
											final int salaryid = id;
											salarymonth_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(View arg0) {
															for (int z = 0; z < salarymonth_list.size(); z++) {
																salarymonth_labels.getChildAt(z).setPadding(15, 10, 15, 10);
																salarymonth_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
																((TextView) salarymonth_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
															}
															arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
															((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
															salaryId = salaryid;
															salaryName = salaryname;
														}
													});
										}
										flag25 = false;
									}
								}
							}
							// With userType 0 the work experience row stays hidden for this job
							// type; any other value shows it.
							if (userType == 0) {
								workLinearLayout.setVisibility(View.GONE);
							} else {
								workLinearLayout.setVisibility(View.VISIBLE);
							}
						}
						// The job type name and id are stored only when the id matched an entry in
						// lables. With no match, both fields keep their earlier values.
						jobTypeName = jobTypeNames;
						JobCategoryId = jobTypeId;
					}
				}
			}
			//月薪
			if (!TextUtil.isEmpty(salaryName1)) {
				for (int q = 0; q < salaryLables.size(); q++) {
					// 遍历列表中数组与服务器发送过来的id对应的位置
					if (salary == salaryLables.get(q).getId()) {
						// 判断数据是否在默认数据里面，是则把状态置为true，如果否则需要把新增的数据添加进去，在设置那个label的
						salary_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) salary_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						salary_labels.getChildAt(q).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) salary_labels.getChildAt(q)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						salary_labels.getChildAt(q).setPadding(15, 10, 15, 10);
						
						salaryId = salary;
						salaryName = salaryName1;
						
						flag28 = true;
					}
				}
				if (!flag28) {
					if (salaryLables.size() == 5) {
						salaryLables.add(new PositionlableBean(salaryName1,salary, 1, 0));
						salary_list.add(salaryName1);
						salary_labels.setArrayListString(salary_list);
						for (int l = 0; l < 5; l++) {
							salary_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) salary_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							salary_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}
						salary_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) salary_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						salary_labels.getChildAt(5).setPadding(15, 10, 15, 10);

						salaryId = salary;
						salaryName = salaryName1;

						for (int h = 0; h < salaryLables.size(); h++) {
							int id = salaryLables.get(h).getId();
							String name = salaryLables.get(h).getName();
							
							final String salaryname = name;
							final int salaryid = id;
							salary_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < salary_list.size(); z++) {
										salary_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										salary_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salary_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									salaryId = salaryid;
									salaryName = salaryname;
								}
							});
						}
						flag28 = false;

					}
				}
			}
			if (!TextUtil.isEmpty(cityNames)) {
				for (int i = 0; i < cityLables.size(); i++) {
					// 遍历与服务器的id对应的位置
					if (city == cityLables.get(i).getId()) {
						city_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) city_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						city_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						city_labels.getChildAt(i).setPadding(15, 10, 15, 10);
						cityId = city;
						cityName = cityNames;
						flag12 = true;
					}
				}
				if (!flag12) {
					// The city list starts with 5 defaults. An unknown restored city is appended
					// at index 5 and highlighted, and only while the list still holds 5.
					if (cityLables.size() == 5) {
						cityLables.add(new PositionlableBean(cityNames, city,1, 0));
						city_list.add(cityNames);
						city_labels.setArrayListString(city_list);
						for (int l = 0; l < 5; l++) {
							city_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) city_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							city_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}

						city_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						city_labels.getChildAt(5).setPadding(15, 10, 15, 10);
						cityId = city;
						cityName = cityNames;

						for (int h = 0; h < cityLables.size(); h++) {
							int id = cityLables.get(h).getId();
							String name = cityLables.get(h).getName();
							final String cityname = name;
							final int cityid = id;
							city_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < city_list.size(); z++) {
										city_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										city_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) city_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									cityId = cityid;
									cityName = cityname;
								}
							});
						}
						flag12 = false;
					}
				}
			}
			
		}
		// Mode 1 hides the job type row and the first category row. It restores the category into
		// JobCategory2_labels instead, then city and salary.
		if (fromPositionfilter == 1) {
			zhiweileixingLinearLayout.setVisibility(View.GONE);
			zhiweileibieLinearLayout.setVisibility(View.GONE);
			zhiweileibie2LinearLayout.setVisibility(View.VISIBLE);
			// The category is matched against jobCategoryLabels, the same list JobCategory_labels
			// reads at the end of this method.
			if (!TextUtil.isEmpty(categoryName)) {
				for (int i = 0; i < jobCategoryLabels.size(); i++) {
					if (category == jobCategoryLabels.get(i).getId()) {
						JobCategory2_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) JobCategory2_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						JobCategory2_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory2_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						JobCategory2_labels.getChildAt(i).setPadding(15, 10, 15, 10);
						
						JobCategoryIds = category;
						categoryNames = categoryName;
						flag16 = true;
					}
				}
				if (!flag16) {
					// With the 4 category defaults, an unknown category is appended at index 4 and
					// highlighted there.
					if (jobCategoryLabels.size() == 4) {
						jobCategoryLabels.add(new PositionlableBean(categoryName,category, 1, 0));
						jobCategory_list.add(categoryName);
						// jobCategory_list also feeds JobCategory_labels further down, so
						// appending here adds the entry to the source of both rows.
						JobCategory2_labels.setArrayListString(jobCategory_list);
						for (int l = 0; l < 4; l++) {
							JobCategory2_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) JobCategory2_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							JobCategory2_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}

						JobCategory2_labels.getChildAt(4).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory2_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						JobCategory2_labels.getChildAt(4).setPadding(15, 10, 15, 10);
						JobCategoryIds = category;
						categoryNames = categoryName;

						for (int h = 0; h < jobCategoryLabels.size(); h++) {
							int id = jobCategoryLabels.get(h).getId();
							String name = jobCategoryLabels.get(h).getName();
							
							final String categoryname = name;
							final int categoryid = id;
							JobCategory2_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < jobCategory_list.size(); z++) {
										JobCategory2_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										JobCategory2_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) JobCategory2_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									JobCategoryIds = categoryid;
									categoryNames = categoryname;
								}
							});
						}
						flag16 = false;
					}
				}
			}
			if (!TextUtil.isEmpty(cityNames)) {
				for (int i = 0; i < cityLables.size(); i++) {
					// 遍历与服务器的id对应的位置
					if (city == cityLables.get(i).getId()) {
						city_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) city_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						city_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						city_labels.getChildAt(i).setPadding(15, 10, 15, 10);
						cityId = city;
						cityName = cityNames;
						flag17 = true;
					}
				}
				if (!flag17) {
					if (cityLables.size() == 5) {
						cityLables.add(new PositionlableBean(cityNames, city,1, 0));
						city_list.add(cityNames);
						city_labels.setArrayListString(city_list);
						for (int l = 0; l < 5; l++) {
							city_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) city_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							city_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}

						city_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						city_labels.getChildAt(5).setPadding(15, 10, 15, 10);
						cityId = city;
						cityName = cityNames;

						for (int h = 0; h < cityLables.size(); h++) {
							int id = cityLables.get(h).getId();
							String name = cityLables.get(h).getName();
							final String cityname = name;
							final int cityid = id;
							city_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < city_list.size(); z++) {
										city_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										city_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) city_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									cityId = cityid;
									cityName = cityname;
								}
							});
						}
						flag17 = false;
					}
				}
			}
			if (!TextUtil.isEmpty(salaryName1)) {
				for (int i = 0; i < salaryLables.size(); i++) {
					// 遍历与服务器的id对应的位置
					if (salary == salaryLables.get(i).getId()) {
						salary_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) salary_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						salary_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) salary_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						salary_labels.getChildAt(i).setPadding(15, 10, 15, 10);
						
						salaryId = salary;
						salaryName = salaryName1;
						flag18 = true;
					}
				}
				if (!flag18) {
					if (salaryLables.size() == 5) {
						salaryLables.add(new PositionlableBean(salaryName1,salary, 1, 0));
						salary_list.add(salaryName1);
						salary_labels.setArrayListString(salary_list);
						for (int l = 0; l < 5; l++) {
							salary_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) salary_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							salary_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}

						salary_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) salary_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						salary_labels.getChildAt(5).setPadding(15, 10, 15, 10);
						
						salaryId = salary;
						salaryName = salaryName1;

						for (int h = 0; h < salaryLables.size(); h++) {
							int id = salaryLables.get(h).getId();
							String name = salaryLables.get(h).getName();
							final String salaryname = name;
							final int salaryid = id;
							salary_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < salary_list.size(); z++) {
										salary_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										salary_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salary_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									salaryId = salaryid;
									salaryName = salaryname;
								}
							});
						}
						flag18 = false;
					}
				}
			}
		}
		// Mode 2 works like mode 1, but shows the monthly salary row instead of the general
		// salary, settlement and work experience rows, and restores salary into
		// salarymonth_labels.
		if (fromPositionfilter == 2) {
			zhiweileixingLinearLayout.setVisibility(View.GONE);
			zhiweileibieLinearLayout.setVisibility(View.GONE);
			zhiweileibie2LinearLayout.setVisibility(View.VISIBLE);
			
			workLinearLayout.setVisibility(View.GONE);
			xinziLinearLayout.setVisibility(View.GONE);
			rixinLinearLayout.setVisibility(View.GONE);
			yuexinLinearLayout.setVisibility(View.VISIBLE);
			rixinLinearLayout.setVisibility(View.GONE);
			yuexinLinearLayout.setVisibility(View.VISIBLE);
			jiesuanLinearLayout.setVisibility(View.GONE);
			
			if (!TextUtil.isEmpty(salaryName1)) {
				for (int q = 0; q < salarymonthLabels.size(); q++) {
					// 遍历列表中数组与服务器发送过来的id对应的位置
					if (salary == salarymonthLabels.get(q).getId()) {
						// 判断数据是否在默认数据里面，是则把状态置为true，如果否则需要把新增的数据添加进去，在设置那个label的
						salarymonth_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) salarymonth_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						salarymonth_labels.getChildAt(q).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) salarymonth_labels.getChildAt(q)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						salarymonth_labels.getChildAt(q).setPadding(15, 10, 15, 10);
						
						salaryId = salary;
						salaryName = salaryName1;
						flag27 = true;
					}
				}
				if (!flag27) {
					// With the 3 monthly defaults, an unknown value is appended at index 3, once.
					if (salarymonthLabels.size() == 3) {
						salarymonthLabels.add(new PositionlableBean(salaryName1,salary, 1, 0));
						salarymonth_list.add(salaryName1);
						salarymonth_labels.setArrayListString(salarymonth_list);
						for (int l = 0; l < 3; l++) {
							salarymonth_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) salarymonth_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							salarymonth_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}
						salarymonth_labels.getChildAt(3).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) salarymonth_labels.getChildAt(3)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						salarymonth_labels.getChildAt(3).setPadding(15, 10, 15, 10);
						
						salaryId = salary;
						salaryName = salaryName1;
						
						for (int h = 0; h < salarymonthLabels.size(); h++) {
							int id =salarymonthLabels.get(h).getId();
							String name =salarymonthLabels.get(h).getName();
							final String salaryname = name;
							final int salaryid = id;
							salarymonth_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < salarymonth_list.size(); z++) {
										salarymonth_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										salarymonth_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										((TextView) salarymonth_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									salaryId = salaryid;
									salaryName = salaryname;
								}
							});
						}
						flag27 = false;
					}
				}
			}
			if (!TextUtil.isEmpty(cityNames)) {
				for (int i = 0; i < cityLables.size(); i++) {
					// 遍历与服务器的id对应的位置
					if (city == cityLables.get(i).getId()) {
						city_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) city_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						city_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						city_labels.getChildAt(i).setPadding(15, 10, 15, 10);
						cityId = city;
						cityName = cityNames;
						flag19 = true;
					}
				}
				if (!flag19) {
					if (cityLables.size() == 5) {
						cityLables.add(new PositionlableBean(cityNames, city,1, 0));
						city_list.add(cityNames);
						city_labels.setArrayListString(city_list);
						for (int l = 0; l < 5; l++) {
							city_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							city_labels.getChildAt(l).setPadding(15, 10, 15, 10);
							((TextView) city_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
						}

						city_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						city_labels.getChildAt(5).setPadding(15, 10, 15, 10);
						cityId = city;
						cityName = cityNames;

						for (int h = 0; h < cityLables.size(); h++) {
							int id = cityLables.get(h).getId();
							String name = cityLables.get(h).getName();
							final String cityname = name;
							final int cityid = id;
							city_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < city_list.size(); z++) {
										city_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										city_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) city_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									cityId = cityid;
									cityName = cityname;
								}
							});
						}
						flag19 = false;
					}
				}
			}
			
			if (!TextUtil.isEmpty(categoryName)) {
				for (int i = 0; i < jobCategoryLabels.size(); i++) {
					if (category == jobCategoryLabels.get(i).getId()) {
						JobCategory2_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) JobCategory2_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						JobCategory2_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory2_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						JobCategory2_labels.getChildAt(i).setPadding(15, 10, 15, 10);
						
						JobCategoryIds = category;
						categoryNames = categoryName;
						flag20 = true;
					}
				}
				if (!flag20) {
					if (jobCategoryLabels.size() == 4) {
						jobCategoryLabels.add(new PositionlableBean(categoryName,category, 1, 0));
						jobCategory_list.add(categoryName);
						JobCategory2_labels.setArrayListString(jobCategory_list);
						for (int l = 0; l < 4; l++) {
							JobCategory2_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
							((TextView) JobCategory2_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
							JobCategory2_labels.getChildAt(l).setPadding(15, 10, 15, 10);
						}

						JobCategory2_labels.getChildAt(4).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory2_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						JobCategory2_labels.getChildAt(4).setPadding(15, 10, 15, 10);
						JobCategoryIds = category;
						categoryNames = categoryName;

						for (int h = 0; h < jobCategoryLabels.size(); h++) {
							int id = jobCategoryLabels.get(h).getId();
							String name = jobCategoryLabels.get(h).getName();
							
							final String categoryname = name;
							final int categoryid = id;
							JobCategory2_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									for (int z = 0; z < jobCategory_list.size(); z++) {
										JobCategory2_labels.getChildAt(z).setPadding(15, 10, 15, 10);
										JobCategory2_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) JobCategory2_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
									}
									arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
									JobCategoryIds = categoryid;
									categoryNames = categoryname;
								}
							});
						}
						flag20 = false;
					}
				}
			}
		}
		
		
		if (!TextUtil.isEmpty(categoryName)) {
			// Only indexes 0 to 3 are compared, so jobCategoryLabels must hold at least four
			// entries at this point. An entry appended at index 4 by the mode 1 or mode 2 block is
			// not checked here. The size check below then finds 5 entries and skips appending, so
			// flag32 stays false and nothing is highlighted in JobCategory_labels.
			for (int i = 0; i <4; i++) {
				// 遍历与服务器的id对应的位置
				if (category == jobCategoryLabels.get(i).getId()) {
					JobCategory_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
					((TextView) JobCategory_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
					JobCategory_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					JobCategory_labels.getChildAt(i).setPadding(15, 10, 15, 10);
					
					JobCategoryIds = category;
					categoryNames = categoryName;
					flag32 = true;
				}
			}
			if (!flag32) {
				// The size check allows at most one extra entry. With the 4 defaults, the restored
				// category lands at index 4, and any later pass sees size 5 and skips.
				// jobCategoryLabels and jobCategory_list are shared with JobCategory2_labels, so
				// an append made earlier in this method counts here too.
				if (jobCategoryLabels.size() == 4) {
					jobCategoryLabels.add(new PositionlableBean(categoryName,category, 1, 0));
					jobCategory_list.add(categoryName);
					JobCategory_labels.setArrayListString(jobCategory_list);
					for (int l = 0; l < 4; l++) {
						JobCategory_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
						JobCategory_labels.getChildAt(l).setPadding(15, 10, 15, 10);
					}

					JobCategory_labels.getChildAt(4).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					JobCategory_labels.getChildAt(4).setPadding(15, 10, 15, 10);
					JobCategoryIds = category;
					categoryNames = categoryName;

					for (int h = 0; h < jobCategoryLabels.size(); h++) {
						int id = jobCategoryLabels.get(h).getId();
						String name = jobCategoryLabels.get(h).getName();
						
						final String categoryname = name;
						final int categoryid = id;
						JobCategory_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int z = 0; z < jobCategory_list.size(); z++) {
									JobCategory_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
									JobCategory_labels.getChildAt(z).setPadding(15, 10, 15, 10);
									((TextView) JobCategory_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								JobCategoryIds = categoryid;
								categoryNames = categoryname;
							}
						});
					}
					flag32 = false;
				}
			}
		}
		// Education is restored whenever its id matches an entry, with no name check. An unknown
		// id selects nothing and appends nothing.
		for (int i = 0; i < eduRequerLabels.size(); i++) {
			// 遍历与服务器的id对应的位置
			if (degrees == eduRequerLabels.get(i).getId()) {
				eduRequir_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
				((TextView) eduRequir_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
				eduRequir_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
				((TextView) eduRequir_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
				eduRequir_labels.getChildAt(i).setPadding(15, 10, 15, 10);
				eduRequirId = degrees;
				degreeName = degreeNames;
			}
		}
		// Company nature follows the same rule as education: a match by id only, with no append.
		for (int i = 0; i < companyNatureLabels.size(); i++) {
			// 遍历与服务器的id对应的位置
			if (corpQualitys == companyNatureLabels.get(i).getId()) {
				companyNature_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
				((TextView) companyNature_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
				companyNature_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
				((TextView) companyNature_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
				companyNature_labels.getChildAt(i).setPadding(15, 10, 15, 10);
				companyNatureId = corpQualitys;
				corpQualityName = corpQualityNames;
			}
		}
		if (!TextUtil.isEmpty(experienceNames)) {
			for (int i = 0; i < workExperienceLables.size(); i++) {
				// 遍历与服务器的id对应的位置
				if (experiences == workExperienceLables.get(i).getId()) {
					workExperience_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
					((TextView) workExperience_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
					workExperience_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					workExperience_labels.getChildAt(i).setPadding(15, 10, 15, 10);

					workExperienceId = experiences;
					experienceName = experienceNames;
					flag30 = true;
				}
			}
			if (!flag30) {
				// Work experience has 5 defaults, so an unknown value is appended at index 5,
				// once.
				if (workExperienceLables.size() == 5) {
					workExperienceLables.add(new PositionlableBean(experienceNames, experiences, 1, 0));
					workExperience_list.add(experienceNames);
					workExperience_labels.setArrayListString(workExperience_list);
					for (int l = 0; l < 5; l++) {
						workExperience_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
						workExperience_labels.getChildAt(l).setPadding(15, 10, 15, 10);
					}

					workExperience_labels.getChildAt(5).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(5)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					workExperience_labels.getChildAt(5).setPadding(15, 10, 15, 10);
										
					workExperienceId = experiences;
					experienceName = experienceNames;

					// cityname and cityid here hold the work experience entry's name and id.
					for (int h = 0; h < workExperienceLables.size(); h++) {
						int id = workExperienceLables.get(h).getId();
						String name = workExperienceLables.get(h).getName();
						final String cityname = name;
						final int cityid = id;
						workExperience_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int z = 0; z < workExperience_list.size(); z++) {
									workExperience_labels.getChildAt(z).setPadding(15, 10, 15, 10);
									workExperience_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) workExperience_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								workExperienceId = cityid;
								experienceName = cityname;
							}
						});
					}
					flag30 = false;
				}
			}
		}
		if (!TextUtil.isEmpty(industryNames)) {
			for (int i = 0; i < industryLabels.size(); i++) {
				// 遍历与服务器的id对应的位置
				if (industrys == industryLabels.get(i).getId()) {
					industry_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
					((TextView) industry_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
					industry_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					industry_labels.getChildAt(i).setPadding(15, 10, 15, 10);
					
					industryId = industrys;
					industyName = industryNames;
					flag31 = true;
				 }
			}
			if (!flag31) {
				// Industry has 6 defaults, so an unknown value is appended at index 6, once.
				if (industryLabels.size() == 6) {
					industryLabels.add(new PositionlableBean(industryNames, industrys,1, 0));
					industry_list.add(industryNames);
					industry_labels.setArrayListString(industry_list);
					for (int l = 0; l < 6; l++) {
						industry_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
						industry_labels.getChildAt(l).setPadding(15, 10, 15, 10);
					}

					industry_labels.getChildAt(6).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(6)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					industry_labels.getChildAt(6).setPadding(15, 10, 15, 10);
					
					industryId = industrys;
					industyName = industryNames;

					for (int h = 0; h < industryLabels.size(); h++) {
						int id = industryLabels.get(h).getId();
						String name = industryLabels.get(h).getName();
						// cityname and cityid here hold the industry entry's name and id.
						final String cityname = name;
						final int cityid = id;
						industry_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int z = 0; z < industry_list.size(); z++) {
									industry_labels.getChildAt(z).setPadding(15, 10, 15, 10);
									industry_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) industry_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								industryId = cityid;
								industyName = cityname;
							}
						});
					}
					flag31 = false;
				}
			}
		}
		if (!TextUtil.isEmpty(partTimeProfessionNames)) {
			for (int i = 0; i < jobCategory3Labels.size(); i++) {
				// 遍历与服务器的id对应的位置
				if (partTimeProfessions == jobCategory3Labels.get(i).getId()) {
					JobCategory3_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
					((TextView) JobCategory3_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
					JobCategory3_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory3_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					JobCategory3_labels.getChildAt(i).setPadding(15, 10, 15, 10);
					
					JobCategoryjianzhiId = partTimeProfessions;
					categoryjianzhiNames = partTimeProfessionNames;
					flag33 = true;
				}
			}
			if (!flag33) {
				// The part-time category list has 4 defaults, so an unknown value is appended at
				// index 4, once.
				if (jobCategory3Labels.size() == 4) {
					jobCategory3Labels.add(new PositionlableBean(partTimeProfessionNames,partTimeProfessions, 1, 0));
					jobCategory3_list.add(partTimeProfessionNames);
					JobCategory3_labels.setArrayListString(jobCategory3_list);
					for (int l = 0; l < 4; l++) {
						JobCategory3_labels.getChildAt(l).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) JobCategory3_labels.getChildAt(l)).setTextColor(getResources().getColor(R.color.cFF666666));
						JobCategory3_labels.getChildAt(l).setPadding(15, 10, 15, 10);
					}

					JobCategory3_labels.getChildAt(4).setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory3_labels.getChildAt(4)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
					JobCategory3_labels.getChildAt(4).setPadding(15, 10, 15, 10);
					JobCategoryjianzhiId = partTimeProfessions;
					categoryjianzhiNames = partTimeProfessionNames;
					
					for (int h = 0; h < jobCategory3Labels.size(); h++) {
						int id = jobCategory3Labels.get(h).getId();
						String name = jobCategory3Labels.get(h).getName();
						
						final String categoryname = name;
						final int categoryid = id;
						JobCategory3_labels.getChildAt(h).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								for (int z = 0; z < jobCategory3_list.size(); z++) {
									JobCategory3_labels.getChildAt(z).setPadding(15, 10, 15, 10);
									JobCategory3_labels.getChildAt(z).setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) JobCategory3_labels.getChildAt(z)).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								arg0.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) arg0).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								JobCategoryjianzhiId = categoryid;
								categoryjianzhiNames = categoryname;
							}
						});
					}
					flag33 = false;
				}
			}
		}
	}
	}
