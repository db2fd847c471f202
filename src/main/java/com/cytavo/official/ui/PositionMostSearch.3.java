package com.cytavo.official.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.widget.LabelsView;

import java.util.ArrayList;

/**
 * Search filter screen that fills fixed label groups and sends clicks to this activity.
 * findViewById() must run before initData() and setListener(), because both use the view fields
 * and would throw on null.
 */
public class PositionMostSearch extends BaseCustomTitleActivity implements
		View.OnClickListener, DictDialogImpl.DictItemClickListener2 {
	private ImageView leftBtn;
	private TextView unLimite_city, unLimite_industry, unLimite_position,
			position_choice, city_choice, salary_choice, work_experience,
			unLimite_salary, industry_choice, position2_choice,
			position3_choice, salarymonth_choice, everydaySalary_choice;
	private LabelsView city_labels, salary_labels, salaryjiesuan_labels,
			workExperience_labels, industry_labels, companyNature_labels,
			eduRequir_labels, position_labels, JobCategory_labels,
			JobCategory2_labels, JobCategory3_labels, salarymonth_labels,
			everydaySalary_labels;
	private Button PositionMostSearchBtn;
	private ArrayList<PositionlableBean> lables, cityLables, salaryLables,
			industryLabels, companyNatureLabels, salaryjiesuanLables,
			salarydayLables, salarymonthLabels, workExperienceLables,
			eduRequerLabels, jobCategoryLabels, jobCategory3Labels;

	private ArrayList<String> city_list, salary_list, salaryjiesuan_list,
			workExperience_list, position_list, industry_list,
			companyNature_list, eduRequir_list, jobCategory_list,
			jobCategory3_list, salarymonth_list, salaryday_list;
	private LinearLayout industryLinearLayout,
			companyNatureLinearLayout, eduRequerLinearLayout,
			xinziLinearLayout, yuexinLinearLayout, jiesuanLinearLayout,
			workLinearLayout, zhiweileibieLinearLayout,
			zhiweileibie2LinearLayout, zhiweileixingLinearLayout,
			rixinLinearLayout, jianzhileixingLinearLayout;
	/**
	 * Only the value 1 is tested, in initData(). Any other value takes the else branch.
	 */
	private int userType;

	/**
	 * Fills every LabelsView from hard-coded label beans. Each *_list is copied from its bean list
	 * in the same order, so string i in a LabelsView matches bean i. Inserting or reordering a
	 * bean shifts that mapping for the whole group. Every group starts with a 不限 entry whose id is
	 * 0.
	 */
	private void initData() {
		lables = new ArrayList<PositionlableBean>();
		// This is the only group built with the three-argument constructor. The others pass four
		// arguments.
		lables.add(new PositionlableBean("不限", 0, 0));
		lables.add(new PositionlableBean("全职", 1, 0));
		lables.add(new PositionlableBean("兼职", 4, 0));
		lables.add(new PositionlableBean("实习", 3, 0));
		position_list = new ArrayList<String>();

		cityLables = new ArrayList<PositionlableBean>();
		cityLables.add(new PositionlableBean("不限", 0, 1, 0));
		cityLables.add(new PositionlableBean("北京", 110000, 1, 0));
		cityLables.add(new PositionlableBean("上海", 310000, 1, 0));
		cityLables.add(new PositionlableBean("广州", 440100, 1, 0));
		cityLables.add(new PositionlableBean("深圳", 440300, 1, 0));
		city_list = new ArrayList<String>();

		salaryLables = new ArrayList<PositionlableBean>();
		salaryLables.add(new PositionlableBean("不限", 0, 2, 0));
		salaryLables.add(new PositionlableBean("1-3k", 125, 2, 0));
		salaryLables.add(new PositionlableBean("3-5k", 128, 2, 0));
		salaryLables.add(new PositionlableBean("5-8k", 130, 2, 0));
		salaryLables.add(new PositionlableBean("8-20k", 132, 2, 0));
		salary_list = new ArrayList<String>();

		salaryjiesuanLables = new ArrayList<PositionlableBean>();
		salaryjiesuanLables.add(new PositionlableBean("不限", 0, 7, 0));
		salaryjiesuanLables.add(new PositionlableBean("日结", 1, 7, 0));
		salaryjiesuanLables.add(new PositionlableBean("周结", 2, 7, 0));
		salaryjiesuanLables.add(new PositionlableBean("月结", 3, 7, 0));
		salaryjiesuanLables.add(new PositionlableBean("完工结算", 4, 7, 0));

		salaryjiesuan_list = new ArrayList<String>();

		salarymonthLabels = new ArrayList<PositionlableBean>();
		salarymonthLabels.add(new PositionlableBean("不限", 0, 8, 0));
		salarymonthLabels.add(new PositionlableBean("1000及以上", 1001, 8, 0));
		salarymonthLabels.add(new PositionlableBean("2000及以上", 1002, 8, 0));
		salarymonth_list = new ArrayList<String>();

		salarydayLables = new ArrayList<PositionlableBean>();
		salarydayLables.add(new PositionlableBean("不限", 0, 9, 0));
		salarydayLables.add(new PositionlableBean("50及以上", 50, 9, 0));
		salarydayLables.add(new PositionlableBean("100及以上", 100, 9, 0));
		salarydayLables.add(new PositionlableBean("200及以上", 200, 9, 0));
		salaryday_list = new ArrayList<String>();

		jobCategoryLabels = new ArrayList<PositionlableBean>();
		jobCategoryLabels.add(new PositionlableBean("不限", 0, 4, 0));
		jobCategoryLabels.add(new PositionlableBean("人事助理", 360101, 4, 0));
		jobCategoryLabels.add(new PositionlableBean("会计助理", 350202, 4, 0));
		jobCategoryLabels.add(new PositionlableBean("行政助理", 360201, 4, 0));
		jobCategory_list = new ArrayList<String>();

		jobCategory3Labels = new ArrayList<PositionlableBean>();
		// The third argument is 4, the same as in jobCategoryLabels, so that argument alone does
		// not tell the two groups apart.
		jobCategory3Labels.add(new PositionlableBean("不限", 0, 4, 0));
		jobCategory3Labels.add(new PositionlableBean("网络/计算机", 1, 4, 0));
		jobCategory3Labels.add(new PositionlableBean("教育/专业类", 2, 4, 0));
		jobCategory3Labels.add(new PositionlableBean("其他", 4, 4, 0));
		jobCategory3_list = new ArrayList<String>();

		eduRequerLabels = new ArrayList<PositionlableBean>();
		eduRequerLabels.add(new PositionlableBean("不限", 0, 3, 0));
		eduRequerLabels.add(new PositionlableBean("博士", 10, 3, 0));
		eduRequerLabels.add(new PositionlableBean("硕士", 12, 3, 0));
		eduRequerLabels.add(new PositionlableBean("本科", 13, 3, 0));
		eduRequerLabels.add(new PositionlableBean("专科", 14, 3, 0));
		eduRequir_list = new ArrayList<String>();

		// Entries are in display order, not id order. For example, 应届生 has id 9 but is second.
		workExperienceLables = new ArrayList<PositionlableBean>();
		workExperienceLables.add(new PositionlableBean("不限", 0, 5, 0));
		workExperienceLables.add(new PositionlableBean("应届生", 9, 5, 0));
		workExperienceLables.add(new PositionlableBean("1-2年", 1, 5, 0));
		workExperienceLables.add(new PositionlableBean("3-5年", 3, 5, 0));
		workExperienceLables.add(new PositionlableBean("6-7年", 6, 5, 0));

		workExperience_list = new ArrayList<String>();

		industryLabels = new ArrayList<PositionlableBean>();
		industryLabels.add(new PositionlableBean("不限", 0, 6, 0));
		industryLabels.add(new PositionlableBean("计算机软件", 1109, 6, 0));
		industryLabels.add(new PositionlableBean("互联网", 1101, 6, 0));
		industryLabels.add(new PositionlableBean("批发/零售", 1223, 6, 0));
		industryLabels.add(new PositionlableBean("机械设备/仪器仪表", 1203, 6, 0));
		industryLabels.add(new PositionlableBean("电子/硬件", 1117, 6, 0));

		industry_list = new ArrayList<String>();

		companyNatureLabels = new ArrayList<PositionlableBean>();
		// The third argument is 7, the same as in salaryjiesuanLables.
		companyNatureLabels.add(new PositionlableBean("不限", 0, 7, 0));
		companyNatureLabels.add(new PositionlableBean("外资/合资", 10, 7, 0));
		companyNatureLabels.add(new PositionlableBean("私营/股份制", 11, 7, 0));
		companyNatureLabels.add(new PositionlableBean("国企", 12, 7, 0));

		companyNature_list = new ArrayList<String>();

		for (int i = 0; i < cityLables.size(); i++) {
			city_list.add(cityLables.get(i).getName());
		}
		city_labels.setArrayListString(city_list);

		for (int i = 0; i < lables.size(); i++) {
			position_list.add(lables.get(i).getName());
		}
		position_labels.setArrayListString(position_list);

		for (int i = 0; i < companyNatureLabels.size(); i++) {
			companyNature_list.add(companyNatureLabels.get(i).getName());
		}
		companyNature_labels.setArrayListString(companyNature_list);

		for (int i = 0; i < industryLabels.size(); i++) {
			industry_list.add(industryLabels.get(i).getName());
		}
		industry_labels.setArrayListString(industry_list);

		for (int i = 0; i < workExperienceLables.size(); i++) {
			workExperience_list.add(workExperienceLables.get(i).getName());
		}
		workExperience_labels.setArrayListString(workExperience_list);

		for (int i = 0; i < eduRequerLabels.size(); i++) {
			eduRequir_list.add(eduRequerLabels.get(i).getName());
		}

		eduRequir_labels.setArrayListString(eduRequir_list);

		for (int i = 0; i < jobCategoryLabels.size(); i++) {
			jobCategory_list.add(jobCategoryLabels.get(i).getName());
		}

		JobCategory_labels.setArrayListString(jobCategory_list);

		// JobCategory2_labels gets the same list instance as JobCategory_labels, so both show the
		// jobCategoryLabels names. No separate bean list backs it.
		JobCategory2_labels.setArrayListString(jobCategory_list);

		for (int i = 0; i < jobCategory3Labels.size(); i++) {
			jobCategory3_list.add(jobCategory3Labels.get(i).getName());
		}
		JobCategory3_labels.setArrayListString(jobCategory3_list);

		for (int i = 0; i < salaryLables.size(); i++) {
			salary_list.add(salaryLables.get(i).getName());
		}
		salary_labels.setArrayListString(salary_list);

		for (int i = 0; i < salaryjiesuanLables.size(); i++) {
			salaryjiesuan_list.add(salaryjiesuanLables.get(i).getName());
		}
		salaryjiesuan_labels.setArrayListString(salaryjiesuan_list);

		for (int i = 0; i < salarydayLables.size(); i++) {
			salaryday_list.add(salarydayLables.get(i).getName());
		}
		everydaySalary_labels.setArrayListString(salaryday_list);

		for (int i = 0; i < salarymonthLabels.size(); i++) {
			salarymonth_list.add(salarymonthLabels.get(i).getName());
		}
		salarymonth_labels.setArrayListString(salarymonth_list);

		// getChildAt returns null when position_labels has fewer than four children, and
		// setVisibility would then throw. So this must stay after
		// position_labels.setArrayListString. In lables, index 3 is 实习.
		if (userType == 1) {
			position_labels.getChildAt(3).setVisibility(View.GONE);
			workLinearLayout.setVisibility(View.VISIBLE);
		} else {
			position_labels.getChildAt(3).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * This is a private no-argument overload. The calls inside resolve to
	 * Activity.findViewById(int), not back to this method. Each lookup returns null unless the
	 * content view holding that id is already set.
	 */
	private void findViewById() {

		jianzhileixingLinearLayout = (LinearLayout) findViewById(R.id.jianzhileixingLinearLayout);
		JobCategory3_labels = (LabelsView) findViewById(R.id.JobCategory3_labels);
		position3_choice = (TextView) findViewById(R.id.position3_choice);

		rixinLinearLayout = (LinearLayout) findViewById(R.id.rixinLinearLayout);

		everydaySalary_labels = (LabelsView) findViewById(R.id.everydaySalary_labels);

		everydaySalary_choice = (TextView) findViewById(R.id.everydaySalary_choice);

		position2_choice = (TextView) findViewById(R.id.position2_choice);
		JobCategory2_labels = (LabelsView) findViewById(R.id.JobCategory2_labels);
		zhiweileibieLinearLayout = (LinearLayout) findViewById(R.id.zhiweileibieLinearLayout);
		zhiweileibie2LinearLayout = (LinearLayout) findViewById(R.id.zhiweileibie2LinearLayout);
		zhiweileixingLinearLayout = (LinearLayout) findViewById(R.id.zhiweileixingLinearLayout);
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		companyNatureLinearLayout = (LinearLayout) findViewById(R.id.companyNatureLinearLayout);
		industryLinearLayout = (LinearLayout) findViewById(R.id.industryLinearLayout);
		eduRequerLinearLayout = (LinearLayout) findViewById(R.id.eduRequerLinearLayout);
		xinziLinearLayout = (LinearLayout) findViewById(R.id.xinziLinearLayout);
		yuexinLinearLayout = (LinearLayout) findViewById(R.id.yuexinLinearLayout);
		// The field name and the resource id differ in spelling (jiesuan vs jiejuan). The id must
		// keep the spelling used in the layout.
		jiesuanLinearLayout = (LinearLayout) findViewById(R.id.jiejuanLinearLayout);
		salarymonth_choice = (TextView) findViewById(R.id.salarymonth_choice);
		salarymonth_labels = (LabelsView) findViewById(R.id.salarymonth_labels);
		salaryjiesuan_labels = (LabelsView) findViewById(R.id.salaryjiesuan_labels);
		workLinearLayout = (LinearLayout) findViewById(R.id.workLinearLayout);
		PositionMostSearchBtn = (Button) findViewById(R.id.PositionMostSearchBtn);
		position_labels = (LabelsView) findViewById(R.id.position_labels);
		city_labels = (LabelsView) findViewById(R.id.city_labels);
		salary_labels = (LabelsView) findViewById(R.id.salary_labels);
		JobCategory_labels = (LabelsView) findViewById(R.id.JobCategory_labels);
		eduRequir_labels = (LabelsView) findViewById(R.id.eduRequir_labels);
		workExperience_labels = (LabelsView) findViewById(R.id.workExperience_labels);
		industry_labels = (LabelsView) findViewById(R.id.industry_labels);
		companyNature_labels = (LabelsView) findViewById(R.id.companyNature_labels);
		work_experience = (TextView) findViewById(R.id.work_experience);
		city_choice = (TextView) findViewById(R.id.city_choice);
		unLimite_city = (TextView) findViewById(R.id.unLimite_city);
		unLimite_industry = (TextView) findViewById(R.id.unLimite_industry);
		industry_choice = (TextView) findViewById(R.id.industry_choice);
		salary_choice = (TextView) findViewById(R.id.salary_choice);
		unLimite_salary = (TextView) findViewById(R.id.unLimite_salary);
		unLimite_position = (TextView) findViewById(R.id.unLimite_position);
		position_choice = (TextView) findViewById(R.id.position_choice);

	}

	/**
	 * Every registered view reports to this activity's onClick, so each of these views needs a
	 * branch there. The unLimite_* views and the LabelsViews get no listener here. findViewById()
	 * must run first, or these calls throw on null fields.
	 */
	private void setListener() {
		city_choice.setOnClickListener(this);
		industry_choice.setOnClickListener(this);
		salary_choice.setOnClickListener(this);
		position_choice.setOnClickListener(this);
		position2_choice.setOnClickListener(this);
		position3_choice.setOnClickListener(this);
		work_experience.setOnClickListener(this);
		PositionMostSearchBtn.setOnClickListener(this);
		salarymonth_choice.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		everydaySalary_choice.setOnClickListener(this);
	}

}
