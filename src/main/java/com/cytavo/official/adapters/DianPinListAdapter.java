/*
 * Binds a list of DianPingBean reviews to ListView rows built from dianpintem, filling author,
 * contents, counts, relative creation time, a CEO rating label and a star bar through a view
 * holder kept in each row's tag. An appreciate request posts the review parameters to the
 * REVIEW_APPRECIATE endpoint, and its callback turns the JSON "code" into a success or failure
 * message for a Handler created with the adapter. On success the handler finds the review's
 * on-screen row through the ListView given to the constructor and shows its appreciation count
 * plus one. Failures only show a toast.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class DianPinListAdapter extends BaseAdapter {

    private Context             context;

    private LayoutInflater      inflater;

    private DisplayImageOptions displayOptions;

    ImageLoader                 imageLoader;

    private String              keyword;

    /**
     * Shared across getView calls and reassigned on every call; the holder that belongs to a row
     * lives in that row's tag, not here.
     */
    DianPinViewHolder           viewHolder;

    private boolean enabled;
    protected ListView listView;

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the adapter, so
     * the adapter must be built on a thread that has one. handleMessage then runs there, which is
     * where the row views are touched.
     */
    private DianPinHandler      handler  = new DianPinHandler();

    /**
     * The what codes posted by DianPinRequestCallback and switched on in DianPinHandler; the two
     * classes must agree on them.
     */
    private static final int    MSG_SUCCESS = 7;
    private static final int    MSG_FAILURE = 8;



    private DatabaseCenter      cacheHelper;

    private ArrayList<DianPingBean> dataList;

    /**
     * Delegates with enabled set to true and preloadAvatar set to false.
     */
    public DianPinListAdapter(Context context, ArrayList<DianPingBean> dataList, ListView listView) {
        this(context, dataList, true, false, listView);
    }

    public DianPinListAdapter(Context context, ArrayList<DianPingBean> dataList, boolean enabled,
                               boolean preloadAvatar, ListView listView) {
        super();
        this.context = context;
        this.listView = listView;
        cacheHelper = new DatabaseCenter(context);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
        this.enabled = enabled;

        imageLoader = ImageLoader.getInstance();

        // Rows with no avatar URL, and rows whose image is still loading, show bg_no_logo. Loaded
        // images are cached on disc and scaled EXACTLY.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo)
                .cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();

    }

    /**
     * Appends into the list held by reference, which is the caller's own list if it came from the
     * constructor or setData.
     */
    public void addData(ArrayList<DianPingBean> dies) {
        dataList.addAll(dies);
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference rather than copying, so later changes the caller makes to this list show
     * up on the next redraw.
     */
    public void setData(ArrayList<DianPingBean> dies) {
        this.dataList = dies;
        notifyDataSetChanged();
    }

    public ArrayList<DianPingBean> getData() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids shift when items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (dataList == null) {
            return null;
        }
        final DianPingBean bean = dataList.get(position);

        // A view is inflated and its children looked up only once; a recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.dianpintem, parent, false);

            viewHolder = new DianPinViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.logoUrl);
            viewHolder.authorName = (TextView) convertView.findViewById(R.id.companyName);
            viewHolder.createTime = (TextView) convertView.findViewById(R.id.createTime);
            viewHolder.contents = (TextView) convertView.findViewById(R.id.contents);
            viewHolder.appreciationCount = (TextView) convertView.findViewById(R.id.appreciationCount);
            viewHolder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
            viewHolder.ceoRate = (TextView) convertView.findViewById(R.id.ceoRate);
            viewHolder.starProgress = (ProgressBar) convertView.findViewById(R.id.star_ProgressBar);
            viewHolder.zanBar = (LinearLayout) convertView.findViewById(R.id.zanbt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DianPinViewHolder) convertView.getTag();
        }

        // When getIsAnonymous returns 1, the bean's author name and remote avatar are shown. Any
        // other value shows the niming string and the icon_avatar_male drawable.
        if (bean.getIsAnonymous( )== 1) {
            viewHolder.authorName.setText(bean.getAuthorName());
            imageLoader.displayImage(bean.getAuthorAvatar(), viewHolder.avatar, displayOptions);
        } else {
            viewHolder.authorName.setText(context.getResources().getString(R.string.niming));
            viewHolder.avatar.setImageResource(R.drawable.icon_avatar_male);
        }

        viewHolder.contents.setText(bean.getContents());
        viewHolder.appreciationCount.setText(bean.getAppreciationCount() + "");
        viewHolder.commentCount.setText(bean.getCommentCount() + "");

        viewHolder.createTime.setText("发布于 " + DateUtils.formatRelativeDate(bean.getCreateTimeInMain()));
        String CEO_rate = "";
        // Only the values 1, 0 and -1 have labels; any other rating leaves the text empty.
        switch (bean.getCeoRate()) {
            case 1:
                CEO_rate = context.getResources().getString(R.string.ceo_full_yes);
                break;
            case 0:
                CEO_rate = context.getResources().getString(R.string.ceo_full_no);
                break;
            case -1:
                CEO_rate = context.getResources().getString(R.string.noopinnion);
                break;
        }
        viewHolder.ceoRate.setText(CEO_rate);
        // The 0–5 rating is scaled to a percentage, so a rate of 4 gives 4 / 5.0 * 100 = 80, and
        // 3.5 gives 70. The cast drops any fraction.
        viewHolder.starProgress.setProgress((int) (bean.getRate() / 5.0F * 100.0F));

        return convertView;
    }

    /**
     * The bean rides along in the callback so the handler can later find that review's row.
     */
    private void sendAppreciateRequest(RequetPare pare, DianPingBean bean) {
        String url = ApiPaths.BASE_URL + ApiPaths.REVIEW_APPRECIATE;
        NetworkManager2.getInstance(context).post(url,
                JsonUtil.toJson(pare), new DianPinRequestCallback(bean));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Request body fields, serialized with JsonUtil.toJson and sent as the POST payload.
     */
    class RequetPare extends CommonRequestParams {

        int reviewId;
        boolean type;

    }

    /**
     * One instance per request, holding the bean that the success message carries as msg.obj.
     */
    class DianPinRequestCallback implements RequestCallback{
        DianPingBean bean;
        public DianPinRequestCallback(DianPingBean bean) {
            this.bean = bean;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String paramString) {
            Logger.logWarn("json", paramString);
            Message msg = new Message( );
            msg.obj = bean;
            try {
                JSONObject json = new JSONObject(paramString);
                String _status = json.getString("code");
                // Only a "code" of exactly "0" counts as success; any other value posts
                // MSG_FAILURE.
                if (!StringUtils.isEmpty(_status) && _status.equals("0")) {
                    msg.what = MSG_SUCCESS;
                    handler.sendMessage(msg);
                } else {
                    msg.what = MSG_FAILURE;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // A body that isn't JSON, or that lacks "code", makes getString throw. It is
                // logged with the raw body, and no message is sent, so no toast appears.
                CrashHandler.saveCrashLogWithTag(e, HttpErrorReporter.buildErrorMessage(null, paramString));
            }
        }

        @Override
        public void onError(NetworkException e) {

        }

        @Override
        public void onNoNet() {

        }

        @Override
        public void onFinish() {

        }

        private void release() {

        }
    }

    /**
     * Runs on the adapter's Looper thread, so it may touch the list's views and show toasts.
     */
    class DianPinHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS: {
                    ToastFactory.getToast(
                            context,
                            context.getString(R.string.dis_success)
                    ).show();
                    DianPingBean tdb = (DianPingBean) msg.obj;
                    // indexOf matches with DianPingBean.equals and returns -1 if the review is no
                    // longer in the list.
                    int position = dataList.indexOf(tdb);
                    // 此段获得屏幕上可见的childview，通过此方式修改某个单元的count，如果有惯用方法，可以修改
                    int wantedPos = position; // 你想修改的position
                    // Header views take the first list positions, so their count is added, and the
                    // first visible position is subtracted to get the child index. getChildAt
                    // returns null when no child sits at that index, and then nothing is updated.
                    int viewPos = wantedPos + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
                    // For example, review index 10 with one header and first visible position 8
                    // gives child index 3.
                    View view = listView.getChildAt(viewPos);
                    if (view != null) {
                        TextView txtLessons = (TextView)view.findViewById(R.id.appreciationCount);
                        if (txtLessons != null) {
                            // Only the on-screen text changes: the bean's own count stays the
                            // same, so a later rebind of this row shows the count without the
                            // added one.
                            txtLessons.setText(String.valueOf(tdb.getAppreciationCount() + 1));
                        }
                    }
                    break;
                }

                case MSG_FAILURE: {
                    ToastFactory.getToast(
                            context,
                            context.getString(R.string.dis_faile)
                    ).show();
                    break;
                }
            }
        }
    }

    /**
     * Works by removing every occurrence of key and comparing lengths. "abc" with key "x" keeps
     * length 3 and returns true, while "axa" with key "x" drops to 1 and returns false. A null f
     * throws.
     */
    boolean notContains(String f, String key) {
        if (f.length() == f.replace(key, "").length()) {
            return true;
        }
        return false;
    }

    /**
     * viewHolder
     * 
     */
    class DianPinViewHolder {
        ImageView avatar;
        TextView authorName;
        TextView createTime; // 评论时间
        TextView contents;
        TextView appreciationCount;
        TextView commentCount;
        TextView ceoRate; // ceo满意度
        ProgressBar starProgress;
        LinearLayout zanBar;

    }
}
