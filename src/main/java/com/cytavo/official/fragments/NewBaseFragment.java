/*
 * Base for fragments that build their view once from a layout and reuse it, post network requests,
 * and share one loading dialog. Subclasses call inflateLayout or setContentView in onCreate, and
 * onCreateView then returns that same view. Results come back in two ways. One is as Message codes
 * on messageHandler, which getHandler exposes as the CallbackHolder's handler and which are passed
 * on to the RequestCallbackBase given to setCallBack. The other is as EventBus events matched
 * against the fragment's runtime class. loadData is a hook that runs once the fragment is both
 * created and visible to the user.
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.lib.network.CallbackHolder;
import com.cytavo.lib.network.NetworkManager;
import com.cytavo.lib.network.RequestCallbackBase;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.http.HttpExecutor;
import com.cytavo.official.http.RequestStatusEvent;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NewBaseFragment extends Fragment implements CallbackHolder {

    /**
     * Request manager taken from CytavoApp in onCreate; subclasses post their requests through it.
     */
    public NetworkManager appConfig;

    /** The official executor, whose events come on the de.greenrobot bus. */
    public HttpExecutor mHttpExecutor;

    /**
     * The last value passed to setUserVisibleHint; it stays false until the first call.
     */
    public boolean userVisible;

    /**
     * Used by the handler and the event methods to end the pull animation; if a subclass never
     * sets it, those steps are skipped.
     */
    protected PullToRefreshListView refreshListView;

    protected PullToRefreshListView mPullToRefreshListView;

    /**
     * context and mContext both point to the host activity from onAttach on, and are null before
     * that.
     */
    protected Context context;

    protected Context mContext;

    /**
     * Created by the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set through setCallBack and read by messageHandler for every message.
     */
    private RequestCallbackBase callback;

    /**
     * The one view this fragment shows; it stays null until inflateLayout or setContentView2 sets
     * it.
     */
    private View contentView;

    /**
     * Set in onCreate and never cleared, so setUserVisibleHint can tell whether the fragment is
     * far enough along to load data.
     */
    public boolean created;

    public int getColor2(@ColorRes int color) {
        // Reads from CytavoApp's resources rather than the host activity's, so it doesn't depend
        // on getActivity().
        return CytavoApp.getInstance().getResources().getColor(color);
    }

    public void inflateLayout(int resId) {
        // Inflating with a null root means the layout params of the layout's top element are not
        // applied.
        contentView = LayoutInflater.from(getActivity()).inflate(resId, null);
    }

    protected void hideLoading() {
        try {
            // Does nothing if the dialog was never created; any exception from closing it is only
            // printed.
            if (loadingDialog != null) {
                loadingDialog.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        try {
            // A dialog can't be shown on a missing or finishing activity, so the call is skipped
            // in that case.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定主线程handler
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // msg.what codes: 0 calls onCancelled, 1 calls onNoNetwork, 2 calls onAfterRequest, 4
            // shows the error text in msg.obj, 5 calls onProgress, 6 passes the body in msg.obj to
            // onSuccess2, and 7 calls onRetry with optional text. Each of these except 5 first
            // ends the pull, and other codes are ignored.
            switch (msg.what) {
                case 0:
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                    }

                    // The loading dialog is closed only when callback.isRetryOnFailure() is true,
                    // the same condition under which case 5 opens it.
                    if (callback.isRetryOnFailure()) {
                        hideLoading();
                    }
                    callback.onCancelled();
                    if (getActivity() != null) {
                        ToastFactory.getToast(getActivity(),
                                CytavoApp.getInstance().getString(R.string.network_error)).show();
                    }
                    break;
                case 1:
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                    }

                    if (callback.isRetryOnFailure()) {
                        hideLoading();
                    }
                    callback.onNoNetwork();
                    if (getActivity() != null) {
                        ToastFactory.getToast(getActivity(),
                                CytavoApp.getInstance().getString(R.string.network_null)).show();
                    }
                    break;
                case 2:
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                    }

                    if (callback.isRetryOnFailure()) {
                        hideLoading();
                    }
                    callback.onAfterRequest();
                    if (getActivity() != null) {
                        ToastFactory.getToast(getActivity(),
                                CytavoApp.getInstance().getString(R.string.data_null)).show();
                    }
                    break;
                case 4:
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                    }

                    if (callback.isRetryOnFailure()) {
                        hideLoading();
                    }

                    // msg.obj must be a String or null here; an empty message shows no toast.
                    String errorMsg = (String) msg.obj;
                    if (!StringUtils.isEmpty(errorMsg)) {
                        ToastFactory.getToast(context, errorMsg).show();
                    }
                    break;
                case 5://网络请求
                    if (callback.isRetryOnFailure()) {
                        showLoading();
                    }
                    callback.onProgress();
                    break;
                case 6://请求成功
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
                    }

                    // onSuccess2 runs before the dialog closes.
                    if (callback != null) {
                        String content = (String) msg.obj;
                        callback.onSuccess2(content);
                        if (callback.isRetryOnFailure()) {
                            hideLoading();
                        }
                    }
                    break;
                case 7:
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }

                    if (callback.isRetryOnFailure()) {
                        hideLoading();
                    }

                    // The toast appears only when the message is non-empty, but onRetry is always
                    // called.
                    String message = (String) msg.obj;
                    if (message != null && message.length() > 0) {
                        ToastFactory.getToast(context, message).show();
                    }
                    callback.onRetry();
                    break;
            }
        }
    };

    /** The same handler, under the name the official fragments use for posting their work. */
    public Handler mHandler = messageHandler;

    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses that register only on the de.greenrobot bus still hear this class's
        // org.greenrobot events (RequestErrorEvent).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Covers setUserVisibleHint(true) arriving before onCreate, when loadData was skipped
        // because created was still false.
        if (userVisible) {
            loadData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        created = true;

        appConfig = CytavoApp.getInstance().requestManager;
        mHttpExecutor = CytavoApp.getInstance().httpExecutor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same contentView is returned each time the view is recreated and may still sit in
        // the old container; Android won't add a view that already has a parent, so it is detached
        // first. contentView must already be set, or getParent throws.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestErrorEvent event) {
        // getClass() is the runtime subclass, so only errors from requests posted by that exact
        // class are handled. Type 2 ends the pull as FAIL, type 1 as SUCCESS, and type 0 does
        // nothing.
        if (event.requestInfo.contextClass != getClass()) {
            return;
        }

        switch (event.type) {
            case 0:
                break;
            case 2:
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.FAIL);
                }

                hideLoading();

                break;
            case 1:
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete(true, LoadingLayout.RefreshState.SUCCESS);
                }

                hideLoading();
                break;
        }
    }

    @Override
    public void setCallBack(RequestCallbackBase callback) {
        this.callback = callback;
    }

    /**
     * Empty by default; subclasses override it to fetch data once the fragment is created and
     * visible.
     */
    protected void loadData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;

        // Before onCreate has run, this is skipped and onActivityCreated makes the call later.
        if (created && userVisible) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // The isRegistered check allows for a subclass that never registered, or one that already
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Status of a request made through mHttpExecutor by this fragment's class: the pull list and
     * the loading dialog end when it ends.
     */
    public void onEventMainThread(RequestStatusEvent event) {
        // Requests posted by other classes are ignored. Only the two end statuses end the pull and
        // close the dialog; other statuses change nothing.
        if (event.requestParams.posterClass != getClass()) {
            return;
        }
        if (event.requestStatus == RequestStatusEvent.STATUS_REQUEST_END_SUCCESS
                || event.requestStatus == RequestStatusEvent.STATUS_REQUEST_END_ERROR) {
            if (refreshListView != null) {
                refreshListView.onRefreshComplete();
            }
            hideLoading();
        }
    }

    public void setContentView(int resId) {
        inflateLayout(resId);
    }

    public View findViewById(int id) {
        return findContentView(id);
    }

    protected void showLoadingDialog() {
        showLoading();
    }

    protected void closeLoadingDialog() {
        hideLoading();
    }

    public <T> T getFragmentActivity(Class<T> classType) {
        return getHostActivity(classType);
    }

    public void setContentView2(View view) {
        contentView = view;
    }

    public View findContentView(int id) {
        // Returns null until a content view exists, for example when called before inflateLayout.
        if (contentView == null) {
            return null;
        }

        return contentView.findViewById(id);
    }

    public <T> T getHostActivity(Class<T> classType) {
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the result
        // is assigned.
        return (T) getActivity();
    }
}
