/*
 * Binds a list of talent-search results to reusable list rows, and drives three network actions
 * from each row: marking a talent as interesting, asking the price of revealing masked contact
 * details, and paying for them. getView fills a ViewHolder from a TalentInfoBean and attaches
 * click handlers that call markAsFavor, call getPayCount (whose confirm button calls pay), or open
 * the detail or chat screens. Each request turns the optional loading listener on before sending
 * and off in onFinish. On success it changes the shared bean inside mData and calls
 * notifyDataSetChanged so the row is bound again. The adapter registers itself on the default
 * EventBus when built, patches matching beans from UpdateTalentInfoEvent, and stays subscribed
 * until its owner calls unRegisterEventBus.
 */
package com.cytavo.business.talentsearch.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.candidate.PayDialogWrapper;
import com.cytavo.business.candidate.adapter.CandidateListAdapter;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.business.talentsearch.SearchApi;
import com.cytavo.business.talentsearch.activity.TalentInfoWebViewActivity;
import com.cytavo.business.talentsearch.bean.entity.TalentInfoBean;
import com.cytavo.business.talentsearch.bean.event.UpdateTalentInfoEvent;
import com.cytavo.business.talentsearch.bean.request.TalentSearchFavRequestBean;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A single adapter instance is both the list's data source and an EventBus subscriber, so it lives
 * as long as the bus holds it.
 */
public class TalentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mAvatarOptions;
    /**
     * Optional hook for a loading indicator; when null, requests run with no indicator. Every
     * request method calls onShowEvent(true) before sending and onShowEvent(false) from onFinish,
     * so the two calls come in pairs.
     */
    private CandidateListAdapter.OnShowLoadingListener mOnShowLoadingListener;

    /**
     * Never null after the constructor. The caller's list reference is kept as is, and beans in it
     * are changed in place by the network callbacks and by onEventMainThread.
     */
    private ArrayList<TalentInfoBean> mData;
    /**
     * Used to inflate rows, read resources and start activities; getPayCount shows its dialogs
     * only when this is an Activity.
     */
    private Context mContext;

    /**
     * The caller's list is used as the backing data, and the adapter subscribes to EventBus right
     * away, before any row is bound.
     */
    public TalentListAdapter(Context context, ArrayList<TalentInfoBean> data) {
        mContext = context;

        // The isRegistered guard keeps a second register call from being made for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mImageLoader = ImageLoader.getInstance();
        // Rows show the default head drawable while an avatar loads and when the bean has no
        // avatar URI; loaded images are kept in the memory and disk caches and scaled to the view
        // size exactly.
        mAvatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list is swapped for an empty one, so getCount returns 0 and getItem never runs on
        // null.
        mData = data != null ? data : new ArrayList<TalentInfoBean>();
    }

    /**
     * The owner calls this when the list goes away; until then the bus keeps a reference to this
     * adapter and keeps delivering update events to it.
     */
    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Pass null to stop loading callbacks.
     */
    public void setOnShowLoadingListener(CandidateListAdapter.OnShowLoadingListener listener) {
        mOnShowLoadingListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The id is just the position, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: it reuses or inflates the view, then sets every view's visibility in both
     * directions, because a recycled row still carries the previous talent's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) {
            return null;
        }

        // Holder pattern: findViewById runs once per inflated row, and the holder stored in the
        // tag is reused whenever ListView passes back a recycled view.
        ViewHolder holder = null;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            convertView = mInflater.inflate(R.layout.djb_talent_list_item, parent, false);
            holder = new ViewHolder();
            holder.rlCenterContent = (RelativeLayout) convertView
                    .findViewById(R.id.rl_center_content);
            holder.ivGetContactTip = (ImageView) convertView.findViewById(R.id.iv_get_contact_tip);
            holder.ivAvatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.ivUnread = (ImageView) convertView.findViewById(R.id.iv_unread);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvIsFollowed = (TextView) convertView.findViewById(R.id.tv_is_followed);
            holder.llCorpSchool = (LinearLayout) convertView.findViewById(R.id.ll_corp_school);
            holder.tvCorpSchoolName = (TextView) convertView.findViewById(R.id.tv_corp_school_name);
            holder.tvTitleMajorName = (TextView) convertView.findViewById(R.id.tv_title_major_name);
            holder.tvBaseInfo = (TextView) convertView.findViewById(R.id.tv_base_info);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvEmail = (TextView) convertView.findViewById(R.id.tv_email);
            holder.contentDivider = convertView.findViewById(R.id.content_divider);
            holder.tvOperation = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.tvChat = (TextView) convertView.findViewById(R.id.tv_chat);
            holder.tvInterview = (TextView) convertView.findViewById(R.id.tv_interview);
            holder.tvGetContact = (TextView) convertView.findViewById(R.id.tv_get_contact);
            holder.tvFollow = (TextView) convertView.findViewById(R.id.tv_follow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The interview button is hidden on every bind, whatever the bean holds.
        holder.tvInterview.setVisibility(View.GONE);


        final TalentInfoBean itemBean = mData.get(position);

        // A null entry in the list yields no row view.
        if (itemBean == null) {
            return null;
        }

        // A null or empty headerSrc falls back to the default head drawable through
        // mAvatarOptions.
        mImageLoader.displayImage(itemBean.headerSrc, holder.ivAvatar, mAvatarOptions);

        // The green label with an icon appears only for talents already marked as interesting;
        // otherwise it is hidden so a recycled row doesn't show a stale label.
        if (itemBean.isInterest) {
            holder.tvIsFollowed.setVisibility(View.VISIBLE);
            holder.tvIsFollowed.setText("已感兴趣");
            holder.tvIsFollowed.setTextColor(mContext.getResources().getColor(
                    R.color.candidate_followed_green));
            holder.tvIsFollowed.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_ganxingqu, 0, 0, 0);
        } else {
            holder.tvIsFollowed.setVisibility(View.GONE);
        }

        holder.tvName.setText(itemBean.name);

        // Builds the second line. With no school or company, the major or position stands alone;
        // with one, it is prefixed by " | " so both read as one line. Example: "Acme" and
        // "Engineer" show as "Acme" followed by " | Engineer", while an empty schoolOrCorp with
        // "Engineer" shows just "Engineer".
        if (TextUtil.isEmpty(itemBean.schoolOrCorp)) {
            holder.tvCorpSchoolName.setVisibility(View.GONE);

            if (!TextUtil.isEmpty(itemBean.majorOrPosition)) {
                holder.tvTitleMajorName.setVisibility(View.VISIBLE);
                holder.tvTitleMajorName.setText(itemBean.majorOrPosition);
            } else {
                holder.tvTitleMajorName.setVisibility(View.GONE);
            }
        } else {
            holder.tvCorpSchoolName.setVisibility(View.VISIBLE);
            holder.tvCorpSchoolName.setText(itemBean.schoolOrCorp);

            if (!TextUtil.isEmpty(itemBean.majorOrPosition)) {
                holder.tvTitleMajorName.setVisibility(View.VISIBLE);
                holder.tvTitleMajorName.setText(" | " + itemBean.majorOrPosition);
            } else {
                holder.tvTitleMajorName.setVisibility(View.GONE);
            }
        }

        // Collects only the non-empty facts in a fixed order (gender, age, city, experience,
        // degree or industry) and joins them with " | ". Example: genderName "F", age 28, empty
        // city, experience "3 yrs", empty degree gives "F | 28岁 | 3 yrs".
        List<String> baseInfo = new ArrayList<String>();
        if (!TextUtil.isEmpty(itemBean.genderName)) {
            baseInfo.add(itemBean.genderName);
        }

        // An age of 0 or less counts as unknown and is left out.
        if (itemBean.age > 0) {
            baseInfo.add(itemBean.age + "岁");
        }

        if (!TextUtil.isEmpty(itemBean.liveCity)) {
            baseInfo.add(itemBean.liveCity);
        }

        if (!TextUtil.isEmpty(itemBean.experience)) {
            baseInfo.add(itemBean.experience);
        }

        if (!TextUtil.isEmpty(itemBean.degreeOrIndustry)) {
            baseInfo.add(itemBean.degreeOrIndustry);
        }

        // When every fact is empty, the line is removed entirely instead of showing a blank line.
        if (baseInfo.size() > 0) {
            holder.tvBaseInfo.setVisibility(View.VISIBLE);

            holder.tvBaseInfo.setText(TextUtils.join(" | ", baseInfo));
        } else {

            holder.tvBaseInfo.setVisibility(View.GONE);
        }

        // A missing phone or email uses INVISIBLE, not GONE, so the view still takes its space in
        // the row.
        if (!TextUtil.isEmpty(itemBean.phoneNum)) {
            holder.tvPhone.setText(itemBean.phoneNum);
            holder.tvPhone.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhone.setVisibility(View.INVISIBLE);
        }

        if (!TextUtil.isEmpty(itemBean.email)) {
            holder.tvEmail.setText(itemBean.email);
            holder.tvEmail.setVisibility(View.VISIBLE);
        } else {
            holder.tvEmail.setVisibility(View.INVISIBLE);
        }


        // Picks the action button. A talent not yet marked shows the follow button. A marked
        // talent whose phone or email contains '*' shows the get-contact button. A marked talent
        // with neither field masked, or both empty, shows neither. Example: phone "138****0000"
        // means masked, so get-contact appears.
        if (itemBean.isInterest) {// 感兴趣
            boolean mobileInvisiable = false;
            boolean emailInvisiable = false;
            if (itemBean.phoneNum != null && itemBean.phoneNum.length() > 0
                    && itemBean.phoneNum.contains("*")) {
                mobileInvisiable = true;
            }

            if (itemBean.email != null && itemBean.email.length() > 0
                    && itemBean.email.contains("*")) {
                emailInvisiable = true;
            }

            if (mobileInvisiable || emailInvisiable) {// 候选人的联系方式被隐藏

                holder.tvFollow.setVisibility(View.GONE);
                holder.tvGetContact.setVisibility(View.VISIBLE);

            } else {
                holder.tvFollow.setVisibility(View.GONE);
                holder.tvGetContact.setVisibility(View.GONE);
            }
        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
            holder.tvGetContact.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = holder;
        // Listeners are set again on every bind so each click uses this position's itemBean rather
        // than the bean a recycled row was first bound to.
        holder.rlCenterContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TalentInfoWebViewActivity.class);
                intent.putExtra("url", itemBean.url);
                intent.putExtra("hasShareBtn", false);
                intent.putExtra("HAS_BOTTOM_BTNS", true);
                intent.putExtra("TALENT_UID", itemBean.uid);
                intent.putExtra("TALENT_CHAT_ID", itemBean.chatUid);
                intent.putExtra("IS_HR_INTERESTED", itemBean.isInterest);

                // The flag sent as IS_CANDIDATE_CONTACT_VISABLE is true exactly when the phone or
                // email contains '*'. This is the same test that decides the get-contact button
                // above.
                boolean mobileInvisiable = false;
                boolean emailInvisiable = false;

                if (itemBean.phoneNum != null && itemBean.phoneNum.length() > 0
                        && itemBean.phoneNum.contains("*")) {
                    mobileInvisiable = true;
                }

                if (itemBean.email != null && itemBean.email.length() > 0
                        && itemBean.email.contains("*")) {
                    emailInvisiable = true;
                }

                boolean isCandidateContactVisible = false;
                if (mobileInvisiable || emailInvisiable) {
                    isCandidateContactVisible = true;
                }

                intent.putExtra("IS_CANDIDATE_CONTACT_VISABLE",
                        isCandidateContactVisible);

                // Starts the detail page from the adapter's context; the intent adds no new-task
                // flag.
                mContext.startActivity(intent);
            }

        });

        // Restores full opacity and normal scale on every bind, so a recycled row never keeps a
        // changed alpha or scale on the follow view.
        finalHolder.tvFollow.setAlpha(1f);
        finalHolder.tvFollow.setScaleX(1f);
        finalHolder.tvFollow.setScaleY(1f);

        // Follow sends the interest request for this talent; the row changes only after the server
        // replies with code 0.
        finalHolder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsFavor(itemBean);
            }
        });

        // Get-contact first asks for the price; nothing is paid until the user confirms in the
        // dialog.
        finalHolder.tvGetContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getPayCount(itemBean);
            }
        });

        // Opens the private chat keyed by chatUid, which is separate from the uid used for the
        // search requests.
        finalHolder.tvChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
                intent.putExtra("uid", itemBean.chatUid);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 标记感兴趣
     *
     * @param talent
     */
    private void markAsFavor(final TalentInfoBean talent) {

        // The loading indicator is shown before the request and hidden in onFinish below.
        if (mOnShowLoadingListener != null) {
            mOnShowLoadingListener.onShowEvent(true);
        }

        TalentSearchFavRequestBean requestBean = new TalentSearchFavRequestBean();
        requestBean.uid = talent.uid;

        SearchApi.doTalentFav(mContext, requestBean,
                new HttpResponseHandler<NewBaseResponseBean>() {

                    @Override
                    public void onSuccess(NewBaseResponseBean response) {
                        // Success means a non-null response with code 0. The bean is then marked
                        // as interesting and the list is bound again, which hides the follow
                        // button and shows the label, or the get-contact button if contacts are
                        // masked. Any other reply goes to onFailed, which shows nothing here.
                        if (response != null && response.code == 0) {
                            // Records an analytics event only for a successful mark.
                            MobclickAgent.onEvent(mContext,
                                    mContext.getString(R.string.Person_like_business));
                            talent.isInterest = true;
                            TalentListAdapter.this.notifyDataSetChanged();
                        } else {
                            onFailed(null);
                        }

                    }

                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onFinish() {
                        // Pairs with the onShowEvent(true) call made before the request.
                        if (mOnShowLoadingListener != null) {
                            mOnShowLoadingListener.onShowEvent(false);
                        }
                    }
                });
    }

    /**
     * First step of revealing contacts: asks the server what revealing this talent costs. code 0
     * opens a confirm dialog showing response.data.point, and its confirm button calls pay.
     * Non-zero codes are sorted by response.data.code, and codes outside the five handled below,
     * or a null data, show nothing.
     */
    private void getPayCount(final TalentInfoBean talent) {
        if (mOnShowLoadingListener != null) {
            mOnShowLoadingListener.onShowEvent(true);
        }

        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = talent.uid;

        CandidateApi.getPayCount(mContext, requestBean,
                new HttpResponseHandler<PayResponseBean>() {
                    @Override
                    public void onSuccess(PayResponseBean response) {
                        if (response != null) {
                            Activity activity = null;
                            // Dialogs need an Activity window, so with any other context, or with
                            // an Activity that is finishing, the reply is dropped without a dialog
                            // or toast.
                            if (mContext instanceof Activity) {
                                activity = (Activity) mContext;
                            }

                            if (activity != null && !activity.isFinishing()) {
                                if (response.code == 0) {
                                    PayDialogWrapper.getInstance().showConsumePayPointDialog(
                                            activity, response.data.point,
                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                @Override
                                                public void onClick(Dialog builder, View view) {
                                                    // The cancel button only closes the dialog; no
                                                    // request is sent.
                                                    builder.dismiss();
                                                }
                                            },
                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                @Override
                                                public void onClick(Dialog builder, View view) {
                                                    // pay runs first and then the dialog closes; pay
                                                    // shows its own loading indicator and toasts.
                                                    pay(talent); // 点击确认付费
                                                    builder.dismiss();
                                                }
                                            });
                                } else {
                                    if (response.data != null) {

                                        if (response.data.code == 1000) {
                                            // 尚未开通招聘功能
                                            ToastFactory
                                                    .showToast(
                                                            mContext,
                                                            mContext.getString(R.string.pay_no_recruit_service));
                                        } else if (response.data.code == 2001) {
                                            // 企业还没有付费
                                            PayDialogWrapper
                                                    .getInstance()
                                                    .showCorpNotPayDialog(
                                                            activity,
                                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        Dialog builder, View view) {
                                                                    builder.dismiss();
                                                                }
                                                            },
                                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        Dialog builder, View view) {
                                                                    // Records an analytics event, then opens a web page
                                                                    // about the paid service with sharing turned off,
                                                                    // before closing the dialog.
                                                                    MobclickAgent
                                                                            .onEvent(
                                                                                    mContext,
                                                                                    mContext.getString(R.string.Pay_clicked_business));
                                                                    Intent intent = new Intent(
                                                                            mContext,
                                                                            WebViewActivity.class);
                                                                    intent.putExtra(
                                                                            "url",
                                                                            "http://m.recruit.example/business/open/nav");
                                                                    intent.putExtra(
                                                                            "hasShareBtn",
                                                                            false);
                                                                    mContext.startActivity(intent);
                                                                    builder.dismiss();
                                                                }
                                                            });
                                        } else if (response.data.code == 2002) {
                                            // 企业已付费
                                            PayDialogWrapper
                                                    .getInstance()
                                                    .showCorpHasPayedDialog(
                                                            activity,
                                                            new PayDialogWrapper.onDialogBtnClickListener() {

                                                                @Override
                                                                public void onClick(Dialog builder,
                                                                        View view) {
                                                                    builder.dismiss();
                                                                }
                                                            });
                                        } else if (response.data.code == 2003) {
                                            // 打赏点不足
                                            PayDialogWrapper
                                                    .getInstance()
                                                    .showPayPointNotEnoughDialog(
                                                            activity,
                                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        Dialog builder, View view) {
                                                                    builder.dismiss();
                                                                }
                                                            });
                                        } else if (response.data.code == 2004) {
                                            // 候选人信息已付费
                                            ToastFactory
                                                    .showToast(
                                                            mContext,
                                                            mContext.getString(R.string.pay_has_payed_do_refresh));
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null response is treated like a failed request and shows the
                            // payment-failed toast.
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        // Shown for transport failures and for the null-response case above.
                        ToastFactory.showToast(mContext, mContext.getString(R.string.pay_failed_toast));
                    }

                    @Override
                    public void onFinish() {
                        // Hides the indicator whatever the outcome of the price query.
                        if (mOnShowLoadingListener != null) {
                            mOnShowLoadingListener.onShowEvent(false);
                        }
                    }
                });
    }

    /**
     * Second step: pays to reveal this talent's contacts. It uses the same request shape as
     * getPayCount, keyed only by uid.
     */
    private void pay(final TalentInfoBean talent) {
        if (mOnShowLoadingListener != null) {
            mOnShowLoadingListener.onShowEvent(true);
        }

        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = talent.uid;

        CandidateApi.pay(mContext, requestBean, new HttpResponseHandler<PayResponseBean>() {
            @Override
            public void onSuccess(PayResponseBean response) {
                // On a successful payment, the masked phone and email on the bean are replaced
                // with the returned values. After notifyDataSetChanged the '*' test fails, so both
                // action buttons hide. Example: "138****0000" becomes the full number, and the row
                // shows it with no get-contact button.
                if (response != null && response.code == 0 && response.data != null) {
                    MobclickAgent.onEvent(mContext, mContext.getString(R.string.Person_success_business));
                    talent.phoneNum = response.data.mobile;
                    talent.email = response.data.email;
                    ToastFactory.showToast(mContext, mContext.getString(R.string.pay_ok_toast));
                    TalentListAdapter.this.notifyDataSetChanged();
                } else {
                    // A non-zero code or missing data gives the same toast as a network failure.
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String error) {
                ToastFactory.showToast(mContext, mContext.getString(R.string.pay_failed_toast));
            }

            @Override
            public void onFinish() {
                if (mOnShowLoadingListener != null) {
                    mOnShowLoadingListener.onShowEvent(false);
                }
            }
        });
    }

    /**
     * Called by EventBus on the main thread, so it can change mData and notify the list directly.
     * The event carries either an interest change or new contacts: when isInterested is set, only
     * isInterest changes; otherwise phone and email are both overwritten, even with null. An
     * unknown uid is ignored and the list is not notified.
     */
    public void onEventMainThread(UpdateTalentInfoEvent event) {
        if (event != null) {
            TalentInfoBean item = getTalentByUid(event.uid);
            if (item != null) {
                if (event.isInterested != null) {
                    item.isInterest = event.isInterested;
                } else {
                    item.phoneNum = event.phoneNum;
                    item.email = event.email;
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search over mData that skips null entries. It returns the first bean with a matching
     * uid, or null when none matches or the list is empty.
     */
    private TalentInfoBean getTalentByUid(int uid) {
        TalentInfoBean result = null;
        if (mData != null && mData.size() > 0) {
            for (TalentInfoBean item : mData) {
                if (item != null && item.uid == uid) {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }


    /**
     * Row views looked up once per inflated row and kept in the row's tag, so binding a recycled
     * row needs no view lookups.
     */
    public static final class ViewHolder {
        private RelativeLayout rlCenterContent;
        private CircleImageView ivAvatar;
        private TextView tvName;
        private TextView tvIsFollowed;
        private LinearLayout llCorpSchool;
        private TextView tvCorpSchoolName;
        private TextView tvTitleMajorName;
        private TextView tvBaseInfo;
        private TextView tvPhone;
        private TextView tvEmail;

        private View contentDivider;
        private TextView tvOperation;
        private TextView tvChat;
        private TextView tvInterview;
        private TextView tvGetContact;
        private TextView tvFollow;
        private ImageView ivUnread;
        private ImageView ivGetContactTip;
    }

}
