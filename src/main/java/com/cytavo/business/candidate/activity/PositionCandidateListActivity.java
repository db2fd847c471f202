/*
 * Shows a single job's candidates in five swipeable tabs, with the job name and candidate count in
 * the title. initViews reads the job extras, builds the five list fragments in tab order, attaches
 * them through CandidatePagerAdapter and binds the tab strip to the pager. The adapter gives each
 * fragment its tab index, a single-job flag and the job number as arguments when the pager asks
 * for it. A search button in the title bar opens the search screen.
 */
package com.cytavo.business.candidate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cytavo.business.R;
import com.cytavo.business.candidate.fragment.AutoFilterCandidateListFragment;
import com.cytavo.business.candidate.fragment.FavoredCandidateListFragment;
import com.cytavo.business.candidate.fragment.InterviewCandidateListFragment;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateListFragment;
import com.cytavo.business.candidate.fragment.UnFavoredCandidateListFragment;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.widget.tablayout.SlidingTabLayout;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class PositionCandidateListActivity extends BaseCustomTitleActivity {

    public static final String EXTRA_JID = "INTENT_KEY_JID"; // String
    public static final String EXTRA_JOB_SEQ = "INTENT_KEY_JOB_SEQ"; // Integer
    public static final String EXTRA_JOB_NAME = "INTENT_KEY_JOB_NAME"; // String
    public static final String EXTRA_CANDIDATE_COUNT = "INTENT_KEY_CANDIDATE_COUNT"; // Integer

    private int candidateCount;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Filled once in initViews; the position of each fragment must match the tab titles passed to
     * the tab layout.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private PositionCandidateListActivity.CandidatePagerAdapter pagerAdapter;
    private String jid, jobName;
    /**
     * Boxed from the int extra, default 0; getItem unboxes it into the arguments.
     */
    private Integer jobSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_position_candidate_list, "候选人");

        initViews();
        setupSearchButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initViews() {
        jid = getIntent().getStringExtra(EXTRA_JID);
        jobSeq = getIntent().getIntExtra(EXTRA_JOB_SEQ, 0);
        jobName = getIntent().getStringExtra(EXTRA_JOB_NAME);
        candidateCount = getIntent().getIntExtra(EXTRA_CANDIDATE_COUNT, 0);

        titleRightImg.setVisibility(View.VISIBLE);
        setRightImageBtn(R.drawable.btn_right_search_selector);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Tab order: the fragment at index i appears under title i of the array passed to
        // setViewPager.
        fragments.add(new UnDisposedCandidateListFragment());
        fragments.add(new FavoredCandidateListFragment());
        fragments.add(new InterviewCandidateListFragment());
        fragments.add(new UnFavoredCandidateListFragment());
        fragments.add(new AutoFilterCandidateListFragment());

        pagerAdapter = new PositionCandidateListActivity.CandidatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The titles go to the tab layout. The adapter's titles array stays unset unless setTitles
        // is called.
        tabLayout.setViewPager(viewPager, new String[] { "待处理", "感兴趣", "面试通知", "不感兴趣", "自动过滤" });

        setTitleWithCount(candidateCount);
    }

    private void setupSearchButton() {
        llTitleBtnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Search type 5 is passed as a plain int extra.
                intent.putExtra("INTENT_SEARCH_TYPE", 5);
                startActivity(intent);
            }
        });
    }

    public class CandidatePagerAdapter extends FragmentPagerAdapter {

        FragmentManager fragmentManager;
        List<Fragment> fragments;
        private String[] titles;

        /**
         * Keeps the activity's own list by reference, not a copy, so the count and items follow
         * that list.
         */
        public CandidatePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            fragmentManager = fm;
            this.fragments = fragments;
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list; with the list built in initViews it returns 5.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new Bundle is built on each call with the index, the single-job flag and jobSeq.
            // It is set on the pre-built fragment, and that same instance is returned every time.
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_FRAGMENT_INDEX", position);
            bundle.putBoolean("isFromSingleJob", true);
            bundle.putInt("jobSeq", jobSeq);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: always recreate pages on data change
            return -2;
        }

    }

    /**
     * A count of 0 or less shows the bare job name. For example, "Engineer" with 12 becomes
     * "Engineer(12)".
     */
    private void setTitleWithCount(int jobCount) {
        if (jobCount <= 0) {
            setTitle(jobName);
        } else {
            setTitle(jobName + "(" + jobCount + ")");
        }
    }
}
