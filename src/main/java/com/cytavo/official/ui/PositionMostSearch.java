/*
 * Builds a job-search filter screen out of rows of tappable labels. It marks the choices carried
 * in by a SearchContentEvent as selected, and when the confirm button is tapped it posts the
 * edited choices over EventBus. Each row pairs a list of PositionlableBean (id and name) with a
 * list of display strings that is pushed into a LabelsView, so child k of the view stands for
 * entry k of both lists. onCreate fills those lists, styles and binds each row, replays the
 * incoming selection, then wires the header buttons. A header button stores a filterType and opens
 * a dictionary dialog; the pick returns through onDictItemClick, which uses that stored filterType
 * to choose the row to update. Every choice ends up in plain id and name fields, which postData
 * copies into the event and then clears according to the chosen job type.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.db.UserTypeHelper;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl.DictItemClickListener2;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog.DictDialogType;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.LabelsView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PositionMostSearch extends BaseCustomTitleActivity implements
		View.OnClickListener, DictDialogImpl.DictItemClickListener2 {

	/**
	 * Tells onDictItemClick which row a dialog pick belongs to. Each show method stores one of
	 * these constants in filterType before it opens its dialog, and the callback switches on that
	 * stored value rather than on the dialog that answered.
	 */
	public enum FilterType {

		Jobtype(1), City(5), Industy(2), Type(3), Salery(8), Exp(4), SalaryMoth(
				6), Jobtype2(9), PracticedaySalery(7), Jobtype3(10), PracticemonthSalery(
				11);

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
	/**
	 * Label rows. Children are fetched by list index and cast to TextView, so a row's child count
	 * has to match its string list. After setArrayListString the code restyles children by the new
	 * indexes.
	 */
	private LabelsView position_labels, city_labels, JobCategory_labels,
			JobCategory2_labels, JobCategory3_labels, salary_labels,
			salaryjiesuan_labels, salarymonth_labels, everydaySalary_labels,
			eduRequir_labels, workExperience_labels, industry_labels,
			companyNature_labels;
	/**
	 * Header text views. The *_choice views open dictionary dialogs through setListener and
	 * onClick. The unLimite_* views show the name of the last dialog pick, or 不限 when the picked
	 * id is 0.
	 */
	private TextView position_choice, city_choice, salary_choice, industry_choice,
			work_experience, everydaySalary_choice, salarymonth_choice,
			unLimite_industry, unLimite_position, unLimite_city, unLimite_salary,
			position2_choice, position3_choice;
	private ImageView leftBtn;
	private Button PositionMostSearchBtn;
	/**
	 * Row containers whose visibility depends on the job type. Both requestLastData and the
	 * position-label click handler set them, so a change to which rows a job type shows has to be
	 * made in both places.
	 */
	private LinearLayout rixinLinearLayout, workLinearLayout,
			zhiweileibieLinearLayout, zhiweileibie2LinearLayout,
			zhiweileixingLinearLayout, companyNatureLinearLayout,

			xinziLinearLayout,

			industryLinearLayout,
			jianzhileixingLinearLayout,

			jiesuanLinearLayout,

			eduRequerLinearLayout,

			yuexinLinearLayout;
	/**
	 * Display names of the current choices, kept next to the matching id fields and copied into
	 * the event by postData. Each stays null until a label click, a dialog pick or the incoming
	 * event assigns it.
	 */
	private String cityName, cityNames, categoryNames, categoryjianzhiNames,
			jobTypeName, jiesuanName, salaryName, degreeName, industyName,
			corpQualityName, experienceName;

	/**
	 * Row of the dialog opened most recently. It starts at City and is overwritten by every show
	 * method, so onDictItemClick reads whatever the last opened dialog set.
	 */
	private FilterType filterType = FilterType.City;

	/**
	 * Selection handed in by the caller under GET_SELECT_KEY. It is read only at start-up to seed
	 * the fields and highlights. postData fills a different object, so this one is never posted
	 * back.
	 */
	private SearchContentEvent searchContentEvent;

	// listview的值

	private ArrayList<String> quanzhi_list, shixi_list, position_list,
			city_list, industry_list, jobCategory_list,
			salaryday_list, salary_list, salaryjiesuan_list, salarymonth_list,
			companyNature_list, eduRequir_list, workExperience_list,
			buxian_list, jianzhi_list, jobCategory3_list;


	/**
	 * Id and name of each label, in display order. Each list is mirrored by the string list of the
	 * same row (cityLables by city_list, lables by position_list, and so on). The two are grown
	 * and trimmed together so that one index names the same entry in the data, the strings and the
	 * view.
	 */
	private ArrayList<PositionlableBean> jobCategoryLabels,
			salarymonthLabels, eduRequerLabels, workExperienceLables,
			companyNatureLabels, industryLabels, salaryLables, salaryjiesuanLables,
			cityLables, salarydayLables, lables, jobCategory3Labels;


	/**
	 * New event that postData fills and posts. It is not the incoming searchContentEvent, so any
	 * field postData leaves unset keeps whatever a freshly built SearchContentEvent holds.
	 */
	private SearchContentEvent event = new SearchContentEvent();

	/**
	 * Loop index used by setpositionLabels, which counts up from this field's current value.
	 * onCreate calls that method once, while the field is still 0, so all four position labels get
	 * styled and bound.
	 */
	private int j = 0;
	/**
	 * 职位单选选择的位置
	 */
	private int JobCategoryId = 0;
	/**
	 * Chosen city id, where 0 matches the 不限 label. A city label click, a city dialog pick or the
	 * incoming event sets it.
	 */
	private int cityId = 0;
	/**
	 * 薪资选择的位置
	 */
	private int salaryId = 0;
	/**
	 * Chosen job category id, shared by JobCategory_labels and JobCategory2_labels because both
	 * rows are built from jobCategory_list. postData sends it as category.
	 */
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
	/**
	 * Read from UserTypeHelper in onCreate before initData runs. Value 1 hides the 实习 position
	 * label. Value 0 hides the work experience row for 实习, and postData then clears experience in
	 * the posted event.
	 */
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

	/**
	 * The order matters. Views are looked up before initData fills them, and userType is read
	 * before initData uses it to hide a label. Every row is styled with child 0 selected before
	 * requestLastData moves the highlight to the incoming choice, and the header listeners come
	 * last. The caller must put a SearchContentEvent under GET_SELECT_KEY, because its salaryUnit
	 * is read below with no check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_most_search);
		hideInputMethod();
		searchContentEvent = (SearchContentEvent) getIntent().getSerializableExtra(
				GET_SELECT_KEY);
		// A missing FROM_KEY gives -1, which matches none of the source blocks in requestLastData;
		// only the blocks shared by every source then run.
		fromPositionfilter = getIntent().getIntExtra(FROM_KEY, -1);
		// unitId starts from the incoming salary unit. Only the daily and monthly salary rows, or
		// their dialogs, change it later, to 2 or to 4.
		unitId = searchContentEvent.salaryUnit;
		userType = UserTypeHelper.getInstance().getUserType();
		findViewById();
		initData();
		setpositionLabels(position_labels);
		setcityLables(city_labels);
		setsalaryLables(salary_labels);
		setsalaryjiesuanLables(salaryjiesuan_labels);
		setsalarymonthLables(salarymonth_labels);
		setsalarydayLables(everydaySalary_labels);
		setjobCategoryLabels(JobCategory_labels);
		// Both category rows are bound from the same jobCategoryLabels and jobCategory_list, so
		// they show the same entries and their clicks write the same JobCategoryIds and
		// categoryNames.
		setjobCategoryLabels(JobCategory2_labels);
		setjobCategory3Lables(JobCategory3_labels);
		seteduRequrLabels(eduRequir_labels);
		setworkExperience(workExperience_labels);
		setindustryLabels(industry_labels);
		setcompanyNatureLabels(companyNature_labels);
		// Must run after the set*Labels calls, which leave child 0 of each row highlighted. The
		// replay grays child 0 and highlights the label that matches the incoming id instead.
		requestLastData();
		setListener();

	}

	
	/**
	 * Replays the incoming SearchContentEvent onto the rows. For each field it scans the row's
	 * beans for the incoming id. On a match it grays child 0, highlights that child and copies the
	 * id and name into the selection fields. If the id is not among the defaults and the row still
	 * holds only its defaults, the incoming name and id are appended as one extra label, which is
	 * highlighted, and every child gets a fresh listener. The blocks for sources 0, 1 and 2 depend
	 * on fromPositionfilter; the category, education, company nature, experience, industry and
	 * part-time blocks run for every source.
	 */
	private void requestLastData() {
		final int salarySettling = searchContentEvent.salarySettling;
		final String salarySettlingName = searchContentEvent.salarySettlingName;
		final int salary = searchContentEvent.salary;
		final String salaryName1 = searchContentEvent.salaryName;
		String jobTypeNames = searchContentEvent.jobTypeName;
		final int jobTypeId = searchContentEvent.jobType;
		final int city = searchContentEvent.city;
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
		// Source 0 shows the position row. The incoming job type decides which salary and detail
		// rows are visible, and then salary and city are replayed.
		if (fromPositionfilter == 0) {
			// A job type named 兼职 swaps the category row for the part-time category row, whether
			// or not its id matches a position label below.
			if ("兼职".equals(jobTypeNames)) {
				zhiweileibieLinearLayout.setVisibility(View.GONE);
				jianzhileixingLinearLayout.setVisibility(View.VISIBLE);
			}
			if (!TextUtil.isEmpty(jobTypeNames)) {
				// Matching is by id, and the index i of the match decides the layout. lables holds
				// 不限 (0), 全职 (1), 兼职 (4) and 实习 (3) in that order, so an incoming jobType of 4
				// matches at i = 2 and an incoming 3 at i = 3.
				for (int i = 0; i < lables.size(); i++) {
					// 遍历与服务器的id对应的位置
					if (jobTypeId == lables.get(i).getId()) {
						// Child 0 was left highlighted by setpositionLabels. It is grayed before
						// the matched child is highlighted so only one label looks selected; if
						// the match is child 0 itself, the second call turns it green again.
						position_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) position_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
						position_labels.getChildAt(i).setBackgroundResource(R.drawable.btn_greenstyle_selected);
						((TextView) position_labels.getChildAt(i)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
						
						// i = 0 (不限) shows the general salary row and the detail rows, and hides
						// the settlement, monthly and daily salary rows.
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
						// i = 1 (全职) uses the same layout as 不限, and the incoming salary is
						// replayed on salary_labels inside this branch.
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
								// Scans the five default salary beans for the incoming id. flag13
								// records a match so the append below is skipped.
								for (int q = 0; q < salaryLables.size(); q++) {
									// 遍历列表中数组与服务器发送过来的id对应的位置
									if (salary == salaryLables.get(q).getId()) {
										// 判断数据是否在默认数据里面，是则把状态置为true，如果否则需要把新增的数据添加进去，在设置那个label的
										salary_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salary_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
										salary_labels.getChildAt(q).setBackgroundResource(R.drawable.btn_greenstyle_selected);
										// Padding is applied again after each background change
										// because a background drawable can bring its own padding;
										// re-applying 15, 10, 15, 10 keeps highlighted and plain
										// labels the same size.
										salary_labels.getChildAt(q).setPadding(15, 10, 15, 10);
										((TextView) salary_labels.getChildAt(q)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salaryId = salary;
										salaryName = salaryName1;
										
										flag13 = true;
									}
								}
								if (!flag13) {
									// The append runs only while salaryLables holds its five
									// defaults, so at most one extra label is added. For example,
									// an id outside 0, 125, 128, 130 and 132 becomes the sixth
									// entry at index 5.
									if (salaryLables.size() == 5) {
										salaryLables.add(new PositionlableBean(salaryName1,salary, 1, 0));
										salary_list.add(salaryName1);
										// The grown string list is pushed to the view again. The
										// loop then grays children 0 to 4, and child 5, the
										// appended one, is highlighted below.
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

										// Every child gets a new listener so that a click on index
										// 5 reports the appended id and name. Each listener reads
										// salary_list.size() when it is clicked, so its gray-out
										// loop covers all six children.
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
															((TextView) arg0)
																	.setTextColor(getResources().getColor(R.color.cFF00B4C9));
															salaryId = salaryid;
															salaryName = salaryname;
														}
													});
										}
										flag13 = false;
									}
								}
							}
						}
						// i = 2 (兼职) hides the detail rows, puts the part-time category row in
						// place of the category row and replays the settlement row from
						// salarySettling. No extra label is added here, so an unknown settlement
						// id leaves child 0 selected.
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
							if(!TextUtils.isEmpty(salarySettlingName)){
								jiesuanLinearLayout.setVisibility(View.VISIBLE);
								rixinLinearLayout.setVisibility(View.GONE);
								
								// This loop variable j hides the field j only inside this block;
								// the field stays at the value setpositionLabels left.
								for (int j = 0; j < salaryjiesuanLables.size(); j++) {
									if(salarySettling == salaryjiesuanLables.get(j).getId()){
										salaryjiesuan_labels.getChildAt(0).setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) salaryjiesuan_labels.getChildAt(0)).setTextColor(getResources().getColor(R.color.cFF666666));
										salaryjiesuan_labels.getChildAt(j).setBackgroundResource(
												R.drawable.btn_greenstyle_selected);
										((TextView) salaryjiesuan_labels.getChildAt(j)).setTextColor(getResources().getColor(R.color.cFF00B4C9));
										salaryjiesuan_labels.getChildAt(j).setPadding(15,10, 15,10);
										// The settlement name stored comes from the matched bean,
										// not from salarySettlingName, so the row's own spelling
										// is what postData sends.
										jiesuanName = salaryjiesuanLables.get(j).getName();
										jiesuanId = salaryjiesuanLables.get(j).getId();
									}
								}
							}
							
						}
						// i = 3 (实习) shows the monthly salary row instead of the general one, and
						// salary is replayed against salarymonthLabels. That list has three
						// defaults (不限, 1000及以上, 2000及以上), so an unknown id becomes a fourth label
						// at index 3.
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
									// The size check against 3 limits the monthly row to one extra
									// label; once index 3 exists, later replays only match.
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

										// The listeners are rebuilt from the grown
										// salarymonthLabels so that index 3 reports the appended
										// id and name when clicked.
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
							// For 实习, userType 0 hides the work experience row. postData clears
							// experience in the same case, so the hidden row cannot leak a value.
							if (userType == 0) {
								workLinearLayout.setVisibility(View.GONE);
							} else {
								workLinearLayout.setVisibility(View.VISIBLE);
							}
						}
						// jobTypeName and JobCategoryId are taken from the event only when the id
						// matches one of the four position labels. Otherwise they keep null and 0,
						// and postData then treats the job type as 不限.
						jobTypeName = jobTypeNames;
						JobCategoryId = jobTypeId;
					}
				}
			}
			//月薪
			if (!TextUtil.isEmpty(salaryName1) && JobCategoryId != lables.get(3).getId()) {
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
			// For source 0, city is matched against the five default cities. An id other than 0,
			// 110000, 310000, 440100 or 440300 is appended as a sixth label at index 5 and
			// highlighted.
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

						// Every city child is rebound so that clicking the appended label at index
						// 5 sets cityId and cityName to the appended values.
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
		// Source 1 hides zhiweileixingLinearLayout and zhiweileibieLinearLayout and shows the
		// second category row. Category, city and salary are replayed, but no job type matching
		// runs, so JobCategoryId stays 0 unless a position label is later clicked.
		if (fromPositionfilter == 1) {
			zhiweileixingLinearLayout.setVisibility(View.GONE);
			zhiweileibieLinearLayout.setVisibility(View.GONE);
			zhiweileibie2LinearLayout.setVisibility(View.VISIBLE);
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
				// Categories have four defaults (不限 and three named ones), so an unknown category
				// becomes the fifth label at index 4 of JobCategory2_labels.
				if (!flag16) {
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
				// Same city replay as source 0, tracked with its own flag so a match in one source
				// block does not affect another.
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
			// Source 1 replays salary only on the general salary row; the monthly row keeps its
			// default selection.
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
		// Source 2 also shows the second category row. It shows the monthly salary row and hides
		// work experience, general salary, daily salary and settlement, and salary is then
		// replayed against the three monthly defaults.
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
				// An unknown monthly salary id is appended at index 3 only while the row holds its
				// three defaults.
				if (!flag27) {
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
			// City replay for source 2, with the same five defaults and the same extra slot at
			// index 5.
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
			
			// Category replay for source 2 on JobCategory2_labels, with the extra slot at index 4.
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
						flag34 = true;
					}
				}
				if (!flag34) {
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
						flag34 = false;
					}
				}
			}
		}
		
		
		// Runs for every source and highlights JobCategory_labels. The loop is bounded at the four
		// default categories, so a category appended by a source 1 or 2 block is not matched here.
		// The append below is also skipped then, because the list no longer has four entries.
		if (!TextUtil.isEmpty(categoryName)) {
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
			// When no earlier block appended, an unknown category is added at index 4 and shown on
			// JobCategory_labels; JobCategory2_labels is not pushed the new list here.
			if (!flag32) {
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
		// Education and company nature are replayed with no empty-name check and no append. An id
		// outside the defaults (0, 10, 12, 13, 14 for education) leaves child 0 selected, and an
		// incoming 0 grays child 0 and then highlights it again.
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
		// Work experience has five defaults, so an unknown id is appended at index 5 and the row
		// reaches six entries.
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
		// Industry has six defaults, so an unknown id becomes the seventh label at index 6.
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
		// Part-time categories have four defaults, so an unknown id becomes the fifth label at
		// index 4; the result goes to JobCategoryjianzhiId and categoryjianzhiNames.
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


	/**
	 * Builds every row's fixed choices, with each list starting with a 不限 entry of id 0, and
	 * pushes the names into the views. The beans are created first and the string lists are filled
	 * from them in the same order, which keeps bean index, string index and child index aligned.
	 */
	private void initData() {
		lables = new ArrayList<PositionlableBean>();
		// Position labels by index: 0 不限, 1 全职, 2 兼职 (id 4), 3 实习 (id 3). requestLastData and the
		// position click handler branch on the index, postData on the id, so reordering these
		// breaks both.
		lables.add(new PositionlableBean("不限", 0, 0));
		lables.add(new PositionlableBean("全职", 1, 0));
		lables.add(new PositionlableBean("兼职", 4, 0));
		lables.add(new PositionlableBean("实习", 3, 0));
		position_list = new ArrayList<String>();

		// The default counts set here are the sizes the append checks in requestLastData and
		// onDictItemClick test for: 5 cities, 5 salaries, 5 settlements, 3 monthly, 4 daily, 4
		// categories, 4 part-time, 5 education, 5 experience, 6 industries and 4 company natures.
		// Changing a default list means changing those numbers too.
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
		companyNatureLabels.add(new PositionlableBean("不限", 0, 7, 0));
		companyNatureLabels.add(new PositionlableBean("外资/合资", 10, 7, 0));
		companyNatureLabels.add(new PositionlableBean("私营/股份制", 11, 7, 0));
		companyNatureLabels.add(new PositionlableBean("国企", 12, 7, 0));

		companyNature_list = new ArrayList<String>();

		// Each string list starts empty and is filled here from its bean list before
		// setArrayListString, so the view's children follow the bean order.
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

		// The same jobCategory_list instance goes to both category rows. Later adds and removes on
		// it change what either row shows the next time its strings are set.
		JobCategory_labels.setArrayListString(jobCategory_list);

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

		// userType 1 hides the 实习 label (child 3) and shows the work experience row. Other values
		// leave 实习 visible.
		if (userType == 1) {
			position_labels.getChildAt(3).setVisibility(View.GONE);
			workLinearLayout.setVisibility(View.VISIBLE);
		} else {
			position_labels.getChildAt(3).setVisibility(View.VISIBLE);
		}

	}


	/**
	 * This no-argument method overloads Activity.findViewById(int), which it calls for each
	 * lookup. It must run after setContentView and before anything else, because every other
	 * method dereferences these fields.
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
		// The settlement row field is filled from the layout id jiejuanLinearLayout.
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
	 * Routes the header views and the back and confirm buttons to this activity's onClick. Label
	 * children get their own listeners in the set*Labels methods instead.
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
	//实习时薪的类型


	@Override
	public void onClick(View v) {
		// Back closes the screen without posting, so the caller's filter is left unchanged.
		// Confirm posts the filled event and then closes. Every other case stores a filterType
		// through a show method and opens a dialog.
		switch (v.getId()) {
			case R.id.leftBtn:
				this.finish();
				overridePendingTransition(0, R.anim.activity_slide_down);
				break;
			case R.id.industry_choice:	//所属行业
				 showHYDialog();
				break;
			case R.id.city_choice://选择城市
				showCityDialog();
				break;
			case R.id.position_choice:	//职位类型
				showJobType();
				break;
			case R.id.work_experience:	//工作年限
				showWorkYear();
				break;
			case R.id.position2_choice:	//职位类型
				showJobType2();
				break;
			case R.id.salary_choice:	//工资
				showSalary();
				break;
			case R.id.everydaySalary_choice:	//实习工资
				showPracticedaySalary();
				break;
			case R.id.salarymonth_choice:	//实习工资
				showPracticemonthSalary();
				break;
			case R.id.position3_choice:	//职位类型
				showJobType3();
				break;
			case R.id.PositionMostSearchBtn:	//确定

				// The event is posted first and the screen is finished afterwards; any EventBus
				// subscriber for SearchContentEvent receives the choices.
				postData(event);
				this.finish();
				break;
		}
	}

	/**
	 * Styles and binds the company nature row. Every child gets padding, child 0 is highlighted as
	 * the 不限 default and the rest are grayed, and each child's listener captures the id and name
	 * at its index. A click grays the whole row, highlights the clicked child and stores its
	 * captured id and name, so the last click wins. The parameter hides the field of the same
	 * name.
	 */
	private void setcompanyNatureLabels(final LabelsView companyNature_labels) {
		//设置公司性质标签
		for(int j=0;j<companyNature_list.size();j++){
			companyNature_labels.getChildAt(j).setPadding(15,10,15,10);

			// Child 0 is restyled on every pass. The net effect after the loop is child 0
			// highlighted and every other child gray.
			companyNature_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)companyNature_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<companyNature_list.size()){

				companyNature_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)companyNature_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			final int id=companyNatureLabels.get(j).getId();
			final String name=companyNatureLabels.get(j).getName();
			companyNature_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<companyNature_list.size();i++){
						View childAt = companyNature_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					companyNatureId=id;
					corpQualityName=name;//公司性质名称
				}
			});
		}
	}

	/**
	 * Industry row, same pattern. A click stores industryId and industyName, which postData sends
	 * as industry and industryName. The gray-out loop reads industry_list.size() at click time, so
	 * it covers however many entries the list holds then.
	 */
	private void setindustryLabels(final LabelsView industry_labels) {
		for(int j=0;j<industry_list.size();j++){
			industry_labels.getChildAt(j).setPadding(15,10,15,10);
			industry_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)industry_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<industry_list.size()){
				industry_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)industry_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			final int id=industryLabels.get(j).getId();
			final String name=industryLabels.get(j).getName();

			industry_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<industry_list.size();i++){
						View childAt = industry_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					industryId=id;
					industyName=name;
				}
			});
		}
	}

	/**
	 * Work experience row. Child 0 (不限, id 0) starts selected, so postData sends experience 0 if
	 * nothing else is picked.
	 */
	private void setworkExperience(final LabelsView workExperience_labels) {
		for(int j=0;j<workExperience_list.size();j++){
			workExperience_labels.getChildAt(j).setPadding(15,10,15,10);

			workExperience_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)workExperience_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<workExperience_list.size()){

				workExperience_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)workExperience_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			final int id=workExperienceLables.get(j).getId();
			final String name=workExperienceLables.get(j).getName();
			workExperience_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					//还原所有标签颜色
					for(int i=0;i<workExperience_list.size();i++){
						View childAt = workExperience_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					workExperienceId=id;
					experienceName=name;
				}
			});
		}
	}

	/**
	 * Education row. A click stores the id in eduRequirId and the name in degreeName, which are
	 * sent as degree and degreeName.
	 */
	private void seteduRequrLabels(final LabelsView eduRequir_labels) {
		for(int j=0;j<eduRequir_list.size();j++){
			eduRequir_labels.getChildAt(j).setPadding(15,10,15,10);

			eduRequir_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)eduRequir_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<eduRequir_list.size()){

				eduRequir_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)eduRequir_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			final int id=eduRequerLabels.get(j).getId();
			final String name=eduRequerLabels.get(j).getName();

			eduRequir_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<eduRequir_list.size();i++){
						View childAt = eduRequir_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					eduRequirId=id;
					degreeName=name;
				}
			});
		}
	}

	/**
	 * Called twice from onCreate, once for each category row. Both calls read the same
	 * jobCategoryLabels, and every listener writes the shared JobCategoryIds and categoryNames, so
	 * a click on either row replaces the other row's choice.
	 */
	private void setjobCategoryLabels(final LabelsView jobCategory_labels) {
		for(int j=0;j<jobCategory_list.size();j++){
			jobCategory_labels.getChildAt(j).setPadding(15,10,15,10);

			jobCategory_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)jobCategory_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<jobCategory_list.size()){
				jobCategory_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)jobCategory_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			final int id=jobCategoryLabels.get(j).getId();
			final String jobCategoryName = jobCategoryLabels.get(j).getName();
			jobCategory_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<jobCategory_list.size();i++){
						View childAt = jobCategory_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					JobCategoryIds=id;
					categoryNames=jobCategoryName;
				}
			});
		}
	}

	/**
	 * General salary row. A click writes salaryId and salaryName, the same fields the monthly and
	 * daily rows write, so postData sends whichever salary row was clicked last.
	 */
	private void setsalaryLables(final LabelsView salary_labels) {
		//设置工资标签
		for(int j=0;j<salary_list.size();j++){
			salary_labels.getChildAt(j).setPadding(15,10,15,10);

			salary_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)salary_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<salary_list.size()){

				salary_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)salary_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			final int id=salaryLables.get(j).getId();
			final String name = salaryLables.get(j).getName();
			salary_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<salary_list.size();i++){
						View childAt = salary_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					salaryId=id;
					salaryName = name;
				}
			});
		}
	}

	/**
	 * Daily salary row. Besides the shared salary fields, a click sets unitId to 2, and the
	 * monthly row sets 4, so unitId follows the salary row clicked last. onDictItemClick makes the
	 * same choice between 2 and 4 from the dialog's flag.
	 */
	private void setsalarydayLables(final LabelsView everydaySalary_labels) {
		//设置工资标签
		for(int j=0;j<salaryday_list.size();j++){
			everydaySalary_labels.getChildAt(j).setPadding(15,10,15,10);

			everydaySalary_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)everydaySalary_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<salaryday_list.size()){

				everydaySalary_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)everydaySalary_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			final int id=salarydayLables.get(j).getId();
			final String name = salarydayLables.get(j).getName();
			everydaySalary_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<salaryday_list.size();i++){
						View childAt = everydaySalary_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					salaryId=id;
					salaryName=name;
					unitId=2; // 设置薪资单位 每天
				}
			});
		}
	}

	/**
	 * Settlement row. Its choice goes to jiesuanId and jiesuanName. postData clears the id for 不限
	 * and 全职, and for 实习 when userType is 0.
	 */
	private void setsalaryjiesuanLables(final LabelsView salaryjiesuan_labels) {
		//设置结算方式标签
		for(int j=0;j<salaryjiesuan_list.size();j++){
			salaryjiesuan_labels.getChildAt(j).setPadding(15,10,15,10);

			salaryjiesuan_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)salaryjiesuan_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<salaryjiesuan_list.size()){

				salaryjiesuan_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)salaryjiesuan_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			final int id=salaryjiesuanLables.get(j).getId();
			final String name = salaryjiesuanLables.get(j).getName();
			salaryjiesuan_labels.getChildAt(j).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//还原所有标签颜色
					for(int i=0;i<salaryjiesuan_list.size();i++){
						View childAt = salaryjiesuan_labels.getChildAt(i);
						childAt.setBackgroundResource(R.drawable.gray_rectang_shape);
						TextView tv3=(TextView)childAt;
						tv3.setTextColor(getResources().getColor(R.color.cFF666666));
					}
					//选中点击时候的标签变颜色
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					TextView tv=(TextView)v;
					tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
					jiesuanId=id;
					jiesuanName=name;
				}
			});
		}
	}


	// 金额类别
	private void setsalarymonthLables(
			final LabelsView salarymonth_labels) {
		// Monthly salary row. A click sets unitId to 4 along with the shared salary fields; before
		// any click, unitId holds the incoming event's salaryUnit.
		for (int j = 0; j < salarymonth_list.size(); j++) {

			salarymonth_labels.getChildAt(j).setPadding(15, 10, 15, 10);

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
			final int id = salarymonthLabels.get(j).getId();
			final String name = salarymonthLabels.get(j)
					.getName();
			salarymonth_labels.getChildAt(j).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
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
					unitId = 4;
				}
			});

		}

	}


	// 城市标签
	private void setcityLables(final LabelsView city_labels) {
		// City row. Child 0 starts selected, so cityId stays 0 (不限) until requestLastData, a label
		// click or a dialog pick changes it.
		for (int j = 0; j < city_list.size(); j++) {

			city_labels.getChildAt(j).setPadding(15, 10, 15, 10);

			city_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) city_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if (j > 0 && j < city_list.size()) {
				city_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);

				((TextView) city_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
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
					cityId = id;
					cityName = name;
				}
			});

		}

	}


	/**
	 * Part-time category row. A click fills JobCategoryjianzhiId and categoryjianzhiNames, sent as
	 * partTimeProfession. postData zeroes that id unless the job type is 兼职, or 实习 with a userType
	 * other than 0.
	 */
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
					JobCategoryjianzhiId = id;
					categoryjianzhiNames = name;
				}
			});

		}

	}


	// 职位标签
	private void setpositionLabels(final LabelsView position_labels) {
		// Binds the job type row. Each child is tagged with its index so the click handler can
		// choose a layout by position, while the clicked child's id becomes JobCategoryId and its
		// name jobTypeName.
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
					// The tag is the index 0 to 3 set above. Because the ids run 0, 1, 4, 3,
					// position and id differ for 兼职 and 实习.
					int position = (Integer) v.getTag();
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
					// 兼职 hides the detail rows and shows the settlement and part-time category
					// rows; the regular category row is hidden.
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
					// 实习 shows the monthly salary row and the regular category row, with work
					// experience following userType as in requestLastData.
					case 3:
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


	/**
	 * Opens the two-level practice salary dialog without a 不限 item. The pick lands in the
	 * PracticedaySalery case, which also sets unitId from the pick's flag.
	 */
	private void showPracticedaySalary() {
		filterType = FilterType.PracticedaySalery;
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.PRACTICE_SALARY2,
				"薪资", false);
	}


	/**
	 * Single-level dialog for monthly practice salary, without a 不限 item. The pick updates
	 * salarymonth_labels through the PracticemonthSalery case.
	 */
	private void showPracticemonthSalary() {
		filterType = FilterType.PracticemonthSalery;
		showIDictDlg(
				DictDialogType.SINGLE_DICT_DIALOG, DictType.PRACTICE_MONTH_SALARY,
				"薪资", false);
	}


	// 工作经验
	private void showWorkYear() {
		// Single-level work-year dialog with a 不限 item. The pick updates the experience row
		// through the Exp case.
		filterType = FilterType.Exp;
		showIDictDlg(
				DictDialogType.SINGLE_DICT_DIALOG, DictType.WORKYEAR,
				"工作经验", true);
	}


	
	/**
	 * 职位类类别
	 */
	private void showJobType() {
		// showJobType and showJobType2 open the same three-level function dialog. Only the stored
		// filterType differs, and that sends the pick to JobCategory_labels or
		// JobCategory2_labels.
		filterType = FilterType.Jobtype;
		showIDictDlg(
				DictDialogType.THIRD_DICT_DIALOG, DictType.POSITION_FUNCTION,
				"职位类别", true);
	}


	
	/**
	 * 职位类别2
	 */
	private void showJobType2() {
		filterType = FilterType.Jobtype2;
		showIDictDlg(
				DictDialogType.THIRD_DICT_DIALOG, DictType.POSITION_FUNCTION,
				"职位类别", true);
	}


	
	/**
	 * 职位类别3(兼职的)
	 */
	private void showJobType3() {
		// Two-level part-time type dialog with a 不限 item. The pick updates JobCategory3_labels and
		// also rewrites the unLimite_position text.
		filterType = FilterType.Jobtype3;
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.PARTTIMEJOB,
				"兼职类型", true);
	}
	
	
	/**
	 * 职位类别薪资
	 */
	private void showSalary() {
		// Single-level salary dialog with a 不限 item. The pick updates the general salary row
		// through the Salery case.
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
		showIDictDlg(
				DictDialogType.SECONDARY_DICT_DIALOG, DictType.PRACTICE_SALARY2,
				"月薪", true);
	}


	

	// 所在行业
	private void showHYDialog() {
		// Builds the industry dialog directly instead of through showIDictDlg, so it gets no 不限
		// item and takes its title from a string resource.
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
		// Two-level city dialog without a 不限 item. A pick whose last level is 全部 is shown with its
		// first level's name in onDictItemClick.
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
		// Creates a dialog with the given level layout and data set, sets the title text passed in
		// setTitleResourceId, adds the 不限 item only when asked, and registers this activity as the
		// listener, so every pick from these dialogs arrives at onDictItemClick.
		IDictDialog dialog = DictDialogFactory.createDictDialog(
				dictDialogType, this, dictType);
		dialog.setTitle(setTitleResourceId);
		if (addDefaultItem) {
			dialog.setUnLimit();
		}
		dialog.setonItemClickListener(this);
		dialog.show();
	}


	/**
	 * Receives the picked path from a dialog, one DictUnit per level, and uses only the last,
	 * deepest unit; the array must hold at least one unit. filterType chooses the row. If the row
	 * already has its extra label (default count plus one), the pick is matched against the
	 * defaults or replaces the extra label. If the row has only its defaults, the pick is matched
	 * or appended as the extra label. The row then gets new listeners bound to its current
	 * entries.
	 */
	@Override
	public void onDictItemClick(DictUnit... dictUnit) {

		// For a two-level pick [parent, child] this is the child. Earlier units are used only for
		// the city text.
		DictUnit dictType = dictUnit[dictUnit.length - 1];

		switch (filterType) {
		case Jobtype:

			// Id 0 is the 不限 item that setUnLimit adds. It is shown as 不限 and then matches default
			// child 0 below.
			if (dictType.id == 0) {
				unLimite_position.setText("不限");
			} else {
				unLimite_position.setText(dictType.name);
			}

			unLimite_position.setTextColor(getResources().getColor(
					R.color.title_bg));

			// The five-entry case is tested before the four-entry case. A fifth label appended by
			// the four-entry block would also pass this test, so testing five first keeps one pick
			// from being processed twice.
			if (jobCategory_list.size() == 5) {

				for (int i = 0; i < jobCategory_list.size() - 1; i++) {
					if (jobCategoryLabels.get(i).getId() == dictType.id) {
						JobCategory_labels.getChildAt(i).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory_labels.getChildAt(i))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));

						JobCategory_labels.getChildAt(4).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(4))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						// The other fixed labels are reset to the unselected look.
						for (int k = 0; k < 4; k++) {
							if (k != i) {
								JobCategory_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) JobCategory_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}

						}
						flag8 = true;
					}
				}

				if (!flag8) {
					// Example: the row holds 不限, 人事助理, 会计助理, 行政助理 and an earlier pick at index 4.
					// A new pick not among the first four removes index 4 from both lists and
					// appends the new one, so the row stays at five entries with child 4
					// highlighted.
					jobCategory_list.remove(4);
					jobCategory_list.add(dictType.name);

					jobCategoryLabels.remove(4);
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
				// The flag fields keep their value between calls, so each is cleared here for the
				// next pick to start unmatched.
				flag8 = false;
				JobCategoryIds = dictType.id;
				categoryNames = dictType.name;
			}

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

			// Rebinds every child because the entry at index 4 may have changed, and older
			// listeners still hold the id and name captured when they were made.
			for (int m = 0; m < jobCategory_list.size(); m++) {
				JobCategory_labels.getChildAt(m).setPadding(15, 10, 15, 10);
				final int id = jobCategoryLabels.get(m).getId();
				final String name = jobCategoryLabels.get(m).getName();
				JobCategory_labels.getChildAt(m).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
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
								JobCategoryIds = id;

								categoryNames = name;
							}
						});
			}

			break;
		case City:

			// An id of 0 only changes the text. The city row and cityId keep their current choice,
			// because all the label logic sits in the else branch.
			if (dictType.id == 0) {
				unLimite_city.setText("不限");
			} else {
				// This local cityNames hides the field of the same name and is used only for the
				// header text.
				String cityNames;
				// When the deepest level is 全部, the text shows the first level's name instead; a
				// pick [X, 全部] displays X. cityName still receives the deepest unit's name below.
				if ("全部".equals(dictType.name)) {
					cityNames = dictUnit[0].name;
				} else {
					cityNames = dictType.name;
				}

				unLimite_city.setText(cityNames);

				// Cities have five defaults, so the extra label sits at index 5. The six-entry
				// case is checked before the five-entry case for the same reason as in the job
				// type row.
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

					// No default matched, so the pick replaces the previous extra city at index 5
					// in both lists.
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
					// The pick becomes the sixth city label, appended to both lists and
					// highlighted at index 5.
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

				// Rebinds every city child so that a later click on index 5 reports the current
				// extra city.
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

			// The text color change applies for both the 不限 case and a real city.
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

			// Industries have six defaults, so the extra label sits at index 6 and the row reaches
			// seven entries. The seven-entry case is tested first.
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

				// An unmatched pick replaces the previous extra industry at index 6.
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
				// An unmatched pick is appended as the seventh industry and highlighted at index
				// 6.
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

			// Rebinds every industry child with the id and name now at its index.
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

			// No header text is updated for experience; only the row and the selection fields
			// change. Five defaults, with the extra label at index 5 and the six-entry case tested
			// first.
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

				// An unmatched pick replaces the previous extra experience label at index 5.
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
				// An unmatched pick is appended as the sixth experience label at index 5.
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

			// Rebinds every experience child so clicks report the entries now in
			// workExperienceLables.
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
		// Salary dialog picks use the general salary row: five defaults, the extra label at index
		// 5, and the six-entry case tested first. salaryId and salaryName are shared with the
		// daily and monthly rows.
		case Salery:

			if (dictType.id == 0) {
				unLimite_salary.setText("不限");
			} else {
				unLimite_salary.setText(dictType.name);
			}

			unLimite_salary.setTextColor(getResources()
					.getColor(R.color.title_bg));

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

				// An unmatched pick replaces the previous extra salary at index 5.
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
				// An unmatched pick becomes the sixth salary label and is highlighted at index 5.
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

			// Rebinds every salary child so clicks report the id and name at their current index.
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
		case Type:
			break;

		case PracticedaySalery:

			// The unit comes from the name stored under the pick's flag in PRACTICE_SALARY2: 日薪
			// gives 2, and any other name gives 4. equals is called on the looked-up name, so that
			// lookup has to return a string.
			if (DictDataManager.getNameById(mContext,
					DictDataManager.DictType.PRACTICE_SALARY2, dictType.flag).equals("日薪")) {
				unitId = 2;
			} else {
				unitId = 4;
			}

			// Daily salaries have four defaults, so the extra label sits at index 4; the
			// five-entry case is tested first.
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

				// An unmatched pick replaces the previous extra daily salary at index 4.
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
				// An unmatched pick is appended as the fifth daily salary label at index 4.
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

			// Rebinds every daily salary child. Unlike setsalarydayLables, these listeners do not
			// touch unitId, so the unit set above stays.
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
			// Uses the same PRACTICE_SALARY2 lookup as the daily case to choose unitId 2 or 4.
			if (DictDataManager.getNameById(mContext,
					DictDataManager.DictType.PRACTICE_SALARY2, dictType.flag).equals("日薪")) {
				unitId = 2;
			} else {
				unitId = 4;
			}
			// Monthly salaries have three defaults, so the extra label sits at index 3 and the row
			// reaches four entries. The four-entry case is tested first.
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

				// An unmatched pick replaces the previous extra monthly label at index 3.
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
				// An unmatched pick is appended as the fourth monthly label at index 3.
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

			// Rebinds every monthly child. These listeners leave unitId alone, unlike the ones
			// from setsalarymonthLables.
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
		// Same steps as Jobtype but on JobCategory2_labels, and without updating the header text.
		// Both cases edit the shared jobCategory_list and jobCategoryLabels, so a pick made
		// through either row changes the entries behind the other.
		case Jobtype2:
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
								((TextView) JobCategory2_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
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

			// With only the four defaults, the pick is matched or appended as the fifth entry and
			// highlighted at index 4 of JobCategory2_labels.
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

			// Rebinds every JobCategory2_labels child with the entry now at its index.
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
		case Jobtype3:

		// Writes into unLimite_position, the same header view the Jobtype case uses, so the text
		// shows whichever of the two dialogs was answered last.
		if (dictType.id == 0) {
			unLimite_position.setText("不限");
		} else {
			unLimite_position.setText(dictType.name);
		}

			unLimite_position.setTextColor(getResources().getColor(
					R.color.title_bg));

			// Part-time categories have four defaults, so the extra label sits at index 4. The
			// five-entry case is tested first.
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
								((TextView) JobCategory3_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}

						}
						flag20 = true;
					}
				}

				// An unmatched pick replaces the previous extra part-time label at index 4.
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

				// An unmatched pick is appended as the fifth part-time label at index 4.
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

			// Rebinds every part-time child so clicks set JobCategoryjianzhiId and
			// categoryjianzhiNames from the current entries.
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
		// Hides the soft keyboard from the focused view's window. It does nothing when there is no
		// focused view or window token.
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

			// Copies every selection field into the event, then clears the ids that do not apply
			// to the chosen job type, and posts. Only the id fields are cleared; the matching
			// names stay as filled.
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

			// 不限 (0) and 全职 (1) drop the part-time category and the settlement choice.
			if(JobCategoryId == 0){
				msgEvent. partTimeProfession =0;
				msgEvent.salarySettling = 0;
			}
			
			if(JobCategoryId == 1){
				msgEvent. partTimeProfession = 0;
				msgEvent.salarySettling = 0;
			}
			
			// 兼职 (id 4) drops salary, experience, category, company nature, education and
			// industry, and keeps city, part-time category and settlement. For example, a user who
			// picks an industry and then switches to 兼职 posts industry 0 while industryName still
			// holds the name.
			if(JobCategoryId == 4){

				msgEvent.salary = 0;
			
				msgEvent.experience = 0;

				msgEvent.category = 0;

				msgEvent.corpQuality = 0;
			
				msgEvent.degree = 0;
		
				msgEvent.industry = 0;
			}
			
			// 实习 (id 3) with userType 0 drops the part-time category, settlement and experience,
			// matching the hidden work experience row. For other user types those fields are sent
			// as chosen.
			if(JobCategoryId == 3 && userType==0){
				msgEvent. partTimeProfession = 0;
				msgEvent.salarySettling = 0;
				msgEvent.experience = 0;
			}
			
			// Posted on the default EventBus. onClick finishes the screen right after this
			// returns.
			EventBus.getDefault().post(msgEvent);

	}
}
