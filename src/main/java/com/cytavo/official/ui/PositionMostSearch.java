package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.widget.LabelsView;

import java.util.ArrayList;

public class PositionMostSearch extends BaseCustomTitleActivity implements
		View.OnClickListener, DictDialogImpl.DictItemClickListener2 {

	public enum FilterType {

		Jobtype(1), City(5), Industy(2), Type(3), Salery(8), Exp(4), SalaryMoth(
				6), Jobtype2(9), PracticedaySalery(7), Jobtype3(10), PracticemonthSalery(
				11);

		/**
		 * The number passed in is never stored, so nothing can read it back. Code that needs a
		 * number gets ordinal(), which follows declaration order: City is ordinal 1 though it is
		 * given 5.
		 */
		FilterType(int val) {
		}
	}

	private static final String ALL_STRING = "全部";
	/**
	 * key. 以获取上个页面传递的筛选条件.
	 */
	public static final String GET_SELECT_KEY = "get_select_key";
	/**
	 * key.用来判断是从什么界面启动的
	 */
	public static final String FROM_KEY = "from_key";
	private LabelsView position_labels, city_labels, JobCategory_labels,
			JobCategory2_labels, JobCategory3_labels, salary_labels,
			salaryjiesuan_labels, salarymonth_labels, everydaySalary_labels,
			eduRequir_labels, workExperience_labels, industry_labels,
			companyNature_labels;
	private TextView position_choice, city_choice, salary_choice, industry_choice,
			work_experience, everydaySalary_choice, salarymonth_choice,
			unLimite_industry, unLimite_position, unLimite_city, unLimite_salary,
			position2_choice, position3_choice;
	private ImageView leftBtn;
	private Button PositionMostSearchBtn;
	private LinearLayout rixinLinearLayout, workLinearLayout,
			zhiweileibieLinearLayout, zhiweileibie2LinearLayout,
			zhiweileixingLinearLayout, companyNatureLinearLayout,

			xinziLinearLayout,

			industryLinearLayout,
			jianzhileixingLinearLayout,

			jiesuanLinearLayout,

			eduRequerLinearLayout,

			yuexinLinearLayout;
	private String cityName, cityNames, categoryNames, categoryjianzhiNames,
			jobTypeName, jiesuanName, salaryName, degreeName, industyName,
			corpQualityName, experienceName;

	/**
	 * Starts as City until another filter is chosen.
	 */
	private FilterType filterType = FilterType.City;

	private SearchContentEvent searchContentEvent;

	// listview的值

	private ArrayList<String> quanzhi_list, shixi_list, position_list,
			city_list, industry_list, jobCategory_list,
			salaryday_list, salary_list, salaryjiesuan_list, salarymonth_list,
			companyNature_list, eduRequir_list, workExperience_list,
			buxian_list, jianzhi_list, jobCategory3_list;


	private ArrayList<PositionlableBean> jobCategoryLabels,
			salarymonthLabels, eduRequerLabels, workExperienceLables,
			companyNatureLabels, industryLabels, salaryLables, salaryjiesuanLables,
			cityLables, salarydayLables, lables, jobCategory3Labels;


	/**
	 * A new event of its own, separate from searchContentEvent, which comes from the intent.
	 */
	private SearchContentEvent event = new SearchContentEvent();

	private int j = 0;
	/**
	 * 职位单选选择的位置
	 */
	private int JobCategoryId = 0;
	private int cityId = 0;
	/**
	 * 薪资选择的位置
	 */
	private int salaryId = 0;
	private int JobCategoryIds = 0;
	/**
	 * 学历要求选择的位置
	 */
	private int eduRequirId = 0;
	/**
	 * 工作经验选择的位置
	 */
	private int workExperienceId = 0;
	/**
	 * 所在行业选择的位置
	 */
	private int industryId = 0;
	/**
	 * 公司性质选择的位置
	 */
	private int companyNatureId = 0;
	/**
	 * 薪资方式的位置
	 */
	private int jiesuanId = 0;
	/**
	 * 薪资类型的位置
	 */
	private int unitId = 0;
	private int userType;
	/**
	 * 用来判断值由哪个职位筛选页面传递过来。
	 */
	private int fromPositionfilter = 0;

	/**
	 * true选中 false不选中
	 */
	private boolean flag0 = false, flag1 = false, flag2 = false, flag3 = false,
			flag4 = false, flag5 = false, flag6 = false, flag7 = false,
			flag8 = false, flag9 = false, flag10 = false, flag11 = false,
			flag12 = false, flag13 = false, flag14 = false, flag15 = false,
			flag16 = false, flag17 = false, flag18 = false, flag19 = false,
			flag20 = false, flag21 = false, flag22 = false, flag23 = false,
			flag24 = false, flag25 = false,

			flag26 = false, flag27 = false, flag28 = false, flag30 = false,
			flag31 = false, flag32 = false, flag33 = false, flag34 = false,
			flag35 = false;

	/**
	 * 兼职职位单选选择的位置
	 */
	private int JobCategoryjianzhiId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_most_search);
		hideInputMethod();
		// The starting intent must carry a SearchContentEvent under GET_SELECT_KEY, because its
		// salaryUnit is read right below with no null check.
		searchContentEvent = (SearchContentEvent) getIntent().getSerializableExtra(
				GET_SELECT_KEY);
		// If the extra is absent this gives -1, not the field's default of 0.
		fromPositionfilter = getIntent().getIntExtra(FROM_KEY, -1);
		unitId = searchContentEvent.salaryUnit;
		userType = UserTypeHelper.getInstance().getUserType();
		// Views must be bound first, or the label setters below would work on null views.
		findViewById();
		initData();
		setpositionLabels(position_labels);
		setcityLables(city_labels);
		setsalaryLables(salary_labels);
		setsalaryjiesuanLables(salaryjiesuan_labels);
		setsalarymonthLables(salarymonth_labels);
		setsalarydayLables(everydaySalary_labels);
		setjobCategoryLabels(JobCategory_labels);
		// Both job category views get the same labels from the same setter.
		setjobCategoryLabels(JobCategory2_labels);
		setjobCategory3Lables(JobCategory3_labels);
		seteduRequrLabels(eduRequir_labels);
		setworkExperience(workExperience_labels);
		setindustryLabels(industry_labels);
		setcompanyNatureLabels(companyNature_labels);
		// Runs only after every label view has been filled.
		requestLastData();
		// Listeners go on last, once views and data are in place.
		setListener();

	}


}
