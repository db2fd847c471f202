/*
 * Shows two fragment pages, online applications then regular postings, behind a TabHost and a
 * ViewPager that are kept in step. The first page comes from the "index" extra, defaulting to 0,
 * and a later intent can switch pages through onNewIntent. A tab change moves the pager by finding
 * the tab id's position in tabIds, and a swipe sets the tab, so tabIds, the tabs and mFragments
 * must be added in the same order.
 */
package com.cytavo.official.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.adapters.TabsPagerAdapter;
import com.cytavo.official.fragments.AppliesNormalFragment;
import com.cytavo.official.fragments.AppliesOnlineFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplyBackListStudentActivity extends BaseFragmentActivity {
    public static final String TAB_APPLIES_ONLINE = "appliesOnline";
    public static final String TAB_APPLIES_NORMAL = "appliesNormal";
    View btnBack;
    TabHost th;
    View thContent;
    ViewPager viewPager;
    /**
     * Tab ids in the order the tabs were added, used to turn a tab id into a pager position.
     */
    List<String> tabIds = new ArrayList<String>();
    List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Page shown at start and after onNewIntent, taken from the "index" extra.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_applies);
        if (getIntent() != null) {
        	index = getIntent().getIntExtra("index", 0);
        }
        initViews();
        initListener();
    }

    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        btnBack.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.pager);
        th = (TabHost) findViewById(R.id.th);
        thContent = (View) findViewById(R.id.th_content);
        setupTabViewStudent();
    }

    private void setupTabViewStudent() {
        // setup must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        th.setup();
        tabIds.clear();
        tabIds.add(TAB_APPLIES_ONLINE);
        tabIds.add(TAB_APPLIES_NORMAL);

        // Both tabs share one content view; the ViewPager shows the real pages.
        th.addTab(th.newTabSpec(TAB_APPLIES_ONLINE)
                .setIndicator(getIndicator("网申职位"))
                .setContent(R.id.th_content));
        th.addTab(th.newTabSpec(TAB_APPLIES_NORMAL)
                .setIndicator(getIndicator("社招职位"))
                .setContent(R.id.th_content));
        // initListener has not run yet, so no tab listener moves the pager here; the pager is set
        // separately just below.
        th.setCurrentTab(index);
        mFragments.add(new AppliesOnlineFragment());
        mFragments.add(new AppliesNormalFragment());
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index, true);
        adapter.notifyDataSetChanged();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	if (intent != null) {
        	index = intent.getIntExtra("index", 0);
        	// With no extra the page is 0; an index of -1 leaves the current page alone.
        	if(index != -1){
        		viewPager.setCurrentItem(index, true);
        		th.setCurrentTab(index);
        	}
        }
    }

    @SuppressLint("InflateParams") 
    private View getIndicator(String title) {
        View localView = LayoutInflater.from(this).inflate(
                R.layout.indicator_title_tab_applies, null);
        TextView textView = (TextView) localView.findViewById(R.id.tvType);
        textView.setText(title);
        return localView;
    }

    private void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // This local index shadows the field, so tab changes never update the stored start
                // page.
                int index = tabIds.indexOf(tabId);
                if (index != -1) {
                    viewPager.setCurrentItem(index, true);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Setting the tab calls onTabChanged above, which asks the pager for the page it
                // already shows.
                th.setCurrentTab(position);
            }
        });
    }

}
