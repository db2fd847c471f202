/*
 * Binds MianjinListBean interview-experience entries to rows built from corp_interview_exp_item.
 * Each row shows the author, a marks line of round count and outcome, a position | city | date
 * info line, trimmed contents and a relative creation time. A request path posts to the
 * REVIEW_APPRECIATE endpoint and reports the parsed "code" to a Handler. On success that handler
 * rebinds every row through notifyDataSetChanged, and on failure it shows a toast. No ListView or
 * bean is tied to a request, so a success never targets a single row.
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
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.database.DatabaseCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InterviewExpListAdapter extends BaseAdapter {

    private Context             context;

    private LayoutInflater      inflater;
    private SimpleDateFormat dateFormat;

    private DisplayImageOptions displayOptions;

    ImageLoader                 imageLoader;

    private String              keyword;

    InterviewViewHolder           viewHolder;

    private boolean enabled;
    protected ListView listView;

    /**
     * Built with the no-argument Handler constructor, so the adapter must be created on a thread
     * with a Looper, normally the main thread.
     */
    private InterviewHandler handler  = new InterviewHandler();

    private static final int    MSG_SUCCESS = 7;
    private static final int    MSG_FAILURE = 8;



    private DatabaseCenter      cacheHelper;

    private ArrayList<MianjinListBean> dataList;

    /**
     * Delegates with enabled set to true and preloadAvatar set to false.
     */
    public InterviewExpListAdapter(Context context, ArrayList<MianjinListBean> dataList) {
        this(context, dataList, true, false);
    }

    public InterviewExpListAdapter(Context context, ArrayList<MianjinListBean> dataList, boolean enabled,
                               boolean preloadAvatar) {
        super();
        this.context = context;
        cacheHelper = new DatabaseCenter(context);
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataList = dataList;
        this.enabled = enabled;

        imageLoader = ImageLoader.getInstance();

        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.bg_no_logo)
                .showImageForEmptyUri(R.drawable.bg_no_logo)
                .cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();

    }

    public void addData(ArrayList<MianjinListBean> dies) {
        dataList.addAll(dies);
        notifyDataSetChanged();
    }

    public void setData(ArrayList<MianjinListBean> dies) {
        this.dataList = dies;
        notifyDataSetChanged();
    }

    public ArrayList<MianjinListBean> getData() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (dataList == null) {
            return null;
        }
        final MianjinListBean bean = dataList.get(position);
        // A null entry yields a null row view instead of throwing on the getters below.
        if (bean == null) {
            return null;
        }

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.corp_interview_exp_item, parent, false);
            viewHolder = new InterviewViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.authorAvatar);
            viewHolder.authorName = (TextView) convertView.findViewById(R.id.authorName);
            viewHolder.marks = (TextView) convertView.findViewById(R.id.tv_marks);
            viewHolder.positionInfo = (TextView) convertView.findViewById(R.id.tv_position_info);
            viewHolder.contents = (TextView) convertView.findViewById(R.id.contents);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InterviewViewHolder) convertView.getTag();
        }

        // When getIsAnonymous returns 1, the bean's name and avatar are shown. Otherwise the
        // niming string and the icon_avatar_default drawable are shown.
        if (bean.getIsAnonymous( )== 1) {
            viewHolder.authorName.setText(bean.getAuthorName());
            imageLoader.displayImage(bean.getAuthorAvatar(), viewHolder.avatar, displayOptions);
        } else {
            viewHolder.authorName.setText(context.getResources().getString(R.string.niming));
            viewHolder.avatar.setImageResource(R.drawable.icon_avatar_default);

        }
        String city = bean.getCityName();



        StringBuffer markBuf = new StringBuffer();
        // A negative round count leaves out the round-count text, so the marks line holds only the
        // outcome label.
        if (bean.getInterviewCount() >= 0) {
            markBuf.append("共面试").append(bean.getInterviewCount()).append("轮  ");
        }
        int result = bean.getInterviewResult();
        // Outcome codes 0, 1 and 2 map to string resources; any other code adds nothing.
        switch (result) {
            case 1:
                markBuf.append(context.getResources().getString(R.string.say_yes_no));
                break;
            case 0:
                markBuf.append(context.getResources().getString(R.string.say_no));
                break;
            case 2:
                markBuf.append(context.getResources().getString(R.string.say_yes_yes));
                break;
            default:
                markBuf.append("");
        }




        viewHolder.marks.setText(markBuf.toString());


        // Empty position or city parts are skipped, and each part that is added brings its own " |
        // " separator.
        StringBuffer sb = new StringBuffer();
        if (!StringUtils.isEmpty(bean.getPositionName())) {
            sb.append(bean.getPositionName()).append(" | ");
        }

        if (!StringUtils.isEmpty(city)) {
            sb.append(city).append(" | ");
        }
        // getUpdateTime is read as milliseconds since the epoch and formatted as yyyy-MM-dd in the
        // default time zone. A new formatter is built on each call.
        Date date = new Date(bean.getUpdateTime( ));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String updateTime = sdf.format(date);

        if (!StringUtils.isEmpty(updateTime)) {
            sb.append(updateTime);
        }

        // If the trimmed text ends in "|", it is cut at the first "|", so "A | B |" becomes "A ".
        // When any "|" is present, sb is replaced by this result; otherwise the untrimmed buffer
        // is displayed.
        String infoStr = sb.toString().trim();
        if (infoStr.lastIndexOf("|") >= 0) {
            if (infoStr.lastIndexOf("|") == infoStr.length() - 1) {
                infoStr = infoStr.substring(0, infoStr.indexOf("|"));
            }
            sb = new StringBuffer(infoStr);
        }
        viewHolder.positionInfo.setText(sb.toString());
        // Null contents show as empty text; other contents are shown without leading or trailing
        // whitespace.
        viewHolder.contents.setText(bean.getContents( ) != null ? bean.getContents().trim() : "");
        viewHolder.time.setText(DateUtils.formatRelativeDate(bean.getCreateTime()));


        return convertView;
    }

    private void sendRequest(RequetPare pare) {
        String url = ApiPaths.BASE_URL + ApiPaths.REVIEW_APPRECIATE;
        NetworkManager2.getInstance(context).post(url,
                JsonUtil.toJson(pare), new InterviewRequestCallback());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class RequetPare extends CommonRequestParams {

        int reviewId;
        boolean type;

    }

    /**
     * Holds no state. The outcome reaches the UI only through the empty messages it posts to the
     * handler.
     */
    class InterviewRequestCallback implements RequestCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(String paramString) {
            Logger.logWarn("json", paramString);
            try {
                JSONObject json = new JSONObject(paramString);
                String status = json.getString("code");
                // Only a "code" of exactly "0" counts as success; any other value posts
                // MSG_FAILURE.
                if (!StringUtils.isEmpty(status) && status.equals("0")) {
                    handler.sendEmptyMessage(MSG_SUCCESS);
                } else {
                    handler.sendEmptyMessage(MSG_FAILURE);
                }
            } catch (JSONException e) {
                // Unparseable JSON or a missing "code" is logged with the raw body, and no message
                // is posted.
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

    class InterviewHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS: {
                    // Success gives no toast; it only asks the list to rebind its visible rows
                    // from dataList.
                    notifyDataSetChanged();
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
     * Returns true when removing key leaves f the same length, meaning key does not occur. "abc"
     * with key "x" gives true, and "axa" gives false. A null f throws.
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
    class InterviewViewHolder {
        ImageView avatar;
        TextView authorName;
        TextView contents;
        TextView marks;
        TextView positionInfo;
        TextView time;

    }
}
