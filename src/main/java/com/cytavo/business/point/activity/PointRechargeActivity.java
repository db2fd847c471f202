/*
 * Shows the recharge levels for points in a grid and drives payment for the one the user taps.
 * loadLevels fills the shared levels list, which LevelAdapter renders, highlighting the entry
 * whose point equals selectedPoint. A tap records that point and calls startPay, whose
 * PayOrderCallback opens payDialog. PayResultListener then calls createOrder, whose reply either
 * hands the order id to that dialog or marks the payment failed. Each request opens the loading
 * dialog first and closes it in onFinish.
 */
package com.cytavo.business.point.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.point.bean.response.PointRechargeLevelsResponseBean;
import com.cytavo.business.point.bean.response.PointRechargeLevelsResponseBean.Level;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 特权点充值界面
 */
public class PointRechargeActivity extends BaseCustomTitleActivity {

    private ScrollView scrollView;
    private GridView levelGrid;
    private LinearLayout networkErrorView;
    private TextView errorTitle;

    /**
     * The same list object is handed to LevelAdapter, so it is refilled in place rather than
     * replaced.
     */
    private List<Level> levels = new ArrayList<Level>();
    private LevelAdapter adapter;

    /**
     * Package-private because PayOrderCallback assigns it; createOrder only sends order data or
     * failure to it while it is showing.
     */
    DjPayWidgetDialog payDialog;
    /**
     * Both confirmation dialogs are kept in fields so onDestroy can dismiss them.
     */
    private CustomSingleButtonDialog inconfirmDialog;
    private CustomSingleButtonDialog createdDialog;

    /**
     * Point value of the tapped level; it starts at 0, so no level is highlighted before a tap
     * unless one has point 0.
     */
    private int selectedPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_point_recharge, "特权点充值");
        // 获取控件引用
        initViews();
        // 绑定各种事件监听器
        bindListeners();
        // 开启网络请求
        loadLevels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing dialogs still open when the activity is destroyed avoids leaking their
        // windows.
        if (payDialog != null)
            payDialog.dismiss();

        if (createdDialog != null)
            createdDialog.dismiss();

        if (inconfirmDialog != null)
            inconfirmDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示内容
     */
    private void showContent() {
        networkErrorView.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // level选项被点击 --- 开启支付
        levelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the entry from levels at this position.
                Level level = (Level) parent.getAdapter().getItem(position);
                selectedPoint = level.point;
                // Redraws the grid so getView moves the selected highlight to the tapped level.
                adapter.notifyDataSetChanged();
                // Every tap starts a new payment request, even on the level already selected.
                startPay(selectedPoint);
            }
        });
        // 网络故障时的布局 --- 点击后重新加载网络请求
        networkErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadLevels();
            }
        });
    }

    /**
     * 获取控件的引用
     *
     *
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        levelGrid = (GridView) findViewById(R.id.gv_levels);
        networkErrorView = (LinearLayout) findViewById(R.id.ll_network_error);
        errorTitle = (TextView) findViewById(R.id.tv_error_title);

        adapter = new LevelAdapter(mContext, levels);
        levelGrid.setAdapter(adapter);

        // The content stays hidden until a level request succeeds and showContent runs.
        scrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * 加载档位
     *
     *
     */
    private void loadLevels() {
        showLoadingDialog();
        PointApi.getRechargeLevels(mContext, new CommonRequestParams(),
                new ResponseHandler<PointRechargeLevelsResponseBean>() {
                    @Override
                    public void onSuccess(PointRechargeLevelsResponseBean bean) {
                        // A nonzero code or missing data shows the error view, so the user can tap
                        // it to retry.
                        if (bean != null && bean.code == 0 && bean.data != null && bean.data.levels != null) {
                            // Clearing first makes a retry replace the old levels instead of
                            // appending to them.
                            levels.clear();
                            levels.addAll(bean.data.levels);
                            adapter.notifyDataSetChanged();
                            showContent();
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // A failed request and a missing network both leave the user on the
                        // tappable error view.
                        showErrorView();
                    }

                    @Override
                    public void onNoNet() {
                        showErrorView();
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }
                });
    }


    /**
     * 显示错误界面
     */
    private void showErrorView() {
        networkErrorView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown when the payment is still being confirmed; its button closes this dialog and finishes
     * the activity, whose result PayResultListener has already set to RESULT_OK.
     */
    final void showInconfirmDialog() {
        inconfirmDialog = new CustomSingleButtonDialog(mContext);
        inconfirmDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        inconfirmDialog.setSingleButton("知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inconfirmDialog.dismiss();
                finish();
            }
        });
        inconfirmDialog.show();
    }

    /**
     * Unlike the pending dialog, its button only dismisses the dialog and leaves the activity open
     * for another recharge.
     */
    final void showPaySuccessDialog() {
        createdDialog = new CustomSingleButtonDialog(mContext);
        createdDialog.setMessage("支付成功");
        createdDialog.setSingleButton("知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createdDialog.dismiss();
            }
        });
        createdDialog.show();
    }

    /**
     * The point is also stored in PayOrderCallback, so a later createOrder from the pay dialog
     * uses the same amount.
     */
    private void startPay( final int point) {
        showLoadingDialog();
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.point = point;
        PointApi.tryToPay(mContext, payRequestBean, new PayOrderCallback(this, point));
    }


    /**
     * Called by PayResultListener when pay code 3 or 4 is chosen; the reply goes back into
     * payDialog rather than to the user directly.
     */
    final void createOrder( int point) {
        showLoadingDialog();
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.point = point;
        PointApi.createRechargeOrder(mContext, payRequestBean,
                new ResponseHandler<CreateOrderResponseBean>() {

                    @Override
                    public void onSuccess(CreateOrderResponseBean bean) {
                        if (bean != null && bean.data != null && bean.code == 0) {
                            // The dialog may have been closed while the request ran, so order data
                            // goes only to a dialog that is still showing.
                            if (payDialog != null && payDialog.isShowing()) {
                                payDialog.payWithOrderData(bean.data.orderId, bean.data.goodsId);
                            }
                        } else {
                            // The server message is shown only when present; the pay dialog, if
                            // still showing, is told the payment failed.
                            if (bean != null && bean.data != null && bean.data.msg != null)
                                ToastFactory.showToast(mContext, bean.data.msg);
                            if (payDialog != null && payDialog.isShowing())
                                payDialog.payFailed();
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        // Request failure and no network end the same way: a showing pay dialog is
                        // marked failed.
                        if (payDialog != null && payDialog.isShowing())
                            payDialog.payFailed();
                    }

                    @Override
                    public void onNoNet() {
                        if (payDialog != null && payDialog.isShowing())
                            payDialog.payFailed();
                    }

                    @Override
                    public void onFinish() {
                        closeLoadingDialog();
                    }

                });
    }

    public class LevelAdapter extends BaseAdapter {

        private List<Level> levels;
        private Context context;

        public LevelAdapter(Context context, List<Level> levels) {
            this.levels = levels;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the activity's levels list through this reference, so its size follows each
            // reload.
            return levels.size();
        }

        @Override
        public Object getItem(int position) {
            return levels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; they are not stable across reloads.
            return position;
        }

        /**
         * ViewHolder
         */
        public class ViewHolder {
            TextView pointText;
            TextView extraText;
            TextView priceText;
            LinearLayout pointLayout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled view already carries its ViewHolder in its tag, so lookups by id run only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.djb_item_point_recharge, parent, false);
                holder = new ViewHolder();
                holder.pointText = (TextView) convertView.findViewById(R.id.tv_point_str);
                holder.extraText = (TextView) convertView.findViewById(R.id.tv_extra_str);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_point_price);
                holder.pointLayout = (LinearLayout) convertView.findViewById(R.id.ll_point);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Level level = levels.get(position);
            holder.pointText.setText(level.pointStr);
            // An empty or null extraStr hides its view; the text is set in both cases, so a
            // recycled row drops the previous level's text.
            if (TextUtils.isEmpty(level.extraStr))
                holder.extraText.setVisibility(View.GONE);
            else
                holder.extraText.setVisibility(View.VISIBLE);
            holder.extraText.setText(level.extraStr);
            holder.priceText.setText(level.priceStr);

            // Selection is matched by point value, not position, so it survives a reload that
            // reorders the levels; setting false is needed because rows are recycled.
            if (selectedPoint == level.point) {
                holder.pointLayout.setSelected(true);
            } else {
                holder.pointLayout.setSelected(false);
            }
            return convertView;
        }

    }

}
