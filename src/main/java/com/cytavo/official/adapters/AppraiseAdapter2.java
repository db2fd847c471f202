/*
 * Binds a list of appraisal beans to rows of item_appraise_layout, and lets the user ask the
 * server to show an appraisal that is not yet shown. getView fills each row from its bean and
 * stores that bean as the tag of the avatar and the show button, so their click handlers act on
 * the appraisal the row currently shows. A click on the show button posts a request through
 * requestVisible. onEventMainThread, reached through the default EventBus, marks the matching
 * beans shown and viewed and redraws the list. The adapter stays registered from construction
 * until unregisterEventBus is called.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.official.bean.AppraiseVisibleRequestBean;
import com.cytavo.official.bean.SimpleAppraiseBean;
import com.cytavo.official.util.ProfileNavigator;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 评价adapter
 */

public class AppraiseAdapter2 extends BaseAdapter {
    /**
     * Used to open a profile from an avatar click and to show the success toast.
     */
    private Context context;
    private ArrayList<SimpleAppraiseBean> appraises;
    /**
     * When true, the time line holds only the date; otherwise targetExp is appended after a space.
     */
    private boolean showDateOnly = false;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AppraiseAdapter2(Context context, ArrayList<SimpleAppraiseBean> appraises, boolean showDateOnly) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.appraises = appraises;
        this.showDateOnly = showDateOnly;
        imageLoader = ImageLoader.getInstance();
        // One drawable serves as both the loading stub and the image for an empty avatar URI.
        displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.bg_no_logo).showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).build();
        // Registration on the default EventBus is what delivers server responses to
        // onEventMainThread. It lasts until unregisterEventBus.
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The previous list, unless it is the one passed in, is emptied in place, so a caller still
     * holding that reference also sees it empty.
     */
    public void setAppraises(ArrayList<SimpleAppraiseBean> appraises) {
        if (this.appraises != null && this.appraises != appraises) {
            this.appraises.clear();
        }
        this.appraises = appraises;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the live list on every call, so changes made through setAppraises or addAppraises
        // show up after notifyDataSetChanged.
        return appraises.size();
    }

    @Override
    public Object getItem(int position) {
        return appraises.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they move when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (appraises == null)
            return null;
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_appraise_layout, parent, false);
            holder = new ViewHolder();
            holder.layoutWhole = convertView.findViewById(R.id.layout_whole_item);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.relationView = (TextView) convertView.findViewById(R.id.tv_relation);
            holder.showButton = (TextView) convertView.findViewById(R.id.tv_show);
            holder.markView = (TextView) convertView.findViewById(R.id.tv_mark);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_des);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SimpleAppraiseBean bean = appraises.get(position);
        imageLoader.displayImage(bean.avatar, holder.avatarView, displayOptions);

        // The tag is overwritten on each bind, so a recycled row's click reads the bean it shows
        // now, not the bean it was first built for.
        holder.avatarView.setTag(bean);
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleAppraiseBean bean = (SimpleAppraiseBean) v.getTag();
                ProfileNavigator.openProfile(context, bean.fromUid);
            }
        });
        holder.nameView.setText(bean.name);
        holder.nameView.setText(bean.name);
        if (StringUtils.isEmpty(bean.relation)) {
            holder.relationView.setVisibility(View.GONE);
        } else {
            holder.relationView.setVisibility(View.VISIBLE);
            holder.relationView.setText(bean.relation);
        }

        // The text is wrapped in curly quotes; a null appraiseInfo is rendered by string
        // concatenation as "null".
        holder.descriptionView.setText("“" + bean.appraiseInfo + "”");
        if (showDateOnly) {
            holder.timeView.setText(bean.appraiseDateStr);
        } else {
            holder.timeView.setText(bean.appraiseDateStr + " " + bean.targetExp);
        }

        // The mark line joins school or company and position or major. For example "A" and "B"
        // give "A | B", "A" alone gives "A | ", and "B" alone gives "B".
        if (StringUtils.isEmpty(bean.positionOrMajor) && StringUtils.isEmpty(bean.schoolOrCorp)) {
            holder.markView.setText("");
        } else {
            StringBuffer buff = new StringBuffer();
            if (!StringUtils.isEmpty(bean.schoolOrCorp)) {
                buff.append(bean.schoolOrCorp).append(" | ");
            }
            if (!StringUtils.isEmpty(bean.positionOrMajor)) {
                buff.append(bean.positionOrMajor);
            }
            holder.markView.setText(buff.toString());
        }
        holder.showButton.setVisibility(View.VISIBLE);
        // Only handleType 0 gets the outlined "我要展示" button whose click sends a request; every
        // other value shows the grey "已展示" label, and its click returns early.
        if (bean.handleType == 0) {
            holder.showButton.setBackgroundResource(R.drawable.profile_exp_comment_shape);
            holder.showButton.setText("我要展示");
            holder.showButton.setTextColor(Color.parseColor("#0DB6D7"));

        } else {
            // A fully transparent colour removes the outlined shape.
            holder.showButton.setBackgroundColor(Color.TRANSPARENT);
            holder.showButton.setText("已展示");

            holder.showButton.setTextColor(Color.parseColor("#FFBBBBBB"));
        }
        // Rows not yet viewed get a tinted background; a successful show request sets viewed to
        // true, which resets the row to white.
        if (bean.viewed) {
            holder.layoutWhole.setBackgroundColor(Color.WHITE);
        } else {
            holder.layoutWhole.setBackgroundColor(Color.parseColor("#FFFFFAEF"));
        }
        holder.showButton.setTag(bean);

        holder.showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The response handler updates the row that holds the appraisal its request was
                // sent for when the reply arrives.
                SimpleAppraiseBean simpleAppraiseBean = (SimpleAppraiseBean) v.getTag();
                if (simpleAppraiseBean == null) {
                    return;
                }

                if (simpleAppraiseBean.handleType != 0) {
                    return;// 只有条件符合的才能与服务器交互
                }
                AppraiseVisibleRequestBean visibleRequestBean = new AppraiseVisibleRequestBean();
                // The id is sent as a string, and the response handler compares it as a string
                // against each bean's appraiseId.
                visibleRequestBean.appraiseId = String.valueOf(simpleAppraiseBean.appraiseId);
                // The 1 requested here is the same value the response handler writes into the bean
                // on success.
                visibleRequestBean.handleType = 1;
                requestVisible(visibleRequestBean);

            }
        });
        return convertView;
    }

    /**
     * EventBus calls this on the Android main thread, so it can touch the adapter and show a toast
     * directly. It receives every BaseResponseBean posted on the default bus, not only replies to
     * this adapter's requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseResponseBean response) {
        if (response != null) {

            Class c = response.requestParams.contextClass;

            // Only responses whose request class is this adapter are handled. Code 0 marks the
            // row of the appraisal the request was sent for shown and viewed without reloading the
            // list.
            if (AppraiseAdapter2.class == c) {
                // 展示的返回 ，
                if (response.code == 0) {
                    // The cast assumes that a request from this adapter always carries an
                    // AppraiseVisibleRequestBean, which is what requestVisible posts.
                    String shownId = ((AppraiseVisibleRequestBean) response.requestParams.params).appraiseId;
                    // Every bean with the matching id is updated, duplicates included; a non-zero
                    // code leaves the rows unchanged and shows no toast.
                    for (SimpleAppraiseBean item : appraises) {
                        if (String.valueOf(item.appraiseId).equals(shownId)) {
                            item.handleType = 1;
                            item.viewed = true;
                        }
                    }
                    ToastFactory.showToast(context, "展示成功");
                    notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Appends to the current list in place, so a caller holding that list from getAppraises also
     * sees the new items. A null list makes addAll throw a NullPointerException.
     */
    public void addAppraises(ArrayList<SimpleAppraiseBean> list) {
        appraises.addAll(list);

        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own list, not a copy; changing it without notifyDataSetChanged leaves
     * the rows stale.
     */
    public ArrayList<SimpleAppraiseBean> getAppraises() {
        return appraises;
    }

    /**
     * Holds the row's views so a recycled row is bound without looking them up again.
     */
    class ViewHolder {
        View layoutWhole;
        TextView nameView;
        TextView relationView;
        TextView showButton;
        ImageView avatarView;
        TextView markView;
        TextView descriptionView;
        TextView timeView;
    }

    private void requestVisible(AppraiseVisibleRequestBean params) {

        // Passes this adapter along with the request; nothing is returned here, and the row
        // changes only when onEventMainThread sees a code 0 reply for this id.
        CytavoApp.getInstance().requestManager.post(ApiPaths.APPRAISE_VISIBLE,
                params, BaseResponseBean.class, this, null);
    }

}
