package com.cytavo.official.ui;

import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.PositionlableBean;
import com.cytavo.official.dictdialog.DictDialogImpl;
import com.cytavo.official.eventbus.SearchContentEvent;
import com.cytavo.official.widget.LabelsView;

import java.util.ArrayList;

/**
 * Search filter screen. Each filter group is a LabelsView whose tapped label writes its id and
 * name into the fields below.
 */
public class PositionMostSearch extends BaseCustomTitleActivity implements View.OnClickListener,
		 DictDialogImpl.DictItemClickListener2 {
	/**
	 * One event instance for the lifetime of the screen; the confirm button posts it.
	 */
	private SearchContentEvent event = new SearchContentEvent();	
	private ArrayList<String> industry_list,companyNature_list,workExperience_list,eduRequir_list,jobCategory_list;	
	private ArrayList<PositionlableBean> workExperienceLables, //工作经验
	industryLabels,		//所属行业
	jobCategoryLabels,	//职位类型
	eduRequerLabels,	//学历要求
	companyNatureLabels,	//公司性质
	salaryLables,		//工资
	salarydayLables;	//工资每天
	private ArrayList<String> salary_list,salaryday_list,salaryjiesuan_list;	//工资列表
	private ArrayList<PositionlableBean> salaryjiesuanLables;	//结算方式

	private int j=0;
	/**
	 * The label click handlers below overwrite these ids and names; the only starting values are
	 * the zeros here and the nulls of the name fields.
	 */
	private int salaryId=0;
	private int JobCategoryIds=0;
	private int eduRequirId=0;
	private int workExperienceId=0;
	private int industryId=0;
	private int companyNatureId=0;
	private int jiesuanId=0;
	private String degreeName;	//学历
	private String experienceName;	//工作年限
	private String industyName;	//所属行业
	private String categoryNames;	//职位类型
	private String corpQualityName;	//公司性质
	private String salaryName;	//工资
	private String jiesuanName;	//结算方式
	/**
	 * Only the daily salary labels assign this. Tapping a regular salary label afterwards leaves
	 * it at 2.
	 */
	private int unitId=0;	//实习时薪的类型


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				this.finish();
				// Called right after finish so the closing screen slides down instead of using the
				// default exit animation.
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

				// Posted before finish so the event goes out while this screen still exists.
				postData(event);
				this.finish();
				break;
		}
	}
	/**
	 * Children of the view are matched by index to companyNature_list and companyNatureLabels, so
	 * the view must hold at least as many children as the list has entries, and every child must
	 * be a TextView for the casts below.
	 */
	private void setcompanyNatureLabels(final LabelsView companyNature_labels) {
		//设置公司性质标签
		for(int j=0;j<companyNature_list.size();j++){
			companyNature_labels.getChildAt(j).setPadding(15,10,15,10);

			// Child 0 is repainted as selected on every pass, so the first label always starts
			// highlighted. This does not set companyNatureId or corpQualityName; they keep their
			// previous values until a label is tapped.
			companyNature_labels.getChildAt(0).setBackgroundResource(R.drawable.btn_greenstyle_selected);
			TextView tv=(TextView)companyNature_labels.getChildAt(0);
			tv.setTextColor(getResources().getColor(R.color.cFF00B4C9));

			if(j>0&&j<companyNature_list.size()){

				companyNature_labels.getChildAt(j).setBackgroundResource(R.drawable.gray_rectang_shape);
				TextView tv2=(TextView)companyNature_labels.getChildAt(j);
				tv2.setTextColor(getResources().getColor(R.color.cFF666666));

			}
			// Copied into finals on each pass so every listener keeps its own label's id and name
			// instead of whatever the loop ends on.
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
	 * Same layout rules as the company nature group: the child count must cover industry_list, and
	 * the ids and names come from industryLabels at the same index.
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
	 * Children are read by index against workExperience_list and workExperienceLables, which must
	 * line up entry for entry.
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
	 * The list field and the bean list are named differently here, but both are read with the same
	 * index j, so they must stay the same length and order.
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
	 * The tapped label's id replaces JobCategoryIds outright, so this group holds a single
	 * category, not several.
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
	 * Shares salaryId and salaryName with the daily salary group, so whichever salary label was
	 * tapped last decides what is stored.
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
					// Overwrites any daily salary choice, but unitId is left as it was.
					salaryId=id;
					salaryName = name;
				}
			});
		}
	}
	/**
	 * Writes the same salaryId and salaryName fields as the monthly salary group, and also marks
	 * the unit as daily through unitId.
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
	 * Settlement choices go to their own jiesuanId and jiesuanName and do not touch the salary
	 * fields or unitId.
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
			// Index j must exist in salaryjiesuanLables as well as in salaryjiesuan_list, or get
			// throws IndexOutOfBoundsException.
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

}
