/*
 * Runs the talent search tab: a search box that opens SearchActivity, the user's search history
 * (at most five rows, each with a delete button) and a cloud of hot keyword tags. onCreate
 * inflates the layout, finds the views, wires the click listeners and registers with EventBus, and
 * onDestroy unregisters. Every onResume fetches the history and the hot keywords again through
 * TalentSearchApi. A good history response replaces searchHistoryList, which deleteSearchHistory
 * later shrinks and redraws once the server confirms a delete. Auth status events arrive on the
 * main thread and are handed to InviteNewPopManager.
 */
package com.cytavo.business.talentsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.talentsearch.TalentSearchApi;
import com.cytavo.business.authentication.bean.AuthorizeStatus.AuthStatusEvent;
import com.cytavo.business.authflow.InviteNewPopManager;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.bean.request.DeleteTalentSearchHistroyRequestBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHistroyResponseBean.SearchHistory;
import com.cytavo.business.talentsearch.bean.response.TalentSearchHotKeywordsResponseBean;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.fragments.NewBaseFragment;
import com.cytavo.official.widget.tagview.Tag;
import com.cytavo.official.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabTalentSearchFragment extends NewBaseFragment {
    private TextView tvTalentSearch;
    private TextView tvSearchHistoryTitle;
    private LinearLayout llSearchHistory;
    private LinearLayout llHotSearch;
    private TagListView tagView;
    /**
     * Replaced by the list from each non-empty history response; an empty response hides the
     * section but leaves the old list here. deleteSearchHistory removes entries from it.
     */
    List<SearchHistory> searchHistoryList = new ArrayList<>();

    private void loadHotKeywords() {
        CommonRequestParams params = new CommonRequestParams();
        TalentSearchApi.fetchHotKeywords(context, params, new ResponseHandler<TalentSearchHotKeywordsResponseBean>() {
            // Failure, finish and no-network callbacks do nothing, so the hot section keeps
            // whatever visibility it had before.
            @Override
            public void onFailed(String errMsg) {
            }

            @Override
            public void onFinish() {}

            @Override
            public void onNoNet() {

            }

            @Override
            public void onSuccess(TalentSearchHotKeywordsResponseBean response) {
                // A null response, a nonzero code, missing data or an empty keyword list all hide
                // the whole hot section.
                if (response != null && response.code == 0 && response.data != null && response.data.keywords != null
                        && response.data.keywords.size() > 0) {
                    // 显示热门关键字
                    showHotKeywords(response.data.keywords);
                } else {
                    // 不显示热门关键字
                    llHotSearch.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadSearchHistory() {
        CommonRequestParams params = new CommonRequestParams();
        TalentSearchApi.fetchSearchHistory(context, params, new ResponseHandler<TalentSearchHistroyResponseBean>() {
            @Override
            public void onSuccess(TalentSearchHistroyResponseBean response) {
                // Only onSuccess is handled, so a failed request leaves the history rows from the
                // last load on screen.
                if (response != null && response.code == 0 && response.data != null && response.data.history != null
                        && !response.data.history.isEmpty()) {
                    // 显示搜索历史
                    searchHistoryList = response.data.history;
                    // showSearchHistory checks for emptiness again, but the list is non-empty
                    // here, so it always takes the visible branch.
                    showSearchHistory(searchHistoryList);
                } else {
                    // 不显示搜索历史
                    tvSearchHistoryTitle.setVisibility(View.GONE);
                    llSearchHistory.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindListeners() {
        // 按钮搜索
        tvTalentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchActivity.class);
                // All three launches in this class pass 6 as the search type; only the extras that
                // follow differ.
                intent.putExtra("INTENT_SEARCH_TYPE", 6);
                startActivity(intent);
            }
        });

        // 关键字点击
        tagView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(View view, Object obj) {
                // Clicks are acted on only when the payload is a Tag; the tag title is sent to
                // SearchActivity as the keyword.
                if (obj instanceof Tag) {
                    Tag tag = (Tag) obj;
                    String keyword = tag.getTitle();
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("INTENT_SEARCH_TYPE", 6);
                    intent.putExtra("INTENT_SEARCH_KEYWORD", keyword);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Runs after inflateLayout in onCreate, because the ids below belong to that layout.
     */
    private void initViews() {
        tvTalentSearch = (TextView)findContentView(R.id.tv_talent_search);
        tvSearchHistoryTitle = (TextView)findContentView(R.id.tv_search_histroy_title);
        llSearchHistory = (LinearLayout)findContentView(R.id.ll_search_history);
        llHotSearch = (LinearLayout)findContentView(R.id.ll_hot_search);
        tagView = (TagListView)findContentView(R.id.tagview);
        tagView.setTagViewTextSize(12);
        tagView.setTagViewBackgroundRes(R.drawable.djb_selector_tag_bg);
        tagView.setTagClickable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateLayout(R.layout.djb_fragment_tab_talent_search);

        initViews();

        bindListeners();
        // Paired with unregister in onDestroy so the bus does not keep this fragment after it is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthStatusEvent event) {
        InviteNewPopManager.getInstance().onAuthStatusEvent(context, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means a search made in SearchActivity shows up in the history
        // on return.
        loadSearchHistory();
        loadHotKeywords();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds every history row from scratch, so it serves both the first load and the redraw
     * after a delete.
     */
    private void showSearchHistory(final List<SearchHistory> lists) {
        if (lists == null || lists.isEmpty()) {
            tvSearchHistoryTitle.setVisibility(View.GONE);
            llSearchHistory.setVisibility(View.GONE);
            return;
        } else {
            tvSearchHistoryTitle.setVisibility(View.VISIBLE);
            llSearchHistory.setVisibility(View.VISIBLE);
        }

        // Clears the old rows first; without this a redraw would add the rows again under the old
        // ones.
        llSearchHistory.removeAllViews();

        for (int i = 0; i < lists.size(); i++) {
            View child = View.inflate(context, R.layout.djb_list_item_search_history, null);
            TextView tv = (TextView)child.findViewById(R.id.tv_name);
            ImageView ivDelete = (ImageView)child.findViewById(R.id.iv_delete);
            View divider = child.findViewById(R.id.divider);
            // The last row has no divider below it.
            if (i == lists.size() - 1) {
                divider.setVisibility(View.INVISIBLE);
            }

            // Final copy of the entry, captured by both listeners of this row.
            final SearchHistory item = lists.get(i);
            tv.setText(item.name);

            // 点击某个条目进入搜索页面并带入当前历史
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("INTENT_SEARCH_TYPE", 6);
                    // Putting the whole entry into the Intent needs SearchHistory to be
                    // Serializable or Parcelable.
                    intent.putExtra("INTENT_SEARCH_TALENT_HISTORY", item);
                    startActivity(intent);
                }
            });

            // 点击删除按钮就删除该条记录
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSearchHistory(item);
                }
            });

            llSearchHistory.addView(child);
            // Stops after the fifth row. For example, with 8 entries rows 0 to 4 are added and the
            // loop breaks at i = 4; with exactly 5 entries both divider checks hide the same
            // divider.
            if (i == 4) {
                // 最多显示5条，第5条不显示分隔线
                divider.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    private void showHotKeywords(final List<String> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            llHotSearch.setVisibility(View.GONE);
            return;
        } else {
            llHotSearch.setVisibility(View.VISIBLE);
        }

        // Tag ids are list positions, so a redraw gives the same keyword order the same ids.
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < keywords.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(keywords.get(i));
            tags.add(tag);
        }
        // Hands over the new tag list built from this response.
        tagView.setTags(tags);
    }

    /**
     * Sends the entry's id and changes nothing locally until the server answers with code 0. It
     * then removes that same entry and redraws; removing the last one makes showSearchHistory hide
     * the section. A failed delete leaves the row in place.
     */
    private void deleteSearchHistory(final SearchHistory history) {
        DeleteTalentSearchHistroyRequestBean request = new DeleteTalentSearchHistroyRequestBean();
        request.id = history.id;
        TalentSearchApi.deleteHistory(context, request, new ResponseHandler<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean response) {
                if (response != null && response.code == 0) {
                    // 删除成功
                    searchHistoryList.remove(history);
                    // 重新显示 searchHistoryList
                    showSearchHistory(searchHistoryList);
                }
            }
        });
    }
}
