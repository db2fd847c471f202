/*
 * Shows the job-filter searches saved in Preferences as a list, newest first. Each row gets a type
 * tag, a title and a summary line built from the stored FilterInfoBean. Deleting a row removes it
 * from the shared history field, saves the history back and rebuilds the whole list. Tapping a row
 * reopens that filter in ChanceSwitchFilterUI, and both buttons open GoudaChanceModifyConditionUI
 * to define a new filter. The list is rebuilt on every resume, so changes made in those screens
 * show up on return.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.ChanceFilterInfoHistoryBean;
import com.cytavo.official.bean.FilterInfoBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.util.TextUtil;

/**
 * 机会筛选历史记录
 */
public class ChanceFilterHistoryUI extends BaseCustomTitleActivity {

    private Button btnRefilter;
    private Button btnFilter;
    private FilterInfoBean mInfo;
    /**
     * Holds the history loaded by the latest updateHistoryView call; the delete listeners edit and
     * save this same object.
     */
    ChanceFilterInfoHistoryBean history;
    ViewGroup llContainer;
    ViewGroup llEmpty;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chance_filter_history, "职位筛选");
        initIntent();
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on each resume, not only on create, so entries added or changed in
        // other screens appear when the user comes back.
        updateHistoryView();

        super.onResume();
    }

    private void initIntent() {
    }

    private void initView() {

        llContainer = (ViewGroup) this.findViewById(R.id.llContainer);
        llEmpty = (ViewGroup) this.findViewById(R.id.llEmpty);
        btnRefilter = (Button) this.findViewById(R.id.btnRefilter);
        btnFilter = (Button) this.findViewById(R.id.btnFilter);
    }

    private void initListener() {

        btnRefilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoudaChanceModifyConditionUI.class);
                startActivity(intent);
            }
        });
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoudaChanceModifyConditionUI.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds every row from the stored history and switches between the list and the empty view.
     * Delete handlers call it again, so one rebuild always follows each removal.
     */
    public void updateHistoryView() {

        // The method runs on every resume and after every delete, so old rows must be cleared
        // first or they would be duplicated.
        llContainer.removeAllViews();
        history = Preferences.getInstance(mContext).getChanceFilterHistory();
        // A null history, a null list or an empty list all show the empty view instead.
        if (history != null && history.filterInfos != null && history.filterInfos.size() > 0) {
            llContainer.setVisibility(View.VISIBLE);
            btnRefilter.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);

            int size = history.filterInfos.size();
            // newest entries first
            for (int i = size - 1; i >= 0; i--) {
                View historyItemView = getLayoutInflater().inflate(R.layout.item_chance_filter_history, null);

                TextView tvTitle = ((TextView) historyItemView.findViewById(R.id.tvTitle));
                TextView tvType = ((TextView) historyItemView.findViewById(R.id.tvType));
                TextView tvContent = ((TextView) historyItemView.findViewById(R.id.tvContent));
                ImageButton ibDelete = (ImageButton) historyItemView.findViewById(R.id.ibDelete);
                // i indexes the stored list, not the display position; with 3 entries, the top row
                // is entry 2.
                final FilterInfoBean info = history.filterInfos.get(i);
                // A null entry produces no row; the inflated view is simply dropped.
                if (info == null) {
                    continue;
                }
                String city = info.getCityName();
                info.getProfessionName();
                String partTimeProfession = info.getPartTimeProfessionName();
                String jobType = info.getJobTypeName();
                String salary = info.getSalaryName();
                String experience = info.getExperienceName();
                String salarySettlingName = info.getSalarySettlingName();
                String salarySettling = getShixiSalaryNameById(info.getSalaryUnit(),
                        info.getSalary());
                String keyword = info.getKeyword();
                // A missing, empty or "不限" (any) job type shows as "职位不限" in the title.
                if (jobType == null || "".equals(jobType) || "不限".equals(jobType)) {
                    jobType = "职位不限";
                }
                if ("".equals(info.getKeyword())) {
                    tvTitle.setText(jobType);
                } else {
                    tvTitle.setText(keyword + " + " + jobType);
                }
                // Filter type 0 is full-time, 5 is part-time and 1 is internship; any other type
                // keeps the layout's default tag and content text.
                if (info.getFilterType() == 0) {
                    tvType.setText("全职");
                    tvType.setBackgroundResource(R.drawable.shape_round_tag_quanzhi);
                    if (city == null || "".equals(city) || "不限".equals(city)) {
                        city = "地区不限";
                    }
                    if (experience == null || "".equals(experience) || "不限".equals(experience)) {
                        experience = "经验不限";
                    }
                    if (salary == null || "".equals(salary) || "不限".equals(salary)) {
                        salary = "薪水不限";
                    }
                    tvContent.setText(city + "  |  " + experience + "  |  " + salary);
                } else if (info.getFilterType() == 5) {
                    tvType.setText("兼职");
                    tvType.setBackgroundResource(R.drawable.shape_round_tag_jianzhi);
                    if (city == null || "".equals(city) || "不限".equals(city)) {
                        city = "地区不限";
                    }
                    if (salarySettlingName == null || "".equals(salarySettlingName)
                            || "不限".equals(salarySettlingName)) {
                        salarySettlingName = "结算周期不限";
                    }
                    tvContent.setText(city + "  |  " + salarySettlingName);
                    if ("".equals(info.getKeyword())) {
                        tvTitle.setText(partTimeProfession);
                    } else {
                        tvTitle.setText(keyword + " + " + partTimeProfession);
                    }
                } else if (info.getFilterType() == 1) {
                    tvType.setText("实习");
                    tvType.setBackgroundResource(R.drawable.shape_round_tag_shixi);
                    if (city == null || "".equals(city) || "不限".equals(city)) {
                        city = "地区不限";
                    }
                    if (salarySettling == null || "".equals(salarySettling)
                            || "不限".equals(salarySettling)) {
                        salarySettling = "薪水不限";
                    }
                    tvContent.setText(city + "  |  " + salarySettling);
                }

                // Captured so the delete handler removes the entry this row was built from. This
                // works because every delete rebuilds all rows, so no handler keeps an old index.
                final int index = i;
                ibDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        history.filterInfos.remove(index);
                        Preferences.getInstance(mContext).saveChanceFilterHistory(history);
                        updateHistoryView();
                    }
                });
                historyItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the chosen filter in filter mode (isFilter 1) without saving it
                        // (isSave 0). The bean is passed as a Serializable under "FilterInfoBean",
                        // and the title comes from ChanceSwitchFilterUI.getTitle.
                        Intent intent = new Intent();
                        intent.putExtra("isFilter", 1);
                        intent.putExtra("isSave", 0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FilterInfoBean", info);
                        intent.putExtras(bundle);
                        intent.putExtra("SUBSCRIBED_TITLE", ChanceSwitchFilterUI.getTitle(info));
                        intent.setClass(mContext, ChanceSwitchFilterUI.class);
                        startActivity(intent);
                    }
                });

                llContainer.addView(historyItemView);
            }
        } else {
            llContainer.setVisibility(View.GONE);
            // INVISIBLE hides the button but keeps its space in the layout, unlike the GONE used
            // for the container.
            btnRefilter.setVisibility(View.INVISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a "type+profession+jobType+city" string and adds a label before each "不限" value so
     * the reader knows which field it is. For example, full-time with profession "不限", job type
     * "Java" and city "不限" gives "全职+行业不限+Java+地区不限".
     */
    private String getSubscribedTitle(FilterInfoBean intent) {
        if (intent == null) {
            return "";
        }
        String city = intent.getCityName();
        String profession = intent.getProfessionName();
        String jobType = intent.getJobTypeName();
        String partTimeTitle = "";
        // For part-time filters, the profession slot holds the part-time profession and the
        // job-type slot holds the settlement period, with matching labels.
        if (intent.getFilterType() == 5) {
            partTimeTitle = "兼职+";
            profession = intent.getPartTimeProfessionName();
            jobType = intent.getSalarySettlingName();
            if ("不限".equals(profession)) {
                profession = "职类" + profession;
            }
            if ("不限".equals(jobType)) {
                jobType = "结算周期" + jobType;
            }
        } else if (intent.getFilterType() == 0) {
            // 全职
            partTimeTitle = "全职+";
            if ("不限".equals(profession)) {
                profession = "行业" + profession;
            }
            if ("不限".equals(jobType)) {
                jobType = "职位" + jobType;
            }
        } else if (intent.getFilterType() == 1) {
            // 实习
            partTimeTitle = "实习+";
            if ("不限".equals(profession)) {
                profession = "行业" + profession;
            }
            if ("不限".equals(jobType)) {
                jobType = "职位" + jobType;
            }
        }

        if ("不限".equals(city)) {
            city = "地区" + city;
        }

        return partTimeTitle + profession + "+" + jobType + "+" + city;
    }

    /**
     * Turns a salary unit and salary id, both given as strings, into display text. Unit 2 is a
     * daily wage and unit 4 a monthly wage. Any other unit, or salary id 0 with either unit, gives
     * "薪水不限".
     */
    private String getShixiSalaryNameById(String salary_unit, String salary) {
        String salaryName = "";
        int unit = TextUtil.parseInt(salary_unit);
        int salaryId = TextUtil.parseInt(salary);
        // A zero salary id means no salary limit, so it returns before any dictionary lookup.
        if (salaryId == 0 && unit == 2) {
            salaryName = "薪水不限";
            return salaryName;
        }
        if (salaryId == 0 && unit == 4) {
            salaryName = "薪水不限";
            return salaryName;
        }
        if (unit == 2) {
            salaryName = "日薪";
        } else if (unit == 4) {
            salaryName = "月薪";
        } else {
            salaryName = "薪水不限";
        }
        // Only daily or monthly salaries get the dictionary name added. For example, unit "4" and
        // salary "3" give "月薪-" plus the PRACTICE_SALARY2 name for id 3.
        if (!"薪水不限".equals(salaryName)) {
            salaryName += "-" + DictDataManager.getNameById(mContext, DictDataManager.DictType.PRACTICE_SALARY2,
                    salaryId);
        }
        return salaryName;
    }
}
