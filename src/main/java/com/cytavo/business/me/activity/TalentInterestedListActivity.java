/*
 * Lists the talents returned by MeApi.getInterestedTalents page by page, with pull-to-refresh, a
 * load-more footer, and empty and no-network panels that share the list area. onCreate creates the
 * views and adapter, then binds listeners to them, then fetches page 1; every later fetch goes
 * through loadTalents. The callback rebuilds or extends the talents list shown by the adapter and
 * updates the title count. It moves page forward only when a non-empty page reports more data,
 * while loadSerial keeps stale replies from touching this state.
 */
package com.cytavo.business.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.me.bean.TalentInterestedRequestBean;
import com.cytavo.business.me.bean.TalentInterestedResponseBean;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.talentlist.adapter.TalentListAdapter;
import com.cytavo.business.talentsearch.activity.SearchActivity;
import com.cytavo.business.talentsearch.bean.entity.TalentInfoBean;
import com.cytavo.business.widget.LoadMoreListView;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class TalentInterestedListActivity extends BaseCustomTitleActivity {

  private SwipeRefreshLayout refreshLayout;
  private LoadMoreListView   listView;
  private LinearLayout       emptyView;
  private TextView           emptyButton;
  private TextView           emptyMessage;
  private ImageView          emptyImage;
  private TextView           emptyTitle;
  private LinearLayout       networkErrorView;
  private TextView           errorTitle;

  private TalentListAdapter    adapter;
  /**
   * Rows shown by the adapter; they are replaced on a page-1 success, extended on later pages, and
   * emptied by showEmptyOrError.
   */
  private ArrayList<TalentInfoBean> talents = new ArrayList<TalentInfoBean>();
  /**
   * Next page to request; only a successful non-empty reply that reports more data increments it.
   */
  private int                  page         = 1;
  /**
   * Increased by each request, so only callbacks of the latest request act on the list and page.
   */
  private int                  loadSerial;

  private void initEmptyViews() {
    emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
    emptyImage = (ImageView) findViewById(R.id.iv_empty_image);
    emptyTitle = (TextView) findViewById(R.id.tv_empty_title);
    emptyMessage = (TextView) findViewById(R.id.tv_empty_message);
    emptyButton = (TextView) findViewById(R.id.tv_empty_btn_01);

    emptyImage.setImageResource(R.drawable.icon_empty_happy);
    emptyMessage.setText("抱歉，您还没有收藏的人才");
    emptyTitle.setVisibility(View.GONE);
    emptyMessage.setVisibility(View.VISIBLE);
    emptyButton.setText("搜索人才");
    emptyButton.setVisibility(View.VISIBLE);

    networkErrorView = (LinearLayout) findViewById(R.id.ll_network_error);
    errorTitle = (TextView) findViewById(R.id.tv_error_title);
  }

  private void bindListeners() {
    adapter.setLoadingListener(new TalentListAdapter.LoadingListener() {

      @Override
      public void setLoading(boolean isShow) {
        if (isShow) {
          showLoadingDialog();
        } else {
          closeLoadingDialog();
        }
      }
    });

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Going back to page 1 makes the reply clear talents instead of appending to them.
        page = 1;
        loadTalents();
      }
    });

    listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Requests whatever page holds, which the last successful reply already advanced.
        loadTalents();
      }
    });

    emptyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("INTENT_SEARCH_TYPE", 6);
        startActivity(intent);
      }
    });

    networkErrorView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Tapping the network panel retries from the first page, like a pull-to-refresh.
        page = 1;
        loadTalents();
      }
    });
  }

  private void initViews() {
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    // 设置进度条颜色
    refreshLayout.setColorSchemeResources(R.color.main_theme_color);

    listView = (LoadMoreListView) findViewById(R.id.listview);
    initEmptyViews();

    adapter = new TalentListAdapter(mContext, talents);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.djb_activity_talent_interested_list, "已收藏人才");
    initViews();
    bindListeners();
    loadTalents();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adapter != null) {
      adapter.unregisterEventBus();
    }
  }
  
  private void loadTalents() {
    // Every callback of the latest request sets this back to false, so the spinner stops on any
    // outcome.
    setRefreshing(true);
    // A newer call bumps loadSerial, so this request's callbacks see a mismatch and do nothing.
    final int serial = ++loadSerial;

    TalentInterestedRequestBean bean = new TalentInterestedRequestBean();
    bean.page = page;

    MeApi.getInterestedTalents(mContext, bean, new ResponseHandler<TalentInterestedResponseBean>() {

      @Override
      public void onSuccess(TalentInterestedResponseBean data) {
        if (serial != loadSerial) {
          return;
        }
        setRefreshing(false);
        // Clears the footer's loading state for every outcome of this reply, early returns
        // included.
        listView.setLoadComplete();

        // Bad replies keep any rows already on screen; the empty panel appears only when the list
        // is empty.
        if (data == null || data.code != 0) {
          if (adapter.getCount() == 0) {
            showEmptyOrError(1);
          }
          return;
        }

        if (data.data != null) {
          setTitleWithCount(data.data.totalCount);
        }

        hideEmptyAndErrorViews();
        // hideEmptyAndErrorViews ran just above, so a null payload with no rows brings the empty
        // panel back.
        if (data.data == null) {
          if (adapter.getCount() == 0) {
            showEmptyOrError(1);
          }
          return;
        }

        if (page == 1) {// 刷新/新请求
          talents.clear();
        }

        List<TalentInfoBean> pageList = data.data.list;
        if (pageList != null && !pageList.isEmpty()) {
          // Example: page 1 returns 15 rows with hasMore true, so page becomes 2 and the footer is
          // enabled; if page 2 then returns rows with hasMore false, page stays 2 and the footer
          // shows no more data.
          if (data.data.hasMore) {
            page += 1;
            listView.setCanLoadMore();
          } else {
            listView.setLoadNoMoreData();
          }
          talents.addAll(data.data.list);
          adapter.notifyDataSetChanged();
          // This is true only after the first page when more data follows, so the list scrolls to
          // the top after a refresh.
          if (data.data.hasMore && page == 2) {
            listView.setSelection(0);
          }

        } else {
          listView.setLoadNoMoreData();
          // page still holds the number that was sent, because it only moves in the non-empty
          // branch: an empty page 1 shows the empty panel, and an empty later page keeps the rows
          // already loaded.
          if (page == 1) {
            showEmptyOrError(1);
          }
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailed(String error) {
        if (serial != loadSerial) {
          return;
        }
        setRefreshing(false);
        if (adapter.getCount() == 0) {
          showEmptyOrError(1);
        }
        if (page > 1) {
          listView.setLoadError();
        }
      }

      @Override
      public void onFinish() {
        if (serial != loadSerial) {
          return;
        }
        setRefreshing(false);
      }

      @Override
      public void onNoNet() {
        if (serial != loadSerial) {
          return;
        }
        setRefreshing(false);
        // With no rows and no network, the network panel is shown, and tapping it reloads page 1;
        // rows already listed stay.
        if (adapter.getCount() == 0) {
          showEmptyOrError(2);
        }
        if (page > 1) {
          listView.setLoadError();
        }
      }

    });

  }

  private void hideEmptyAndErrorViews() {
    emptyView.setVisibility(View.INVISIBLE);
    networkErrorView.setVisibility(View.INVISIBLE);
  }

  /**
   * @param type 1为空，2为网络错误
   */
  private void showEmptyOrError(int type) {
    // The list is emptied first so a panel never covers stale rows.
    talents.clear();
    adapter.notifyDataSetChanged();
    if (type == 1) {
      emptyView.setVisibility(View.VISIBLE);
      networkErrorView.setVisibility(View.INVISIBLE);
    } else if (type == 2) {
      networkErrorView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.INVISIBLE);
    }
  }

  private void setRefreshing(final boolean isRefreshing) {
    // View.post queues the update for the UI thread, which also lets onCreate call this before the
    // layout is attached.
    refreshLayout.post(new Runnable() {
      @Override
      public void run() {
        refreshLayout.setRefreshing(isRefreshing);
      }
    });
  }
  
  private void setTitleWithCount(int count) {
    // Example: a totalCount of 8 appends (8) to the title; zero or a negative count leaves the
    // plain title.
    if (count <= 0) {
      setTitle("已收藏人才");
    } else {
      setTitle("已收藏人才(" + count + ")");
    }
  }
}
