/*
 * Builds one row per CandidateInfoBean and picks its labels, tags and buttons from the bean's
 * fields and from fromClass, the class of the screen that created the adapter. Row taps open the
 * resume web view, chat, a call prompt or an interview invite. The interested button first asks
 * the server whether payment is needed. It then either marks the candidate right away or hands off
 * to PayResponseCallback, whose pay dialog later calls markInterested or createPayOrder through
 * PayOptionListener, with payDialog as the state they share. The constructor registers the adapter
 * with the default EventBus, so the owner must call release(). Network calls switch the optional
 * LoadingListener on at the start and off in onFinish.
 */
package com.cytavo.business.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.business.candidate.activity.CandidateInfoWebViewActivity;
import com.cytavo.business.candidate.activity.InterviewInviteActivity;
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.event.CandidateRemoveFromListEvent;
import com.cytavo.business.candidate.bean.event.FromClassBean;
import com.cytavo.business.candidate.bean.event.UpdateCandidateInfoEvent;
import com.cytavo.business.candidate.bean.request.CandidateMarkRequestBean;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.request.ShouldPayRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFavoredResponseBean;
import com.cytavo.business.candidate.bean.response.ShouldPayResponseBean;
import com.cytavo.business.candidate.fragment.AutoFilterCandidateListFragment;
import com.cytavo.business.candidate.fragment.FavoredCandidateListFragment;
import com.cytavo.business.candidate.fragment.InterviewCandidateListFragment;
import com.cytavo.business.candidate.fragment.UnDisposedCandidateListFragment;
import com.cytavo.business.candidate.fragment.UnFavoredCandidateListFragment;
import com.cytavo.business.candidate.CandidateApi;
import com.cytavo.business.pay.DjPayWidgetDialog;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.business.talentsearch.fragment.CandidateSearchFragment;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.CustomListAlertDialog;
import com.cytavo.official.widget.CustomSingleButtonDialog;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CandidateListAdapter extends BaseAdapter {

    /**
     * Rows are removed from this list by the event handler, and the bound views read from it on
     * every getView.
     */
    private ArrayList<CandidateInfoBean> candidates;
    Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    /**
     * Compared by identity throughout to choose analytics events, status tag visibility and
     * removal rules, and matched against event.posterClass to filter bus events.
     */
    private Class<?> fromClass;
    private boolean refreshing = false;
    /**
     * Optional; when it is null, tapping the video interview button does nothing.
     */
    public VideoInterviewListener videoInterviewListener;
    /**
     * True when the list shows candidates under one position. It chooses which analytics names are
     * sent and the from extra for interview invites (2 versus 1), and it is passed with
     * CandidateRemoveFromListEvent.
     */
    private boolean isPositionMode;

    /**
     * Registers on the default EventBus straight away, so the bus keeps a reference to this
     * adapter and its context until release() is called.
     */
    public CandidateListAdapter(Context context, ArrayList<CandidateInfoBean> dataList, Class<?> fromClass) {
        super();
        this.context = context;
        this.fromClass = fromClass;
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imageLoader = ImageLoader.getInstance();
        // Avatars show the default icon while loading and when the URL is null or empty, and are
        // cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_avatar_default)
                .showImageForEmptyUri(R.drawable.icon_avatar_default)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The given list is kept by reference, not copied, so removals made here also change the
        // caller's list. A null list becomes a private empty list the caller cannot see.
        candidates = dataList == null ? new ArrayList<CandidateInfoBean>() : dataList;
    }

    @Override
    public int getCount() {
        return candidates.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException, as ArrayList.get does.
        return candidates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to a different candidate after a row above it
        // is removed.
        return position;
    }

    /**
     * Reuses convertView through the ItemViewHolder stored in its tag. Because a recycled row
     * still carries the previous candidate's state, conditional views here are set in both of
     * their branches, and the tag and button groups are hidden before being shown again.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (candidates == null) {
            return null;
        }
        ItemViewHolder holder;
        // The first bind inflates the row and caches the child lookups in a holder kept as the
        // view tag; later binds only read the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.djb_candidate_list_item, parent, false);
            holder = new ItemViewHolder();
            holder.rlCenterContent = (RelativeLayout) convertView.findViewById(R.id.rl_center_content);
            holder.positionName = (TextView) convertView.findViewById(R.id.tv_position_name);
            holder.positionTitleTip = (ImageView) convertView.findViewById(R.id.iv_position_title_tip);
            holder.contactTip = (ImageView) convertView.findViewById(R.id.iv_get_contact_tip);
            holder.positionStatus = (TextView) convertView.findViewById(R.id.tv_position_status);
            holder.titleDivider = convertView.findViewById(R.id.title_divider);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.unreadTip = (ImageView) convertView.findViewById(R.id.iv_unread);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.followedTag = (TextView) convertView.findViewById(R.id.tv_is_followed);
            holder.corpSchoolLayout = (LinearLayout) convertView.findViewById(R.id.ll_corp_school);
            holder.corpSchoolName = (TextView) convertView.findViewById(R.id.tv_corp_school_name);
            holder.majorName = (TextView) convertView.findViewById(R.id.tv_title_major_name);
            holder.baseInfo = (TextView) convertView.findViewById(R.id.tv_base_info);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.email = (TextView) convertView.findViewById(R.id.tv_email);
            holder.contentDivider = convertView.findViewById(R.id.content_divider);
            holder.operation = (TextView) convertView.findViewById(R.id.tv_operation);
            holder.chat = (TextView) convertView.findViewById(R.id.tv_chat);
            holder.videoInterview = (TextView) convertView.findViewById(R.id.tv_video_interview);
            holder.interview = (TextView) convertView.findViewById(R.id.tv_interview);
            holder.follow = (TextView) convertView.findViewById(R.id.tv_follow);
            holder.unfollow = (TextView) convertView.findViewById(R.id.tv_unfollow);
            holder.elite = (TextView) convertView.findViewById(R.id.tv_elite);
            holder.intention = (TextView) convertView.findViewById(R.id.tv_intention);
            holder.intelligentRecommend = (TextView) convertView.findViewById(R.id.tv_intelligent_recommend);
            holder.intelligentInvite = (TextView) convertView.findViewById(R.id.tv_intelligent_invite);
            holder.directDelivery = (TextView) convertView.findViewById(R.id.tv_direct_delivery);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final CandidateInfoBean bean = candidates.get(position);
        if (bean == null) {
            return null;
        }

        // applier picks the title prefix, marking the job as applied for or as one the candidate
        // was interested in.
        if (bean.applier) {
            holder.positionName.setText("应聘：" + bean.jobName);
        } else {
            holder.positionName.setText("感兴趣：" + bean.jobName);
        }
        // A null or empty userAvatar falls back to the default avatar set in displayOptions.
        imageLoader.displayImage(bean.userAvatar, holder.avatar, displayOptions);

        // 是否已读
        if (bean.isRead) {
            // The dot stays until isRead is set by a row tap, a successful mark call or an
            // UpdateCandidateInfoEvent.
            holder.unreadTip.setVisibility(View.GONE);
        } else {
            holder.unreadTip.setVisibility(View.VISIBLE);
        }
        holder.name.setText(bean.userName);

        // The elite tag depends only on isElite and is independent of the source tags below.
        if (bean.isElite) {
            holder.elite.setVisibility(View.VISIBLE);
        } else {
            holder.elite.setVisibility(View.GONE);
        }

        // 直投、意向、智能推荐、智能邀约标签
        holder.directDelivery.setVisibility(View.GONE);
        holder.intention.setVisibility(View.GONE);
        holder.intelligentRecommend.setVisibility(View.GONE);
        holder.intelligentInvite.setVisibility(View.GONE);
        // All four tags are hidden first, so at most one shows. Kind 1, or any value other than 0,
        // 2, 3 and 4, shows none.
        switch (bean.kind) {
            case 0: //直投
                holder.directDelivery.setVisibility(View.VISIBLE);
                break;
            case 2: // 意向
                holder.intention.setVisibility(View.VISIBLE);
                break;
            case 3: // 智能推荐
                holder.intelligentRecommend.setVisibility(View.VISIBLE);
                break;
            case 4:// 智能邀约
                holder.intelligentInvite.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // When both school/company and major/position exist, they share the line and the major
        // gets a " | " prefix. A lone major is shown without the separator. For example,
        // schoolOrCorp "A" and majorOrPosition "B" display as "A" then " | B".
        if (!StringUtils.isEmpty(bean.schoolOrCorp)) {
            holder.corpSchoolName.setVisibility(View.VISIBLE);
            holder.corpSchoolName.setText(bean.schoolOrCorp);
            if (!StringUtils.isEmpty(bean.majorOrPosition)) {
                holder.majorName.setVisibility(View.VISIBLE);
                holder.majorName.setText(" | " + bean.majorOrPosition);
            } else {
                holder.majorName.setVisibility(View.GONE);
            }
        } else {
            holder.corpSchoolName.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(bean.majorOrPosition)) {
                holder.majorName.setVisibility(View.VISIBLE);
                holder.majorName.setText(bean.majorOrPosition);
            } else {
                holder.majorName.setVisibility(View.GONE);
            }
        }

        // The summary is built from whichever of sex, age, city, experience and degree are
        // present, and an age of 0 or below is skipped. For example, sex "M", age 25, no city,
        // experience "3y" and no degree give "M | 25岁 | 3y".
        List<String> itemsInfo = new ArrayList<>();
        if (!StringUtils.isEmpty(bean.userSexName)) {
            itemsInfo.add(bean.userSexName);
        }
        if (bean.age > 0) {
            itemsInfo.add(bean.age + "岁");
        }
        if (!StringUtils.isEmpty(bean.liveCity)) {
            itemsInfo.add(bean.liveCity);
        }
        if (!StringUtils.isEmpty(bean.startOrExperience)) {
            itemsInfo.add(bean.startOrExperience);
        }
        if (!StringUtils.isEmpty(bean.degreeOrIndustry)) {
            itemsInfo.add(bean.degreeOrIndustry);
        }

        // The line is hidden when none of the five fields is present.
        if (itemsInfo.size() > 0) {
            holder.baseInfo.setVisibility(View.VISIBLE);
            holder.baseInfo.setText(TextUtils.join(" | ", itemsInfo));
        } else {
            holder.baseInfo.setVisibility(View.GONE);
        }

        // These are captured as finals for the click listener, which dials the number seen at bind
        // time.
        final String mobile = bean.mobile;
        final String email = bean.email;
        if (!StringUtils.isEmpty(mobile)) {
            holder.phone.setText(mobile);
            holder.phone.setVisibility(View.VISIBLE);
            // 号码被隐藏(含*)或不完整时不可点击拨打
            if (mobile.contains("*") || mobile.length() < 5) {
                holder.phone.setTextColor(context.getResources().getColor(R.color.text_content));
                // The listener is cleared because a recycled row may still hold the dial handler
                // from a previous candidate.
                holder.phone.setOnClickListener(null);
            } else {
                holder.phone.setTextColor(context.getResources().getColor(R.color.main_color));
                // Only the favored and interview screens send a phone analytics event; every other
                // screen goes straight to the call prompt.
                holder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UnDisposedCandidateListFragment.class == fromClass) {
                        } else if (FavoredCandidateListFragment.class == fromClass) {
                            EventTracker.onEvent(context, context.getString(R.string.CanInterestPhone));
                        } else if (UnFavoredCandidateListFragment.class == fromClass) {
                        } else if (InterviewCandidateListFragment.class == fromClass) {
                            EventTracker.onEvent(context, context.getString(R.string.CanViewPhone));
                        }
                        callPhone(mobile);
                    }
                });
            }
        } else {
            holder.phone.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(email)) {
            holder.email.setText(email);
            holder.email.setVisibility(View.VISIBLE);
        } else {
            holder.email.setVisibility(View.GONE);
        }

        String mobileStr = bean.mobile;
        if (mobileStr != null && mobileStr.length() > 0) {
            if (bean.mobile.contains("*")) {
            }
        }

        String emailStr = bean.email;
        if (emailStr != null && emailStr.length() > 0) {
            if (bean.email.contains("*")) {
            }
        }
        // The footer shows the apply time followed by "delivered" or "interested", using the same
        // applier flag as the title.
        if (bean.applier) {
            holder.operation.setText(bean.applyTime + "投递");
        } else {
            holder.operation.setText(bean.applyTime + "感兴趣");
        }

        // 处理待处理等标签及状态UI
        updateCandidateTypeTag(holder, bean, fromClass);

        // 处理操作按钮
        updateActionButtons(holder, bean);

        // A tap marks the bean read and redraws before opening the resume web view, so the unread
        // dot is already gone when the user returns.
        holder.rlCenterContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UnDisposedCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanCardClick));
                } else if (FavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanInterestCard));
                } else if (UnFavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanNoCard));
                } else if (InterviewCandidateListFragment.class == fromClass) {
                } else if (AutoFilterCandidateListFragment.class == fromClass) {
                }

                // The change is made in place on the bean with no server call here; the server
                // learns of the read through whatever the web view does.
                bean.isRead = true;
                notifyDataSetChanged();

                // Builds the share text. The title is the name and school/company joined by "|".
                // The content repeats the summary fields with the major first, joined by "|"
                // without spaces.
                String title = bean.userName + "|" + bean.schoolOrCorp;
                List<String> itemsInfo = new ArrayList<>();
                if (!StringUtils.isEmpty(bean.majorOrPosition)) {
                    itemsInfo.add(bean.majorOrPosition);
                }
                if (!StringUtils.isEmpty(bean.userSexName)) {
                    itemsInfo.add(bean.userSexName);
                }
                if (bean.age > 0) {
                    itemsInfo.add(bean.age + "岁");
                }
                if (!StringUtils.isEmpty(bean.liveCity)) {
                    itemsInfo.add(bean.liveCity);
                }
                if (!StringUtils.isEmpty(bean.startOrExperience)) {
                    itemsInfo.add(bean.startOrExperience);
                }
                if (!StringUtils.isEmpty(bean.degreeOrIndustry)) {
                    itemsInfo.add(bean.degreeOrIndustry);
                }
                String content = TextUtils.join("|", itemsInfo);
                String iconUrl = bean.userAvatar;

                // The web view gets the candidate uid, job sequence and source screen, wrapped in
                // FromClassBean, plus the share data. The extra keys are plain strings that the
                // receiving activity has to read by the same names.
                Intent intent = new Intent(context, CandidateInfoWebViewActivity.class);
                intent.putExtra("CANDIDATE_UID", bean.auid);
                intent.putExtra("CANDIDATE_JOB_SEQ", bean.jobSeq);
                intent.putExtra("FROM_CLASS", new FromClassBean(fromClass));
                intent.putExtra("hasShareBtn", true);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                intent.putExtra("url", bean.resumeOrProfileUrl);
                intent.putExtra("iconUrl", iconUrl);
                context.startActivity(intent);
            }
        });

        // Not interested goes straight to the server; only the interested path checks for payment.
        holder.unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markUninterested(bean);
            }
        });

        // Interested first asks the server whether this candidate costs a payment; checkShouldPay
        // decides the rest of the flow.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UnDisposedCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanToDoInter));
                } else if (FavoredCandidateListFragment.class == fromClass) {
                } else if (UnFavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanNoInteresting));
                } else if (InterviewCandidateListFragment.class == fromClass) {
                } else if (AutoFilterCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanFilterInterest));
                }
                checkShouldPay(bean);
            }
        });

        // Opens a chooser between a normal and a video interview invite after the analytics event
        // for the current screen.
        holder.interview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UnDisposedCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanTodoInterview));
                } else if (FavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanInterestView));
                } else if (UnFavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanNoview));
                } else if (InterviewCandidateListFragment.class == fromClass) {
                } else if (AutoFilterCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanFilterView));
                }

                showInterviewDialog(bean);

            }
        });

        // Chat opens the private message screen for the candidate, keyed by auid under the extra
        // "uid".
        holder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UnDisposedCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanToDoChat));
                } else if (FavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanInterestChat));
                } else if (UnFavoredCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanNoChat));
                } else if (InterviewCandidateListFragment.class == fromClass) {
                    EventTracker.onEvent(context, context.getString(R.string.CanViewChat));
                } else if (AutoFilterCandidateListFragment.class == fromClass) {
                }

                Intent intent = new Intent(context, NewPrivateMessageChatUI.class);
                intent.putExtra("uid", bean.auid);
                context.startActivity(intent);
                }
        });

        // The video interview is delegated to the owner, with auid converted to a string.
        holder.videoInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoInterviewListener != null) {
                    videoInterviewListener.onVideoInterviewClick(String.valueOf(bean.auid), bean.userName);
                }
            }
        });
        return convertView;
    }

    /**
     * Every live adapter receives this event, so the posterClass check limits it to lists of the
     * same screen class. The candidate is then found by encryptedId. A non-null isInterested
     * carries a favorite change along with the contact details; null means the candidate moved to
     * interview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCandidateInfoEvent event) {
        if (event != null && fromClass == event.posterClass) {
            CandidateInfoBean candidateInfo = findCandidateById(event.encryptedId);
            if (candidateInfo != null) {
                // 1 means interested and 2 means not interested, the same codes
                // updateFavoriteButtons reads from favorite.
                if (event.isInterested != null) {
                    // The event's phone and email overwrite the bean's, so a revealed number
                    // becomes dialable on the next bind.
                    candidateInfo.favorite = event.isInterested;
                    candidateInfo.mobile = event.phoneNum;
                    candidateInfo.email = event.email;
                    candidateInfo.isRead = true;
                    // Only the search list changes candidateType, since that list shows it as a
                    // status tag.
                    if (event.isInterested == 1) {
                        if (CandidateSearchFragment.class == fromClass) {
                            candidateInfo.candidateType = "interest";
                        }
                    } else if (event.isInterested == 2) {
                        if (CandidateSearchFragment.class == fromClass) {
                            candidateInfo.candidateType = "uninterest";
                        }
                        // A not-interested candidate leaves every list except the not-interested
                        // list and the search list, and the removal is announced so the host can
                        // react.
                        if (UnFavoredCandidateListFragment.class != fromClass && CandidateSearchFragment.class != fromClass) {
                            candidates.remove(candidateInfo);
                            EventBus.getDefault().post(new CandidateRemoveFromListEvent(fromClass, isPositionMode));
                        }
                    }
                } else {
                    // With no interest value the candidate is tagged "interview". It is removed
                    // from every list except search, where the tag instead drives the interview
                    // status label.
                    candidateInfo.isRead = true;
                    candidateInfo.candidateType = "interview";
                    if (CandidateSearchFragment.class != fromClass) {
                        candidates.remove(candidateInfo);
                        EventBus.getDefault().post(new CandidateRemoveFromListEvent(fromClass, isPositionMode));
                    }
                }
                // One redraw covers both the in-place updates and the removals.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks the candidate interested on the server. payType is the chosen pay code after a
     * payment, or null when no payment is needed. On success it closes an open pay dialog, sends
     * analytics, sets favorite to 1, copies the returned phone and email and redraws. Any failure
     * shows a toast and tells an open pay dialog that the payment failed.
     */
    void markInterested(final CandidateInfoBean bean, Integer payType) {
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(true);
        }
        CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        requestBean.encryptedId = bean.encryptedId;
        requestBean.kind = bean.kind;
        requestBean.type = payType;
        CandidateApi.favoriteCandidate(context, requestBean, new ResponseHandler<CandidateFavoredResponseBean>() {
            @Override
            public void onSuccess(CandidateFavoredResponseBean responseBean) {
                // Only code 0 counts as success; any other code, or a null response, takes the
                // same path as a network error.
                if (responseBean != null && responseBean.code == 0) {
                    // 判断对话框是在显示
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.paySuccessAndDismiss();
                    }
                    // Two events are sent: a general one, and one chosen by whether the list is in
                    // position mode.
                    EventTracker.onEvent(context, context.getString(R.string.Candidate_like_business));
                    //是否是职位下的简历
                    if (isPositionMode) {
                        EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.Position_candidate_like_business));
                    } else {
                        EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.Candidate_list_like_business));
                    }

                    // favorite 1代表感兴趣
                    bean.favorite = 1;
                    if (CandidateSearchFragment.class == fromClass) {
                        bean.candidateType = "interest";
                    }
                    bean.isRead = true;

                    // The returned contact details replace the masked ones; when data is null the
                    // old values stay.
                    if (responseBean.data != null) {
                        bean.mobile = responseBean.data.mobile;
                        bean.email = responseBean.data.email;
                    }
                    notifyDataSetChanged();

                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastFactory.showToast(context, context.getString(R.string.pay_failed_toast));
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            @Override
            public void onNoNet() {
                onFailed(null);
            }

            // Clears the loading state that was switched on at the start of this call.
            @Override
            public void onFinish() {
                if (loadingListener != null) {
                    loadingListener.onLoadingChanged(false);
                }
            }
        });
    }

    /**
     * Asks the server whether marking this candidate needs payment. If shouldPay is true,
     * requestPay loads the pay options and opens the dialog; if false, the candidate is marked
     * interested at once with no pay type. A bad response or an error only shows a toast.
     */
    private void checkShouldPay(final CandidateInfoBean bean) {
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(true);
        }
        ShouldPayRequestBean requestBean = new ShouldPayRequestBean();
        requestBean.uid = bean.auid;
        requestBean.kind = bean.kind;
        CandidateApi.loadShouldPay(context, requestBean, new ResponseHandler<ShouldPayResponseBean>() {
            @Override
            public void onSuccess(ShouldPayResponseBean responseBean) {
                // All three checks must pass; a null data object counts as a failure.
                if (responseBean != null && responseBean.code == 0 && responseBean.data != null) {
                    if (responseBean.data.shouldPay) {
                        requestPay(bean);
                    } else {
                        markInterested(bean, null);
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastFactory.showToast(context, "操作失败,请稍后再试");
            }

            @Override
            public void onFinish() {
                if (loadingListener != null) {
                    loadingListener.onLoadingChanged(false);
                }
            }
        });
    }

    /**
     * Loads the goods name, pay title and pay types for this candidate. PayResponseCallback builds
     * and shows the pay dialog and clears the loading state when the request finishes.
     */
    private void requestPay(final CandidateInfoBean bean) {
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(true);
        }
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = bean.auid;
        requestBean.kind = bean.kind;
        // The callback keeps this adapter and the bean so that the later pay choices act on the
        // same candidate.
        CandidateApi.loadPayCount(context, requestBean, new PayResponseCallback(this, bean));
    }

    /**
     * Package-visible so PayOptionListener can call it when a payment result is still being
     * confirmed. It warns the user not to pay twice.
     */
    final void showPayConfirmDialog() {
        payConfirmDialog = new CustomSingleButtonDialog(context);
        payConfirmDialog.setMessage("支付状态确认中,请不要重复支付,如有疑问请联系客服");
        payConfirmDialog.setSingleButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payConfirmDialog.dismiss();
            }
        });
        payConfirmDialog.show();
    }

    /**
     * Marks the candidate not interested on the server. On success favorite becomes 2, the search
     * list tags the row "uninterest", phone and email are taken from the response, and the list
     * redraws. Unlike the event path, the row stays in this list.
     */
    private void markUninterested(final CandidateInfoBean candidateInfoBean) {
        if (loadingListener != null) {
            loadingListener.onLoadingChanged(true);
        }
        CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        requestBean.encryptedId = candidateInfoBean.encryptedId;
        // Only encryptedId is sent; unlike markInterested there is no kind or pay type.
        CandidateApi.unfavoriteCandidate(context, requestBean, new ResponseHandler<CandidateFavoredResponseBean>() {
            @Override
            public void onSuccess(CandidateFavoredResponseBean responseBean) {
                if (responseBean != null && responseBean.code == 0) {
                    if (isPositionMode) {
                        EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.Position_candidate_disincline_business));
                    } else {
                        EventTracker.onEvent(context, CytavoApp.getInstance().getString(R.string.Candidate_list_disincline_business));
                    }
                    // favorite 2代表未感兴趣
                    candidateInfoBean.favorite = 2;
                    if (CandidateSearchFragment.class == fromClass) {
                        candidateInfoBean.candidateType = "uninterest";
                    }
                    candidateInfoBean.isRead = true;
                    if (responseBean.data != null) {
                        candidateInfoBean.mobile = responseBean.data.mobile;
                        candidateInfoBean.email = responseBean.data.email;
                    }
                    notifyDataSetChanged();

                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastFactory.showToast(context, "操作失败,请稍后再试");
            }

            @Override
            public void onFinish() {
                if (loadingListener != null) {
                    loadingListener.onLoadingChanged(false);
                }
            }
        });
    }

    /**
     * Used for pay codes that need a server order first, and shows no loading indicator. It only
     * reaches the pay dialog while the dialog is showing, so results that arrive after it closes
     * are dropped apart from the toasts.
     */
    void createPayOrder(int uid, int kind) {
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = uid;
        requestBean.kind = kind;
        CandidateApi.createOrder(context, requestBean, new ResponseHandler<CreateOrderResponseBean>() {
            @Override
            public void onSuccess(CreateOrderResponseBean responseBean) {
                // The check has two levels: the outer code is the request status and data.code is
                // the order result. An outer success with a non-zero data.code shows the server's
                // message and fails the dialog.
                if (responseBean != null && responseBean.data != null && responseBean.code == 0) {
                    if (responseBean.data.code != 0) {
                        ToastFactory.showToast(context, responseBean.data.msg);
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payFailed();
                        }
                    } else {
                        // A successful order hands orderId and goodsId to the dialog, which
                        // carries on with the actual payment.
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.payWithOrderData(responseBean.data.orderId, responseBean.data.goodsId);
                        }
                    }
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastFactory.showToast(context, "订单创建失败,请稍后再试");
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            // Besides the base handling, an open dialog is told that the payment failed.
            @Override
            public void onNoNet() {
                super.onNoNet();
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.payFailed();
                }
            }

            // Nothing to clear here, since this call never switched the loading indicator on.
            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Kept in a field so the button's listener can dismiss it; each showPayConfirmDialog call
     * replaces it.
     */
    private CustomSingleButtonDialog payConfirmDialog;

    /**
     * Asks for confirmation before dialling. ACTION_CALL dials without the dialer screen and needs
     * the CALL_PHONE permission. Errors while building or showing the prompt are printed and saved
     * through CrashHandler instead of being thrown.
     */
    private void callPhone(final String phone) {
        try {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setTitle("");
            dialog.setMessage(phone);
            dialog.setPositiveButton("呼叫", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The tel: URI is built from the number exactly as it is displayed.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    context.startActivity(intent);
                }
            });

            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    /**
     * The host shows or hides a loading indicator. It gets true when a network call starts and
     * false from that call's onFinish.
     */
    public interface LoadingListener {
        void onLoadingChanged(boolean show);
    }

    public interface VideoInterviewListener {
        void onVideoInterviewClick(String uid, String name);
    }

    public void setVideoInterviewListener(VideoInterviewListener videoInterviewListener) {
        this.videoInterviewListener = videoInterviewListener;
    }

    /**
     * Set by PayResponseCallback when the pay dialog opens. The mark and order callbacks only
     * touch it while it is showing.
     */
    DjPayWidgetDialog payDialog;
    /**
     * Optional; every use in this document is null-checked.
     */
    LoadingListener loadingListener;


    /**
     * Offers a normal or a video interview invite. Both open InterviewInviteActivity with the same
     * extras except isVideo, and from is 2 in position mode and 1 otherwise.
     */
    private void showInterviewDialog(final CandidateInfoBean candidate) {
        try {
            CustomListAlertDialog.Builder builder = new CustomListAlertDialog.Builder(context);
            builder.setTitle("面试通知");
            // The item index maps to the switch below: 0 is a normal interview invite and 1 is a
            // video interview invite.
            final String[] list = {"面试通知", "视频面试通知"};
            builder.setItems(list, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int i) {
                    if (candidate == null) {
                        return;
                    }
                    // The phone check happens on selection, so the chooser still appears for
                    // candidates without a phone and a toast replaces the invite.
                    if (!candidate.hasPhone) {
                        ToastFactory.showToast(context, context.getResources().getString(R.string.no_phone_no_interview));
                        return;
                    }

                    switch (i) {
                        // 面试通知
                        case 0: {
                            Intent intent = new Intent(context, InterviewInviteActivity.class);
                            intent.putExtra("uid", candidate.auid);
                            intent.putExtra("jobseq", candidate.jobSeq);
                            intent.putExtra("applyId", candidate.applyId);
                            intent.putExtra("isVideo", false);
                            intent.putExtra("kind", candidate.kind);
                            intent.putExtra("from", isPositionMode ? 2 : 1);
                            context.startActivity(intent);
                        }
                        break;
                        // 视频面试通知
                        case 1: {
                            Intent intent = new Intent(context, InterviewInviteActivity.class);
                            intent.putExtra("uid", candidate.auid);
                            intent.putExtra("jobseq", candidate.jobSeq);
                            intent.putExtra("applyId", candidate.applyId);
                            intent.putExtra("isVideo", true);
                            intent.putExtra("kind", candidate.kind);
                            intent.putExtra("from", isPositionMode ? 2 : 1);
                            context.startActivity(intent);
                        }
                        break;
                    }
                }
            });
            // Errors while building or showing the chooser are printed and saved instead of
            // propagating to the click handler.
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }


    public void setRefreshing(boolean refresh) {
        this.refreshing = refresh;
    }

    /**
     * Holds the child views of one row. It is stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    public static final class ItemViewHolder {

        private RelativeLayout rlCenterContent;//中间内容部分
        private TextView positionName;
        private ImageView positionTitleTip;
        private ImageView contactTip;
        private TextView positionStatus;
        private View titleDivider;

        private CircleImageView avatar;
        private ImageView unreadTip;
        private TextView name;
        private TextView followedTag;
        private LinearLayout corpSchoolLayout;
        private TextView corpSchoolName;
        private TextView majorName;
        private TextView baseInfo;
        private TextView phone;
        private TextView email;
        private View contentDivider;

        private TextView operation;

        private TextView chat;
        private TextView videoInterview;
        private TextView interview;
        private TextView follow;
        private TextView unfollow;
        private TextView elite;

        private TextView directDelivery;//直投
        private TextView intention;//意向
        private TextView intelligentRecommend;//智能推荐
        private TextView intelligentInvite;//智能邀约
    }

    /**
     * Undoes the constructor's EventBus registration; the owner should call it when the list
     * screen goes away.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * The button for the current state is disabled and labelled as already done. For example,
     * favorite 1 shows the interested button as already interested and disabled. Values other than
     * 0, 1 and 2 leave the text and enabled state as they were.
     */
    private void updateFavoriteButtons(ItemViewHolder holder, CandidateInfoBean bean) {
        // 0:undefault, 1:favored, 2:unfavored
        int favorite = bean.favorite;
        if (favorite == 0) {
            holder.unfollow.setText("不感兴趣");
            holder.follow.setText("感兴趣");
            holder.unfollow.setEnabled(true);
            holder.follow.setEnabled(true);
        } else if (favorite == 1) {
            holder.unfollow.setText("不感兴趣");
            holder.follow.setText("已感兴趣");
            holder.unfollow.setEnabled(true);
            holder.follow.setEnabled(false);
        } else if (favorite == 2) {
            holder.unfollow.setText("已不感兴趣");
            holder.follow.setText("感兴趣");
            holder.unfollow.setEnabled(false);
            holder.follow.setEnabled(true);
        }
    }

    public void setPositionMode(boolean positionMode) {
        isPositionMode = positionMode;
    }

    /**
     * Maps an interview status to a label, colour and left icon: -1 means gave up, 1 means
     * confirmed and 0 means waiting for confirmation. Any other value hides the view.
     */
    private void updateInterviewStatus(TextView view, int status) {
        if (status == -1) {
            view.setVisibility(View.VISIBLE);
            view.setText("放弃面试");
            view.setTextColor(context.getResources().getColor(R.color.candidate_interview_giveup));
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fangqi, 0, 0, 0);
        } else if (status == 1) {
            view.setVisibility(View.VISIBLE);
            view.setText("确认面试");
            view.setTextColor(context.getResources().getColor(R.color.candidate_interview_confirmed));
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_duigou, 0, 0, 0);
        } else if (status == 0) {
            view.setVisibility(View.VISIBLE);
            view.setText("等待确认");
            view.setTextColor(context.getResources().getColor(R.color.candidate_interview_waiting));
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shizhong, 0, 0, 0);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first row whose encryptedId equals the given one, skipping null rows. It returns
     * null when nothing matches or the list is empty.
     */
    private CandidateInfoBean findCandidateById(String encryptedId) {
        if (candidates != null && candidates.size() > 0) {
            for (CandidateInfoBean canBean : candidates) {
                if (canBean != null && canBean.encryptedId.equals(encryptedId)) {
                    return canBean;
                }
            }
        }
        return null;
    }

    private void updateCandidateTypeTag(ItemViewHolder holder, CandidateInfoBean bean, Class<?> fromClass) {
        holder.positionStatus.setVisibility(View.GONE);
        if ("todo".equals(bean.candidateType)) {
            if (CandidateSearchFragment.class == fromClass) {
                holder.positionStatus.setVisibility(View.VISIBLE);
                holder.positionStatus.setText("待处理");
                holder.positionStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.positionStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else if ("interest".equals(bean.candidateType)) {
            if (CandidateSearchFragment.class == fromClass) {
                holder.positionStatus.setVisibility(View.VISIBLE);
                holder.positionStatus.setText("感兴趣");
                holder.positionStatus.setTextColor(context.getResources().getColor(R.color.c4ECC69));
                holder.positionStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else if ("uninterest".equals(bean.candidateType)) {
            if (CandidateSearchFragment.class == fromClass) {
                holder.positionStatus.setVisibility(View.VISIBLE);
                holder.positionStatus.setText("不感兴趣");
                holder.positionStatus.setTextColor(context.getResources().getColor(R.color.text_hint));
                holder.positionStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else if ("interview".equals(bean.candidateType)) {
            if (bean.applier) {
                if (bean.interviewStatus == -1 || bean.interviewStatus == 1
                        || bean.interviewStatus == 0) {
                    updateInterviewStatus(holder.positionStatus, bean.interviewStatus);
                } else {
                    holder.positionStatus.setVisibility(View.GONE);
                }
            } else {
                holder.positionStatus.setVisibility(View.GONE);
            }
        } else if ("filter".equals(bean.candidateType)) {
            if (CandidateSearchFragment.class == this.fromClass) {
                holder.positionStatus.setVisibility(View.VISIBLE);
                holder.positionStatus.setText("自动过滤");
                holder.positionStatus.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.positionStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * All five buttons are hidden, then shown by kind and by whether an invite was already sent.
     * Kinds 0 and 2 always show chat; kind 4 matches them but without chat; kind 3 shows only the
     * favorite pair, and nothing once in interview. Other kinds show no buttons.
     */
    private void updateActionButtons(ItemViewHolder holder, CandidateInfoBean bean) {
        holder.chat.setVisibility(View.GONE);
        holder.unfollow.setVisibility(View.GONE);
        holder.follow.setVisibility(View.GONE);
        holder.interview.setVisibility(View.GONE);
        holder.videoInterview.setVisibility(View.GONE);

        switch (bean.kind) {
            case 0: //直投
            case 2: // 意向
                // candidateType "interview" means an invite was already sent, so the favorite and
                // invite actions are replaced by the video button or a disabled invited button.
                if (TextUtils.equals(bean.candidateType, "interview")) {
                    holder.chat.setVisibility(View.VISIBLE);
                    if (bean.isVideoInterview) {
                        holder.videoInterview.setVisibility(View.VISIBLE);
                    } else {
                        holder.interview.setVisibility(View.VISIBLE);
                        holder.interview.setEnabled(false);
                        holder.interview.setText("已邀请面试");
                    }
                } else {
                    holder.chat.setVisibility(View.VISIBLE);
                    holder.unfollow.setVisibility(View.VISIBLE);
                    holder.follow.setVisibility(View.VISIBLE);
                    holder.interview.setVisibility(View.VISIBLE);
                    // Enabled state and text are set again here because a recycled row may still
                    // show a disabled invited button.
                    holder.interview.setEnabled(true);
                    holder.interview.setText("邀请面试");
                    updateFavoriteButtons(holder, bean);
                }
                break;
            case 3: // 智能推荐
                if (!TextUtils.equals(bean.candidateType, "interview")) {
                    holder.unfollow.setVisibility(View.VISIBLE);
                    holder.follow.setVisibility(View.VISIBLE);
                    updateFavoriteButtons(holder, bean);
                }

                break;
            case 4:// 智能邀约
                if (TextUtils.equals(bean.candidateType, "interview")) {
                    if (bean.isVideoInterview) {
                        holder.videoInterview.setVisibility(View.VISIBLE);
                    } else {
                        holder.interview.setVisibility(View.VISIBLE);
                        holder.interview.setEnabled(false);
                        holder.interview.setText("已邀请面试");
                    }
                } else {
                    holder.unfollow.setVisibility(View.VISIBLE);
                    holder.follow.setVisibility(View.VISIBLE);
                    holder.interview.setVisibility(View.VISIBLE);
                    holder.interview.setEnabled(true);
                    holder.interview.setText("邀请面试");
                    updateFavoriteButtons(holder, bean);
                }
                break;
            default:
                break;

        }
    }

}
