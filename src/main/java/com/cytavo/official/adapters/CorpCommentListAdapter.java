/*
 * Shows company reviews in a ListView, one row per DianPingBean with its author, relative time,
 * text, a company score label and a CEO opinion label. The list is held by reference, so
 * addDianPings appends to the caller's list and setDianPings swaps in another one. Appreciating a
 * review goes through sendAppreciate, whose AppreciateCallback posts the result to CommentHandler.
 * The handler shows a toast and, if the row is on screen, writes the raised count into it; the
 * ListView is kept so the handler can find that row.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.HttpErrorReporter;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.database.DatabaseCenter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业点评适配器
 */
public class CorpCommentListAdapter extends BaseAdapter {

    /**
     * These are the what codes for CommentHandler; each message carries the reviewed bean in obj.
     */
    private final static int MSG_APPRECIATE_OK = 7;
    private final static int MSG_APPRECIATE_FAIL = 8;

    private Context context;

    private DatabaseCenter imageHelper;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private LayoutInflater inflater;
    /**
     * Created with no Looper argument, so its messages run on the thread that builds the adapter,
     * and the callback's results touch views only through it.
     */
    private CommentHandler messageHandler = new CommentHandler();

    private ArrayList<DianPingBean> dianPings;

    /**
     * A shared field that getView reassigns on every call; it only holds the holder of the row
     * being bound at that moment.
     */
    CommentViewHolder holder;

    private String source;

    private boolean showDetails;

    protected ListView listView;

    public CorpCommentListAdapter(Context context,
                                  ArrayList<DianPingBean> dianPings, ListView listView) {
        // Uses the defaults showDetails true and appreciate button flag false.
        this(context, dianPings, true, false, listView);
    }

    public CorpCommentListAdapter(Context context,
                                  ArrayList<DianPingBean> dianPings, boolean showDetails,
                                  boolean appreciateBtnShow, ListView listView) {
        this.context = context;
        this.listView = listView;

        imageHelper = new DatabaseCenter(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference, not copied, so changes made through this adapter show up in the
        // caller's list.
        this.dianPings = dianPings;
        this.showDetails = showDetails;

        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    public int getCount() {
        return dianPings.size();
    }

    @Override
    public Object getItem(int position) {
        return dianPings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addDianPings(ArrayList<DianPingBean> moreDianPings) {
        // Appends into the same list object that the constructor or setDianPings received.
        dianPings.addAll(moreDianPings);

        notifyDataSetChanged();
    }

    public void setDianPings(ArrayList<DianPingBean> dianPings) {
        this.dianPings = dianPings;
        notifyDataSetChanged();
    }

    public ArrayList<DianPingBean> getDianPings() {
        return this.dianPings;
    }

    /**
     * 发送赞
     *
     * @param requetPare 请求参数
     * @param bean       被赞的点评
     */
    private void sendAppreciate(RequetPare requetPare, DianPingBean bean) {
        // Serialises the params to JSON and posts them. The callback is bound to the bean so the
        // result can find its row again.
        NetworkManager2.getInstance(context).post(
                ApiPaths.REVIEW_BASE_URL + ApiPaths.APPRECIATE_REVIEW,
                JsonUtil.toJson(requetPare),
                new AppreciateCallback(bean));
    }

    /**
     * Body of the appreciate request; JsonUtil.toJson serializes reviewId and type.
     */
    class RequetPare extends CommonRequestParams {
        int reviewId;
        boolean type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null list gives a null view.
        if (dianPings == null) {
            return null;
        }

        DianPingBean dianPingBean = dianPings.get(position);

        // A new row inflates the layout once and caches its views in the tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.corp_comment_item, parent,
                    false);

            holder = new CommentViewHolder();
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.authorAvatar);
            holder.authorName = (TextView) convertView
                    .findViewById(R.id.authorName);

            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.contents = (TextView) convertView
                    .findViewById(R.id.contents);
            holder.ceoRate = (TextView) convertView.findViewById(R.id.ceoRate);
            holder.scoreText = (TextView) convertView
                    .findViewById(R.id.corp_score_tv);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // 设置发布者名称和头像
        if (dianPingBean.getIsAnonymous() == 1) {
            // An isAnonymous value of 1 shows the author's name and avatar; any other value shows
            // the niming string and the male avatar icon.
            holder.authorName.setText(dianPingBean.getAuthorName());
            imageLoader.displayImage(dianPingBean.getAuthorAvatar(), holder.avatar,
                    displayOptions);
        } else {
            holder.authorName.setText(context.getResources().getString(
                    R.string.niming));
            holder.avatar.setImageResource(R.drawable.icon_avatar_male);
        }

        holder.contents.setText(dianPingBean.getContents());

        holder.time.setText(DateUtils.formatRelativeDate(dianPingBean
                .getCreateTimeInMain()));
        // 企业评分 1~5
        int co = (int) dianPingBean.getRate();
        String action = null;
        // The rate is truncated to an int, so 4.7 maps to corp_score_4. Any value outside 1 to 5
        // sets null text and clears the label.
        switch (co) {
            case 1:
                action = context.getResources().getString(R.string.corp_score_1);
                break;
            case 2:
                action = context.getResources().getString(R.string.corp_score_2);
                break;
            case 3:
                action = context.getResources().getString(R.string.corp_score_3);
                break;
            case 4:
                action = context.getResources().getString(R.string.corp_score_4);
                break;
            case 5:
                action = context.getResources().getString(R.string.corp_score_5);
                break;
            default:
                action = null;
                break;
        }
        holder.scoreText.setText(action);

        // -1 shows noopinnion, 0 shows ceo_full_no and 1 shows ceo_full_yes; other values clear
        // the label. The action variable is reused from the score switch.
        int ceo = dianPingBean.getCeoRate();
        switch (ceo) {
            case -1:
                action = context.getResources().getString(R.string.noopinnion);
                break;
            case 0:
                action = context.getResources().getString(R.string.ceo_full_no);
                break;
            case 1:
                action = context.getResources().getString(R.string.ceo_full_yes);
                break;
            default:
                action = null;
                break;
        }
        holder.ceoRate.setText(action);

        return convertView;
    }

    /**
     * 设置评论来源
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 判断text中是否不包含part
     *
     * @param text
     *            被查找的字符串
     * @param part
     *            要查找的字符串
     * @return text中不包含part时为true
     */
    boolean doesNotContain(String text, String part) {
        // Compares lengths after removing part. For example, doesNotContain("abc", "b") compares 3
        // with 2 and gives false. An empty part removes nothing, so the result is true.
        return (text.length() == text.replace(part, "").length());
    }

    /**
     * Only onSuccess acts. The no-network, error, start and finish callbacks do nothing, so a
     * failed request shows no message.
     */
    class AppreciateCallback implements RequestCallback {

        DianPingBean dianPing;

        public AppreciateCallback(DianPingBean dianPing) {
            this.dianPing = dianPing;
        }

        private void noOp() {

        }

        @Override
        public void onNoNet() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onError(NetworkException e) {

        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String json) {

            Logger.logWarn("json", json);

            // A new Message with obj set to the reviewed bean is sent for either outcome.
            Message msg = new Message();
            msg.obj = dianPing;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws JSONException when code is absent. Only the text "0" counts as
                // success: a code of 0 gives MSG_APPRECIATE_OK and a code of 1 gives
                // MSG_APPRECIATE_FAIL.
                String code = jsonObject.getString("code");

                if (!StringUtils.isEmpty(code) && code.equals("0")) {
                    msg.what = MSG_APPRECIATE_OK;
                    messageHandler.sendMessage(msg);
                } else {
                    msg.what = MSG_APPRECIATE_FAIL;
                    messageHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // A body that can't be parsed is only logged together with the raw JSON; no
                // message is sent, so no toast appears.
                String errorMsg = HttpErrorReporter.buildErrorMessage(
                        null, json);
                CrashHandler.saveCrashLogWithTag(e, errorMsg);

            }
        }
    }

    class CommentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_APPRECIATE_OK:
                    // 根据消息对象更新UI

                    ToastFactory.getToast(context,
                            context.getString(R.string.dis_success)).show();

                    DianPingBean currentItem = (DianPingBean) msg.obj;
                    // indexOf matches through DianPingBean's equals and returns -1 if the bean is
                    // no longer in dianPings.
                    int index = dianPings.indexOf(currentItem);

                    // The child index is the list position plus the header count minus the first
                    // visible position; e.g. index 5, one header and first visible 3 give child 3.
                    // A row that is off screen gives an index out of range, and getChildAt then
                    // returns null.
                    final ListView listView = CorpCommentListAdapter.this.listView;
                    // 根据位置获得选项View
                    View rootView = listView.getChildAt(index
                            + listView.getHeaderViewsCount()
                            - listView.getFirstVisiblePosition());
                    if (rootView != null) {
                        TextView tvAppreciation = (TextView) rootView
                                .findViewById(R.id.appreciationCount);
                        if (tvAppreciation != null) {
                            // Shows the bean's count plus one. The bean itself is not changed, so
                            // the raised number is not stored.
                            tvAppreciation
                                    .setText(String
                                            .valueOf(currentItem
                                                    .getAppreciationCount() + 1));
                        }
                    }

                    break;

                case MSG_APPRECIATE_FAIL:
                    ToastFactory.getToast(context,
                            context.getString(R.string.dis_faile)).show();
                    break;
            }
        }
    }

    /**
     * These are the row views cached in each convertView's tag by getView.
     */
    class CommentViewHolder {
        ImageView avatar;
        TextView authorName;
        TextView time;
        TextView contents;
        TextView ceoRate;
        TextView scoreText;
    }

}
