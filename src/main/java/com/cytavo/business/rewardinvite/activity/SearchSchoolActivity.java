/*
 * Lets the user search the school dictionary by name and send one school back to the activity that
 * started it. onCreate loads the dictionary and the schools already chosen (the "schools" extra),
 * then attaches the listeners. Pressing the keyboard's search action calls searchSchools. That
 * method copies the earlier selection state onto the matches, counts 30-item pages and calls
 * loadNextPage. loadNextPage refills the shown list with the first page × 30 matches, and the
 * list's load-more callback calls it again to grow the list. Tapping a row flips its isSelect flag
 * and returns the row as "selectSchool" with RESULT_OK.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.SchoolDictionary;
import com.cytavo.business.invite.adapter.DictUnitAdapter;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 院校搜索
 */
public class SearchSchoolActivity extends BaseCustomTitleActivity {

    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private LinearLayout networkErrorView;
    private TextView errorTitle;

    private LoadMoreListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private DictUnitAdapter adapter;
    private EditText et_search;
    private ImageView del_btn;
    private LinearLayout cancelLayout;

    /**
     * Set by the text watcher on every edit, with all spaces removed; it only drives the clear
     * button, because the search reads the field text trimmed.
     */
    private String keyword = "";
    private int keywordlength = 0;
    /**
     * Number of 30-item pages in results, rounded up, so 65 matches give 3 pages.
     */
    private int pagecount;
    private SchoolDictionary schoolDict = new SchoolDictionary();

    /**
     * schoolTmp holds the loaded dictionary, results holds every match of the last search, and
     * data holds the prefix of results that the adapter shows.
     */
    List<DictUnit> schoolTmp = new ArrayList<>();
    List<DictUnit> data = new ArrayList<>();
    List<DictUnit> results = new ArrayList<>();

    /**
     * How many pages the next loadNextPage call will show; searchSchools resets it to 1 and
     * loadNextPage raises it after each fill while pages remain.
     */
    private int page = 1;
    /**
     * Schools chosen before this screen opened; searchSchools copies their isSelect flags onto
     * matching results by name.
     */
    private List<DictUnit> schooltags = new ArrayList<>();


    /**
     * 初始化空页面
     */
    private void initEmptyView() {
        emptyView = (LinearLayout) this.findViewById(R.id.ll_empty_view);
        emptyImage = (ImageView) this.findViewById(R.id.iv_empty_image);
        emptyTitle = (TextView) this.findViewById(R.id.tv_empty_title);
        emptyMessage = (TextView) this.findViewById(R.id.tv_empty_message);
        emptyImage.setImageResource(R.drawable.icon_empty_cry);
        emptyMessage.setText("抱歉，没有找到发布的职位");
        emptyTitle.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);
        networkErrorView = (LinearLayout) this.findViewById(R.id.ll_network_error);
        errorTitle = (TextView) this.findViewById(R.id.tv_error_title);
    }

    private void bindListeners() {
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        /** 选择学校并返回 **/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flipping isSelect is how the caller tells a new pick from a removal: its
                // onActivityResult adds the school when the flag is true and removes it when the
                // flag is false.
                data.get(position).isSelect = !data.get(position).isSelect;
                adapter.notifyDataSetChanged();
                DictUnit objectUnit = data.get(position);
                Intent intent = new Intent();
                // The unit travels as a Serializable extra, so the caller receives its own copy
                // with the flipped flag.
                intent.putExtra("selectSchool", objectUnit);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        /** 取消搜索框监听 **/
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /** 软键盘搜索监听 **/
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for the other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    String str = et_search.getText().toString().trim();
                    // Moves the cursor to the end of the trimmed length; this stays within bounds
                    // because trimming never makes the text longer.
                    et_search.setSelection(str.length());
                    searchSchools(str);
                    return true;
                }
                return false;
            }
        });

        /** 监听输入框 **/
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().replace(" ", "");
                keywordlength = keyword.length();
                if (keywordlength > 0) {
                    del_btn.setVisibility(View.VISIBLE);
                } else {
                    del_btn.setVisibility(View.GONE);
                }
            }
        });

        /** 清空输入按钮监听 **/
        del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button again.
                et_search.setText("");
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initViews() {

        /** 获取院校数据字典 **/
        schoolTmp = schoolDict.loadSchoolDict(mContext);

        /** 初始化刷新控件 **/
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_theme_color);

        /** 清空输入按钮 **/
        del_btn = (ImageView) this.findViewById(R.id.del_btn);
        /** 取消搜索布局 **/
        cancelLayout = (LinearLayout) this.findViewById(R.id.cancelLayout);
        /** 输入框 **/
        et_search = (EditText) this.findViewById(R.id.search_content);
        /** 列表 **/
        listView = (LoadMoreListView) this.findViewById(R.id.listview);

        /** 初始化空页面 **/
        initEmptyView();

        //获取已选中的学校
        schooltags = (List<DictUnit>) getIntent().getSerializableExtra("schools");

        /** 适配器 **/
        adapter = new DictUnitAdapter(mContext, data);
        // The adapter keeps a reference to data, so loadNextPage edits that same list in place and
        // calls notifyDataSetChanged instead of replacing it.
        listView.setAdapter(adapter);
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPage() {
        if (results != null) {
            data.clear();
            if (results.size() > 0) {
                // Rebuilds the whole shown list rather than appending to it; j goes up to page ×
                // 30, and the size check below stops it at the last match. With 65 results and
                // page 3, the loop runs to 90 but adds only 65.
                for (int j = 0; j < page * 30; j++) {
                    if (j < results.size()) {
                        data.add(results.get(j));
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The empty view shows only when the last search produced no match.
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);

            // With pagecount 3: the first call shows 30 and sets page to 2, the next shows 60 and
            // sets page to 3, and the third shows all 65 and, since 3 > 3 fails, marks the list as
            // having no more data.
            if (pagecount > page) {
                page += 1;
                listView.setCanLoadMore();
            } else {
                listView.setLoadNoMoreData();
            }
        } else {
            listView.setLoadNoMoreData();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Without a focused view there is no window token to hide the keyboard from, so the
            // method does nothing.
            if (getCurrentFocus() == null) {
                return;
            }
            if (getCurrentFocus().getWindowToken() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_statics);
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 搜索学校
     * @param keyword
     */
    public void searchSchools(String keyword) {
        // An empty keyword does nothing, and the previous results stay on screen.
        if (!StringUtils.isEmpty(keyword)) {
            results = schoolDict.searchByName(keyword);

            //选中状态复制
            if (!schooltags.isEmpty()) {
                mHandler.obtainMessage();
                // Matches against the earlier selection by name, compared in full for every pair;
                // a result matched by several tags takes the flag of the last one.
                for (int i = 0; i < results.size(); i++) {
                    for (int j = 0; j < schooltags.size(); j++) {
                        if (results.get(i).name.equals(schooltags.get(j).name)) {
                            results.get(i).isSelect = schooltags.get(j).isSelect;
                        }
                    }
                }
            }


            // Ceiling division: 65 / 30 is 2 with remainder 5, so pagecount becomes 3; exactly 60
            // results give 2.
            pagecount = results.size() / 30;
            int remainder = results.size() % 30;
            if (remainder > 0) {
                pagecount += 1;
            }
            // Page must be back at 1 before loadNextPage, or a new search would start at the page
            // count left over from the previous one.
            page = 1;

            loadNextPage();

        }
    }
}
