/*
 * Shows the talents returned by MeApi.getObtainedTalents page by page, with pull-to-refresh, a
 * load-more footer, and panels for the empty and no-network cases. onCreate builds the views,
 * binds listeners and requests the first page. Refresh, the error panel and the footer all call
 * loadResumes, which sends the current page. Its callback clears or extends the resumes list that
 * the adapter displays, and it advances page only when the server reports more data. initViews
 * must run before bindListeners, because the listeners attach to the adapter and views that
 * initViews creates.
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

/**
 * 已下载简历列表
 */
public class DownloadedResumeListActivity extends BaseCustomTitleActivity {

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
   * Backing data for the adapter; it is cleared on a first-page success and by showEmptyOrError,
   * and appended to on each later page.
   */
  private ArrayList<TalentInfoBean> resumes = new ArrayList<TalentInfoBean>();
  /**
   * Page number the next request sends; it starts at 1 and is reset to 1 by refresh and by the
   * error panel.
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
    emptyTitle.setVisibility(View.GONE);
    emptyMessage.setText("您还没有购买过人才");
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
        // Resetting page makes the callback clear the list before adding the result, so a refresh
        // replaces rows instead of appending them.
        page = 1;
        loadResumes();
      }
    });

    listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // There is no reset here: page already holds the next page number, advanced by the
        // previous successful load.
        loadResumes();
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
        page = 1;
        loadResumes();
      }
    });
  }

  private void initViews() {
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    // 设置进度条颜色
    refreshLayout.setColorSchemeResources(R.color.main_theme_color);

    listView = (LoadMoreListView) findViewById(R.id.listview);

    initEmptyViews();

    adapter = new TalentListAdapter(mContext, resumes);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.djb_activity_talent_interested_list, "已购买人才");
    initViews();
    bindListeners();
    loadResumes();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // adapter is null if initViews never ran, so the check keeps teardown from throwing.
    if (adapter != null) {
      adapter.unregisterEventBus();
    }
  }

  private void loadResumes() {
    // Every callback of the latest request sets this back to false, so the spinner stops
    // whatever the outcome.
    setRefreshing(true);
    // The serial is taken before the request is sent, so a refresh started while a load-more is in
    // flight makes the older request's callbacks return early.
    final int serial = ++loadSerial;

    TalentInterestedRequestBean bean = new TalentInterestedRequestBean();
    bean.page = page;

    MeApi.getObtainedTalents(mContext, bean, new ResponseHandler<TalentInterestedResponseBean>() {

      @Override
      public void onSuccess(TalentInterestedResponseBean data) {
        if (serial != loadSerial) {
          return;
        }
        setRefreshing(false);
        // Resets the footer's loading state before any branch below, including the early returns.
        listView.setLoadComplete();

        // If rows are already shown, a failed or nonzero-code reply leaves them in place; only an
        // empty list falls back to the empty panel.
        if (data == null || data.code != 0) {
          if (adapter.getCount() == 0) {
            showEmptyOrError(1);//服务器返回错误，当做请求为空处理
          }
          return;
        }

        if (data.data != null) {
          setTitleWithCount(data.data.totalCount);
        }

        hideEmptyAndErrorViews();

        if (data.data == null) {
          if (adapter.getCount() == 0) {
            showEmptyOrError(1);//请求为空
          }
          return;
        }

        // page is still the number this request sent, so 1 means a refresh or the first load.
        if (page == 1) {// 刷新/新请求
          resumes.clear();
        }

        List<TalentInfoBean> pageList = data.data.list;
        if (pageList != null && !pageList.isEmpty()) {
          // Example: a first load returning 20 rows with hasMore true moves page to 2, so the next
          // footer load asks for page 2; with hasMore false, page stays put and the footer stops
          // offering more.
          if (data.data.hasMore) {
            page += 1;
            listView.setCanLoadMore();
          } else {
            listView.setLoadNoMoreData();
          }

          resumes.addAll(data.data.list);
          adapter.notifyDataSetChanged();

          // page equals 2 only right after a first page that has more data, so this jumps back to
          // the top after a refresh but not after later pages.
          if (data.data.hasMore && page == 2) {
            listView.setSelection(0);
          }

        } else {
          listView.setLoadNoMoreData();
          // An empty later page keeps the rows already loaded; only an empty first page shows the
          // empty panel.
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
        // page above 1 means a load-more request failed. The footer shows the error, and a touch
        // at the bottom retries.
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
        // With no network and no rows, the network panel is shown; tapping it reloads from page 1.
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
    // Clearing the list here means the panel never sits over stale rows.
    resumes.clear();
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
    // View.post queues the change for the UI thread, so it also works when called from onCreate
    // before the layout is attached.
    refreshLayout.post(new Runnable() {
      @Override
      public void run() {
        refreshLayout.setRefreshing(isRefreshing);
      }
    });
  }

  private void setTitleWithCount(int count) {
    // Example: a totalCount of 12 gives the title with (12) appended; 0 or a negative count gives
    // the bare title.
    if (count <= 0) {
      setTitle("已购买人才");
    } else {
      setTitle("已购买人才(" + count + ")");
    }
  }
}
