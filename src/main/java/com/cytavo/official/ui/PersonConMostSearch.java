/*
 * Filter screen for a contact search with six rows of selectable labels: city, job category, work
 * experience, industry, major and education. Each row starts with preset options, and the first
 * one, id 0, is highlighted by default. onCreate builds the preset lists, renders them into the
 * LabelsView rows, styles them and attaches click handlers, then restores the selection carried in
 * the launching intent's PersonConnectBean. Tapping a label records its id and name in per-row
 * fields. The five choice texts open dictionary dialogs, and filterType routes each pick to
 * onDictItemClick, which highlights a matching preset or fills one extra trailing label. The
 * search button copies the recorded fields into a PersonConnectBean, posts it on the default
 * EventBus and closes the screen.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictDialogImpl.DictItemClickListener2;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.IDictDialog.DictDialogType;
import com.cytavo.official.eventbus.PersonConnectBean;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.LabelsView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Implements OnClickListener for the fixed buttons and DictItemClickListener2 so that every
 * dictionary dialog opened here reports its pick back to onDictItemClick on this activity.
 */
public class PersonConMostSearch extends BaseActivity implements
		OnClickListener, DictItemClickListener2 {
	private ImageView leftBtn;
	/**
	 * One LabelsView per filter row. Every child is cast to TextView wherever it is styled, so the
	 * code requires each row to hold only TextView children, in the same order as the names it was
	 * given.
	 */
	private LabelsView city_labels;
	private LabelsView JobCategory_labels;
	private LabelsView workExperience_labels;
	private LabelsView industry_labels;
	private LabelsView professon_labels;
	private LabelsView eduRequir_labels;
	/**
	 * Tappable texts that open the dictionary dialogs. There is no such text for the education
	 * row, which can only be set from its presets or from the restored bean.
	 */
	private TextView professon_choice;
	private TextView position_choice;
	private TextView city_choice;
	private TextView work_experience;
	private TextView industry_choice;
	private ArrayList<PositionlableBean> lables;
	private ArrayList<String> industry_list;
	/**
	 * Each row has a bean list holding the id and name of every label and a parallel string list
	 * that feeds the LabelsView. Index i in both lists and child i of the view must describe the
	 * same label, because every lookup in this class goes by index.
	 */
	private ArrayList<PositionlableBean> cityLables;
	private ArrayList<String> city_list;
	private ArrayList<String> salary_list;
	private ArrayList<PositionlableBean> workExperienceLables;
	private ArrayList<String> workExperience_list;
	private ArrayList<PositionlableBean> eduRequerLabels;
	private ArrayList<String> eduRequir_list;
	private ArrayList<PositionlableBean> jobCategoryLabels;
	private ArrayList<String> jobCategory_list;
	private ArrayList<PositionlableBean> industryLabels;
	private ArrayList<PositionlableBean> profressLabels;
	private ArrayList<String> professon_list;
	private ArrayList<String> position_list;
	private Button SearchPersonConnectBtn;
	private Intent intent;
	private Bundle bundle;
	/**
	 * Intent extra key under which the caller passes the PersonConnectBean that requestLastData
	 * restores. The extra must be present when the screen starts, because its fields are read
	 * directly.
	 */
	public static final String GET_SELECT_KEY = "get_select_key";
	// 筛选类型
	public enum FilterType {
		/**
		 * Each constant names the row that onDictItemClick updates after a dialog pick. Type and
		 * Salery have no case there and reach its default branch, which changes nothing.
		 */
		Jobtype(1), City(1), Industy(2), Type(3), Salery(3), Exp(4), Marjor(4);

		private FilterType(int value) {
		}
	}
	/**
	 * Row that the most recently opened dictionary dialog belongs to. Each show method sets it
	 * just before showing, and onDictItemClick reads it when the pick arrives. A pick is therefore
	 * always applied to the row of the last dialog opened.
	 */
	private FilterType filterType = FilterType.City;
	/**
	 * Text a dictionary dialog can return as its last level. For cities, onDictItemClick then
	 * shows the first unit's name on the label instead of this text.
	 */
	private static final String ALL_STRING = "全部";
	/**
	 * Name of the current selection for each row. Each stays null until a label is tapped, a
	 * dialog pick arrives or requestLastData restores it, and postData sends it unchanged.
	 */
	private String cityName;
	private String professonName;
	private String experienceName;
	private String degreeName;
	private String industyName;
	private String majorName;
	/**
	 * The bean that postData fills and posts. It is a different object from the one
	 * requestLastData reads from the intent.
	 */
	private PersonConnectBean personConnectBean = new PersonConnectBean();
	/**
	 * Scratch markers for the duplicate searches. In onDictItemClick, flag0 to flag11 record
	 * whether a preset matched the picked id and are cleared right after each test, so the next
	 * pick starts from false. In requestLastData, flag6, flag7 and flag12 to flag14 do the same
	 * job for the restored values.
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
	private boolean flag12 = false;
	private boolean flag13 = false;
	private boolean flag14 = false;
	private boolean flag15 = false;
	private int j = 0;
	/**
	 * Id of the current selection for each row. cityId, JobCategoryId, eduRequirId,
	 * workExperienceId, industryId and marjorId start at 0, the id of the leading 不限 preset in
	 * every row, so a row never touched posts 0.
	 */
	private int cityId = 0;
	private int salaryId = 0;
	private int JobCategoryId = 0;
	private int eduRequirId = 0;
	private int workExperienceId = 0;
	private int industryId = 0;
	private int companyNatureId = -1;
	private int marjorId = 0;

	/**
	 * The order of the calls matters. Views must be found before setData renders into them. The
	 * set* stylers need the children that setData created. requestLastData must come after the
	 * stylers, because they highlight child 0 and would otherwise cover a restored selection.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_search);
		findViewById();
		setData();
		// Default styling and per-label listeners for each row. After these calls, child 0 of
		// every row is highlighted and the rest are gray.
		setindustryLabels(industry_labels);
		setcityLables(city_labels);
		setjobCategoryLabels(JobCategory_labels);
		setworkExperience(workExperience_labels);
		seteduRequrLabels(eduRequir_labels);
		setMarjor(professon_labels);
		// Moves each row's highlight to the previous search's value. It may also add one extra
		// label, and it rewires listeners for any row it extends.
		requestLastData();
		setListener();
	}

	private void findViewById() {
		leftBtn = (ImageView) findViewById(R.id.leftBtn);
		SearchPersonConnectBtn = (Button) findViewById(R.id.SearchPersonConnectBtn);
		city_labels = (LabelsView) findViewById(R.id.city_labels);
		JobCategory_labels = (LabelsView) findViewById(R.id.JobCategory_labels);
		workExperience_labels = (LabelsView) findViewById(R.id.workExperience_labels);
		industry_labels = (LabelsView) findViewById(R.id.industry_labels);
		professon_labels = (LabelsView) findViewById(R.id.professon_labels);
		eduRequir_labels = (LabelsView) findViewById(R.id.eduRequir_labels);
		professon_choice = (TextView) findViewById(R.id.professon_choice);
		position_choice = (TextView) findViewById(R.id.position_choice);
		work_experience = (TextView) findViewById(R.id.work_experience);
		city_choice = (TextView) findViewById(R.id.city_choice);
		industry_choice = (TextView) findViewById(R.id.industry_choice);
	}

	/**
	 * Builds the preset bean lists, copies their names in order into the string lists and hands
	 * each list to its LabelsView, which produces the children the later code indexes. The row
	 * sizes fixed here are 5 cities, 4 job categories, 5 education levels, 5 experience ranges, 6
	 * industries and 3 majors. requestLastData and onDictItemClick compare against exactly these
	 * counts to tell whether the extra trailing label exists.
	 */
	private void setData() {
		cityLables = new ArrayList<PositionlableBean>();
		// Every row leads with 不限 and id 0, matching the 0 that the selection id fields start
		// with.
		cityLables.add(new PositionlableBean("不限", 0, 1, 0));
		cityLables.add(new PositionlableBean("北京", 110000, 1, 0));
		cityLables.add(new PositionlableBean("上海", 310000, 1, 0));
		cityLables.add(new PositionlableBean("广州", 440100, 1, 0));
		cityLables.add(new PositionlableBean("深圳", 440300, 1, 0));
		city_list = new ArrayList<String>();
		jobCategoryLabels = new ArrayList<PositionlableBean>();
		jobCategoryLabels.add(new PositionlableBean("不限", 0, 4, 0));
		jobCategoryLabels.add(new PositionlableBean("产品经理", 310102, 4, 0));
		jobCategoryLabels
				.add(new PositionlableBean("投资理财顾问", 350601, 4, 0));
		jobCategoryLabels.add(new PositionlableBean("人事助理", 360101, 4, 0));
		jobCategory_list = new ArrayList<String>();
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
		profressLabels = new ArrayList<PositionlableBean>();
		profressLabels.add(new PositionlableBean("不限", 0, 1, 0));
		profressLabels.add(new PositionlableBean("财会管理相关类", 107, 1, 0));
		profressLabels.add(new PositionlableBean("计算机相关类", 73, 1, 0));
		professon_list = new ArrayList<String>();
		// Copying names in bean order keeps the string index equal to the bean index for each row.
		for (int i = 0; i < cityLables.size(); i++) {
			city_list.add(cityLables.get(i).getName());
		}
		// Giving the view its list creates one child per name, and every later getChildAt(i) on
		// this row relies on that.
		city_labels.setArrayListString(city_list);
		for (int i = 0; i < jobCategoryLabels.size(); i++) {
			jobCategory_list.add(jobCategoryLabels.get(i).getName());
		}
		JobCategory_labels.setArrayListString(jobCategory_list);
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

		for (int i = 0; i < profressLabels.size(); i++) {
			professon_list.add(profressLabels.get(i).getName());
		}
		professon_labels.setArrayListString(professon_list);
	}

	/**
	 * Restores the previous filter. For each row with a non-empty saved name, it first searches
	 * the presets for the saved id. On a match, child 0 is grayed and the matching child
	 * highlighted. With no match, and only while the row still holds exactly its presets, the
	 * saved value is appended as one extra label, highlighted, and listeners are attached again to
	 * every label. The education row works differently, as noted below.
	 */
	private void requestLastData() {
		// Local bean that shadows the field of the same name. It is only read here and is never
		// posted.
		PersonConnectBean personConnectBean = (PersonConnectBean) getIntent()
				.getSerializableExtra(GET_SELECT_KEY);
		final String industryNames = personConnectBean.industryName;
		final int industryids = personConnectBean.industry;
		final String cityNames = personConnectBean.cityName;
		final int city = personConnectBean.city;
		final String professionNames = personConnectBean.professionName;
		final int professionIds = personConnectBean.profession;
		final String experienceNames = personConnectBean.experienceName;
		final int experiences = personConnectBean.experience;
		final String degreeNames = personConnectBean.degreeName;
		final int degrees = personConnectBean.degree;
		final int majors = personConnectBean.major;
		final String majorNames = personConnectBean.majorName;
		// A non-empty saved name gates the whole row. With an empty name, 不限 stays highlighted and
		// industryId stays 0.
		if (!TextUtil.isEmpty(industryNames)) {
			for (int i = 0; i < industryLabels.size(); i++) {
				// Example: a saved industry id of 1101 matches index 2, so child 0 turns gray,
				// child 2 turns green, and industryId becomes 1101. A saved id of 0 matches index
				// 0, which is first grayed and then highlighted again, leaving 不限 selected.
				if (industryids == industryLabels.get(i).getId()) {
					industry_labels.getChildAt(0).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) industry_labels.getChildAt(0))
							.setTextColor(getResources().getColor(
									R.color.cFF666666));
					industry_labels.getChildAt(i).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(i))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					// Padding is set after the background because a background drawable that
					// carries its own padding replaces the view's padding.
					industry_labels.getChildAt(i).setPadding(15, 10, 15, 10);
					industryId = industryids;
					industyName = industryNames;
					flag12 = true;
				}
			}
			// No preset matched, and the row still has exactly its six presets. The saved value
			// becomes a seventh label at index 6, which is the slot onDictItemClick later treats
			// as the replaceable extra.
			if (!flag12 && industryLabels.size() == 6) {
				industryLabels.add(new PositionlableBean(industryNames,
						industryids, 1, 0));
				industry_list.add(industryNames);
				// Renders the row again with seven names. Every child gets a listener again below,
				// so the new label at index 6 reacts to taps like the presets.
				industry_labels.setArrayListString(industry_list);
				// Grays the six presets and then highlights the appended label at index 6. Only
				// one label in the row stays green.
				for (int j = 0; j < 6; j++) {
					industry_labels.getChildAt(j).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) industry_labels.getChildAt(j))
							.setTextColor(getResources().getColor(
									R.color.cFF666666));
					industry_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				}
				industry_labels.getChildAt(6).setBackgroundResource(
						R.drawable.btn_greenstyle_selected);
				((TextView) industry_labels.getChildAt(6)).setTextColor(
						getResources().getColor(R.color.cFF00B4C9));
				industry_labels.getChildAt(6).setPadding(15, 10, 15, 10);
				industryId = industryids;
				industyName = industryNames;
				// Each listener copies its label's id and name at this moment. A tap grays every
				// label in the row, highlights the tapped one and stores that id and name for
				// postData.
				for (int j = 0; j < industryLabels.size(); j++) {
					final int id = industryLabels.get(j).getId();
					final String name = industryLabels.get(j).getName();
					industry_labels.getChildAt(j).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									for (int i = 0; i < industry_list.size(); i++) {
										View view = industry_labels
												.getChildAt(i);
										view.setPadding(15, 10, 15, 10);
										view.setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) view)
												.setTextColor(getResources()
														.getColor(
																R.color.cFF666666));
									}
									v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) v).setTextColor(getResources()
											.getColor(R.color.cFF00B4C9));
									intent = new Intent();
									bundle = new Bundle();
									bundle.putInt("id", id);
									industryId = id;
									industyName = name;
								}
							});
				}
				// Reset so that the flag is false the next time this row is checked.
				flag12 = false;
			}
		}

		// Cities follow the same pattern with five presets, and an unmatched saved city goes to
		// index 5.
		if (!TextUtil.isEmpty(cityNames)) {
			for (int j = 0; j < cityLables.size(); j++) {
				if (city == cityLables.get(j).getId()) {
					city_labels.getChildAt(0).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) city_labels.getChildAt(0)).setTextColor(getResources()
							.getColor(R.color.cFF666666));
					city_labels.getChildAt(j).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) city_labels.getChildAt(j)).setTextColor(getResources()
							.getColor(R.color.cFF00B4C9));
					city_labels.getChildAt(j).setPadding(15, 10, 15, 10);
					cityId = city;
					cityName = cityNames;
					flag7 = true;
				}
			}
			// The guard passes only while the row still has exactly its five presets, so at most
			// one city label is appended.
			if (!flag7 && cityLables.size() == 5) {
				cityLables.add(new PositionlableBean(cityNames, city, 1, 0));
				city_list.add(cityNames);
				city_labels.setArrayListString(city_list);
				for (int j = 0; j < 5; j++) {
					city_labels.getChildAt(j).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) city_labels.getChildAt(j)).setTextColor(getResources()
							.getColor(R.color.cFF666666));
					city_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				}
				city_labels.getChildAt(5).setBackgroundResource(
						R.drawable.btn_greenstyle_selected);
				((TextView) city_labels.getChildAt(5)).setTextColor(getResources()
						.getColor(R.color.cFF00B4C9));
				city_labels.getChildAt(5).setPadding(15, 10, 15, 10);
				cityId = city;
				cityName = cityNames;
				for (int j = 0; j < cityLables.size(); j++) {
					final int id = cityLables.get(j).getId();
					final String name = cityLables.get(j).getName();
					city_labels.getChildAt(j).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									for (int i = 0; i < city_list.size(); i++) {
										View view = city_labels.getChildAt(i);
										view.setPadding(15, 10, 15, 10);
										view.setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) view)
												.setTextColor(getResources()
														.getColor(
																R.color.cFF666666));
									}
									v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) v).setTextColor(getResources()
											.getColor(R.color.cFF00B4C9));
									intent = new Intent();
									bundle = new Bundle();
									bundle.putInt("id", id);
									cityId = id;
									cityName = name;
								}
							});
				}
				flag7 = false;
			}
		}

		// Job category row, driven by the saved profession id and name. It has four presets, and
		// an unmatched value goes to index 4.
		if (!TextUtil.isEmpty(professionNames)) {
			for (int i = 0; i < jobCategoryLabels.size(); i++) {
				if (professionIds == jobCategoryLabels.get(i).getId()) {
					JobCategory_labels.getChildAt(0).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) JobCategory_labels.getChildAt(0))
							.setTextColor(getResources().getColor(
									R.color.cFF666666));
					JobCategory_labels.getChildAt(i).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(i))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					JobCategory_labels.getChildAt(i).setPadding(15, 10, 15, 10);
					JobCategoryId = professionIds;
					professonName = professionNames;
					flag6 = true;
				}
			}
			// Appends the unmatched profession as the extra label at index 4 and highlights it,
			// then rewires every label's listener.
			if (!flag6 && jobCategoryLabels.size() == 4) {
				jobCategoryLabels.add(new PositionlableBean(professionNames,
						professionIds, 1, 0));
				jobCategory_list.add(professionNames);
				JobCategory_labels.setArrayListString(jobCategory_list);
				for (int j = 0; j < 4; j++) {
					JobCategory_labels.getChildAt(j).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) JobCategory_labels.getChildAt(j))
							.setTextColor(getResources().getColor(
									R.color.cFF666666));
					JobCategory_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				}
				JobCategory_labels.getChildAt(4).setBackgroundResource(
						R.drawable.btn_greenstyle_selected);
				((TextView) JobCategory_labels.getChildAt(4)).setTextColor(
						getResources().getColor(R.color.cFF00B4C9));
				JobCategory_labels.getChildAt(4).setPadding(15, 10, 15, 10);
				JobCategoryId = professionIds;
				professonName = professionNames;
				for (int j = 0; j < jobCategoryLabels.size(); j++) {
					final int id = jobCategoryLabels.get(j).getId();
					final String name = jobCategoryLabels.get(j).getName();
					JobCategory_labels.getChildAt(j).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									for (int i = 0; i < jobCategory_list.size(); i++) {
										View view = JobCategory_labels
												.getChildAt(i);
										view.setPadding(15, 10, 15, 10);
										view.setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) view)
												.setTextColor(getResources()
														.getColor(
																R.color.cFF666666));

									}
									v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) v).setTextColor(getResources()
											.getColor(R.color.cFF00B4C9));
									intent = new Intent();
									bundle = new Bundle();
									bundle.putInt("id", id);
									JobCategoryId = id;
									professonName = name;
								}
							});
				}
				flag6 = false;
			}
		}

		// Work experience row with five presets. An unmatched saved value goes to index 5.
		if (!TextUtil.isEmpty(experienceNames)) {
			for (int i = 0; i < workExperienceLables.size(); i++) {
				if (experiences == workExperienceLables.get(i).getId()) {
					workExperience_labels.getChildAt(0).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) workExperience_labels.getChildAt(0))
							.setTextColor(getResources().getColor(
									R.color.cFF666666));
					workExperience_labels.getChildAt(i).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(i))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					workExperience_labels.getChildAt(i).setPadding(15, 10, 15,
							10);
					workExperienceId = experiences;
					experienceName = experienceNames;
					flag13 = true;
				}
			}
			// Appends the unmatched experience as index 5. The listeners below only update
			// workExperienceId and experienceName.
			if (!flag13 && workExperienceLables.size() == 5) {
				workExperienceLables.add(new PositionlableBean(experienceNames,
						experiences, 1, 0));
				workExperience_list.add(experienceNames);
				workExperience_labels.setArrayListString(workExperience_list);
				for (int j = 0; j < 5; j++) {
					workExperience_labels.getChildAt(j).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) workExperience_labels.getChildAt(j))
							.setTextColor(getResources().getColor(
									R.color.cFF666666));
					workExperience_labels.getChildAt(j).setPadding(15, 10, 15,
							10);
				}
				workExperience_labels.getChildAt(5).setBackgroundResource(
						R.drawable.btn_greenstyle_selected);
				((TextView) workExperience_labels.getChildAt(5))
						.setTextColor(getResources().getColor(
								R.color.cFF00B4C9));
				workExperience_labels.getChildAt(5).setPadding(15, 10, 15, 10);
				workExperienceId = experiences;
				experienceName = experienceNames;
				for (int j = 0; j < workExperienceLables.size(); j++) {
					final int id = workExperienceLables.get(j).getId();
					final String name = workExperienceLables.get(j).getName();
					workExperience_labels.getChildAt(j).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									for (int i = 0; i < workExperience_list
											.size(); i++) {
										View view = workExperience_labels
												.getChildAt(i);
										view.setPadding(15, 10, 15, 10);
										view.setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) view)
												.setTextColor(getResources()
														.getColor(
																R.color.cFF666666));
									}
									v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) v).setTextColor(getResources()
											.getColor(R.color.cFF00B4C9));
									workExperienceId = id;
									experienceName = name;
								}
							});
				}
				flag13 = false;
			}
		}

		// Major row, fed from the saved major id and majorName rather than the profession fields.
		// It has three presets, and an unmatched value goes to index 3.
		if (!TextUtil.isEmpty(majorNames)) {
			for (int i = 0; i < profressLabels.size(); i++) {
				if (majors == profressLabels.get(i).getId()) {
					professon_labels.getChildAt(0).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) professon_labels.getChildAt(0)).setTextColor(getResources()
							.getColor(R.color.cFF666666));
					professon_labels.getChildAt(i).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) professon_labels.getChildAt(i)).setTextColor(getResources()
							.getColor(R.color.cFF00B4C9));
					professon_labels.getChildAt(i).setPadding(15, 10, 15, 10);
					marjorId = majors;
					majorName = majorNames;
					flag14 = true;
				}
			}
			// Appends the unmatched major as index 3 and highlights it, then rewires every label's
			// listener.
			if (!flag14 && profressLabels.size() == 3) {
				profressLabels
						.add(new PositionlableBean(majorNames, majors, 1, 0));
				professon_list.add(majorNames);
				professon_labels.setArrayListString(professon_list);
				for (int j = 0; j < 3; j++) {
					professon_labels.getChildAt(j).setBackgroundResource(
							R.drawable.gray_rectang_shape);
					((TextView) professon_labels.getChildAt(j)).setTextColor(getResources()
							.getColor(R.color.cFF666666));
					professon_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				}
				professon_labels.getChildAt(3).setBackgroundResource(
						R.drawable.btn_greenstyle_selected);
				((TextView) professon_labels.getChildAt(3)).setTextColor(getResources()
						.getColor(R.color.cFF00B4C9));
				professon_labels.getChildAt(3).setPadding(15, 10, 15, 10);
				marjorId = majors;
				majorName = majorNames;
				for (int j = 0; j < profressLabels.size(); j++) {
					final int id = profressLabels.get(j).getId();
					final String name = profressLabels.get(j).getName();
					professon_labels.getChildAt(j).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									for (int i = 0; i < professon_list.size(); i++) {
										View view = professon_labels
												.getChildAt(i);
										view.setPadding(15, 10, 15, 10);
										view.setBackgroundResource(R.drawable.gray_rectang_shape);
										((TextView) view)
												.setTextColor(getResources()
														.getColor(
																R.color.cFF666666));
									}
									v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
									((TextView) v).setTextColor(getResources()
											.getColor(R.color.cFF00B4C9));
									marjorId = id;
									majorName = name;
								}
							});
				}
				flag14 = false;
			}
		}
		// Education has no dialog and no extra label. The saved degree is compared against the
		// preset ids without any check on its name. An unmatched degree leaves 不限 highlighted,
		// eduRequirId at 0 and degreeName null.
		for (int i = 0; i < eduRequerLabels.size(); i++) {
			if (degrees == eduRequerLabels.get(i).getId()) {
				eduRequir_labels.getChildAt(0).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) eduRequir_labels.getChildAt(0))
						.setTextColor(getResources().getColor(
								R.color.cFF666666));
				eduRequir_labels.getChildAt(i).setBackgroundResource(
						R.drawable.btn_greenstyle_selected);
				((TextView) eduRequir_labels.getChildAt(i)).setTextColor(getResources()
						.getColor(R.color.cFF00B4C9));
				eduRequir_labels.getChildAt(i).setPadding(15, 10, 15, 10);
				eduRequirId = degrees;
				degreeName = degreeNames;
			}
		}
	}

	// 监听
	private void setListener() {
		// Label taps are not wired here, because each label got its own listener in the set*
		// methods. Education has no chooser text, so no dialog is ever opened for that row.
		leftBtn.setOnClickListener(this);
		professon_choice.setOnClickListener(this);
		position_choice.setOnClickListener(this);
		work_experience.setOnClickListener(this);
		city_choice.setOnClickListener(this);
		industry_choice.setOnClickListener(this);
		SearchPersonConnectBtn.setOnClickListener(this);
	}

	/**
	 * Routes taps on the back button, the five choice texts and the search button. Label taps
	 * never arrive here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// Leaving by the back button posts nothing, so the picks made on this screen are
			// dropped. The exit plays the slide-down animation with no enter animation.
			finish();
			overridePendingTransition(0, R.anim.activity_slide_down);
			break;
		case R.id.industry_choice:
			showHYDialog();
			break;
		case R.id.city_choice:
			showCityDialog();
			break;
		case R.id.position_choice:
			showJobType();
			break;
		case R.id.work_experience:
			showWorkYear();
			break;
		case R.id.professon_choice:
			showMajorDialog();
			break;
		case R.id.SearchPersonConnectBtn:
			// Posts the field bean filled from the current selections, not the bean read from the
			// intent.
			postData(personConnectBean);
			break;
		}

	}

	/**
	 * Applies the default look to the industry row and gives each label a click listener. Child 0
	 * is highlighted, children 1 and up are grayed, and all are padded 15, 10, 15, 10. The
	 * parameter is the same view onCreate passes from the field of that name.
	 */
	private void setindustryLabels(final LabelsView industry_labels) {
		for (int j = 0; j < industry_list.size(); j++) {
			industry_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			// Child 0 is restyled on every pass, which leaves it highlighted for any row length.
			// The j > 0 test keeps it from being grayed again.
			industry_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) industry_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
			if (j > 0 && j < industry_list.size()) {
				industry_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) industry_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			// id and name are copied into finals, so the listener keeps this label's values as
			// read from industryLabels at setup time. If the list changes later, the listeners
			// must be attached again to match.
			final int id = industryLabels.get(j).getId();
			final String name = industryLabels.get(j).getName();
			industry_labels.getChildAt(j).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clears every label first so that only the tapped one ends up
							// highlighted.
							for (int i = 0; i < industry_list.size(); i++) {
								View view = industry_labels.getChildAt(i);
								view.setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) view).setTextColor(getResources()
										.getColor(R.color.cFF666666));
							}
							v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
							((TextView) v).setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
							intent = new Intent();
							bundle = new Bundle();
							bundle.putInt("id", id);
							// The id and name stored here are what postData sends for the industry
							// row.
							industryId = id;
							industyName = name;
						}
					});
		}

	}

	/**
	 * Same default styling and listeners for the city row. A tap stores cityId and cityName.
	 */
	private void setcityLables(final LabelsView city_labels) {
		for (int j = 0; j < city_list.size(); j++) {
			city_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			city_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) city_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
			if (j > 0 && j < city_list.size()) {
				city_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) city_labels.getChildAt(j)).setTextColor(getResources()
						.getColor(R.color.cFF666666));
			}
			final int id = cityLables.get(j).getId();
			final String name = cityLables.get(j).getName();
			city_labels.getChildAt(j).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < city_list.size(); i++) {
						View view = city_labels.getChildAt(i);
						view.setBackgroundResource(R.drawable.gray_rectang_shape);
						((TextView) view).setTextColor(getResources().getColor(
								R.color.cFF666666));
					}
					v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
					((TextView) v).setTextColor(getResources().getColor(
							R.color.cFF00B4C9));
					intent = new Intent();
					bundle = new Bundle();
					bundle.putInt("id", id);
					cityId = id;
					cityName = name;
				}
			});
		}

	}

	/**
	 * Same default styling and listeners for the job category row. A tap stores JobCategoryId and
	 * professonName.
	 */
	private void setjobCategoryLabels(final LabelsView jobCategory_labels) {
		for (int j = 0; j < jobCategory_list.size(); j++) {
			jobCategory_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			jobCategory_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) jobCategory_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
			if (j > 0 && j < jobCategory_list.size()) {
				jobCategory_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) jobCategory_labels.getChildAt(j)).setTextColor(getResources()
						.getColor(R.color.cFF666666));
			}
			final int id = jobCategoryLabels.get(j).getId();
			final String name = jobCategoryLabels.get(j).getName();
			jobCategory_labels.getChildAt(j).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < jobCategory_list.size(); i++) {
								View view = jobCategory_labels.getChildAt(i);
								view.setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) view).setTextColor(getResources()
										.getColor(R.color.cFF666666));
							}
							v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
							((TextView) v).setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
							intent = new Intent();
							bundle = new Bundle();
							bundle.putInt("id", id);
							JobCategoryId = id;
							professonName = name;
						}
					});
		}

	}

	/**
	 * Same default styling and listeners for the work experience row. A tap stores
	 * workExperienceId and experienceName.
	 */
	private void setworkExperience(final LabelsView workExperience_labels) {
		for (int j = 0; j < workExperience_list.size(); j++) {
			workExperience_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			workExperience_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) workExperience_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
			if (j > 0 && j < workExperience_list.size()) {
				workExperience_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) workExperience_labels.getChildAt(j))
						.setTextColor(getResources().getColor(R.color.cFF666666));
			}
			final int id = workExperienceLables.get(j).getId();
			final String name = workExperienceLables.get(j).getName();
			workExperience_labels.getChildAt(j).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < workExperience_list.size(); i++) {
								View view = workExperience_labels.getChildAt(i);
								view.setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) view).setTextColor(getResources()
										.getColor(R.color.cFF666666));
							}
							v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
							((TextView) v).setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
							intent = new Intent();
							bundle = new Bundle();
							bundle.putInt("id", id);
							workExperienceId = id;
							experienceName = name;
						}
					});
		}
	}

	/**
	 * Same default styling and listeners for the education row. This is the only way the user can
	 * change eduRequirId and degreeName.
	 */
	private void seteduRequrLabels(final LabelsView eduRequir_labels) {
		for (int j = 0; j < eduRequir_list.size(); j++) {
			eduRequir_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			eduRequir_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) eduRequir_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
			if (j > 0 && j < eduRequir_list.size()) {
				eduRequir_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) eduRequir_labels.getChildAt(j)).setTextColor(getResources()
						.getColor(R.color.cFF666666));
			}
			final int id = eduRequerLabels.get(j).getId();
			final String name = eduRequerLabels.get(j).getName();
			eduRequir_labels.getChildAt(j).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < eduRequir_list.size(); i++) {
								View view = eduRequir_labels.getChildAt(i);
								view.setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) view).setTextColor(getResources()
										.getColor(R.color.cFF666666));
							}
							v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
							((TextView) v).setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
							intent = new Intent();
							bundle = new Bundle();
							bundle.putInt("id", id);
							eduRequirId = id;
							degreeName = name;
						}
					});
		}
	}

	/**
	 * Same default styling and listeners for the major row. A tap stores marjorId and majorName.
	 */
	private void setMarjor(final LabelsView professon_labels) {
		for (int j = 0; j < professon_list.size(); j++) {
			professon_labels.getChildAt(j).setPadding(15, 10, 15, 10);
			professon_labels.getChildAt(0).setBackgroundResource(
					R.drawable.btn_greenstyle_selected);
			TextView tv = (TextView) professon_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));
			if (j > 0 && j < professon_list.size()) {
				professon_labels.getChildAt(j).setBackgroundResource(
						R.drawable.gray_rectang_shape);
				((TextView) professon_labels.getChildAt(j)).setTextColor(getResources()
						.getColor(R.color.cFF666666));
			}
			final int id = profressLabels.get(j).getId();
			final String name = profressLabels.get(j).getName();
			professon_labels.getChildAt(j).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < professon_list.size(); i++) {
								View view = professon_labels.getChildAt(i);
								view.setBackgroundResource(R.drawable.gray_rectang_shape);
								((TextView) view).setTextColor(getResources()
										.getColor(R.color.cFF666666));
							}
							v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
							((TextView) v).setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
							intent = new Intent();
							bundle = new Bundle();
							bundle.putInt("id", id);
							marjorId = id;
							majorName = name;
						}
					});
		}
	}

	// 行业
	private void showHYDialog() {
		// filterType is set before the dialog opens so that its pick is routed to the industry
		// row. Unlike showIDictDlg, this setup never calls setUnLimit, and the title comes from a
		// string resource.
		filterType = FilterType.Industy;
		IDictDialog iDictDialog = DictDialogFactory.createDictDialog(
				IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, this,
				DictType.INDUSTRY);

		iDictDialog.setonItemClickListener(this);
		iDictDialog.setTitle(getString(R.string.company_industy));
		iDictDialog.show();
	}

	/**
	 * Job category picks come from the POSITION_FUNCTION dictionary in a THIRD_DICT_DIALOG, with
	 * setUnLimit applied.
	 */
	private void showJobType() {
		filterType = FilterType.Jobtype;
		showIDictDlg(IDictDialog.DictDialogType.THIRD_DICT_DIALOG,
				DictType.POSITION_FUNCTION, "职位类别", true);
	}

	// 工作经验
	private void showWorkYear() {
		// Work experience picks come from the WORKYEAR dictionary in a SINGLE_DICT_DIALOG, with
		// setUnLimit applied.
		filterType = FilterType.Exp;
		showIDictDlg(IDictDialog.DictDialogType.SINGLE_DICT_DIALOG,
				DictType.WORKYEAR, "工作经验", true);
	}

	// 相关专业
	private void showMajorDialog() {
		// Major picks come from the ASSETS_STU_MAJOR dictionary in a SECONDARY_DICT_DIALOG, with
		// setUnLimit applied.
		filterType = FilterType.Marjor;
		showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
				DictType.ASSETS_STU_MAJOR, "相关专业", true);
	}

	/**
	 * City is the only showIDictDlg caller that passes false, so its dialog skips setUnLimit. Only
	 * this row gets the 全部 name handling in onDictItemClick.
	 */
	private void showCityDialog() {
		filterType = FilterType.City;
		showIDictDlg(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG,
				DictType.CITY1, getString(R.string.company_city), false);
	}

	/**
	 * Shared dialog setup. It creates the dialog through the factory, sets the title, calls
	 * setUnLimit only when isAdd is true, registers this activity as the item listener and shows
	 * the dialog.
	 */
	private void showIDictDlg(DictDialogType type, DictType dictType,
			String title, boolean isAdd) {
		IDictDialog idDictDialog = DictDialogFactory.createDictDialog(type,
				this, dictType);
		idDictDialog.setTitle(title);
		if (isAdd) {
			idDictDialog.setUnLimit();
		}
		idDictDialog.setonItemClickListener(this);
		idDictDialog.show();
	}

	/**
	 * Takes the chain of units a dialog picked and applies the last one to the row named by
	 * filterType. Each row holds its fixed presets plus at most one extra trailing label. The
	 * picked id is first searched among the presets and a match is highlighted. Otherwise the pick
	 * fills the extra label: it replaces an existing extra or is appended as a new one. The row's
	 * id and name fields always take the pick, and every label's listener is attached again.
	 */
	@Override
	public void onDictItemClick(DictUnit... dictUnit) {
		// Requires at least one unit. The last unit supplies the id for every row, and also the
		// name for every row except the city 全部 case.
		DictUnit dictId= dictUnit[dictUnit.length-1];
		switch (filterType) {
		case City:
			String name1 = null;
			// When a city's last level is 全部, the label shows the first unit's name while the id
			// still comes from the last unit. For example, units [P, 全部] give P's text with 全部's
			// id.
			if (ALL_STRING.equals(dictId.name)) {
				name1 = dictUnit[0].name;
			} else {
				name1 = dictId.name;
			}
			// Six entries means the extra city label at index 5 already exists. The preset search
			// stops at index 4, so the extra is never treated as a match. A matching preset is
			// highlighted, and the extra and all other presets are grayed.
			if (city_list.size() == 6) {
				for (int j = 0; j < city_list.size() - 1; j++) {// 循环label集合，判断有没有重复
					if (cityLables.get(j).getId() == dictId.id) {
						city_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						cityId = dictId.id;
						((TextView) city_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						city_labels.getChildAt(5).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) city_labels.getChildAt(5))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 5; k++) {
							if (k != j) {
								city_labels.getChildAt(k).setBackgroundResource(
										R.drawable.gray_rectang_shape);
								((TextView) city_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag0 = true;
					}
				}
				// No preset matched, so the extra is replaced at index 5 in both lists and the row
				// is rendered again. The row stays at six labels, with the new extra highlighted.
				if (!flag0) {
					city_list.remove(5);
					city_list.add(name1);
					cityLables.remove(5);
					cityLables.add(new PositionlableBean(name1, dictId.id, 1, 1));
					cityId = dictId.id;
					city_labels.setArrayListString(city_list);
					city_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) city_labels.getChildAt(5)).setTextColor(getResources()
							.getColor(R.color.cFF00B4C9));
					for (int j = 0; j < 5; j++) {
						city_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) city_labels.getChildAt(j)).setTextColor(getResources()
								.getColor(R.color.cFF666666));
					}
				}
				// cityName takes name1 even when a preset matched, so the stored name is the
				// dialog's text rather than the preset label's text.
				flag0 = false;
				cityName = name1;
				cityId = dictId.id;
			}
			// Five entries means no extra exists yet. This test comes after the six-entry branch,
			// so a pick that grows the list from five to six does not also enter the replace
			// branch, and each pick runs exactly one branch.
			if (city_list.size() == 5) {
				for (int j = 0; j < city_list.size(); j++) {
					if (cityLables.get(j).getId() == dictId.id) {
						cityId = dictId.id;
						city_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) city_labels.getChildAt(j)).setTextColor(getResources()
								.getColor(R.color.cFF00B4C9));
						// Every label here is a preset, so all labels except the match are grayed.
						for (int k = 0; k < city_list.size(); k++) {
							if (k != j) {
								city_labels.getChildAt(k).setBackgroundResource(
										R.drawable.gray_rectang_shape);
								((TextView) city_labels.getChildAt(k)).setTextColor(getResources()
										.getColor(R.color.cFF666666));
							}
						}
						flag1 = true;
					}
				}
				// No preset matched, so the pick is appended at index 5 in both lists to keep the
				// indices aligned, the row is rendered again, and the new label is highlighted.
				if (!flag1) {
					city_list.add(name1);
					cityLables.add(new PositionlableBean(name1, dictId.id, 1, 1));
					cityId = dictId.id;
					city_labels.setArrayListString(city_list);
					city_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) city_labels.getChildAt(5)).setTextColor(getResources()
							.getColor(R.color.cFF00B4C9));
					for (int j = 0; j < 5; j++) {
						city_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) city_labels.getChildAt(j)).setTextColor(getResources()
								.getColor(R.color.cFF666666));
					}
				}
				flag1 = false;
				cityName = name1;
				cityId = dictId.id;
			}
			// Listeners are attached again to every label because the lists may have changed. Each
			// listener copies the bean at its index, so a later tap on the extra records the newly
			// picked id and name.
			for (int j = 0; j < city_list.size(); j++) {
				city_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				final int id = cityLables.get(j).getId();
				final String name = cityLables.get(j).getName();
				final String nam = name;
				city_labels.getChildAt(j).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < city_list.size(); i++) {
									View view = city_labels.getChildAt(i);
									view.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) view).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) v).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								cityId = id;
								cityName = nam;

							}
						});
			}
			break;

		// Majors use the same scheme with three presets and the extra at index 3. The name always
		// comes from the last unit, with no 全部 substitution.
		case Marjor:
			if (professon_list.size() == 4) {
				// The preset search covers indices 0 to 2 only, so the existing extra at index 3
				// is never counted as a match.
				for (int j = 0; j < professon_list.size() - 1; j++) {// 循环label集合，判断有没有重复
					if (profressLabels.get(j).getId() == dictId.id) {
						professon_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) professon_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						professon_labels.getChildAt(3).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) professon_labels.getChildAt(3))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 3; k++) {
							if (k != j) {
								professon_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) professon_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag2 = true;
					}
				}
				// No preset matched, so the extra at index 3 is replaced in both lists, the row is
				// rendered again, and the new label is highlighted.
				if (!flag2) {
					professon_list.remove(3);
					professon_list.add(dictId.name);
					profressLabels.remove(3);
					profressLabels.add(new PositionlableBean(dictId.name, dictId.id, 1, 1));
					professon_labels.setArrayListString(professon_list);
					professon_labels.getChildAt(3).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) professon_labels.getChildAt(3))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 3; j++) {
						professon_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) professon_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag2 = false;
				marjorId = dictId.id;
				majorName = dictId.name;
			}
			// No extra exists yet. When the pick matches no preset, it grows the row to four, and
			// since this test comes after the four-entry branch, the replace branch is not entered
			// for the same pick.
			if (professon_list.size() == 3) {
				for (int j = 0; j < professon_list.size(); j++) {
					if (profressLabels.get(j).getId() == dictId.id) {
						professon_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) professon_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						for (int k = 0; k < professon_list.size(); k++) {
							if (k != j) {
								professon_labels.getChildAt(k)
										.setBackgroundResource(
												R.drawable.gray_rectang_shape);
								((TextView) professon_labels.getChildAt(k))
										.setTextColor(getResources().getColor(
												R.color.cFF666666));
							}
						}
						flag3 = true;
					}
				}
				if (!flag3) {
					professon_list.add(dictId.name);
					profressLabels.add(new PositionlableBean(dictId.name, dictId.id, 1, 1));
					professon_labels.setArrayListString(professon_list);
					professon_labels.getChildAt(3).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) professon_labels.getChildAt(3))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 3; j++) {
						professon_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) professon_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag3 = false;
				marjorId = dictId.id;
				majorName = dictId.name;
			}
			// Listeners are attached again so that the label at index 3 reports the current
			// extra's id and name.
			for (int j = 0; j < professon_list.size(); j++) {
				professon_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				final int id = profressLabels.get(j).getId();
				final String name = profressLabels.get(j).getName();
				final String names = name;
				professon_labels.getChildAt(j).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < professon_list.size(); i++) {
									View view = professon_labels.getChildAt(i);
									view.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) view).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) v).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								marjorId = id;
								majorName = names;
							}
						});
			}
			break;
		// Work experience uses the same scheme with five presets and the extra at index 5. Its
		// name comes straight from the last unit.
		case Exp:
			if (workExperience_list.size() == 6) {
				for (int j = 0; j < workExperience_list.size() - 1; j++) {// 循环label集合，判断有没有重复
					if (workExperienceLables.get(j).getId() == dictId.id) {
						workExperience_labels.getChildAt(j)
								.setBackgroundResource(
										R.drawable.btn_greenstyle_selected);
						((TextView) workExperience_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						workExperience_labels.getChildAt(5)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(5))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 5; k++) {
							if (k != j) {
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
				// No preset matched, so the extra at index 5 is replaced in both lists and
				// highlighted after the row is rendered again.
				if (!flag11) {
					workExperience_list.remove(5);
					workExperience_list.add(dictId.name);
					workExperienceLables.remove(5);
					workExperienceLables.add(new PositionlableBean(dictId.name, dictId.id, 5, 1));
					workExperience_labels.setArrayListString(workExperience_list);
					workExperience_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(5))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 5; j++) {
						workExperience_labels.getChildAt(j)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag11 = false;
				workExperienceId = dictId.id;
				experienceName = dictId.name;
			}
			// No extra exists yet. An unmatched pick is appended at index 5, and the six-entry
			// branch above has already been skipped for this pick.
			if (workExperience_list.size() == 5) {
				for (int j = 0; j < workExperience_list.size(); j++) {
					if (workExperienceLables.get(j).getId() == dictId.id) {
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
					workExperience_list.add(dictId.name);
					workExperienceLables.add(new PositionlableBean(dictId.name, dictId.id, 5, 1));
					workExperience_labels.setArrayListString(workExperience_list);
					workExperience_labels.getChildAt(5).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) workExperience_labels.getChildAt(5))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 5; j++) {
						workExperience_labels.getChildAt(j)
								.setBackgroundResource(
										R.drawable.gray_rectang_shape);
						((TextView) workExperience_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag10 = false;
				workExperienceId = dictId.id;
				experienceName = dictId.name;
			}
			// Listeners are attached again so that every label, including a new extra, records its
			// own id and name.
			for (int j = 0; j < workExperience_list.size(); j++) {
				workExperience_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				final int id = workExperienceLables.get(j).getId();
				final String name = workExperienceLables.get(j).getName();
				final String names = name;
				workExperience_labels.getChildAt(j).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < workExperience_list.size(); i++) {
									View view = workExperience_labels.getChildAt(i);
									view.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) view).setTextColor(getResources().getColor(R.color.cFF666666));

								}
								v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) v).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								workExperienceId = id;
								experienceName = names;
							}
						});
			}
			break;
		// Job category uses the same scheme with four presets and the extra at index 4.
		case Jobtype:
			if (jobCategory_list.size() == 5) {
				for (int j = 0; j < jobCategory_list.size() - 1; j++) {// 循环label集合，判断有没有重复
					if (jobCategoryLabels.get(j).getId() == dictId.id) {
						JobCategory_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) JobCategory_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						JobCategory_labels.getChildAt(4).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(4))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 4; k++) {
							if (k != j) {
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
				// No preset matched, so the extra at index 4 is replaced in both lists and
				// highlighted after the row is rendered again.
				if (!flag8) {
					jobCategory_list.remove(4);
					jobCategory_list.add(dictId.name);
					jobCategoryLabels.remove(4);
					jobCategoryLabels.add(new PositionlableBean(dictId.name, dictId.id, 4, 1));
					JobCategory_labels.setArrayListString(jobCategory_list);
					JobCategory_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 4; j++) {
						JobCategory_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag8 = false;
				JobCategoryId = dictId.id;
				professonName = dictId.name;
			}
			// No extra exists yet. An unmatched pick is appended at index 4, and the five-entry
			// branch above has already been skipped for this pick.
			if (jobCategory_list.size() == 4) {
				for (int j = 0; j < jobCategory_list.size(); j++) {
					if (jobCategoryLabels.get(j).getId() == dictId.id) {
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
					jobCategory_list.add(dictId.name);
					jobCategoryLabels.add(new PositionlableBean(dictId.name, dictId.id, 4, 1));
					JobCategory_labels.setArrayListString(jobCategory_list);
					JobCategory_labels.getChildAt(4).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) JobCategory_labels.getChildAt(4))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 4; j++) {
						JobCategory_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) JobCategory_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag9 = false;
				JobCategoryId = dictId.id;
				professonName = dictId.name;
			}
			// Listeners are attached again so that every label, including a new extra, records its
			// own id and name.
			for (int j = 0; j < jobCategory_list.size(); j++) {
				JobCategory_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				final int id = jobCategoryLabels.get(j).getId();
				final String n = jobCategoryLabels.get(j).getName();
				final String names = n;
				JobCategory_labels.getChildAt(j).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < jobCategory_list.size(); i++) {
									View view = JobCategory_labels.getChildAt(i);
									view.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) view).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) v).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								JobCategoryId = id;
								professonName = names;
							}
						});
			}
			break;
		// Industry uses the same scheme with six presets and the extra at index 6.
		case Industy:
			if (industry_list.size() == 7) {
				for (int j = 0; j < industry_list.size() - 1; j++) {// 循环label集合，判断有没有重复
					if (industryLabels.get(j).getId() == dictId.id) {
						industry_labels.getChildAt(j).setBackgroundResource(
								R.drawable.btn_greenstyle_selected);
						((TextView) industry_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF00B4C9));
						industry_labels.getChildAt(6).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(6))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
						for (int k = 0; k < 6; k++) {
							if (k != j) {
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
				// No preset matched, so the extra at index 6 is replaced in both lists and
				// highlighted after the row is rendered again.
				if (!flag4) {
					industry_list.remove(6);
					industry_list.add(dictId.name);
					industryLabels.remove(6);
					industryLabels.add(new PositionlableBean(dictId.name, dictId.id, 5, 1));
					industry_labels.setArrayListString(industry_list);
					industry_labels.getChildAt(6).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(6))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 6; j++) {
						industry_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag4 = false;
				industryId = dictId.id;
				industyName = dictId.name;
			}
			// No extra exists yet. An unmatched pick is appended at index 6, and the seven-entry
			// branch above has already been skipped for this pick.
			if (industry_list.size() == 6) {
				for (int j = 0; j < industry_list.size(); j++) {
					if (industryLabels.get(j).getId() == dictId.id) {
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
					industry_list.add(dictId.name);
					industryLabels.add(new PositionlableBean(dictId.name, dictId.id, 6, 1));
					industry_labels.setArrayListString(industry_list);
					industry_labels.getChildAt(6).setBackgroundResource(
							R.drawable.btn_greenstyle_selected);
					((TextView) industry_labels.getChildAt(6))
							.setTextColor(getResources().getColor(
									R.color.cFF00B4C9));
					for (int j = 0; j < 6; j++) {
						industry_labels.getChildAt(j).setBackgroundResource(
								R.drawable.gray_rectang_shape);
						((TextView) industry_labels.getChildAt(j))
								.setTextColor(getResources().getColor(
										R.color.cFF666666));
					}
				}
				flag5 = false;
				industryId = dictId.id;
				industyName = dictId.name;
			}
			// Listeners are attached again so that every label, including a new extra, records its
			// own id and name.
			for (int j = 0; j < industry_list.size(); j++) {
				industry_labels.getChildAt(j).setPadding(15, 10, 15, 10);
				final int id = industryLabels.get(j).getId();
				final String namess = industryLabels.get(j).getName();
				final String names = namess;
				industry_labels.getChildAt(j).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								for (int i = 0; i < industry_list.size(); i++) {
									View view = industry_labels.getChildAt(i);
									view.setBackgroundResource(R.drawable.gray_rectang_shape);
									((TextView) view).setTextColor(getResources().getColor(R.color.cFF666666));
								}
								v.setBackgroundResource(R.drawable.btn_greenstyle_selected);
								((TextView) v).setTextColor(getResources().getColor(R.color.cFF00B4C9));
								industryId = id;
								industyName = names;
							}
						});
			}
			break;
		// Type, Salery and any other value leave the screen unchanged.
		default:
			break;
		}
	}

	/**
	 * Copies each row's stored id and name into the event, posts it on the default EventBus and
	 * closes the screen. A row that was never touched and not restored sends id 0 with a null
	 * name. For example, tapping only 北京 sends city 110000 and cityName 北京, and 0 for every other
	 * id.
	 */
	private void postData(PersonConnectBean event) {
		event.industry = industryId;
		event.industryName = industyName;
		event.city = cityId;
		event.cityName = cityName;
		event.profession = JobCategoryId;
		event.professionName = professonName;
		event.degree = eduRequirId;
		event.degreeName = degreeName;
		event.major = marjorId;
		event.majorName = majorName;
		event.experience = workExperienceId;
		event.experienceName = experienceName;
		// The event is posted before finish, so subscribers receive it as this screen closes.
		// Nothing is returned through a result intent.
		EventBus.getDefault().post(event);
		finish();
	}
}
