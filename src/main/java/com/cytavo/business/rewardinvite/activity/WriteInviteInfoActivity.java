/*
 * Collects the targeting conditions for an invitation tied to one published position, then passes
 * them on to the next screen. The position can come from a picker screen, from a
 * SearchInviteEvent, or from a "from"/"jobSeq" pair in the launching intent. Each of these routes
 * calls requestCondition, which fills conditionRequest and the on-screen labels from the server's
 * saved condition. Each field row opens a dictionary dialog or a picker screen; clickedViewId
 * tells the shared dialog callbacks which row a result belongs to. The next button checks the
 * required labels and forwards conditionRequest; EventBus handlers merge voice and text data or
 * close the screen.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.invite.InviteRequests;
import com.cytavo.business.rewardinvite.bean.event.ChangInviteEvent;
import com.cytavo.business.rewardinvite.bean.event.FinshwrEvent;
import com.cytavo.business.rewardinvite.bean.event.InviteSuccessFinishEvent;
import com.cytavo.business.rewardinvite.bean.event.SearchInviteEvent;
import com.cytavo.business.rewardinvite.bean.request.InviteCreateRequestBean;
import com.cytavo.business.rewardinvite.bean.request.InviteSaveConditionRequestBean;
import com.cytavo.business.rewardinvite.bean.response.InviteCreateResponseBean;
import com.cytavo.business.rewardinvite.bean.response.InviteJobsResponseBean.InviteJob;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDataManager.DictType;
import com.cytavo.official.dictdialog.DictDialogCallbacks.DictConfirmListener;
import com.cytavo.official.dictdialog.DictDialogCallbacks.DictUnitSelectListener;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.IDictDialog.DictDialogType;
import com.cytavo.official.dictdialog.MultiDictDialog;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.widget.SlipButton;
import com.cytavo.official.widget.SlipButton.OnChangedListener;
import com.cytavo.official.widget.ToastFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteInviteInfoActivity extends BaseCustomTitleActivity implements
		OnClickListener, DictConfirmListener, DictUnitSelectListener {

	/**
	 * Extra key under which the finished conditionRequest is handed to
	 * InviteInfoRecordTextActivity.
	 */
	public static final String INVITE_INFO_KEY = "inviteinfo";

	private LinearLayout workedLayout, studentLayout1, studentLayout2;
	private RadioButton studentRadio, workedRadio;
	private RelativeLayout degreeLayout, selectGraduateLayout, majorLayout,
			graduateYearLayout, jobCategoryLayout, schoolLevelLayout,
			cityLayout, industryLayout, workExperienceLayout,
			containsCityLayout, choosePositionLayout;
	private RelativeLayout sexLayout;
	private LinearLayout nextBtnLayout;
	private LinearLayout h5Layout;

	private TextView schoolLevelText;
	private TextView graduateYearText;
	private TextView industryText;
	private TextView cityText;
	private TextView jobCategoryText;
	private TextView majorText;
	private TextView workExperienceText;
	private TextView degreeText;
	private SlipButton containsCitySwitch;
	private View dividerView;

	/**
	 * Id and name buffers are reused for every selection and emptied before each rebuild, so each
	 * field holds only the latest comma-joined choice.
	 */
	private StringBuffer degreeIds = new StringBuffer();

	private StringBuffer degreeNames = new StringBuffer();

	private StringBuffer schoolTypeIds = new StringBuffer();

	private StringBuffer schoolTypeNames = new StringBuffer();

	private StringBuffer graduateYearNames = new StringBuffer();

	private StringBuffer industryIds = new StringBuffer();

	private StringBuffer industryNames = new StringBuffer();

	private IDictDialog degreeDialog;

	private IDictDialog graduateYearDialog;

	private IDictDialog industryDialog;

	private TextView sexText;

	private IDictDialog sexDialog;

	/**
	 * Id of the last row tapped; onDictListSelected and onDictUnitSelected switch on it to route a
	 * dialog result to the right field, so it must be set before any dialog opens.
	 */
	private int clickedViewId;

	private StringBuffer schoolIds = new StringBuffer();

	private StringBuffer schoolNames = new StringBuffer();

	private StringBuffer majorIds = new StringBuffer();

	private StringBuffer majorNames = new StringBuffer();

	/**
	 * Category list passed back and forth with ChoicePositionCategoryActivity so that screen can
	 * show the previous choice.
	 */
	private List<DictUnit> jobCategories = new ArrayList<DictUnit>();

	private IDictDialog majorDialog;

	private String positionLightspot;
	private String positionId;
	private int jobType;
	private int jobSeq;

	private TextView positionText;
	private int currentYear;
	private String source;

	private IDictDialog experienceDialog;
	private IDictDialog cityDialog;
	/**
	 * Year options built once by showGraduateYearDialog and kept while its dialog is cached.
	 */
	private List<DictUnit> graduateYearUnits = new ArrayList<DictUnit>();
	private IDictDialog schoolLevelDialog;
	/**
	 * Request body that is built up across all the rows, the server response and the events, and
	 * is finally sent on as an extra by the next button.
	 */
	private InviteSaveConditionRequestBean conditionRequest = new InviteSaveConditionRequestBean();
	/**
	 * Only jseq is set on this request before requestCondition sends it.
	 */
	private InviteCreateRequestBean createRequest = new InviteCreateRequestBean();
	private TextView selectGraduateText;

	/**
	 * Schools chosen on SelectGraduateSchoolActivity, sent back to it so it opens with the current
	 * selection.
	 */
	private List<DictUnit> selectedSchools = new ArrayList<DictUnit>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_write_invite_info, "填写邀约信息");
		EventTracker.trackEvent(mContext, mContext.getResources().getString(R.string.UserInvitationRelease));
		initViews();
		bindListeners();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are cancelled or carry no data are ignored for every request code.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
				// Request code 1: a position picked on ChoiceInvitePositionActivity; it replaces
				// the job fields and the city, then reloads the saved condition for that position.
				case 1:
					InviteJob jobinfo = (InviteJob) data.getSerializableExtra("job_info");
					// Returning here leaves every field and label unchanged when the extra is
					// absent.
					if(jobinfo == null) {
						return;
					}
					conditionRequest.jid = jobinfo.jid;
					conditionRequest.jseq = jobinfo.jseq;
					conditionRequest.jname = jobinfo.jname;
					conditionRequest.workerCities = jobinfo.cities;
					conditionRequest.studentContainIntentionCity = 1;
					conditionRequest.workerContainIntentionCity = 1;
					positionText.setText(conditionRequest.jname);
					// Dropping the cached city dialog makes the next tap on the city row build a
					// new one.
					cityDialog = null;
					cityText.setText(jobinfo.citiesNames);
					containsCityLayout.setVisibility(View.VISIBLE);
					conditionRequest.studentContainIntentionCity = 1;
					conditionRequest.workerContainIntentionCity = 1;
					containsCitySwitch.setChecked(true);
					// requestCondition sends createRequest, so jseq must be copied over before the
					// call.
					createRequest.jseq = conditionRequest.jseq;
					requestCondition();
					
					break;
				// Request code 2: the category screen returns its label text, an id string and the
				// chosen units.
				case 2:
					// 职位类别
					positionLightspot = data
							.getStringExtra("INTENT_KEY_POSITION_LIGHTSPOT");
					positionId = data.getStringExtra("INTENT_KEY_POSITION_ID");
					jobCategories = (List<DictUnit>) data
							.getSerializableExtra("INTENT_KEY_POSITION_OBJECT");
					conditionRequest.functions = positionId;
					// An empty or missing label puts back "必选" (required), which blocks the next
					// button while role is 1.
					if (positionLightspot != null && positionLightspot.length() > 0) {
						jobCategoryText.setText(positionLightspot);
					} else {
						jobCategoryText.setText("必选");
					}
					break;
				// Request code 3: the schools screen returns its list, which is joined into
				// comma-separated ids and names.
				case 3:
					selectedSchools = (List<DictUnit>) data
							.getSerializableExtra("schools");
					// Both buffers are emptied first so schools from an earlier pick are dropped.
					schoolIds.delete(0, schoolIds.length());
					schoolNames.delete(0, schoolNames.length());
					if (!selectedSchools.isEmpty()) {
						for (int i = 0; i < selectedSchools.size(); i++) {

							// A comma goes after every entry but the last; for schools A, B the
							// ids become "idA,idB".
							if (i == selectedSchools.size() - 1) {
								schoolIds.append(selectedSchools.get(i).id);
								schoolNames.append(selectedSchools.get(i).name);

							} else {
								schoolIds.append(selectedSchools.get(i).id);
								schoolNames.append(selectedSchools.get(i).name);

								schoolIds.append(",");
								schoolNames.append(",");
							}
						}
					} 
					
					// With no school chosen the label goes back to "非必选" (optional) and schools is
					// sent as an empty string.
					if (!TextUtils.isEmpty(schoolNames)) {
						selectGraduateText.setText(schoolNames);
					} else {
						selectGraduateText.setText("非必选");
					}
					conditionRequest.schools = schoolIds.toString();
					break;
				}
			}
		

	}

	@Override
	public void onClick(View v) {
		// Stored before the switch so that a later dialog callback knows which row opened it.
		clickedViewId = v.getId();
		switch (v.getId()) {
		case R.id.Profession_relativeLayout:
			// Each row except the position picker is locked until a position is chosen, detected
			// by the label still showing its placeholder text.
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			// The major dialog is built once and reused, so earlier selections stay in it until
			// resetForm drops it.
			if (majorDialog == null) {
				majorDialog = DictDialogFactory.createDialog(
						DictDialogType.SECONDARY_DICT_MULT_DIALOG, mContext,
						DictType.ASSETS_STU_MAJOR);
			}
			majorDialog.setTitle("所学专业");
			majorDialog.setConfirmListener(this);
			majorDialog.refresh();
			break;
		case R.id.graduateYear:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			showGraduateYearDialog();
			break;
		case R.id.school_level:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			showSchoolLevelDialog();
			break;
		case R.id.selectGraduate:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			Intent schoolIntent = new Intent(mContext,
					SelectGraduateSchoolActivity.class);
			// The current selection goes along so the picker can show it; the reply arrives under
			// request code 3.
			schoolIntent.putExtra("schools", (Serializable) selectedSchools);
			startActivityForResult(schoolIntent, 3);
			break;
		case R.id.jobcategory:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			// The current label, ids and units go along; the reply arrives under request code 2.
			Intent cateIntent = new Intent(mContext,
					ChoicePositionCategoryActivity.class);
			cateIntent.putExtra("INTENT_KEY_POSITION_LIGHTSPOT",
					positionLightspot);
			cateIntent.putExtra("INTENT_KEY_POSITION_ID", positionId);
			cateIntent.putExtra("INTENT_KEY_POSITION_OBJECT",
					(Serializable) jobCategories);
			startActivityForResult(cateIntent, 2);
			break;
		case R.id.sex:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			showSexDialog(DictDialogType.SINGLE_DICT_DIALOG,
					DictType.ASSETS_SEX, "性别", true);
			break;
		case R.id.industry:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			if (industryDialog == null) {
				industryDialog = DictDialogFactory
						.createDialog(DictDialogType.SECONDARY_DICT_MULT_DIALOG,
								mContext, DictType.INDUSTRY);
			}
			industryDialog.setTitle("所属行业");
			// The industry dialog is the only one here given a height before it is refreshed.
			industryDialog.showWithHeight(0);
			industryDialog.setConfirmListener(this);
			industryDialog.refresh();
			break;
		case R.id.work_experienc:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			showWorkExperienceDialog();
			break;
		case R.id.PositionDegree:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			showDegreeDialog();
			break;
		case R.id.city:
			if (positionText.getText().toString().equals("请选择一个发布中职位")) {
				ToastFactory.showToast(mContext, "请选择邀约职位");
				break;
			}
			showCityDialog(DictDialogType.SECONDARY_DICT_DIALOG,
					DictType.CITY1, "所在城市", false);
			break;
		// The position picker has no lock, since it is what clears the lock on every other row.
		case R.id.choiceInvitePoSition:
			Intent intent = new Intent();
			intent.setClass(mContext, ChoiceInvitePositionActivity.class);
			startActivityForResult(intent, 1);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Closes the form once the invitation flow posts its success event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteSuccessFinishEvent event) {
		finish();
	}

	/**
	 * Builds the sex dialog once; its single-choice answer arrives in onDictUnitSelected, which
	 * acts on it only while clickedViewId is the sex row. isShow is not used.
	 */
	private void showSexDialog(DictDialogType dialogType, DictType type,
			String title, boolean isShow) {
		if (null == sexDialog) {
			sexDialog = DictDialogFactory.createDialog(dialogType, mContext,
					type);
		}
		sexDialog.setTitle(title);
		sexDialog.setSelectListener(this);
		sexDialog.refresh();
	}

	private void showClearableDictDialog(DictDialogType dialogType,
			DictType type, String title, boolean isShow) {
		if (null == experienceDialog) {
			experienceDialog = DictDialogFactory.createDialog(dialogType,
					mContext, type);
		}
		if (isShow) {
			experienceDialog.show();
		}
		experienceDialog.setTitle(title);
		experienceDialog.setSelectListener(this);
		experienceDialog.refresh();
	}

	/**
	 * Binds the views and sets defaults: role 1 shows the worker rows, both sex values start at 0.
	 * A non-empty "from" extra means a position is already known, so its saved condition is loaded
	 * right away.
	 */
	private void initViews() {
		conditionRequest.role = 1;
		conditionRequest.studentSex = 0;
		conditionRequest.workerSex = 0;
		titleRightText.setVisibility(View.VISIBLE);
		h5Layout = (LinearLayout) findViewById(R.id.toh5);
		dividerView = findViewById(R.id.viewxian);
		graduateYearLayout = (RelativeLayout) findViewById(R.id.graduateYear);
		graduateYearText = (TextView) findViewById(R.id.graduateYear_text);

		nextBtnLayout = (LinearLayout) findViewById(R.id.invite_info_nextBtn_layout);
		schoolLevelLayout = (RelativeLayout) findViewById(R.id.school_level);
		schoolLevelText = (TextView) findViewById(R.id.school_level_text);
		studentRadio = (RadioButton) findViewById(R.id.rb_student);
		workedRadio = (RadioButton) findViewById(R.id.rb_worked);
		containsCitySwitch = (SlipButton) findViewById(R.id.is_contains);
		workedLayout = (LinearLayout) findViewById(R.id.worked_reqlayout);
		studentLayout1 = (LinearLayout) findViewById(R.id.student_reqLinearlayout1);
		studentLayout2 = (LinearLayout) findViewById(R.id.student_reqLinearlayout2);
		choosePositionLayout = (RelativeLayout) findViewById(R.id.choiceInvitePoSition);
		degreeLayout = (RelativeLayout) findViewById(R.id.PositionDegree);
		selectGraduateLayout = (RelativeLayout) findViewById(R.id.selectGraduate);
		containsCityLayout = (RelativeLayout) findViewById(R.id.containsCity);
		sexLayout = (RelativeLayout) findViewById(R.id.sex);
		cityLayout = (RelativeLayout) findViewById(R.id.city);
		jobCategoryLayout = (RelativeLayout) findViewById(R.id.jobcategory);
		majorLayout = (RelativeLayout) findViewById(R.id.Profession_relativeLayout);
		cityText = (TextView) findViewById(R.id.city_text);
		selectGraduateText = (TextView) findViewById(R.id.selectGraduate_text);
		positionText = (TextView) findViewById(R.id.position_text);
		majorText = (TextView) findViewById(R.id.Profession_text);
		jobCategoryText = (TextView) findViewById(R.id.jobcategory_text);
		industryText = (TextView) findViewById(R.id.industry_text);
		workExperienceText = (TextView) findViewById(R.id.work_experienc_text);
		degreeText = (TextView) findViewById(R.id.PositionDegree_text);
		sexText = (TextView) findViewById(R.id.sex_text);
		industryLayout = (RelativeLayout) findViewById(R.id.industry);
		workExperienceLayout = (RelativeLayout) findViewById(R.id.work_experienc);
		Intent intent = getIntent();
		if(intent!=null){
			source = intent.getStringExtra("from");
			// jobSeq falls back to -1 when the intent has no "jobSeq" extra, and that value is
			// still sent.
			if(!TextUtils.isEmpty(source)){
				jobSeq = intent.getIntExtra("jobSeq", -1);
				createRequest.jseq = this.jobSeq;
				requestCondition();
			}
		} 
		
		
		// When opened from PubPositionActivity the title button reads "跳过" (skip) and closes the
		// screen, back is hidden and the help row is shown; otherwise the button reads "清空"
		// (clear) and resets the form.
		if (source != null && source.equals("PubPositionActivity")) {
			titleRightText.setText("跳过");
			btnBack.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			h5Layout.setVisibility(View.VISIBLE);
			// jname here is whatever conditionRequest holds when the screen starts; the
			// asynchronous response replaces the label later if it brings a name.
			positionText.setText(conditionRequest.jname);
		} else {
			titleRightText.setText("清空");
			h5Layout.setVisibility(View.GONE);
			dividerView.setVisibility(View.VISIBLE);
			btnBack.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fetches the saved condition for createRequest.jseq and copies it into conditionRequest and
	 * the labels. A null response, a non-zero code, or a missing data or condition object leaves
	 * everything unchanged. Failure, no network and finish are all ignored.
	 */
	private void requestCondition(){
		InviteRequests.createInvite(mContext, createRequest , new ResponseHandler<InviteCreateResponseBean>() {

			@Override
			public void onSuccess(InviteCreateResponseBean response) {
				if (response == null || response.code != 0) {
					return;
				}
				InviteCreateResponseBean.Data data = response.data;
				if (data == null) {
					return;
				}
				InviteCreateResponseBean.Condition condition = data.condition;
				if (condition == null) {
					return;
				}

				// One city list from the server is used for both the student and the worker
				// conditions.
				if (condition.cities != null) {
					conditionRequest.studentCities = response.data.condition.cities;
					conditionRequest.workerCities = response.data.condition.cities;
				}

				// A non-empty city name also shows the include switch and turns it on, with both
				// include flags set to 1.
				if (!TextUtils.isEmpty(response.data.condition.citiesNames)) {
					cityText.setText(response.data.condition.citiesNames);
					containsCityLayout.setVisibility(View.VISIBLE);
					containsCitySwitch.setChecked(true);
					conditionRequest.studentContainIntentionCity = 1;
					conditionRequest.workerContainIntentionCity = 1;
				}

				if (!TextUtils.isEmpty(response.data.condition.experience)) {
					workExperienceText
							.setText(response.data.condition.experience);
				}

				// The degree codes are split on commas and parsed as integers; a code that is not
				// a number makes Integer.valueOf throw.
				if (!TextUtils.isEmpty(response.data.condition.degrees)) {
					String[] degree = response.data.condition.degrees.split(",");
					List<Integer> degrees = new ArrayList<Integer>();
					for (int a = 0; a < degree.length; a++) {
						degrees.add(Integer.valueOf(degree[a]));
					}
					// The highest code picks how many further codes and names are appended to what
					// the server sent.
					Integer maxDegree = Collections.max(degrees);
					// A highest code of 0 replaces both degree lists with "0" and the label with
					// "不限" (no limit).
					if (maxDegree == 0) {
						conditionRequest.workerDegrees = String.valueOf(0);
						conditionRequest.studentDegrees = String.valueOf(0);
						degreeText.setText("不限");
					} else if (maxDegree == 10) {
						conditionRequest.workerDegrees = response.data.condition.degrees;
						conditionRequest.studentDegrees = response.data.condition.degrees;
						degreeText.setText(response.data.condition.degreesNames);
					} else if (maxDegree == 12) {
						conditionRequest.workerDegrees = response.data.condition.degrees
								+ ",10";
						conditionRequest.studentDegrees = response.data.condition.degrees
								+ ",10";
						degreeText.setText(response.data.condition.degreesNames
								+ ",博士");
					} else if (maxDegree == 13) {
						conditionRequest.workerDegrees = response.data.condition.degrees
								+ ",12,10";
						conditionRequest.studentDegrees = response.data.condition.degrees
								+ ",12,10";
						degreeText.setText(response.data.condition.degreesNames
								+ ",硕士,博士");
					} else if (maxDegree == 14) {
						conditionRequest.workerDegrees = response.data.condition.degrees
								+ ",13,12,10";
						conditionRequest.studentDegrees = response.data.condition.degrees
								+ ",13,12,10";
						degreeText.setText(response.data.condition.degreesNames
								+ ",本科,硕士,博士");
					} else if (maxDegree == 16) {
						conditionRequest.workerDegrees = response.data.condition.degrees
								+ ",14,13,12,10";
						conditionRequest.studentDegrees = response.data.condition.degrees
								+ ",14,13,12,10";
						degreeText.setText(response.data.condition.degreesNames
								+ ",专科,本科,硕士,博士");
					}
				} else {
					// No degrees from the server means both lists are empty and the label reads
					// "不限".
					conditionRequest.workerDegrees = "";
					conditionRequest.studentDegrees = "";
					degreeText.setText("不限");
				}

				if (!TextUtils.isEmpty(response.data.condition.jid)) {
					conditionRequest.jid = response.data.condition.jid;
				}

				if (!TextUtils.isEmpty(response.data.condition.jname)) {
					positionText.setText(response.data.condition.jname);
					conditionRequest.jname = response.data.condition.jname;
				}

				// jseq, role and the experience bounds are taken as sent, even when their value is
				// zero.
				jobType = response.data.condition.jtype;
				conditionRequest.jseq = response.data.condition.jseq;
				conditionRequest.role = response.data.condition.role;
				conditionRequest.experienceStart = response.data.condition.experienceStart;
				conditionRequest.experienceEnd = response.data.condition.experienceEnd;


				// performClick runs the radio's own listener, which switches the visible rows and
				// sets role again. That listener does nothing while the position label still shows
				// its placeholder.
				if (response.data.condition.role == 1) {
					workedRadio.performClick();
				} else if (response.data.condition.role == 2) {
					studentRadio.performClick();
				}

			}

			@Override
			public void onFailed(String exception) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onNoNet() {

			}

		});
	}

	/**
	 * Wires every row to onClick and gives the title button, help row, role radios, include switch
	 * and next button their own handlers.
	 */
	private void bindListeners() {
		graduateYearLayout.setOnClickListener(this);
		schoolLevelLayout.setOnClickListener(this);
		selectGraduateLayout.setOnClickListener(this);
		jobCategoryLayout.setOnClickListener(this);
		majorLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		industryLayout.setOnClickListener(this);
		workExperienceLayout.setOnClickListener(this);
		degreeLayout.setOnClickListener(this);
		choosePositionLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		titleRightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title button's action depends on the same source test used in initViews.
				if (source != null && source.equals("PubPositionActivity")) {
					finish();
				} else {
					resetForm();
				}

			}
		});

		h5Layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url",
						"https://www.help.example/html/question/question.html");
				startActivity(intent);

			}
		});

		// Student tab: needs a chosen position, swaps the tab backgrounds and colours, sets role 2
		// and shows the two student rows in place of the worker rows.
		studentRadio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positionText.getText().toString().equals("请选择一个发布中职位")) {
					ToastFactory.showToast(mContext, "请选择邀约职位");
					return;
				}
				workedRadio.setBackgroundResource(R.drawable.invite_tab_left_write);
				workedRadio.setTextColor(getResources().getColor(
						R.color.cff5A5F6D));
				studentRadio
						.setBackgroundResource(R.drawable.invite_tab_right_lan_bg);
				studentRadio.setTextColor(getResources()
						.getColor(R.color.white));
				conditionRequest.role = 2;
				studentLayout1.setVisibility(View.VISIBLE);
				studentLayout2.setVisibility(View.VISIBLE);
				workedLayout.setVisibility(View.GONE);

			}

		});

		// Worker tab: the mirror of the student tab, setting role 1 and showing the worker rows.
		workedRadio.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positionText.getText().toString().equals("请选择一个发布中职位")) {
					ToastFactory.showToast(mContext, "请选择邀约职位");
					return;
				}
				workedRadio.setBackgroundResource(R.drawable.invite_tab_left_lan);
				workedRadio.setTextColor(getResources().getColor(R.color.white));
				studentRadio
						.setBackgroundResource(R.drawable.invite_tab_right_write_bg);
				studentRadio.setTextColor(getResources().getColor(
						R.color.cff5A5F6D));
				conditionRequest.role = 1;
				studentLayout1.setVisibility(View.GONE);
				studentLayout2.setVisibility(View.GONE);
				workedLayout.setVisibility(View.VISIBLE);

			}

		});

		containsCitySwitch
				.SetOnChangedListener(10, new OnChangedListener() {

					@Override
					public void OnChanged(int id, int state) {
						// The switch state is written to both the worker and the student flag, so
						// the two always match after a toggle.
						conditionRequest.workerContainIntentionCity = state;
						conditionRequest.studentContainIntentionCity = state;

					}
				});

		// Validates in order: a position chosen, a city picked, then a job category for role 1 or
		// a graduate year for role 2. Each check compares the label with its placeholder text.
		// Only when all pass does it start the next screen with source and conditionRequest.
		nextBtnLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (positionText.getText().toString().equals("请选择一个发布中职位")) {
					ToastFactory.showToast(mContext, "请选择邀约职位");
					return;
				}
				if (cityText.getText().toString().equals("必选")) {
					ToastFactory.showToast(mContext, "请选择所在城市");
					return;
				}
				if (conditionRequest.role == 1) {
					if (jobCategoryText.getText().toString().equals("必选")) {
						ToastFactory.showToast(mContext, "请选择职位类别");
						return;
					}
				} else if (conditionRequest.role == 2) {
					if (graduateYearText.getText().toString().equals("必选")) {
						ToastFactory.showToast(mContext, "请选择毕业年份");
						return;
					}
				}
				Intent intent = new Intent(mContext,
						InviteInfoRecordTextActivity.class);
				intent.putExtra("from", source);
				intent.putExtra(INVITE_INFO_KEY, conditionRequest);
				startActivity(intent);

			}
		});

	}

	/**
	 * Builds the multi-choice degree dialog once and caps how many items can be picked; the choice
	 * comes back through onDictListSelected.
	 */
	private void showDegreeDialog() {
		if (null == degreeDialog) {
			degreeDialog = DictDialogFactory.createDialog(
					DictDialogType.SINGLE_DICT_MULT_DIALOG, mContext,
					DictType.ASSETS_DEGREE);
		}
		degreeDialog.setTitle("学历要求");
		((MultiDictDialog) degreeDialog).setMaxSelection(4);
		degreeDialog.showWithHeight(16);
		degreeDialog.setConfirmListener(this);
		degreeDialog.refresh();
	}

	/**
	 * Builds the school type dialog once; its confirmed list is joined into schoolTypes.
	 */
	private void showSchoolLevelDialog() {
		if (null == schoolLevelDialog) {
			schoolLevelDialog = DictDialogFactory.createDialog(
					DictDialogType.SINGLE_DICT_MULT_DIALOG, mContext,
					DictType.SCHOOL_LEVEL);
		}
		schoolLevelDialog.setTitle("院校类型");
		schoolLevelDialog.setConfirmListener(this);
		schoolLevelDialog.refresh();
	}

	/**
	 * Builds a fresh range-picker dialog on every open, unlike the cached dialogs. Its own confirm
	 * listener handles the result, so it never goes through onDictListSelected.
	 */
	private void showWorkExperienceDialog() {
		experienceDialog = DictDialogFactory.createDialog(
				DictDialogType.SALARY_PICKER_DICT_DIALOG, mContext,
				DictType.INVITE_WORK_EXPERIENCE);
		experienceDialog.setTitle("工作经验");
		experienceDialog.setConfirmListener(new DictConfirmListener() {

			@Override
			public void onDictListSelected(List<DictUnit> list) {
				// An empty result keeps the previous label and bounds.
				if (list == null || list.isEmpty()) {
					return;
				}

				// The first unit is the start of the range; a list of one unit means start and end
				// are the same.
				DictUnit startUnit = list.get(0);
				DictUnit endUnit = startUnit;
				if (list.size() > 1) {
					endUnit = list.get(1);
				}
				// buildExperienceRange writes experienceStart and experienceEnd as a side effect
				// and returns the label text.
				String experience = buildExperienceRange(startUnit.id, endUnit.id);
				workExperienceText.setText(experience);
				experienceDialog.close();
			}

		});
		experienceDialog.refresh();
	}

	/**
	 * Builds the year dialog once, from five years starting with the current one; the year is read
	 * only on that first build.
	 */
	private void showGraduateYearDialog() {
		if (graduateYearDialog == null) {
			Calendar c = Calendar.getInstance();
			currentYear = c.get(Calendar.YEAR);
			graduateYearUnits.clear();
			for (int i = 0; i < 5; i++) {
				// 添加毕业年份
				DictUnit unit = new DictUnit();
				unit.name = String.valueOf((currentYear + i));
				// Ids run 10 to 14 for years Y to Y+4, where Y is the current year. The request
				// uses the year names, not these ids.
				unit.id = i + 10;
				graduateYearUnits.add(unit);
			}
			graduateYearDialog = DictDialogFactory.createDialogWithUnits(
					mContext, DictType.SCHOOL_LEVEL, graduateYearUnits, 1);
		}
		graduateYearDialog.setTitle("毕业年份");
		graduateYearDialog.setConfirmListener(this);
		graduateYearDialog.refresh();
	}

	/**
	 * Clears every condition field and shows the placeholder labels again, so every row is locked
	 * until a new position is chosen. All cached dialogs are dropped so each is rebuilt empty on
	 * its next tap. role is not changed, so the visible tab stays as it was.
	 */
	public void resetForm() {

		conditionRequest.jid = "";
		conditionRequest.jseq = 0;
		conditionRequest.workerCities = "";
		conditionRequest.workerDegrees = "";
		conditionRequest.workerSex = 0;
		conditionRequest.functions = "";
		conditionRequest.industries = "";
		conditionRequest.experienceStart = -1;
		conditionRequest.experienceEnd = -1;
		conditionRequest.workerInfo = "";
		conditionRequest.studentCities = "";
		conditionRequest.studentContainIntentionCity = 0;
		conditionRequest.studentDegrees = "";
		conditionRequest.studentSex = 0;
		conditionRequest.graduateYears = "";
		conditionRequest.majors = "";
		conditionRequest.schoolTypes = "";
		conditionRequest.schools = "";
		conditionRequest.studentInfo = "";
		// The category state is cleared so the category screen opens with no selection.
		positionLightspot = null;
		positionId = null;
		jobCategories = null;
		selectedSchools.clear();
		schoolLevelText.setText("非必选");
		graduateYearText.setText("必选");
		cityText.setText("必选");
		jobCategoryText.setText("必选");
		industryText.setText("非必选");
		workExperienceText.setText("非必选");
		degreeText.setText("非必选");
		sexText.setText("非必选");
		majorText.setText("非必选");
		selectGraduateText.setText("非必选");
		positionText.setText("请选择一个发布中职位");
		degreeDialog = null;
		cityDialog = null;
		experienceDialog = null;
		industryDialog = null;
		sexDialog = null;
		majorDialog = null;
		graduateYearDialog = null;
		schoolLevelDialog = null;

	}

	/**
	 * Drops the recorded voice fields for the current role; fileName is cleared for either role.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)	
	public void onEventMainThread(ChangInviteEvent event) {
		if (conditionRequest != null) {
			if (conditionRequest.role == 1) {
				conditionRequest.workVoiceTime = 0;
				conditionRequest.fileName = "";
				conditionRequest.workVoiceUrl = "";
			} else if (conditionRequest.role == 2) {
				conditionRequest.studentVoiceTime = 0;
				conditionRequest.fileName = "";
				conditionRequest.studentVoiceUrl = "";
			}
		}
	}

	/**
	 * Builds the city dialog once unless a new position has dropped it; the picked unit arrives in
	 * onDictUnitSelected.
	 */
	private void showCityDialog(DictDialogType dialogType, DictType type,
			String title, boolean isShow) {
		if (null == cityDialog) {
			cityDialog = DictDialogFactory.createDialog(dialogType, mContext,
					type);
		}
		if (isShow) {
			cityDialog.show();
		}
		cityDialog.setTitle(title);
		cityDialog.setSelectListener(this);
		cityDialog.refresh();
	}

	/**
	 * Receives the confirmed lists from the multi-choice dialogs and, through clickedViewId,
	 * writes the comma-joined ids and names of the row that opened the dialog. An empty list gives
	 * empty strings.
	 */
	@Override
	public void onDictListSelected(List<DictUnit> list) {
		// 学历
		switch (clickedViewId) {
		// Degrees are sorted by their flag, read as an integer, before joining, so the ids and
		// names come out ordered by flag.
		case R.id.PositionDegree:
			Collections.sort(list, new Comparator<DictUnit>() {
				@Override
				public int compare(DictUnit o1, DictUnit o2) {
					if (Integer.valueOf(o1.flag) > Integer.valueOf(o2.flag)) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			degreeIds.delete(0, degreeIds.length());
			degreeNames.delete(0, degreeNames.length());
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					degreeIds.append(list.get(i).id);
					degreeNames.append(list.get(i).name);
				} else {
					degreeIds.append(list.get(i).id);
					degreeNames.append(list.get(i).name);
					degreeIds.append(",");
					degreeNames.append(",");
				}
			}
			// The same degree string is sent for both the worker and the student condition.
			conditionRequest.workerDegrees = degreeIds.toString();
			conditionRequest.studentDegrees = degreeIds.toString();
			degreeText.setText(degreeNames.toString());
			break;

		// Majors are joined in the order the dialog returned them.
		case R.id.Profession_relativeLayout:
			majorIds.delete(0, majorIds.length());
			majorNames.delete(0, majorNames.length());

			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					majorIds.append(list.get(i).id);
					majorNames.append(list.get(i).name);
				} else {
					majorIds.append(list.get(i).id);
					majorNames.append(list.get(i).name);
					majorIds.append(",");
					majorNames.append(",");
				}
			}
			conditionRequest.majors = majorIds.toString();
			majorText.setText(majorNames.toString());
			break;
		// Years are sorted by their numeric name, so picking Y+2 and then Y gives "Y,Y+2".
		case R.id.graduateYear:
			Collections.sort(list, new Comparator<DictUnit>() {
				@Override
				public int compare(DictUnit o1, DictUnit o2) {
					if (Integer.valueOf(o1.name) > Integer.valueOf(o2.name)) {
						return 1;
					} else {
						return -1;
					}
				}
			});
			graduateYearNames.delete(0, graduateYearNames.length());
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					graduateYearNames.append(list.get(i).name);
				} else {
					graduateYearNames.append(list.get(i).name);
					graduateYearNames.append(",");
				}
			}
			graduateYearText.setText(graduateYearNames.toString());

			// A result made of "不限" alone is sent as "0"; otherwise the comma-joined year names
			// are sent.
			if (graduateYearNames.toString().equals("不限")) {
				conditionRequest.graduateYears = "0";
			} else {
				conditionRequest.graduateYears = graduateYearNames.toString();
			}

			break;
		// School types are joined as returned and sent as ids.
		case R.id.school_level:
			schoolTypeIds.delete(0, schoolTypeIds.length());
			schoolTypeNames.delete(0, schoolTypeNames.length());
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					schoolTypeIds.append(list.get(i).id);
					schoolTypeNames.append(list.get(i).name);
				} else {
					schoolTypeIds.append(list.get(i).id);
					schoolTypeNames.append(list.get(i).name);
					schoolTypeIds.append(",");
					schoolTypeNames.append(",");
				}
			}
			conditionRequest.schoolTypes = schoolTypeIds.toString();
			schoolLevelText.setText(schoolTypeNames.toString());
			break;
		// Industries are joined as returned and sent as ids.
		case R.id.industry:
			industryIds.delete(0, industryIds.length());
			industryNames.delete(0, industryNames.length());
			for (int i = 0; i < list.size(); i++) {
				if (i == list.size() - 1) {
					industryIds.append(list.get(i).id);
					industryNames.append(list.get(i).name);
				} else {
					industryIds.append(list.get(i).id);
					industryNames.append(list.get(i).name);
					industryIds.append(",");
					industryNames.append(",");
				}
			}
			conditionRequest.industries = industryIds.toString();
			industryText.setText(industryNames.toString());
			break;

		default:
			break;
		}

	}

	/**
	 * Copies voice and text data posted from a later screen into the fields of the current role
	 * only.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(InviteSaveConditionRequestBean temp) {
		if (conditionRequest != null) {
			if (conditionRequest.role == 1) {
				conditionRequest.workVoiceTime = temp.workVoiceTime;
				conditionRequest.fileName = temp.fileName;
				conditionRequest.workVoiceUrl = temp.workVoiceUrl;
				conditionRequest.workerInfo = temp.workerInfo;
			} else if (conditionRequest.role == 2) {
				conditionRequest.studentVoiceTime = temp.studentVoiceTime;
				conditionRequest.fileName = temp.fileName;
				conditionRequest.studentInfo = temp.studentInfo;
				conditionRequest.studentVoiceUrl = temp.studentVoiceUrl;

			}
		}
	}

	/**
	 * Applies a position found through search in the same way as request code 1, then reloads that
	 * position's saved condition.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SearchInviteEvent event) {
		if (event == null) {
			return;
		}
		conditionRequest.jid = event.jid;
		conditionRequest.jseq = event.jseq;
		conditionRequest.jname = event.jname;
		conditionRequest.workerCities = event.cities;
		positionText.setText(conditionRequest.jname);
		cityText.setText(event.citiesNames);
		containsCityLayout.setVisibility(View.VISIBLE);
		cityDialog = null;
		containsCitySwitch.setChecked(true);
		conditionRequest.studentContainIntentionCity = 1;
		conditionRequest.workerContainIntentionCity = 1;
		positionText.setText(event.jname);
		// jseq must be copied into createRequest before requestCondition sends it.
		createRequest.jseq = conditionRequest.jseq;
	    requestCondition();

	}

	/**
	 * Receives single choices from the sex and city dialogs, routed by clickedViewId.
	 */
	@Override
	public void onDictUnitSelected(DictUnit unit) {
		switch (clickedViewId) {
		case R.id.sex:
			// Id 0 is shown as "不限"; otherwise the unit's name is shown.
			if (unit.id == 0) {
				sexText.setText("不限");
			} else {
				sexText.setText(unit.name);
			}
			// One chained assignment sets both sex values to the same id.
			conditionRequest.studentSex = conditionRequest.workerSex = unit.id;
			break;
		case R.id.city:
			if (unit.id == 0) {
				cityText.setText("不限");
			} else {
				cityText.setText(unit.name);
			}
			// Any city choice shows the include switch, turns it on and sets both include flags to
			// 1.
			containsCityLayout.setVisibility(View.VISIBLE);
			containsCitySwitch.setChecked(true);
			conditionRequest.studentContainIntentionCity = 1;
			conditionRequest.workerContainIntentionCity = 1;
			// A picked city replaces the whole list with that one id, for students and workers
			// alike.
			conditionRequest.studentCities = String.valueOf(unit.id);
			conditionRequest.workerCities = String.valueOf(unit.id);
			break;

		default:
			break;
		}
	}

	/**
	 * Another event that closes this screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FinshwrEvent event) {

		finish();
	}

	/**
	 * Turns two experience dictionary ids into a label and sets experienceStart and experienceEnd,
	 * with -1 meaning no bound. A name other than the special words is parsed as an integer after
	 * its last character is removed; for example a name made of "5" and one more character gives
	 * 5.
	 */
	private String buildExperienceRange(int startId, int endId) {
		String startEx = DictDataManager.findNameById(mContext, DictType.INVITE_WORK_EXPERIENCE, startId);
		String endEx = DictDataManager.findNameById(mContext, DictType.INVITE_WORK_EXPERIENCE, endId);

		// Both ends "不限" (no limit) gives -1 and -1 and the label "不限".
		if (startEx.equals("不限") && endEx.equals("不限")) {
			conditionRequest.experienceStart = -1;
			conditionRequest.experienceEnd = -1;
			return "不限";
		}

		if (startEx.equals("不限")) {
			conditionRequest.experienceStart = -1;
		} else {
			// An empty start name leaves experienceStart at its previous value.
			if (startEx.length() > 0) {
				conditionRequest.experienceStart = Integer.parseInt(startEx
						.subSequence(0, startEx.length() - 1).toString());
			}
		}
		// An open end keeps the dash; for a start of "3" plus one character the label is that
		// start name, "-" and "不限".
		if (endEx.equals("不限")) {
			conditionRequest.experienceEnd = -1;
			return startEx + "-" + endEx;
		}
		// "及以上" (and above) sets the end to 100 and is appended straight to the start name with no
		// dash.
		if (endEx.equals("及以上")) {
			conditionRequest.experienceEnd = 100;
			return startEx + endEx;
		}
		// An empty end name leaves experienceEnd at its previous value while the label is still
		// returned.
		if (endEx.length() > 0) {
			conditionRequest.experienceEnd = Integer.parseInt(endEx.subSequence(
					0, endEx.length() - 1).toString());
		}
		return startEx + "-" + endEx;
	}

}
