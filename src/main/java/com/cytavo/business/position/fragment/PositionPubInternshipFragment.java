/*
 * Drives a form for publishing or editing an internship position. It reads the fragment arguments,
 * prefills from a template, an imported job or an existing job's detail, and gathers choices from
 * dictionary dialogs and child editors into one PublishJobRequestBean that PositionApi calls send.
 * The host calls onEdit, onPublish or onDelete through PositionActionListener. onEdit validates
 * and then saves a draft, updates the job, or checks publish quota before submitting, while
 * onPublish checks refresh eligibility and opens a pay dialog. Shared fields (fromTab, templateId,
 * importId, jobInfo) choose the endpoint, pendingRedirect and publishChoice choose where the
 * screen goes after success, and results are posted on EventBus so list screens can refresh.
 */
package com.cytavo.business.position.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.DatabaseCenter;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.position.api.PositionApi;
import com.cytavo.business.position.api.PositionPublishChecker;
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.pay.PayData;
import com.cytavo.business.pay.PayResultBean;
import com.cytavo.business.pay.PayStatus;
import com.cytavo.business.pay.PayType;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.position.activity.EditPositionAddrActivity;
import com.cytavo.business.position.activity.EditPositionIntroActivity;
import com.cytavo.business.position.activity.EditPositionLightspotActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.entity.JobInfoBean;
import com.cytavo.business.position.bean.event.ChangePubPositionBottomButtonEvent;
import com.cytavo.business.position.bean.event.FinishPositionInfoEvent;
import com.cytavo.business.position.bean.event.FinishPositionTemplateEvent;
import com.cytavo.business.position.bean.event.PositionPubSuccessEvent;
import com.cytavo.business.position.bean.event.RefreshReleasedPositionListEvent;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.ImportJobInfoRequestBean;
import com.cytavo.business.position.bean.request.JobTemplateInfoRequestBean;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.business.position.bean.request.UpdatePositionRequestBean;
import com.cytavo.business.position.bean.response.EditPositionDetailResponseBean;
import com.cytavo.business.position.bean.response.GetDepartmentResponseBean;
import com.cytavo.business.position.bean.response.ImportJobInfoResponseBean;
import com.cytavo.business.position.bean.response.JobTemplateInfoResponseBean;
import com.cytavo.business.position.bean.response.JudgeForPublishResponseBean;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean.InnerPositionResponseBean.PositionProperty;
import com.cytavo.business.position.bean.response.PublishJobResponseBean;
import com.cytavo.business.position.bean.response.SubmitJobResponseBean;
import com.cytavo.business.position.bean.response.UpdatePositionResponseBean;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.business.widget.CustomListItemsDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.User;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.service.PayGuanggaoManager;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布实习职位
 */
public class PositionPubInternshipFragment extends NewBaseFragment
		implements PositionActionListener {
	/**
	 * Argument keys read in initViews: the import id is read as an int, while the template and job
	 * ids are read as strings.
	 */
	public static final String KEY_POSITION_IMPORT_ID = "INTENT_KEY_POSITION_IMPORT_ID";
	public static final String KEY_POSITION_TEMPLATE_ID = "INTENT_KEY_POSITION_TEMPLATE_ID";
	public static final String KEY_POSITION_JOB_ID = "INTENT_KEY_POSITION_JOB_ID";

	/**
	 * Salary unit id preselected on a new form. isFormUnchanged compares against it, so a form
	 * that still holds only this default counts as untouched.
	 */
	private static final int DEFAULT_SALARY_UNIT = 2;

	/**
	 * Request codes for the three child editors; onActivityResult switches on them to route each
	 * returned value into the form and the request.
	 */
	public static final int REQUEST_LIGHTSPOT = 2001;
	public static final int REQUEST_INTRO = 2002;
	public static final int REQUEST_ADDR = 2003;

	private LinearLayout positionTypeLayout;
	private TextView positionTypeText;
	private TextView positionTypeTitle;

	private RelativeLayout nameLayout;
	private TextView nameTitle;
	/**
	 * Overlay on the name field, shown only when the name is locked, so that a tap reaches a
	 * listener that explains why editing is refused.
	 */
	private TextView nameMask;
	private EditText nameEdit;

	private LinearLayout salaryLayout;
	private TextView salaryTitle;
	/**
	 * The app-unit label is the tappable picker and the web-unit label shows the same unit id from
	 * a second dictionary; both are rewritten together whenever the unit changes.
	 */
	private TextView salaryAppUnitText;
	private TextView salaryWebUnitText;
	private EditText salaryEdit;

	private LinearLayout degreeLayout;
	private TextView degreeTitle;
	private TextView degreeText;

	private LinearLayout daysLayout;
	private TextView daysTitle;
	private TextView daysText;

	private LinearLayout lightspotLayout;
	private TextView lightspotTitle;
	private TextView lightspotText;

	private LinearLayout introLayout;
	private TextView introTitle;
	private TextView introText;

	private RelativeLayout addrLayout;
	private TextView addrTitle;
	private TextView addrText;

	/**
	 * Shake played on the title of whichever field first fails validateInput.
	 */
	private Animation shakeAnimation;

	/**
	 * The one request object that every picker, child editor and fillForm writes into. Publish,
	 * draft and update calls all read from it, so fields the UI never touches keep what fillForm
	 * or the defaults put there.
	 */
	private PublishJobRequestBean publishRequest = new PublishJobRequestBean();

	// 传递参数
	private int importId;
	private String templateId;
	private String jobId;
	/**
	 * Tab that opened this screen. Null means a fresh publish; the released, to-be-released,
	 * stopped and audit-failed values select the edit paths and the update postType.
	 */
	private String fromTab;
	/**
	 * List row being edited. judgeBeforeRefresh reads its jobSeq, and updatePosition writes the
	 * new values into it and posts it back in a refresh event.
	 */
	private PositionProperty positionProperty;
	/**
	 * Row index passed back with the refresh event; stays -1 when the argument is absent.
	 */
	private int itemLocation = -1;

	/**
	 * Refresh pay dialog created in showRefreshPay. The order and update callbacks report failure
	 * into it only once it exists, and onDestroy dismisses it.
	 */
	private DjPayWidgetDialog payDialog;

	// 刷新类别
	private int refreshType = 1;

	// 私有化默认属性
	private final int DEFAULT_VALIDITY = 60;

	/**
	 * Day bounds enforced by the validity text watcher: entries below 1 are reset to 1 and entries
	 * above 90 to 90. An empty field falls back to DEFAULT_VALIDITY, 60, when the request is
	 * built.
	 */
	private final int MAX_VALIDITY = 90;

	private final int MIN_VALIDITY = 1;

	// 是否可编辑职位名称和类别
	private boolean canEditNameAndType = true;

	/**
	 * Snapshot set by fillForm from the loaded job or template. Null means the form started empty,
	 * which switches isFormUnchanged to its default-value checks.
	 */
	private JobInfoBean jobInfo;

	/**
	 * Only one of the free-text department edit and the department picker label is visible at a
	 * time. updateDepartmentView picks which, and onEdit and onPublish read the department from
	 * the visible one.
	 */
	private EditText departmentNameEdit;
	private TextView departmentNameText;
	private EditText validityEdit;

	private TextView departmentTitle;
	/**
	 * Department list in the form the dynamic dict dialog takes, built by buildDepartmentMap as
	 * "index,name;" pairs; for example "Sales,HR," becomes "0,Sales;1,HR;".
	 */
	private String departmentNames;

	/**
	 * Kept in a field so onDestroy can dismiss it if payment confirmation is still on screen.
	 */
	private CustomSingleButtonDialog singleButtonDialog;
	/**
	 * Local database access, used to read and rewrite the stored user's department list.
	 */
	private DatabaseCenter userManager;

	// 发布成功后跳转方向：0-会员权益页，1-积分中心
	private int publishChoice = -1;

	/**
	 * Set when the user picks one of the first two items in the quota dialog. The success handlers
	 * of submitPosition, publishPosition and updatePosition clear it and then redirect by
	 * publishChoice instead of just finishing.
	 */
	private boolean pendingRedirect;

	/**
	 * Copies what each child editor returns into both the visible text and publishRequest. Results
	 * other than RESULT_OK, and results without data, leave the form as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LIGHTSPOT:
				if (data != null) {
					String lightspot = data
							.getStringExtra("INTENT_KEY_POSITION_LIGHTSPOT");
					// Tags are stored comma-separated in the request but shown with plus signs;
					// for example "a,b" is displayed as "a+b".
					String value = lightspot.replace(",", "+");
					lightspotText.setText(value);
					publishRequest.jobTag = lightspot;
				}
				break;
			case REQUEST_INTRO:
				if (data != null) {
					String intro = data
							.getStringExtra("INTENT_KEY_POSITION_INTRO");
					introText.setText(intro);
					publishRequest.intro = intro;
				}
				break;
			case REQUEST_ADDR:
				if (data != null) {
					// A missing city extra gives -1, which is passed to the name lookup and stored
					// as the city as it stands.
					int city = data.getIntExtra("INTENT_KEY_POSITION_CITY_ID",
							-1);
					String addr = data.getStringExtra("INTENT_KEY_POSITION_ADDR");

					String cityText = DictDataManager.findNameById(context,
							DictDataManager.DictType.CITY1, city);
					// The displayed address is the city name followed directly by the street
					// address, with no separator.
					addrText.setText(cityText + addr);
					publishRequest.city = city;
					publishRequest.cityName = cityText;
					publishRequest.workingAddr = addr;
				}
				break;
			}
		}
	}

	/**
	 * Builds the form and then chooses how to prefill it. With no source tab, a template id wins
	 * over an import id. From one of the four list tabs, the job detail is loaded by jobId.
	 * Departments are loaded in every case.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateLayout(R.layout.djb_fragment_position_pub_internship);

		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// fragment's life.
		EventBus.getDefault().register(this);

		userManager = new DatabaseCenter(context);

		// initViews must run before bindListeners: it reads the arguments, looks up the views the
		// listeners attach to, and sets canEditNameAndType, which the listeners consult.
		initViews();
		bindListeners();

		// Set after initViews; fillForm later replaces kind with the loaded job's kind when a
		// template, import or edit detail arrives.
		publishRequest.kind = PubPositionActivity.KIND_INTERNSHIP;
		if (this.fromTab == null) {
			if (!StringUtils.isEmpty(templateId)) {
				loadTemplate(templateId);
			} else if (importId > 0) {
				importJobInfo(importId);
			}
		} else if ("PositionReleasedFragment".equals(fromTab)
				|| "PositionToBeReleasedFragment".equals(fromTab)
				|| "PositionStoppedFragment".equals(fromTab)
				|| "PositionAuditFailedFragment".equals(fromTab)) {
			loadEditDetail();
		}

		loadDepartments();
	}

	/**
	 * Dismisses any dialog still showing so it does not outlive the fragment's window.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);

		if (singleButtonDialog != null && singleButtonDialog.isShowing()) {
			singleButtonDialog.dismiss();
		}
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Fetches an imported job by id and fills the form only when the response has code 0 and data.
	 * No-net and failure show nothing; the spinner is hidden in onFinish.
	 */
	private void importJobInfo(int importId) {
		showLoading();

		ImportJobInfoRequestBean requestBean = new ImportJobInfoRequestBean();
		requestBean.id = importId;

		PositionApi.getImportJobInfo(context, requestBean,
				new ResponseHandler<ImportJobInfoResponseBean>() {

					@Override
					public void onSuccess(ImportJobInfoResponseBean bean) {
						if (bean != null && bean.code == 0
								&& bean.data != null) {
							fillForm(bean.data);
						}
					}

					@Override
					public void onNoNet() {

					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorString) {

					}
				});
	}

	/**
	 * Checks the fields top to bottom, stops at the first gap and shakes that field's title. A
	 * name or intro shorter than two characters shows its own toast and returns at once. Every
	 * other failure falls through to the shared incomplete-info toast. For example, a full form
	 * with a one-character name shakes the name title, shows the illegal-name toast and never
	 * reaches the salary checks.
	 */
	private boolean validateInput() {
		if (publishRequest == null) {
			return false;
		}

		boolean pass = false;
		// 校验职位类别
		if (StringUtils.isEmpty(positionTypeText.getText().toString())) {
			positionTypeTitle.startAnimation(shakeAnimation);

			// 校验职位名称
		} else if (StringUtils.isEmpty(nameEdit.getText().toString())) {
			nameTitle.startAnimation(shakeAnimation);
		} else if (nameEdit.getText().toString().length() < 2) {
			nameTitle.startAnimation(shakeAnimation);
			if (getActivity() != null) {
				ToastFactory.showToast(
						context,
						getResources().getString(
								R.string.position_pub_name_illegal));
			}
			return false;
		}
		// 校验薪资待遇
		else if (StringUtils.isEmpty(salaryAppUnitText.getText().toString())) {
			salaryTitle.startAnimation(shakeAnimation);
		}

		else if (StringUtils.isEmpty(salaryEdit.getText().toString())) {
			salaryTitle.startAnimation(shakeAnimation);
		}

		// 校验天数要求
		else if (StringUtils.isEmpty(daysText.getText().toString())) {
			daysTitle.startAnimation(shakeAnimation);
		}

		// 校验学历要求
		else if (StringUtils.isEmpty(degreeText.getText().toString())) {
			degreeTitle.startAnimation(shakeAnimation);
		}

		// 校验简要介绍
		else if (StringUtils.isEmpty(introText.getText().toString())) {
			introTitle.startAnimation(shakeAnimation);
		} else if (introText.getText().toString().length() < 2) {
			introTitle.startAnimation(shakeAnimation);
			ToastFactory.showToast(context,
					getString(R.string.position_intro_info_limit));
			return false;
		}

		// 校验工作地点
		else if (StringUtils.isEmpty(addrText.getText().toString())) {
			addrTitle.startAnimation(shakeAnimation);
		} else if (publishRequest.city == 0
				|| StringUtils.isEmpty(publishRequest.workingAddr)) {
			addrTitle.startAnimation(shakeAnimation);
		} else {
			pass = true;
		}

		// Skipped once the fragment is detached, since getResources needs an attached activity.
		if (!pass && getActivity() != null) {
			ToastFactory.showToast(
					context,
					getResources().getString(
							R.string.position_pub_info_uncomplete));
		}
		return pass;
	}

	/**
	 * Reads the arguments first, because the name lock and the default-address decision below
	 * depend on them.
	 */
	private void initViews() {
		// 读取参数
		Bundle args = getArguments();
		if (args != null) {
			// getInt returns 0 when the key is absent, and the rest of the class treats 0 as no
			// import.
			importId = args.getInt(KEY_POSITION_IMPORT_ID);
			templateId = args.getString(KEY_POSITION_TEMPLATE_ID);
			jobId = args.getString(KEY_POSITION_JOB_ID);
			fromTab = args.getString("INTENT_KEY_FROM");
			positionProperty = (PositionProperty) args
					.getSerializable("INTENT_KEY_POSITION_ITEM");
			itemLocation = args
					.getInt("INTENT_KEY_POSITION_ITEM_LOCATION", -1);
		}

		shakeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.djb_anim_shake);

		positionTypeLayout = (LinearLayout) findContentView(R.id.ll_position_type);
		positionTypeTitle = (TextView) findContentView(R.id.tv_position_type_title);
		positionTypeText = (TextView) findContentView(R.id.tv_position_type);

		nameLayout = (RelativeLayout) findContentView(R.id.rl_position_name);
		nameTitle = (TextView) findContentView(R.id.tv_position_name_title);
		nameEdit = (EditText) findContentView(R.id.tv_position_name);
		nameMask = (TextView) findContentView(R.id.view_position_name_mask);
		// Hidden by default and shown only in the two locked cases below.
		nameMask.setVisibility(View.GONE);

		if (positionProperty != null) {
			// Name and category are locked for a released job whose status is 0 with at least one
			// candidate, or whose status is 1 whatever its candidate count.
			if (positionProperty.publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED
					&& positionProperty.status == 0
					&& positionProperty.candidateCount > 0) {
				canEditNameAndType = false;

				nameEdit.setEnabled(false);
				nameMask.setVisibility(View.VISIBLE);
			} else if (positionProperty.publishType == PositionResponseBean.PUBLISH_TYPE_RELEASED
					&& positionProperty.status == 1) {
				canEditNameAndType = false;

				nameEdit.setEnabled(false);

				nameMask.setVisibility(View.VISIBLE);
			}
		}

		salaryLayout = (LinearLayout) findContentView(R.id.ll_position_salary);
		salaryTitle = (TextView) findContentView(R.id.tv_position_salary_title);
		salaryAppUnitText = (TextView) findContentView(R.id.tv_position_salary);
		salaryEdit = (EditText) findContentView(R.id.et_position_salary);
		salaryWebUnitText = (TextView) findContentView(R.id.tv_position_salary_unit);

		daysLayout = (LinearLayout) findContentView(R.id.ll_position_days);
		daysTitle = (TextView) findContentView(R.id.tv_position_days_title);
		daysText = (TextView) findContentView(R.id.tv_position_days);

		degreeLayout = (LinearLayout) findContentView(R.id.ll_position_degree);
		degreeTitle = (TextView) findContentView(R.id.tv_position_degree_title);
		degreeText = (TextView) findContentView(R.id.tv_position_degree);

		lightspotLayout = (LinearLayout) findContentView(R.id.ll_position_lightspot);
		lightspotTitle = (TextView) findContentView(R.id.tv_position_lightspot_title);
		lightspotText = (TextView) findContentView(R.id.tv_position_lightspot);

		introLayout = (LinearLayout) findContentView(R.id.ll_position_intro);
		introTitle = (TextView) findContentView(R.id.tv_position_intro_title);
		introText = (TextView) findContentView(R.id.tv_position_intro);

		addrLayout = (RelativeLayout) findContentView(R.id.ll_position_addr);
		addrTitle = (TextView) findContentView(R.id.tv_position_addr_title);
		addrText = (TextView) findContentView(R.id.tv_position_addr);

		departmentTitle = (TextView) findContentView(R.id.tv_department_name_title);
		departmentNameEdit = (EditText) findContentView(R.id.et_department_name);
		departmentNameText = (TextView) findContentView(R.id.tv_department_name);

		validityEdit = (EditText) findContentView(R.id.et_position_valid_date);

		// 默认计算单位
		publishRequest.internshipSalaryUnit = DEFAULT_SALARY_UNIT;
		salaryAppUnitText.setText(DictDataManager.findNameById(context,
				DictDataManager.DictType.PRACTICE_SALARY_UNIT_APP,
				DEFAULT_SALARY_UNIT));
		salaryWebUnitText.setText(DictDataManager.findNameById(context,
				DictDataManager.DictType.PRACTICE_SALARY_UNIT_WEB,
				DEFAULT_SALARY_UNIT));

		// 默认城市以及工作地址
		if (importId == 0 && StringUtils.isEmpty(templateId)) {
			fillDefaultCityAddr();
		}
	}

	/**
	 * Asks the server how much publish quota is left. With restCount above 0 it publishes at once:
	 * edits from the to-be-released, stopped or audit-failed tabs go to updatePosition with
	 * postType 4, imports to publishJob, and templates and new jobs to submitJob. With no quota
	 * left it shows the limit dialog, whose items repeat this routing but save as pending.
	 */
	private void judgeBeforePublish() {
		JudgeRequestBean requestBean = new JudgeRequestBean();
		PositionApi.judgePublish(context, requestBean,
				new ResponseHandler<JudgeForPublishResponseBean>() {

					@Override
					public void onSuccess(JudgeForPublishResponseBean bean) {
						if (bean == null || bean.data == null) {
							ToastFactory.showToast(context, "发布失败");
							return;
						}
						if (bean.data.restCount > 0) {
							// 从待发布/已停止/审核未通过进入修改
							if ("PositionToBeReleasedFragment".equals(fromTab)
									|| "PositionStoppedFragment"
											.equals(fromTab)
									|| "PositionAuditFailedFragment"
											.equals(fromTab)) {
								updatePosition(false, false);
							} else {
								// 模板发布接口
								if (!StringUtils.isEmpty(templateId)) {
									submitPosition(publishRequest, false);
									// 导入职位发布
								} else if (importId > 0) {
									publishPosition(publishRequest, false);
									// 新发职位
								} else {
									submitPosition(publishRequest, false);
								}
							}
						} else {
							// 职位额度已用完
							showPublishLimitDialog(bean);
						}
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailed(String errorString) {
						ToastFactory.showToast(context, "发布失败");
					}
				});
	}

	/**
	 * Needs positionProperty, whose jobSeq names the job. The response data goes straight to
	 * showRefreshPay, which decides whether a refresh may go ahead.
	 */
	private void judgeBeforeRefresh() {
		JudgeRequestBean requestBean = new JudgeRequestBean();
		requestBean.jobSeq = positionProperty.jobSeq;

		PositionApi.judgeRefresh(context, requestBean,
				new ResponseHandler<JudgeForRefreshResponseBean>() {

					@Override
					public void onSuccess(JudgeForRefreshResponseBean bean) {
						showRefreshPay(positionProperty, bean.data);
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onStart() {
						showLoading();
					}

					@Override
					public void onFailed(String errorString) {
						ToastFactory.showToast(context, "刷新失败");
					}
				});
	}

	/**
	 * Builds the default location from the app-wide userCity and userIndustry values. The city id
	 * comes from a name lookup after formatCityName. The label appends at most 40 characters of
	 * userIndustry, while the request keeps the whole string; a 50-character value shows its first
	 * 40, but workingAddr holds all 50. If both values are empty, the label is cleared.
	 */
	private void fillDefaultCityAddr() {
		String addr = "";
		if (!StringUtils.isEmpty(CytavoApp.userCity)) {
			addr = StringUtils.formatCityName(CytavoApp.userCity);
			publishRequest.city = DictDataManager.findIdByName(context,
					StringUtils.formatCityName(CytavoApp.userCity));
		}

		if (!StringUtils.isEmpty(CytavoApp.userIndustry)) {
			if (CytavoApp.userIndustry.length() > 40) {
				addr = addr + CytavoApp.userIndustry.substring(0, 40);
			} else {
				addr = addr + CytavoApp.userIndustry;
			}

			publishRequest.workingAddr = CytavoApp.userIndustry;
		}

		addrText.setText(addr);
	}

	/**
	 * Decides whether leaving needs a discard prompt. Without jobInfo, the form counts as
	 * unchanged only while category, name, salary unit, salary, days, degree, tags and intro keep
	 * their initial values; city, address, department and validity are not checked there. With
	 * jobInfo, each field is compared with the loaded snapshot after trimming, and null request
	 * strings are first set to empty so the trim calls do not throw.
	 */
	public boolean isFormUnchanged() {
		if (jobInfo == null) {
			if (publishRequest == null) {
				publishRequest = new PublishJobRequestBean();
			}
			if (publishRequest.positionFunction == 0
					&& StringUtils.isEmpty(nameEdit.getText().toString())
					&& publishRequest.internshipSalaryUnit == DEFAULT_SALARY_UNIT
					&& StringUtils.isEmpty(salaryEdit.getText().toString())
					&& publishRequest.internshipDays == 0
					&& publishRequest.degree == 0
					&& StringUtils.isEmpty(publishRequest.jobTag)
					&& StringUtils.isEmpty(publishRequest.intro)) {
				return true;
			}

			return false;
		} else {
			if (publishRequest == null) {
				publishRequest = new PublishJobRequestBean();
			}

			if (publishRequest.name == null) {
				publishRequest.name = "";
			}

			if (publishRequest.jobTag == null) {
				publishRequest.jobTag = "";
			}

			if (publishRequest.intro == null) {
				publishRequest.intro = "";
			}

			if (publishRequest.workingAddr == null) {
				publishRequest.workingAddr = "";
			}
			if (jobInfo.positionFunction != publishRequest.positionFunction
					|| !jobInfo.name.trim().equals(
							nameEdit.getText().toString().trim())
					|| jobInfo.internshipSalaryUnit != publishRequest.internshipSalaryUnit
					|| !String.valueOf(jobInfo.internshipSalary).equals(
							salaryEdit.getText().toString().trim())
					|| jobInfo.internshipDays != publishRequest.internshipDays
					|| jobInfo.degree != publishRequest.degree
					|| !jobInfo.jobTag.trim().equals(
							publishRequest.jobTag.trim())
					|| !jobInfo.intro.trim().equals(
							publishRequest.intro.trim())
					|| jobInfo.city != publishRequest.city
					|| !jobInfo.workingAddr.trim().equals(
							publishRequest.workingAddr.trim())) {
				return false;
			}

			// 判断自定义有效期字段
			if (!(StringUtils.isEmpty(validityEdit.getText().toString().trim())
					|| !StringUtils.isEmpty(validityEdit.getText().toString().trim())
					&& jobInfo.validity == Integer.parseInt(validityEdit
							.getText().toString().trim()))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Loads an existing job by jobId and fills the form from templateInfo. It then posts a
	 * ChangePubPositionBottomButtonEvent carrying canRefresh, so the host can choose its bottom
	 * buttons. The spinner is hidden on success, no-net and failure alike.
	 */
	public void loadEditDetail() {
		showLoading();
		EditPositionDetailRequestBean requestBean = new EditPositionDetailRequestBean();
		requestBean.jid = jobId;

		PositionApi.getJobInfo(context, requestBean,
				new ResponseHandler<EditPositionDetailResponseBean>() {

					@Override
					public void onSuccess(EditPositionDetailResponseBean bean) {
						if (bean != null && bean.code == 0
								&& bean.data != null) {
							JobInfoBean info = bean.data.templateInfo;
							if (info != null) {
								fillForm(info);

								// 发送事件以便决定底部按钮显示样式
								ChangePubPositionBottomButtonEvent buttonEvent = new ChangePubPositionBottomButtonEvent();
								buttonEvent.canRefresh = bean.data.canRefresh;
								EventBus.getDefault().post(buttonEvent);
							}
						}
					}

					@Override
					public void onNoNet() {
						hideLoading();
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorInfo) {
						hideLoading();
					}
				});
	}

	/**
	 * Three-level dictionary picker for the category; the chosen unit's name goes to the label and
	 * its id to positionFunction.
	 */
	private void showFunctionDialog(final TextView textView) {
		IDictDialog dialog = DictDialogFactory.create(
				IDictDialog.DictDialogType.THIRD_DICT_DIALOG, context,
				DictDataManager.DictType.POSITION_FUNCTION);
		dialog.setTitle("职位类型");

		dialog.setOnDictSelectedListener(new DictDialogCallbacks.DictUnitSelectListener() {

			@Override
			public void onDictSelected(DictUnit dictUnit) {
				textView.setText(dictUnit.name);
				publishRequest.positionFunction = dictUnit.id;
			}
		});

		dialog.refresh();
	}

	/**
	 * Stores both the degree id and its name, because updatePosition copies degreeName into the
	 * list row afterwards.
	 */
	private void showDegreeDialog(final TextView textView) {
		IDictDialog dialog = DictDialogFactory.create(
				IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, context,
				DictDataManager.DictType.ASSETS_DEGREE);
		dialog.setTitle("学历要求");

		dialog.setOnDictSelectedListener(new DictDialogCallbacks.DictUnitSelectListener() {

			@Override
			public void onDictSelected(DictUnit dictUnit) {
				textView.setText(dictUnit.name);
				publishRequest.degree = dictUnit.id;
				publishRequest.degreeName = dictUnit.name;
			}
		});

		dialog.refresh();
	}

	/**
	 * Copies a loaded job into both the widgets and publishRequest, and keeps it as jobInfo for
	 * change detection. Null text fields are first turned into empty strings, so later trim and
	 * replace calls on jobInfo work. The name is cut to 40 characters on the shared object before
	 * display and before the request copy, so a 45-character name is shown, stored and compared as
	 * its first 40.
	 */
	private void fillForm(JobInfoBean info) {
		jobInfo = info;

		if (jobInfo.name == null) {
			jobInfo.name = "";
		}

		if (jobInfo.jobTag == null) {
			jobInfo.jobTag = "";
		}

		if (jobInfo.intro == null) {
			jobInfo.intro = "";
		}

		if (jobInfo.workingAddr == null) {
			jobInfo.workingAddr = "";
		}

		if (info.name.length() > 40) {
			info.name = info.name.substring(0, 40);
		}

		positionTypeText.setText(info.positionFunctionName);
		nameEdit.setText(info.name);

		// 部门名称
		departmentNameEdit.setText(info.department);
		departmentNameText.setText(info.department);

		// 实习薪资
		salaryAppUnitText.setText(DictDataManager.findNameById(context,
				DictDataManager.DictType.PRACTICE_SALARY_UNIT_APP,
				info.internshipSalaryUnit));
		salaryWebUnitText.setText(DictDataManager.findNameById(context,
				DictDataManager.DictType.PRACTICE_SALARY_UNIT_WEB,
				info.internshipSalaryUnit));
		salaryEdit.setText(info.internshipSalary + "");

		// 实习天数
		String daysText = DictDataManager.findNameById(context,
				DictDataManager.DictType.PRACTICE_DAYS_WEB,
				info.internshipDays);
		if (!"".equals(daysText) && !"不限".equals(daysText)) {
			this.daysText.setText(info.internshipDaysName);
		}

		degreeText.setText(info.degreeName);
		lightspotText.setText(info.jobTag.replace(",", "+"));
		introText.setText(info.intro);

		// Setting this text runs the validity watcher, so a loaded value outside 1 to 90 is
		// clamped in the field with a toast, while the request below still receives info.validity.
		validityEdit.setText(info.validity + "");

		if (publishRequest == null) {
			publishRequest = new PublishJobRequestBean();
		}
		// 填充请求字段
		publishRequest.id = info.id;
		publishRequest.jid = info.jid;

		publishRequest.kind = info.kind;
		publishRequest.positionFunction = info.positionFunction;
		publishRequest.name = info.name;
		publishRequest.degree = info.degree;
		publishRequest.degreeName = info.degreeName;
		publishRequest.internshipDays = info.internshipDays;
		publishRequest.internshipSalaryUnit = info.internshipSalaryUnit;
		publishRequest.internshipSalary = info.internshipSalary;
		publishRequest.jobTag = info.jobTag;
		publishRequest.intro = info.intro;

		publishRequest.department = info.department;

		// 编辑/模板初始化自定义日期
		publishRequest.validity = info.validity;

		// Sets city and address in both the label and the request, falling back to the user
		// defaults when the job has neither.
		fillLocation(info);

		// Runs last, so the choice between the free-text edit and the picker can take the loaded
		// department into account.
		updateDepartmentView(info.department);
	}

	/**
	 * Leaves at once when nothing changed, and asks before discarding otherwise.
	 */
	@Override
	public void onDelete() {
		if (isFormUnchanged()) {
			if (getActivity() != null) {
				getActivity().finish();
			}
		} else {
			showDiscardDialog();
		}
	}

	/**
	 * Main save action. After validation it copies the name, the department from whichever widget
	 * is visible, the salary and the validity into the request, then routes the request. A
	 * released job is updated with postType 1 and no quota check, an account that is not
	 * authorized saves a draft, and everything else goes through judgeBeforePublish.
	 */
	@Override
	public void onEdit() {
		if (validateInput()) {
			publishRequest.name = nameEdit.getText().toString();

			if (departmentNameText.getVisibility() == View.VISIBLE) {
				publishRequest.department = departmentNameText.getText().toString();
			} else if (departmentNameEdit.getVisibility() == View.VISIBLE) {
				publishRequest.department = departmentNameEdit.getText().toString();
			}
			// validateInput has already rejected an empty salary, and the salary watcher keeps the
			// value at 5000 or below.
			publishRequest.internshipSalary = Integer.valueOf(salaryEdit.getText()
					.toString());

			if (!StringUtils.isEmpty(validityEdit.getText().toString())) {
				publishRequest.validity = Integer.parseInt(validityEdit.getText()
						.toString());
			} else {
				publishRequest.validity = DEFAULT_VALIDITY;
			}

			// 如果从编辑进入则不校验
			if ("PositionReleasedFragment".equals(fromTab)) {
				updatePosition(false, false);
			} else if (!AuthorizeStatus.hasAuthorized()) {
				saveDraft(publishRequest);

			} else {
				judgeBeforePublish();
			}
		}
	}

	/**
	 * Creates a server order for a paid refresh, and hands orderId and goodsId to the pay dialog
	 * only while that dialog is showing. A nonzero inner code shows the server message and marks
	 * the payment failed. A missing body or a nonzero outer code is routed to this handler's own
	 * onFailed.
	 */
	private void createOrder(int jobSeq) {
		JudgeRequestBean requestBean = new JudgeRequestBean();
		requestBean.jobSeq = jobSeq;

		PositionApi.createRefreshOrder(context, requestBean,
				new ResponseHandler<CreateOrderResponseBean>() {

					@Override
					public void onSuccess(CreateOrderResponseBean bean) {
						if (bean != null && bean.data != null
								&& bean.code == 0) {
							if (bean.data.code == 0) {

								if (payDialog != null && payDialog.isShowing()) {
									payDialog.payWithOrderData(
											bean.data.orderId,
											bean.data.goodsId);
								}
							} else {
								ToastFactory.showToast(context, bean.data.msg);
								if (payDialog != null && payDialog.isShowing()) {
									payDialog.payFailed();
								}
							}
						} else {
							onFailed(null);
						}
					}

					@Override
					public void onNoNet() {
						super.onNoNet();
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.payFailed();
						}
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailed(String errorString) {
						ToastFactory.showToast(context, "订单创建失败,请稍后再试");
						if (payDialog != null && payDialog.isShowing()) {
							payDialog.payFailed();
						}
					}
				});
	}

	/**
	 * Resolves the city id from the city name rather than taking info.city. The address is cut to
	 * 40 characters on info itself, so jobInfo holds the same text that isFormUnchanged compares.
	 * When info has no address, it takes the request's address so that comparison starts equal.
	 * When both the city name and the address are empty, the user defaults are used.
	 */
	private void fillLocation(JobInfoBean info) {
		if (info != null) {
			String location = "";

			// 填充城市
			if (!StringUtils.isEmpty(info.cityName)) {
				location = info.cityName;
				publishRequest.city = DictDataManager.findIdByName(context,
						info.cityName);
			}
			// 填充工作地址,超过40字时截断
			if (!StringUtils.isEmpty(info.workingAddr)) {
				if (info.workingAddr.length() > 40) {
					info.workingAddr = info.workingAddr.substring(0, 40);
				}
				location = location + info.workingAddr;
				publishRequest.workingAddr = info.workingAddr;
			} else {
				info.workingAddr = publishRequest.workingAddr;
				if (info.workingAddr == null) {
					info.workingAddr = "";
				}
			}

			if (StringUtils.isEmpty(location)) {
				fillDefaultCityAddr();
			} else {
				addrText.setText(location);
			}
		}
	}

	/**
	 * Turns a comma list into "index,name;" pairs. split drops the trailing empty item, so "A,B,"
	 * gives "0,A;1,B;". Empty input leaves departmentNames as it was.
	 */
	private void buildDepartmentMap(String newDepartment) {
		if (StringUtils.isEmpty(newDepartment)) {
			return;
		}
		String[] departmentArr = newDepartment.split(",");

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < departmentArr.length; i++) {
			sb.append(i).append(",").append(departmentArr[i]).append(";");
		}
		departmentNames = sb.toString();
	}

	/**
	 * Path for accounts that are not authorized. It saves the form as pending (publishType 2)
	 * through createTestJob, then refreshes the lists, closes the template screen and starts the
	 * authorization check. Outer code 1 maps data.code 0 to 5 to specific toasts, and other data
	 * codes get the generic failure toast.
	 */
	private void saveDraft(PublishJobRequestBean publishRequest) {
		showLoading();

		// 设置草稿类型
		publishRequest.publishType = 2;

		PositionApi.createTestJob(this.context, publishRequest,
				new ResponseHandler<SubmitJobResponseBean>() {

					@Override
					public void onSuccess(SubmitJobResponseBean bean) {
						if (bean != null) {
							if (bean.code == 0 && bean.data != null) {
								ToastFactory
										.showToast(context, "成功保存为待发布职位");
								EventBus.getDefault().post(
										new RefreshReleasedPositionListEvent());

								// 关闭职位模板
								EventBus.getDefault().post(
										new FinishPositionTemplateEvent());
								// 跳转认证
								PositionPublishChecker
										.checkAuthStatus(getActivity());
							} else if (bean.code == 1) {
								if (bean.data != null) {
									switch (bean.data.code) {
									// 该职位名称已经被发布过，请重新编写
									case 0:
										ToastFactory
												.showToast(context, "已有相同职位被发布，请重新编辑");
										break;

									// 失败
									case 1:
										ToastFactory.showToast(context, "职位发布失败");
										break;
									case 2:
										ToastFactory.showToast(context,
												"招聘服务已停止，请先开通");
										break;
									// 用户申请的招聘服务链尚未通过审核
									case 3:
										ToastFactory.showToast(context,
												"您申请的招聘服务尚未通过审核，请稍后处理");
										break;
									// 职位名称/描述中包含非法内容
									case 4:
										ToastFactory.showToast(context,
												"非法职位信息");
										break;
									case 5:
										ToastFactory
												.showToast(context, "职位名称不能包含表情符号");
										break;
									default:
										ToastFactory.showToast(context, "发布失败");
									}
								} else {
									ToastFactory.showToast(context, "发布失败");
								}
							}
						} else {
							ToastFactory.showToast(context, "发布失败");
						}
					}

					@Override
					public void onNoNet() {

					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorString) {

					}
				});
	}

	/**
	 * Fetches the company's departments, saves them as one comma-joined string on the stored user
	 * and rebuilds the picker list. An empty list clears departmentNames here, but
	 * updateDepartmentView then reloads it from the stored user. The view update runs whenever the
	 * response has data.
	 */
	private void loadDepartments() {
		PositionApi.getDepartments(this.context,
				new ResponseHandler<GetDepartmentResponseBean>() {
					@Override
					public void onSuccess(GetDepartmentResponseBean bean) {
						if (bean.data != null) {
							if (bean.data.departmentList != null
									&& !bean.data.departmentList.isEmpty()) {
								// 获取更新前部门列表
								User user = userManager.getUserDao().getUser();
								StringBuilder sb = new StringBuilder();

								// Each name gets a trailing comma; for example, departments A and
								// B give "A,B,".
								for (int i = 0; i < bean.data.departmentList
										.size(); i++) {
									sb.append(
											bean.data.departmentList.get(i).name)
											.append(",");
								}

								// 数据库保存新部门列表
								user.setDepartmentList(sb.toString());
								departmentNames = user.getDepartmentList();
								buildDepartmentMap(departmentNames);

								userManager.getUserDao().clearUsers();
								userManager.getUserDao().insertUser(user);

							} else {
								departmentNames = null;
							}

							// 更新UI
							updateDepartmentView(departmentNameEdit.getText()
									.toString());
						}
					}
				});
	}

	/**
	 * Sends an imported job through publishJob. With updateTemplate it is saved as pending
	 * (publishType 2) instead of published (1). A real publish records the analytics event, posts
	 * PositionPubSuccessEvent with the request id and opens the invite-letter screen with the jid,
	 * the server's jobSeq and the name.
	 */
	private void publishPosition(final PublishJobRequestBean publishRequest,
			final boolean updateTemplate) {
		showLoading();

		if (updateTemplate) {
			publishRequest.publishType = 2;
		} else {
			publishRequest.publishType = 1;
		}

		PositionApi.publishJob(this.context, publishRequest,
				new ResponseHandler<PublishJobResponseBean>() {

					@Override
					public void onSuccess(PublishJobResponseBean bean) {
						if (bean != null && bean.code == 0) {
							if (updateTemplate) {
								ToastFactory
										.showToast(context, "成功保存为待发布职位");
							} else {
								ToastFactory.showToast(context, "发布成功");

								EventTracker.onEvent(context,
										getString(
												R.string.Release_success_business));
								EventBus.getDefault().post(
										new PositionPubSuccessEvent(
												publishRequest.id));

								// 跳转邀请信
								Intent intent = new Intent(context,
										WriteInviteInfoActivity.class);
								intent.putExtra("from",
										"PubPositionActivity");
								intent.putExtra("jid",
										publishRequest.jid);
								intent.putExtra("jobSeq",
										bean.data.jobSeq);
								intent.putExtra("jobName",
										publishRequest.name);
								startActivity(intent);
							}

							EventBus.getDefault().post(
									new RefreshReleasedPositionListEvent());

							// 执行发布成功后的跳转
							if (pendingRedirect) {
								pendingRedirect = !pendingRedirect;
								if (publishChoice == 0) {
									new Handler().postDelayed(new Runnable() {

										@Override
										public void run() {
											Intent intent = new Intent(context,
													WebViewActivity.class);
											intent.putExtra(
													"url",
													"http://m.recruit.example/business/member/privilege");
											intent.putExtra("hasShareBtn",
													false);
											context.startActivity(intent);

											if (getActivity() != null) {
												getActivity().finish();
											}
										}
									}, 1500);
								} else if (publishChoice == 1) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											Intent intent = new Intent(context,
													PointHomeActivity.class);
											context.startActivity(intent);

											if (getActivity() != null) {
												getActivity().finish();
											}
										}
									}, 1500);
								}
							} else {
								if (getActivity() != null) {
									getActivity().finish();
								}
							}
						} else {
							ToastFactory.showToast(context, "发布失败");
						}
					}

					@Override
					public void onNoNet() {
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorString) {
						ToastFactory.showToast(context, "发布失败");
					}
				});
	}

	/**
	 * Picks the unit from the app dictionary and shows the same id from the web dictionary,
	 * keeping both labels and internshipSalaryUnit in step.
	 */
	private void showSalaryUnitDialog(final TextView textView,
			final TextView webTextView) {
		IDictDialog dialog = DictDialogFactory.create(
				IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, context,
				DictDataManager.DictType.PRACTICE_SALARY_UNIT_APP);
		dialog.setTitle("计算方式");

		dialog.setOnDictSelectedListener(new DictDialogCallbacks.DictUnitSelectListener() {

			@Override
			public void onDictSelected(DictUnit dictUnit) {
				textView.setText(dictUnit.name);
				publishRequest.internshipSalaryUnit = dictUnit.id;

				webTextView.setText(DictDataManager.findNameById(context,
						DictDataManager.DictType.PRACTICE_SALARY_UNIT_WEB,
						dictUnit.id));
			}
		});

		dialog.refresh();
	}

	/**
	 * When no department list is known, the loaded job's department string is parsed into the list
	 * instead. The selection is written to the label and straight into the request.
	 */
	private void showDepartmentDialog(final TextView textView) {
		if (StringUtils.isEmpty(departmentNames)) {
			if (!StringUtils.isEmpty(jobInfo.department)) {
				buildDepartmentMap(jobInfo.department);
			}
		}

		IDictDialog dialog = DictDialogFactory
				.create(IDictDialog.DictDialogType.DYNAMIC_SINGLE_DICT_DIALOG, context,
						departmentNames);
		dialog.setTitle("选择部门");

		dialog.setOnDictSelectedListener(new DictDialogCallbacks.DictUnitSelectListener() {
			@Override
			public void onDictSelected(DictUnit dictUnit) {
				textView.setText(dictUnit.name);
				publishRequest.department = dictUnit.name;
			}
		});

		dialog.refresh();
	}

	/**
	 * Shown when the pay result is still being confirmed, to keep the user from paying twice.
	 */
	private void showPayCheckingDialog() {
		singleButtonDialog = new CustomSingleButtonDialog(context);
		singleButtonDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
		singleButtonDialog.setSingleButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				singleButtonDialog.dismiss();
			}
		});
		singleButtonDialog.show();
	}

	/**
	 * Stores only the days id; the label text comes from the chosen unit's name.
	 */
	private void showDaysDialog(final TextView textView) {
		IDictDialog dialog = DictDialogFactory.create(
				IDictDialog.DictDialogType.SINGLE_DICT_DIALOG, context,
				DictDataManager.DictType.PRACTICE_DAYS_WEB);
		dialog.setTitle("实习天数");

		dialog.setOnDictSelectedListener(new DictDialogCallbacks.DictUnitSelectListener() {

			@Override
			public void onDictSelected(DictUnit dictUnit) {
				textView.setText(dictUnit.name);
				publishRequest.internshipDays = dictUnit.id;
			}
		});

		dialog.refresh();
	}

	@Override
	public void onPublish() {
		// Name and department are copied into the request even when validation fails. Salary and
		// validity are copied, and the refresh quota check runs, only when it passes.
		boolean pass = validateInput();
		publishRequest.name = nameEdit.getText().toString();
		if (departmentNameText.getVisibility() == View.VISIBLE) {
			publishRequest.department = departmentNameText.getText().toString();
		} else if (departmentNameEdit.getVisibility() == View.VISIBLE) {
			publishRequest.department = departmentNameEdit.getText().toString();
		}

		if (pass) {
			publishRequest.internshipSalary = Integer.valueOf(salaryEdit.getText()
					.toString());
			if (!StringUtils.isEmpty(validityEdit.getText().toString())) {
				publishRequest.validity = Integer.parseInt(validityEdit.getText()
						.toString());
			} else {
				publishRequest.validity = DEFAULT_VALIDITY;
			}
			// The refresh check reads positionProperty, so this path serves screens opened from a
			// list row.
			judgeBeforeRefresh();
		}
	}

	/**
	 * Reloads the stored department list on every call, so after loadDepartments the picker
	 * matches the database. Free text is offered only when there is no stored list and no current
	 * department. For example, a template with department "Sales" and no stored list still shows
	 * the picker, which then offers just that value through showDepartmentDialog.
	 */
	private void updateDepartmentView(String department) {
		User user = userManager.getUserDao().getUser();
		departmentNames = user.getDepartmentList();
		buildDepartmentMap(departmentNames);

		// 部门列表与当前部门都为空时，展示EditText
		if (StringUtils.isEmpty(user.getDepartmentList())
				&& StringUtils.isEmpty(department)) {
			departmentNameEdit.setVisibility(View.VISIBLE);
			departmentNameText.setVisibility(View.GONE);
		}
		// 否则展示选择部门的Dialog入口
		else {
			departmentNameText.setVisibility(View.VISIBLE);
			departmentNameEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches a template by id and fills the form from templateInfo. Errors show nothing beyond
	 * hiding the spinner.
	 */
	private void loadTemplate(String templateId) {
		showLoading();

		JobTemplateInfoRequestBean requestBean = new JobTemplateInfoRequestBean();
		requestBean.templateJid = templateId;
		PositionApi.getJobTemplateInfo(context, requestBean,
				new ResponseHandler<JobTemplateInfoResponseBean>() {

					@Override
					public void onSuccess(JobTemplateInfoResponseBean bean) {
						if (bean != null && bean.code == 0
								&& bean.data != null) {
							JobInfoBean info = bean.data.templateInfo;
							if (info != null) {
								fillForm(info);
							}
						}
					}

					@Override
					public void onNoNet() {
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorInfo) {
					}
				});
	}

	/**
	 * Sends an edit of the existing job, named by the jobId argument, with the fields copied from
	 * publishRequest. postType records why: 2 for a refresh with refreshType, 3 for a save chosen
	 * in the quota dialog, 1 for editing a released job, and 4 for publishing from the other tabs.
	 * On success it patches positionProperty and posts it so the list can redraw that row.
	 */
	private void updatePosition(final boolean isRefresh,
			final boolean isRedirect) {
		showLoading();

		final UpdatePositionRequestBean requestBean = new UpdatePositionRequestBean();
		requestBean.jid = jobId;
		requestBean.kind = publishRequest.kind;
		requestBean.positionFunction = publishRequest.positionFunction;
		requestBean.name = publishRequest.name;
		requestBean.internshipDays = publishRequest.internshipDays;
		requestBean.internshipSalaryUnit = publishRequest.internshipSalaryUnit;
		requestBean.internshipSalary = publishRequest.internshipSalary;
		requestBean.degree = publishRequest.degree;
		requestBean.jobTag = publishRequest.jobTag;
		requestBean.intro = publishRequest.intro;
		requestBean.city = publishRequest.city;
		requestBean.workingAddr = publishRequest.workingAddr;

		requestBean.department = publishRequest.department;

		requestBean.validity = publishRequest.validity;

		// 是否为刷新操作
		if (isRefresh) {
			requestBean.postType = 2;
			requestBean.refreshType = refreshType;
		} else if (isRedirect) {
			requestBean.postType = 3;
		} else {
			// 编辑-已发布
			if ("PositionReleasedFragment".equals(fromTab)) {
				requestBean.postType = 1;
			} else {
				// 从编辑-待发布/已停止/审核未通过进行操作
				requestBean.postType = 4;
			}
		}

		PositionApi.updateJob(context, requestBean,
				new ResponseHandler<UpdatePositionResponseBean>() {

					@Override
					public void onSuccess(UpdatePositionResponseBean bean) {
						if (bean != null) {
							if (bean.code == 0) {
								// Only postType 4 reports a publish; every other type reports a
								// save.
								if (requestBean.postType == 4) {
									ToastFactory.showToast(context, "职位发布成功");
								} else {
									ToastFactory.showToast(context, "职位保存成功");
								}

								// 更新本地职位列表
								positionProperty.name = publishRequest.name;
								positionProperty.postDate = DateUtils
										.formatRelativeTime(System
												.currentTimeMillis());
								// The end date is now plus validity days in milliseconds. The
								// trailing long literal makes the last multiplication long; 60
								// days is 5,184,000,000 ms, beyond the int range.
								positionProperty.endDate = DateUtils
										.formatDayString(System
												.currentTimeMillis()
												+ (publishRequest.validity * 24 * 60 * 60 * 1000l));

								positionProperty.city = publishRequest.city;
								// Falls back to a dictionary lookup of the city id when no city
								// name was recorded, as happens after fillForm, which sets only
								// the id.
								positionProperty.cityName = publishRequest.cityName == null ? DictDataManager
										.findNameById(
												context,
												DictDataManager.DictType.CITY1,
												publishRequest.city)
										: publishRequest.cityName;
								positionProperty.experience = publishRequest.experience;
								positionProperty.experienceName = publishRequest.experienceName;
								positionProperty.degree = publishRequest.degree;
								positionProperty.degreeName = publishRequest.degreeName;
								positionProperty.internshipDays = publishRequest.internshipDays;

								RefreshReleasedPositionListEvent event = new RefreshReleasedPositionListEvent();
								event.property = positionProperty;
								event.location = itemLocation;
								// The tab is the released tab when the page came from it, and the
								// stopped tab otherwise. The receiver uses itemLocation to find the
								// row.
								event.tab = "PositionReleasedFragment".equals(fromTab)
										? fromTab : "PositionStoppedFragment";
								EventBus.getDefault().post(event);

								// 关闭职位菜单
								if ("PositionToBeReleasedFragment"
										.equals(fromTab)
										|| "PositionStoppedFragment"
												.equals(fromTab)
										|| "PositionAuditFailedFragment"
												.equals(fromTab)) {
									EventBus.getDefault().post(
											new FinishPositionInfoEvent());
								}

								// Same one-shot redirect handling as in publishPosition.
								if (pendingRedirect) {
									pendingRedirect = !pendingRedirect;
									if (publishChoice == 0) {
										new Handler()
												.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																Intent intent = new Intent(
																		context,
																		WebViewActivity.class);
																intent.putExtra(
																		"url",
																		"http://m.recruit.example/business/member/privilege");
																intent.putExtra(
																		"hasShareBtn",
																		false);
																context.startActivity(intent);

																if (getActivity() != null) {
																	getActivity()
																			.finish();
																}
															}
														}, 1500);
									} else if (publishChoice == 1) {
										new Handler()
												.postDelayed(
														new Runnable() {
															@Override
															public void run() {
																Intent intent = new Intent(
																		context,
																		PointHomeActivity.class);
																context.startActivity(intent);

																if (getActivity() != null) {
																	getActivity()
																			.finish();
																}
															}
														}, 1500);
									}
								} else {
									if (getActivity() != null) {
										getActivity().finish();
									}
								}
							} else if (bean.data != null) {
								ToastFactory.showToast(context, bean.data.msg);
								onFailed(null);
							}
						}
					}

					@Override
					public void onNoNet() {
						hideLoading();
						onFailed(null);
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					// Also reached from onNoNet and from the error branch above, so each of these
					// paths hides the spinner and marks any existing pay dialog as failed.
					@Override
					public void onFailed(String errorString) {
						hideLoading();
						if (payDialog != null) {
							payDialog.payFailed();
						}
					}
				});
	}

	/**
	 * Sends a new or template-based job through submitJob; savePending stores it as pending
	 * (publishType 2) instead of published (1). Code 0 follows the same success path as
	 * publishPosition and also closes the template screen. Code 1 maps data.code to specific
	 * toasts.
	 */
	private void submitPosition(final PublishJobRequestBean publishRequest,
			final boolean savePending) {
		showLoading();

		if (savePending) {
			publishRequest.publishType = 2;
		} else {
			publishRequest.publishType = 1;
		}

		PositionApi.submitJob(context, publishRequest,
				new ResponseHandler<SubmitJobResponseBean>() {

					@Override
					public void onSuccess(SubmitJobResponseBean bean) {
						if (bean != null) {
							switch (bean.code) {
							// 发布成功
							case 0:
								if (savePending) {
									ToastFactory
											.showToast(context, "成功保存为待发布职位");
								} else {
									ToastFactory.showToast(context, "发布成功");

									EventTracker.onEvent(context,
											getString(
													R.string.Release_success_business));
									EventBus.getDefault().post(
											new PositionPubSuccessEvent(
													publishRequest.id));

									// 跳转邀请信
									Intent intent = new Intent(context,
											WriteInviteInfoActivity.class);
									intent.putExtra("from",
											"PubPositionActivity");
									intent.putExtra("jid",
											publishRequest.jid);
									// jobSeq is read from the response data whenever code 0 comes
									// with a real publish.
									intent.putExtra("jobSeq",
											bean.data.jobSeq);
									intent.putExtra("jobName",
											publishRequest.name);
									startActivity(intent);
								}

								EventBus.getDefault().post(
										new RefreshReleasedPositionListEvent());

								// 关闭职位模板
								EventBus.getDefault().post(
										new FinishPositionTemplateEvent());

								// 执行发布成功后的跳转
								if (pendingRedirect) {
									pendingRedirect = !pendingRedirect;

									if (publishChoice == 0) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												Intent intent = new Intent(
														context,
														WebViewActivity.class);
												intent.putExtra(
														"url",
														"http://m.recruit.example/business/member/privilege");
												intent.putExtra("hasShareBtn",
														false);
												context.startActivity(intent);

												if (getActivity() != null) {
													getActivity().finish();
												}
											}
										}, 1500);
									} else if (publishChoice == 1) {
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												Intent intent = new Intent(
														context,
														PointHomeActivity.class);
												context.startActivity(intent);

												if (getActivity() != null) {
													getActivity().finish();
												}
											}
										}, 1500);
									}
								} else {
									if (getActivity() != null) {
										getActivity().finish();
									}
								}
								break;
							// 失败
							case 1:
								if (bean.data != null) {
									switch (bean.data.code) {
									// 该职位名称已经被发布过，请重新编写
									case 0:
										ToastFactory.showToast(context,
												"已有相同职位被发布，请重新编辑");
										break;

									// 失败
									case 1:
										ToastFactory
												.showToast(context, "职位发布失败");
										break;
									case 2:
										ToastFactory.showToast(context,
												"招聘服务已停止，请先开通");
										break;
									// 用户申请的招聘服务链尚未通过审核
									case 3:
										ToastFactory.showToast(context,
												"您申请的招聘服务尚未通过审核，请稍后处理");
										break;
									// 职位名称/描述中包含非法内容
									case 4:
										ToastFactory.showToast(context,
												"非法职位信息");
										break;
									case 5:
										ToastFactory.showToast(context,
												"职位名称不能包含表情符号");
										break;
									default:
										ToastFactory.showToast(context, "发布失败");
									}
								} else {
									ToastFactory.showToast(context, "发布失败");
								}
								break;
							}
						} else {
							ToastFactory.showToast(context, "发布失败");
						}
					}

					@Override
					public void onNoNet() {
					}

					@Override
					public void onFinish() {
						hideLoading();
					}

					@Override
					public void onFailed(String errorString) {
						ToastFactory.showToast(context, "发布失败");
					}
				});
	}

	/**
	 * Wires each row to its picker or child editor. While canEditNameAndType is false, category
	 * and name-mask taps show a toast instead, and the address editor is told through
	 * INTENT_KEY_MODIFY_CITY whether the city may change.
	 */
	private void bindListeners() {
		positionTypeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canEditNameAndType) {
					showFunctionDialog(positionTypeText);
				} else {
					ToastFactory.showToast(context, "当前职位不能修改职位类别");
				}
			}
		});

		nameMask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!canEditNameAndType) {
					ToastFactory.showToast(context, "当前职位不能修改职位名称");
				}
			}
		});

		salaryLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSalaryUnitDialog(salaryAppUnitText, salaryWebUnitText);
			}
		});

		daysLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDaysDialog(daysText);
			}
		});

		degreeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDegreeDialog(degreeText);
			}
		});

		lightspotLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EditPositionLightspotActivity.class);
				// Passes the current tags so the editor starts from what is already chosen; intro
				// and address are handled the same way below.
				intent.putExtra("INTENT_KEY_POSITION_LIGHTSPOT",
						publishRequest.jobTag);
				startActivityForResult(intent, REQUEST_LIGHTSPOT);
			}
		});

		introLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EditPositionIntroActivity.class);
				intent.putExtra("INTENT_KEY_POSITION_INTRO",
						publishRequest.intro);
				startActivityForResult(intent, REQUEST_INTRO);
			}
		});

		addrLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						EditPositionAddrActivity.class);
				intent.putExtra("INTENT_KEY_POSITION_CITY_ID",
						publishRequest.city);
				intent.putExtra("INTENT_KEY_POSITION_ADDR",
						publishRequest.workingAddr);
				intent.putExtra("INTENT_KEY_MODIFY_CITY", canEditNameAndType);
				startActivityForResult(intent, REQUEST_ADDR);
			}
		});

		// 实习薪资为整数,且不大于5000
		salaryEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				if (string.length() <= 0) {
					return;
				}
				int salary = Integer.valueOf(string);
				if (salary > 5000) {
					salaryEdit.setText("5000");
					salaryEdit.setSelection(4);
				}
			}
		});

		departmentNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDepartmentDialog(departmentNameText);
			}
		});

		// 最小、最大自定义发布日期处理
		validityEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!StringUtils.isEmpty(s.toString())) {
					int num = Integer.parseInt(s.toString());

					// 至少为1天
					if (num < MIN_VALIDITY) {
						validityEdit.setText(String.valueOf(MIN_VALIDITY));
						validityEdit.setSelection(validityEdit.getText()
								.toString().length());

						ToastFactory.showToast(context, "职位有效期最短为1天");
					} else if (num > MAX_VALIDITY) {
						validityEdit.setText(String.valueOf(MAX_VALIDITY));
						validityEdit.setSelection(validityEdit.getText()
								.toString().length());
						ToastFactory.showToast(context, "职位有效期最长为90天");
					}
				}
			}
		});
	}

	/**
	 * Opens the refresh pay dialog when the server allows a refresh. An empty pay-type list
	 * returns with no dialog, while a null list still builds one. Pay codes 3 and 4 first create a
	 * server order and pay through it; any other code updates the job as a refresh directly. A
	 * SUCCESS result also sends the refresh update and shows the post-payment ad, and INCONFIRM
	 * shows the checking dialog.
	 */
	private void showRefreshPay(final PositionProperty property,
			JudgeForRefreshResponseBean.Data data) {
		if (!data.canRefresh) {
			ToastFactory.showToast(context, "不能刷新，请重新操作");
			return;
		}

		List<PayType> payTypeList = data.payTypeList;
		if (payTypeList != null && payTypeList.size() == 0) {
			return;
		}

		PayData payData = new DjPayWidgetDialog.PayDataBuilder(context)
				.setOrderTitle(data.goodsName)
				.setPayTypeList(data.payTypeList, "refreshJob").builder();

		payDialog = new DjPayWidgetDialog(getActivity(), payData);
		payDialog.setOnPayListener(new DjPayWidgetDialog.OnPayListener() {
			@Override
			public void onPrepayError(String errorMsg) {

			}

			@Override
			public void onPayClick(PayType orderData) {
				// 记录刷新类别
				refreshType = orderData.payCode;

				if (orderData.payCode == 3 || orderData.payCode == 4) {
					createOrder(property.jobSeq);
				} else {
					updatePosition(true, false);
				}
			}

			@Override
			public void onPayResult(PayResultBean payResult, PayStatus status,
					PayType normalPayType) {
				if (status == PayStatus.SUCCESS) {
					updatePosition(true, false);

					// 支付回调成功显示支付广告
					PayGuanggaoManager.getInstance().showPayAd(context,
							payResult.sn);
				} else if (status == PayStatus.INCONFIRM) {
					showPayCheckingDialog();
				}
			}
		});

		payDialog.show();
	}

	// 职位额度不足时给出提示
	private void showPublishLimitDialog(JudgeForPublishResponseBean bean) {
		// Offers three items: save and go to the page named by the server's buttonTitle, save and
		// go to the points centre, or only save as pending. Their indices become publishChoice,
		// and only 0 and 1 set pendingRedirect. Every item saves rather than publishes:
		// updatePosition with postType 3 for jobs from the three non-released tabs, and otherwise
		// submitJob or publishJob with the pending flag.
		CustomListItemsDialog.Builder builder = new CustomListItemsDialog.Builder(
				context);
		if (getActivity() != null) {
			// getResources needs an attached activity, so the title is skipped once the fragment
			// is detached.
			builder.setTitle(getResources().getString(
					R.string.pub_position_limited));
		}

		// Without publishData the dialog shows only its title and offers no items.
		if (bean.data != null && bean.data.publishData != null) {
			builder.setMessage(bean.data.publishData.message);
			String[] itemName = { "保存并" + bean.data.publishData.buttonTitle,
					"保存并前往积分中心", "仅保存为待发布职位" };
			builder.setItems(itemName,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 点击跳转按钮，则发布成功时跳转
							publishChoice = which;
							if (which == 0) {
								pendingRedirect = true;
							} else if (which == 1) {
								pendingRedirect = true;
							}

							// 职位已发布过再次发布
							if ("PositionToBeReleasedFragment".equals(fromTab)
									|| "PositionStoppedFragment"
											.equals(fromTab)
									|| "PositionAuditFailedFragment"
											.equals(fromTab)) {
								updatePosition(false, true);
							}
							// 新职位/导入职位发布
							else if (!StringUtils.isEmpty(templateId)) {
								submitPosition(publishRequest, true);
							} else if (importId > 0) {
								publishPosition(publishRequest, true);
							} else {
								submitPosition(publishRequest, true);
							}
						}
					});
		}

		builder.create().show();
	}

	/**
	 * The positive button keeps the user editing, and the negative one closes the host activity.
	 * Any exception while building or showing the dialog is printed and saved through the crash
	 * handler instead of propagating.
	 */
	private void showDiscardDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
			dialog.setPositiveButton("继续编辑", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
	}
}
