/*
 * Binds a list of candidate beans into list rows, and reuses each inflated row through a
 * ViewHolder stored as the row's tag. For each row, getView reads the bean's applier, favorite,
 * interviewStatus, isRead and contact fields and uses them to pick the header text, one-time tip
 * bubbles, status label, masked or plain contact lines and the bottom buttons. Button clicks
 * either start a WebViewActivity or the chat screen, or call markAsFavor, getPayCount and pay.
 * Those methods send requests through CandidateApi, update the shared bean when the request
 * succeeds and call notifyDataSetChanged, so the next bind redraws the row from the changed bean.
 * Each request calls the optional loading listener with true before it is sent and with false in
 * onFinish.
 */
package com.cytavo.business.candidate.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.cytavo.business.candidate.bean.entity.CandidateInfoBean;
import com.cytavo.business.candidate.bean.request.CandidateMarkRequestBean;
import com.cytavo.business.candidate.bean.request.PayRequestBean;
import com.cytavo.business.candidate.bean.response.CandidateFavoredResponseBean;
import com.cytavo.business.candidate.bean.response.PayResponseBean;
import com.cytavo.official.db.Preferences;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.ui.NewPrivateMessageChatUI;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.util.TextUtil;
import com.cytavo.official.widget.CircleImageView;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CandidateListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read preference flags, resolve colors and start activities.
     * getPayCount shows its dialogs only when this is an Activity that is not finishing.
     */
    private Context mContext;
    /**
     * Optional. Every request checks it for null before reporting loading start or end.
     */
    private OnShowLoadingListener mOnShowLoadingListener;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mAvatarOptions;
    private LayoutInflater mInflater;
    private ArrayList<CandidateInfoBean> mData;

    /**
     * 该字段表示候选人列表项中是否需要显示未读提示
     */
    private boolean showUnreadStatus = false;

    public void setOnShowLoadingListener(OnShowLoadingListener listener) {
        mOnShowLoadingListener = listener;
    }

    public void setShowUnreadStatus(boolean showUnread) {
        this.showUnreadStatus = showUnread;
    }

    public CandidateListAdapter(Context context, ArrayList<CandidateInfoBean> data) {
        mContext = context;

        mImageLoader = ImageLoader.getInstance();
        // Avatars show the default head drawable while loading and when the URI is empty, are
        // cached in memory and on disk, and are scaled with ImageScaleType.EXACTLY.
        mAvatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_default)
                .showImageForEmptyUri(R.drawable.head_default).cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference rather than copied, so changes the caller makes
        // followed by notifyDataSetChanged appear in the rows. A null list becomes an empty one,
        // so getCount returns 0 and getItem never reads through null.
        mData = (data == null) ? new ArrayList<CandidateInfoBean>() : data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the candidate when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mData == null) return null;

        final ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the row take the parent's layout
            // params without being added to it; the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.djb_candidate_list_item, parent, false);

            holder = new ViewHolder();
            holder.rlCenterContent = (RelativeLayout) convertView.findViewById(R.id.rl_center_content);
            holder.tvPositionName = (TextView) convertView.findViewById(R.id.tv_position_name);
            holder.ivPositionTitleTip = (ImageView) convertView.findViewById(R.id.iv_position_title_tip);
            holder.ivGetContactTip = (ImageView) convertView.findViewById(R.id.iv_get_contact_tip);
            holder.tvPositionStatus = (TextView) convertView.findViewById(R.id.tv_position_status);
            holder.titleDivider = convertView.findViewById(R.id.title_divider);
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

            // The holder is stored as the tag so a recycled convertView skips every findViewById
            // call and reuses these references.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row keeps all visibility, text and listener state from its previous bean, so
        // every branch below must set each view it touches in both cases.
        final CandidateInfoBean itemBean = mData.get(position);
        if (itemBean == null) return null;

        // 应聘和感兴趣分别使用不同的标题格式
        if (itemBean.applier) {
            holder.tvPositionName.setText("应聘：" + itemBean.jobName);
        } else {
            holder.tvPositionName.setText("感兴趣：" + itemBean.jobName);
        }

        // 是否显示绿色提示气泡
        // 应聘和感兴趣各自仅在首次显示引导气泡，之后隐藏
        if (itemBean.applier) {
            // The flag is written as soon as the tip is shown, so only the first applier row bound
            // while the flag is false gets the bubble. A later rebind of that same row hides it
            // again.
            if (!Preferences.getInstance(mContext).getCandidateApplyTipsIsShown()) {
                holder.ivPositionTitleTip.setImageResource(R.drawable.tip_yingpin);
                holder.ivPositionTitleTip.setVisibility(View.VISIBLE);
                Preferences.getInstance(mContext).setCandidateApplyTipsIsShown(true);
            } else {
                holder.ivPositionTitleTip.setVisibility(View.GONE);
            }
        } else {
            // Works the same way as the apply tip, but with its own flag and drawable, so the
            // first interested row also gets one bubble.
            if (!Preferences.getInstance(mContext).getCandidateFavorTipsIsShown()) {
                holder.ivPositionTitleTip.setImageResource(R.drawable.tip_ganxingqu);
                holder.ivPositionTitleTip.setVisibility(View.VISIBLE);
                Preferences.getInstance(mContext).setCandidateFavorTipsIsShown(true);
            } else {
                holder.ivPositionTitleTip.setVisibility(View.GONE);
            }
        }

        // 头像
        mImageLoader.displayImage(itemBean.userAvatar, holder.ivAvatar, mAvatarOptions);

        // 是否显示未读标志
        if (itemBean.isRead) {
            holder.ivUnread.setVisibility(View.GONE);
        } else {
            holder.ivUnread.setVisibility(View.VISIBLE);
        }

        // 应聘相关状态的显示，包括状态文字及其属性
        if (itemBean.applier) {
            // 应聘状态(0:等待确认1:确认-1:放弃)
            if (itemBean.interviewStatus == -1
                    || itemBean.interviewStatus == 1
                    || itemBean.interviewStatus == 0) {
                setInterviewStatus(holder.tvPositionStatus, itemBean.interviewStatus);
            } else {
                if (itemBean.favorite) {
                    holder.tvPositionStatus.setVisibility(View.VISIBLE);
                    holder.tvPositionStatus.setText("已感兴趣");
                    // The text, color and left icon are all set again, because a recycled row may
                    // still carry the interview styling from setInterviewStatus.
                    holder.tvPositionStatus.setTextColor(mContext.getResources().getColor(R.color.candidate_followed_green));
                    holder.tvPositionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ganxingqu, 0, 0, 0);
                } else {
                    holder.tvPositionStatus.setVisibility(View.GONE);
                }
            }
        } else {
            // 非应聘状态
            if (itemBean.favorite) {
                holder.tvPositionStatus.setVisibility(View.VISIBLE);
                holder.tvPositionStatus.setText("已感兴趣");
                holder.tvPositionStatus.setTextColor(mContext.getResources().getColor(R.color.candidate_followed_green));
                holder.tvPositionStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ganxingqu, 0, 0, 0);
            } else {
                holder.tvPositionStatus.setVisibility(View.GONE);
            }
        }



        holder.tvName.setText(itemBean.userName);


        // When both school/company and major/position are present, the second view is prefixed
        // with " | " so the line reads "A | B". When only the major/position is present, it is
        // shown alone without the separator.
        if (!TextUtil.isEmpty(itemBean.schoolOrCorp)) {
            // 公司学校名称有；职位专业有/没有
            holder.tvCorpSchoolName.setVisibility(View.VISIBLE);
            holder.tvCorpSchoolName.setText(itemBean.schoolOrCorp);

            // 职位专业有、没有
            if (!TextUtil.isEmpty(itemBean.majorOrPosition)) {
                holder.tvTitleMajorName.setVisibility(View.VISIBLE);
                holder.tvTitleMajorName.setText(" | " + itemBean.majorOrPosition);
            } else {
                holder.tvTitleMajorName.setVisibility(View.GONE);
            }
        } else {
            // 公司学校名称无
            holder.tvCorpSchoolName.setVisibility(View.GONE);
            // 职位专业有、没有
            if (!TextUtil.isEmpty(itemBean.majorOrPosition)) {
                holder.tvTitleMajorName.setVisibility(View.VISIBLE);
                holder.tvTitleMajorName.setText(itemBean.majorOrPosition);
            } else {
                holder.tvTitleMajorName.setVisibility(View.GONE);
            }
        }


        // 基本信息
        List<String> baseInfo = new ArrayList<String>();
        if (!TextUtil.isEmpty(itemBean.userSexName)) baseInfo.add(itemBean.userSexName);
        if (itemBean.age > 0) baseInfo.add(itemBean.age + "岁");
        if (!TextUtil.isEmpty(itemBean.liveCity)) baseInfo.add(itemBean.liveCity);
        if (!TextUtil.isEmpty(itemBean.startOrExperience)) baseInfo.add(itemBean.startOrExperience);
        // 学历或行业
        if (!TextUtil.isEmpty(itemBean.degreeOrIndustry)) baseInfo.add(itemBean.degreeOrIndustry);

        // 基本信息有 自行拼接；无 则消失
        if (baseInfo.size() > 0) {
            holder.tvBaseInfo.setVisibility(View.VISIBLE);
            holder.tvBaseInfo.setText(TextUtils.join(" | ", baseInfo));
        } else {
            holder.tvBaseInfo.setVisibility(View.GONE);
        }


        // 电话和邮件
        String mobile = itemBean.mobile;
        String email = itemBean.email;

        // Only non-empty values are replaced with nine asterisks, so a missing phone or email
        // stays hidden instead of showing a mask. The bean itself is not changed; only the local
        // copies are.
        if (!itemBean.favorite) {
            // 未感兴趣时用*号隐藏联系方式
            if (!TextUtil.isEmpty(mobile)) mobile = "*********";
            if (!TextUtil.isEmpty(email)) email = "*********";
        }
        if (!TextUtil.isEmpty(mobile)) {
            holder.tvPhone.setText(mobile);
            holder.tvPhone.setVisibility(View.VISIBLE);
        } else {
            holder.tvPhone.setVisibility(View.GONE);
        }
        if (!TextUtil.isEmpty(email)) {
            holder.tvEmail.setText(email);
            holder.tvEmail.setVisibility(View.VISIBLE);
        } else {
            holder.tvEmail.setVisibility(View.GONE);
        }


        // 底部状态和时间
        if (itemBean.applier) {
            // applyTime is shown as stored, followed by a suffix that depends on whether the
            // candidate applied or showed interest.
            holder.tvOperation.setText(itemBean.applyTime + "投递");
        } else {
            holder.tvOperation.setText(itemBean.applyTime + "感兴趣");
        }


        // 底部的功能状态按钮及其逻辑：
        // 应聘状态下，已有面试状态的展示不可点击的【已邀请面试】，否则感兴趣的展示【邀请面试】，反之展示【感兴趣】
        // 非应聘状态下，感兴趣且联系方式被隐藏的展示【获取联系方式】，感兴趣且联系方式可见的全部隐藏，反之展示【感兴趣】
        if (itemBean.applier) {
            // Applier rows with any of the three interview states get a disabled "已邀请面试" button,
            // so clicks do nothing. Favorite appliers get an enabled invite button, and all others
            // get the follow button. Exactly one of the three buttons is visible in each applier
            // branch.
            if (itemBean.interviewStatus == -1
                    || itemBean.interviewStatus == 1
                    || itemBean.interviewStatus == 0) {
                holder.tvInterview.setVisibility(View.VISIBLE);
                holder.tvInterview.setEnabled(false);
                holder.tvInterview.setText("已邀请面试");
                holder.tvFollow.setVisibility(View.GONE);
                holder.tvGetContact.setVisibility(View.GONE);
            } else {
                if (itemBean.favorite) {
                    holder.tvInterview.setVisibility(View.VISIBLE);
                    holder.tvInterview.setEnabled(true);
                    holder.tvInterview.setText("邀请面试");
                    holder.tvFollow.setVisibility(View.GONE);
                    holder.tvGetContact.setVisibility(View.GONE);
                } else {
                    holder.tvFollow.setVisibility(View.VISIBLE);
                    holder.tvInterview.setVisibility(View.GONE);
                    holder.tvGetContact.setVisibility(View.GONE);
                }
            }
        } else {
            if (itemBean.favorite) {
                /** 手机或邮箱含*号（被隐藏）时显示“获取联系方式”，否则隐藏
                 */
                boolean mobileInvisiable = itemBean.mobile != null && itemBean.mobile.length() > 0
                        && itemBean.mobile.contains("*");
                boolean emailInvisiable = itemBean.email != null && itemBean.email.length() > 0
                        && itemBean.email.contains("*");

                if (mobileInvisiable || emailInvisiable) {
                    holder.tvFollow.setVisibility(View.GONE);
                    holder.tvInterview.setVisibility(View.GONE);
                    holder.tvGetContact.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFollow.setVisibility(View.GONE);
                    holder.tvInterview.setVisibility(View.GONE);
                    holder.tvGetContact.setVisibility(View.GONE);
                }
            } else {
                holder.tvFollow.setVisibility(View.VISIBLE);
                holder.tvInterview.setVisibility(View.GONE);
                holder.tvGetContact.setVisibility(View.GONE);
            }
        }

        /** 获取联系方式的提示图标，仅仅首次进入时候有效；
         * 条件：状态为非应聘的感兴趣，且获取联系方式按钮可见
         */
        if (!itemBean.applier && itemBean.favorite
                && holder.tvGetContact.getVisibility() == View.VISIBLE) {

            if (!Preferences.getInstance(mContext).getCandidateGetContactTipsIsShown()) {
                holder.ivGetContactTip.setVisibility(View.VISIBLE);
                Preferences.getInstance(mContext).setCandidateGetContactTipsIsShown(true);
            } else {
                holder.ivGetContactTip.setVisibility(View.GONE);
            }
        } else {
            holder.ivGetContactTip.setVisibility(View.GONE);
        }

        // 点击条目时隐藏绿色提示气泡
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGreenTips(holder);
            }
        });
        // 点击条目打开简历页面
        holder.rlCenterContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGreenTips(holder);
                itemBean.isRead = true;
                notifyDataSetChanged();

                // 打开简历详情，无分享
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", itemBean.resumeOrProfileUrl);
                intent.putExtra("hasShareBtn", false);
                mContext.startActivity(intent);
            }
        });

        // Restores alpha and scale on each bind, so a recycled row does not keep values left by a
        // scale-and-fade animation. For example, startBtnDismissAnim ends at alpha 0 and scale
        // 1.5, and those values remain on the view.
        holder.tvFollow.setAlpha(1.0f);
        holder.tvFollow.setScaleX(1.0f);
        holder.tvFollow.setScaleY(1.0f);
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGreenTips(holder);
                // 标记为感兴趣
                markAsFavor(itemBean);
            }
        });

        // Opens the bean's interviewUrl. When the button was disabled for an existing interview
        // state, this listener does not fire.
        holder.tvInterview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGreenTips(holder);
                // 打开面试邀请页面
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", itemBean.interviewUrl);
                intent.putExtra("hasShareBtn", false);
                mContext.startActivity(intent);
            }
        });
        // Starts the paid contact flow: getPayCount checks the point balance, and on confirmation
        // pay spends a point and fills in the contact fields.
        holder.tvGetContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGreenTips(holder);
                // 获取联系方式
                getPayCount(itemBean);
            }
        });
        // The candidate's auid is passed to the chat screen under the "uid" extra.
        holder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGreenTips(holder);
                // 打开私信聊天
                Intent intent = new Intent(mContext, NewPrivateMessageChatUI.class);
                intent.putExtra("uid", itemBean.auid);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Only changes visibility. The preference flags were already set when the tips appeared, so
     * hidden tips do not come back on later binds.
     */
    private void hideGreenTips(ViewHolder holder) {
        if (holder.ivPositionTitleTip.getVisibility() == View.VISIBLE) {
            holder.ivPositionTitleTip.setVisibility(View.GONE);
        }
        if (holder.ivGetContactTip.getVisibility() == View.VISIBLE) {
            holder.ivGetContactTip.setVisibility(View.GONE);
        }
    }

    /**
     * 将候选人标记为感兴趣
     */
    private void markAsFavor(final CandidateInfoBean candidate) {
        if (mOnShowLoadingListener != null) {
            mOnShowLoadingListener.onShowEvent(true);
        }
        // The request identifies the candidate by auid together with the job, through jobSeq, so
        // the mark is tied to that application or interest.
        CandidateMarkRequestBean requestBean = new CandidateMarkRequestBean();
        requestBean.auid = candidate.auid;
        requestBean.jobSeq = candidate.jobSeq;
        CandidateApi.markAsFavorite(mContext, requestBean,
                new HttpResponseHandler<CandidateFavoredResponseBean>() {
                    @Override
                    public void onSuccess(CandidateFavoredResponseBean response) {
                        // Only code 0 counts as success. Any other code, or a null response, is
                        // sent to onFailed, which has no body here, so the row stays as it was.
                        if (response != null && response.code == 0) {
                            /** 友盟事件记录：感兴趣
                             */
                            MobclickAgent.onEvent(mContext, mContext.getString(R.string.Candidate_like_business));

                            // Setting favorite changes the next bind: the contact lines are no
                            // longer masked, and the buttons switch to invite (applier) or to
                            // get-contact/none (non-applier).
                            candidate.favorite = true;
                            candidate.isRead = true;

                            // 应聘者返回了电话和邮件，则填充
                            if (candidate.applier && response.data != null) {
                                candidate.mobile = response.data.mobile;
                                candidate.email = response.data.email;
                            }

                            notifyDataSetChanged();
                        } else {
                            // 后台告知不合理，走失败逻辑
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading indicator opened at the start of markAsFavor.
                        if (mOnShowLoadingListener != null) {
                            mOnShowLoadingListener.onShowEvent(false);
                        }
                    }
                });
    }

    /**
     * 查询点数，根据返回结果显示对应的对话框或提示
     */
    private void getPayCount(final CandidateInfoBean candidate) {
        /** 加载框
         */
        if (mOnShowLoadingListener != null) {
            mOnShowLoadingListener.onShowEvent(true);
        }

        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = candidate.auid;
        // Asks for the point balance for this candidate. The outer response code picks between the
        // consume dialog (code 0) and the error dispatch on response.data.code.
        CandidateApi.getPayCount(mContext, requestBean,
                new HttpResponseHandler<PayResponseBean>() {
                    @Override
                    public void onSuccess(final PayResponseBean response) {
                        if (response != null) {
                            // Dialogs need a live Activity. With any other context, or a finishing
                            // Activity, a non-null response is dropped without any feedback.
                            Activity activity = null;
                            if (mContext instanceof Activity) {
                                activity = (Activity) mContext;
                            }
                            if (activity != null && !activity.isFinishing()) {
                                if (response.code == 0) {
                                    /** 1、响应成功 - 显示消费点数对话框
                                     * 材料：当前的点数
                                     */
                                    PayDialogWrapper.getInstance().showConsumePayPointDialog(activity,
                                            response.data.point,
                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                @Override
                                                public void onClick(Dialog dialog, View v) {
                                                    dialog.dismiss();
                                                }
                                            },
                                            new PayDialogWrapper.onDialogBtnClickListener() {
                                                @Override
                                                public void onClick(Dialog dialog, View v) {
                                                    /** 确认后发起支付，支付接口显示支付loading
                                                     */
                                                    pay(candidate);

                                                    dialog.dismiss();
                                                }
                                            });
                                } else {
                                    /** 2、响应成功 - 点数异常
                                     */
                                    if (response.data != null) {
                                        // Dispatches on the inner code: 1000 and 2004 show toasts,
                                        // 2001 shows the not-paid dialog, 2002 shows the
                                        // already-paid dialog and 2003 shows the not-enough-points
                                        // dialog. Any other inner code, or null data, shows
                                        // nothing.
                                        if (response.data.code == 1000) {
                                            ToastFactory.showToast(mContext, mContext.getString(R.string.pay_no_recruit_service));
                                        } else if (response.data.code == 2001) {
                                            /** 3、响应成功 - 企业未付费
                                             */
                                            PayDialogWrapper.getInstance().showCorpNotPayDialog(activity,
                                                    new PayDialogWrapper.onDialogBtnClickListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, View v) {
                                                            // 取消按钮点击事件
                                                            dialog.dismiss();
                                                        }
                                                    },
                                                    new PayDialogWrapper.onDialogBtnClickListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, View v) {
                                                            // Logs an analytics event before opening the service
                                                            // page in a WebViewActivity without a share button.
                                                            MobclickAgent.onEvent(mContext, mContext.getString(R.string.Pay_clicked_business));

                                                            // 打开开通服务页面，无分享
                                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                                            intent.putExtra("url", "http://m.recruit.example/business/open/nav");
                                                            intent.putExtra("hasShareBtn", false);
                                                            mContext.startActivity(intent);

                                                            dialog.dismiss();
                                                        }
                                                    });
                                        } else if (response.data.code == 2002) {
                                            /** 4、响应成功 - 企业已付费
                                             */
                                            PayDialogWrapper.getInstance().showCorpHasPayedDialog(activity,
                                                    new PayDialogWrapper.onDialogBtnClickListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, View v) {
                                                            // 知道啦按钮点击事件
                                                            dialog.dismiss();
                                                        }
                                                    }
                                            );
                                        } else if (response.data.code == 2003) {
                                            /** 5、响应成功 - 点数不足
                                             */
                                            PayDialogWrapper.getInstance().showPayPointNotEnoughDialog(activity,
                                                    new PayDialogWrapper.onDialogBtnClickListener() {
                                                        @Override
                                                        public void onClick(Dialog dialog, View v) {
                                                            // 知道啦
                                                            dialog.dismiss();
                                                        }
                                                    });
                                        } else if (response.data.code == 2004) {
                                            ToastFactory.showToast(mContext, mContext.getString(R.string.pay_has_payed_do_refresh));
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null response is sent to the empty onFailed, so the only visible
                            // result is the loading indicator closing in onFinish.
                            onFailed(null);
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading indicator opened at the start of getPayCount.
                        if (mOnShowLoadingListener != null) {
                            mOnShowLoadingListener.onShowEvent(false);
                        }
                    }
                });
    }

    /** 消费一个点数获取候选人的联系方式
     */
    private void pay(final CandidateInfoBean candidate) {
        if (mOnShowLoadingListener != null) {
            mOnShowLoadingListener.onShowEvent(true);
        }
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.uid = candidate.auid;
        // Spends a point for this candidate's contact details. Success needs code 0 and non-null
        // data; anything else goes to onFailed, which shows the failure toast.
        CandidateApi.pay(mContext, requestBean, new HttpResponseHandler<PayResponseBean>() {
            @Override
            public void onSuccess(PayResponseBean response) {
                if (response != null && response.code == 0 && response.data != null) {
                    /** 友盟事件记录：支付成功
                     */
                    MobclickAgent.onEvent(mContext, mContext.getString(R.string.Person_success_business));

                    // 支付成功：填充联系方式
                    candidate.mobile = response.data.mobile;
                    candidate.email = response.data.email;

                    /** 提示支付成功并刷新列表
                     */
                    ToastFactory.showToast(mContext, mContext.getString(R.string.pay_ok_toast));
                    notifyDataSetChanged();
                } else {
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(String error) {
                /** 提示支付失败
                 */
                ToastFactory.showToast(mContext, mContext.getString(R.string.pay_failed_toast));
            }

            @Override
            public void onFinish() {
                // Closes the loading indicator opened at the start of pay. The getPayCount
                // indicator is closed separately in its own onFinish.
                if (mOnShowLoadingListener != null) {
                    mOnShowLoadingListener.onShowEvent(false);
                }
            }
        });
    }

    /** 按钮消失动画：放大并淡出
     *
     * @param targetView 变化的控件
     * @param time 变化持续时间
     * @param listener 动画监听，可为空
     * @return 返回组合动画，进行动画停止时使用
     */
    private AnimatorSet startBtnDismissAnim(View targetView, final int time, Animator.AnimatorListener listener) {
        // All three animators share the same duration in milliseconds, so they finish together:
        // the view grows to 1.5x while fading to alpha 0. ObjectAnimator leaves the end values on
        // the view, and visibility is not changed, so the view stays in the layout but transparent
        // until its alpha and scale are reset.
        AnimatorSet animSet = new AnimatorSet();

        ObjectAnimator animAboveScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.5f).setDuration(time);
        ObjectAnimator animAboveScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 1.5f).setDuration(time);
        ObjectAnimator animAboveAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 1.0f, 0.0f).setDuration(time);
        animSet.playTogether(animAboveScaleX, animAboveScaleY, animAboveAlpha);

        // The listener is added before start, so it receives the start event as well as the end
        // event.
        if (listener != null) {
            animSet.addListener(listener);
        }

        animSet.start();

        return animSet;
    }

    /** 心跳缩放动画
     *
     * @param targetView 变化的控件
     * @param time 变化持续时间
     * @return 返回组合动画，进行动画停止时使用
     */
    private AnimatorSet startStatusHeartBeatAnim(View targetView, final int time) {
        // Made visible first so the pulse can be seen. The keyframes 1.0, 1.1, 1.0 give one pulse
        // within the duration, and the view ends back at its normal scale.
        targetView.setVisibility(View.VISIBLE);

        AnimatorSet animSet = new AnimatorSet();

        ObjectAnimator animStatusScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.1f, 1.0f).setDuration(time);
        ObjectAnimator animStatusScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 1.1f, 1.0f).setDuration(time);
        animSet.playTogether(animStatusScaleX, animStatusScaleY);

        animSet.start();

        return animSet;
    }

    /** 按钮出现动画：由小变大并淡入
     *
     * @param targetView 变化的控件
     * @param time 变化持续时间
     * @return 返回组合动画，进行动画停止时使用
     */
    private AnimatorSet startBtnShowAnim(View targetView, final int time) {
        // Made visible before animating from 0.8x scale and alpha 0 up to full size and opacity,
        // so the view ends at scale 1 and alpha 1.
        targetView.setVisibility(View.VISIBLE);

        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator animBelowScaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0.8f, 1.0f).setDuration(time);
        ObjectAnimator animBelowScaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0.8f, 1.0f).setDuration(time);
        ObjectAnimator animBelowAlpha = ObjectAnimator.ofFloat(targetView, "alpha", 0.0f, 1.0f).setDuration(time);
        animSet.playTogether(animBelowScaleX, animBelowScaleY, animBelowAlpha);

        animSet.start();

        return animSet;
    }

    /**
     * Called with true when each request starts and with false in its onFinish. A payment opened
     * from the consume dialog therefore sends its own true/false pair, separate from the balance
     * query's pair.
     */
    public interface OnShowLoadingListener {
        /**
         * @param isShowing 是否显示
         */
        void onShowEvent(boolean isShowing);
    }

    /**
     * Maps -1, 1 and 0 to a text, color and left icon. Any other value makes the view INVISIBLE,
     * which keeps its space, unlike the GONE used in getView. getView only calls this method with
     * the three mapped values.
     */
    private void setInterviewStatus(TextView tv, int interviewStatus) {
        if (interviewStatus == -1) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("放弃面试");
            tv.setTextColor(mContext.getResources().getColor(R.color.candidate_interview_giveup));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fangqi, 0, 0, 0);
        } else if (interviewStatus == 1) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("确认面试");
            tv.setTextColor(mContext.getResources().getColor(R.color.candidate_interview_confirmed));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_duigou, 0, 0, 0);
        } else if (interviewStatus == 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("等待确认");
            tv.setTextColor(mContext.getResources().getColor(R.color.candidate_interview_waiting));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shizhong, 0, 0, 0);
        } else {
            tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One instance per inflated row. Its fields are filled once when the row is inflated and
     * reused on every later bind of that recycled view.
     */
    public static final class ViewHolder {
        // 中心内容点击区域
        private RelativeLayout rlCenterContent;
        // 职位名称
        private TextView tvPositionName;
        // 提示
        private ImageView ivPositionTitleTip;
        // 提示：获取联系方式按钮
        private ImageView ivGetContactTip;
        // 应聘状态
        private TextView tvPositionStatus;
        // 标题条目分割线
        private View titleDivider;
        // 左侧头像
        private CircleImageView ivAvatar;
        // 第一行：没有点开的红点
        private ImageView ivUnread;
        // 第一行：用户名称
        private TextView tvName;
        // 第一行：已感兴趣
        private TextView tvIsFollowed;
        // 第二行：公司学校名称+职位专业名称
        private LinearLayout llCorpSchool;
        // 第二行：公司学校名称
        private TextView tvCorpSchoolName;
        // 第二行：职位专业名称
        private TextView tvTitleMajorName;
        // 第三行：基本信息
        private TextView tvBaseInfo;
        // 第四行：用户手机号码
        private TextView tvPhone;
        // 第五行：用户邮箱
        private TextView tvEmail;
        // 内容分割线
        private View contentDivider;
        // 底部操作提示文字
        private TextView tvOperation;
        // 底部按钮：开始聊天
        private TextView tvChat;
        // 底部按钮：邀请面试
        private TextView tvInterview;
        // 底部按钮：获取联系方式
        private TextView tvGetContact;
        // 底部按钮：感兴趣
        private TextView tvFollow;
    }
}
