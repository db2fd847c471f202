package com.cytavo.official.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.cache.im.model.ConversationBean;
import com.cytavo.official.cache.im.model.MAdavantageAppraiseText;
import com.cytavo.official.cache.im.model.MApplyBack1Info;
import com.cytavo.official.cache.im.model.MApplyBack2Info;
import com.cytavo.official.cache.im.model.MAppraiseText;
import com.cytavo.official.cache.im.model.MChanceTalk;
import com.cytavo.official.cache.im.model.MFriend;
import com.cytavo.official.cache.im.model.MGif;
import com.cytavo.official.cache.im.model.MImgTxtLinkInfo;
import com.cytavo.official.cache.im.model.MInterViewInviteInfo;
import com.cytavo.official.cache.im.model.MPhone;
import com.cytavo.official.cache.im.model.MStatus;
import com.cytavo.official.cache.im.model.MText;
import com.cytavo.official.cache.im.util.IMConstant;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.constants.IntentKeys;

import java.util.HashMap;
import java.util.List;

/**
 * Lists one row per ConversationBean. Each row shows the peer's name and avatar, a relative time,
 * an unread badge and a one-line preview of the last message.
 */
public class PrivateMessageAdapter extends BaseAdapter {
  private LayoutInflater inflater;

  private List<ConversationBean> conversations;

  private Context context;

  private int currentUid;

  private DisplayImageOptions displayOptions;

  class ViewHolder {
    TextView timeView;

    ImageView avatarView;

    TextView titleView, contentView, countView;
  }

  private String failedText;

  public PrivateMessageAdapter(Context context, List<ConversationBean> conversations,
      int currentUid) {
    this.context = context;
    this.currentUid = currentUid;
    inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.conversations = conversations;
    displayOptions =
        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_avatar_default)
            .showImageForEmptyUri(R.drawable.icon_avatar_default).showImageOnFail(R.drawable.icon_avatar_default).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

    // The failure label is read once here so that getView can reuse it for every row.
    failedText = this.context.getString(R.string.failed_text);
  }

  @Override
  public int getCount() {
    return conversations.size();
  }

  /**
   * A position outside the list is logged through CrashHandler and gives null instead of throwing.
   */
  @Override
  public Object getItem(int position) {
    try {
      return conversations.get(position);
    } catch (Exception e) {
      CrashHandler.saveCrashLog(e);
    }
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A null list or a null item makes getView return null instead of a row.
    if (conversations != null && getItem(position) != null) {
      ViewHolder holder;
      // New rows store their ViewHolder as the tag, so recycled rows skip the findViewById
      // lookups.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.layout_private_message_list_item, parent, false);
        holder = new ViewHolder();
        holder.avatarView = (ImageView) convertView.findViewById(R.id.item_message_notification_pic);
        holder.titleView = (TextView) convertView.findViewById(R.id.item_message_notification_title);
        holder.contentView =
            (TextView) convertView.findViewById(R.id.item_message_notification_content);
        holder.countView = (TextView) convertView.findViewById(R.id.has_bubble_count);
        holder.timeView = (TextView) convertView.findViewById(butterknife.R.id.time);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      ConversationBean conversationBean = conversations.get(position);
      // Any non-zero setTop gives the pinned background. Both branches set a background because a
      // recycled row may still carry the other one.
      if (conversationBean.setTop != 0) {
        convertView.setBackgroundResource(R.drawable.bg_settop_listitem_background_selector);
      } else {
        convertView.setBackgroundResource(R.drawable.bg_list_item_background_selector);
      }
      // A null toUserInfo gives an empty title and passes a null avatar URL to the loader.
      holder.titleView.setText(conversationBean.toUserInfo == null ? "" : conversationBean.toUserInfo.getName());
      ImageLoader.getInstance().displayImage(
          conversationBean.toUserInfo != null ? conversationBean.toUserInfo.getAvatar() : null,
          holder.avatarView, displayOptions);
      holder.timeView.setText(DateUtils.formatRelativeDate(conversationBean.time));
      int count = conversationBean.count;
      // Zero or negative counts hide the badge. Counts above 99 are capped, so 150 shows "99+" and
      // 7 shows "7".
      if (count > 0) {
        holder.countView.setVisibility(View.VISIBLE);
        if (count > 99) {
          holder.countView.setText("99+");
        } else {
          holder.countView.setText(String.valueOf(count));
        }
      } else {
        holder.countView.setVisibility(View.GONE);
      }
      StringBuilder sb = new StringBuilder();
      // The failure label is added only when status is 1 and the current user sent the message.
      // Two spaces separate it from the preview.
      if (conversationBean.message.status == 1
          && conversationBean.message.fromUid == currentUid) {
        // 显示发送失败
        sb.append(failedText).append("  ");
      }
      // msgType picks the preview. Some types share a content class: 14 and 22 show a bracketed
      // link title, and 11, 21 and 43 show plain text.
      switch (conversationBean.message.msgType) {
        case IMConstant.CONTENT_TYPE_LINK:
        case IMConstant.CONTENT_TYPE_CENTER_LINK:
          MImgTxtLinkInfo imgTxtLinkInfo =
              conversationBean.message.getContent(MImgTxtLinkInfo.class);
          sb.append(imgTxtLinkInfo != null ? "[" + imgTxtLinkInfo.title + "]" : "");
          break;
        case IMConstant.CONTENT_TYPE_TEXT:
        case IMConstant.CONTENT_TYPE_TIPS_TEXT:
        case IMConstant.CONTENT_TYPE_SYSTEM_TEXT:
          MText text = conversationBean.message.getContent(MText.class);
          if (text != null && !StringUtils.isEmpty(text.text)) {
            sb.append(text.text);
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_AUDIO:
          sb.append("[语音]");
          break;
        case IMConstant.CONTENT_TYPE_IMAGE:
          sb.append("[图片]");
          break;
        case IMConstant.CONTENT_TYPE_PHONE:
          // MPhone is read through its MText text field.
          MText pt = ((MPhone) conversationBean.message.getContent(MPhone.class));
          if (pt != null && !StringUtils.isEmpty(pt.text)) {
            sb.append(pt.text);
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE:
          // For a request the current user sent, a fixed string is shown. Otherwise status 2 shows
          // the agree string, 3 the ignore string, and any other value the incoming-request
          // string.
          if (currentUid == conversationBean.message.fromUid) {
            sb.append(context.getString(R.string.phone_request_exchange_to));
          } else {
            int status = conversationBean.message.getContent(MStatus.class).status;
            switch (status) {
              case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:

                sb.append(context.getString(R.string.agree_phone_exchange));
                break;

              case IMConstant.CONTENT_TYPE_STATUS_REFUSE:

                sb.append(context.getString(R.string.ignore_phone_exchange));
                break;

              default:

                sb.append(context.getString(R.string.phone_request_exchange_com));
                break;
            }
          }
          break;
        case IMConstant.CONTENT_TYPE_FRIEND_ADD:
          if (currentUid == conversationBean.message.fromUid) {
            sb.append(context.getString(R.string.friend_add_request_to));
          } else {
            int status = conversationBean.message.getContent(MFriend.class).status;
            switch (status) {
              case 2:

                sb.append(context.getString(R.string.agree_phone_exchange));
                break;

              case 3:

                sb.append(context.getString(R.string.ignore_phone_exchange));
                break;

              default:

                sb.append(context.getString(R.string.friend_add_request_com));
                break;
            }
          }
          break;
        case IMConstant.CONTENT_TYPE_TIPS_SHIELD:
          sb.append(context.getString(R.string.chat_tips_shield));
          break;
        case IMConstant.CONTENT_TYPE_APPRAISE:
          MAppraiseText info = conversationBean.message.getContent(MAppraiseText.class);
          if (info != null && !StringUtils.isEmpty(info.desc)) {
            sb.append(info.desc);
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_ADVANTAGE_APPRAISE:
          MAdavantageAppraiseText aaTxt =
              conversationBean.message.getContent(MAdavantageAppraiseText.class);
          if (aaTxt != null && !StringUtils.isEmpty(aaTxt.desc)) {
            // The url is appended directly after desc, with no separator.
            sb.append(aaTxt.desc).append(aaTxt.url);
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_APPLY_BACK1:
          MApplyBack1Info applyBackInfo =
              conversationBean.message.getContent(MApplyBack1Info.class);
          if (applyBackInfo != null && !StringUtils.isEmpty(applyBackInfo.title)) {
            sb.append(applyBackInfo.title);
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_CHANCE_TALK:
          MChanceTalk chance = conversationBean.message.getContent(MChanceTalk.class);
          if (chance != null && !StringUtils.isEmpty(chance.title)) {
            sb.append("[").append(chance.title).append("]");
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_APPLY_BACK3:
          sb.append("[面试通知]");
          break;
        case IMConstant.CONTENT_TYPE_INTERVIEW_INVITE:
          MInterViewInviteInfo ifInfo =
              conversationBean.message.getContent(MInterViewInviteInfo.class);
          if (ifInfo != null && !StringUtils.isEmpty(ifInfo.describe)) {
            sb.append(ifInfo.describe);
          } else {
            sb.append("");
          }
          break;
        case IMConstant.CONTENT_TYPE_DASHAN_INTEREST: {
          sb.append("[职业档案]");
          break;
        }
        // The preview is "[职业档案]" only when the schema starts with IntentKeys.DEEP_LINK_PREFIX.
        case IMConstant.CONTENT_TYPE_APPLY_BACK2: {
          MApplyBack2Info repeatInfo =
              conversationBean.message.getContent(MApplyBack2Info.class);

          String url = repeatInfo.schema;
          Uri uri = Uri.parse(url);
          if (uri != null) {
            if (url.startsWith(IntentKeys.DEEP_LINK_PREFIX)) {
              // 获取 module
              String module = uri.getPath().substring(9);
              Intent intent = new Intent();

              // 获取 parameter
              String parameter = url.substring(url.lastIndexOf("?") + 1, url.length());
              String[] params = parameter.split("&");
              HashMap<String, String> paramMap = new HashMap<String, String>();
              for (int i = 0; i < params.length; i++) {
                // For example, "a=1&b" yields only a=1, because pairs without "=" are skipped.
                // "k=v=w" keeps "v".
                String[] keyAndValue = params[i].split("=");
                if (keyAndValue.length >= 2) {
                  intent.putExtra(keyAndValue[0], keyAndValue[1]);
                  paramMap.put(keyAndValue[0], keyAndValue[1]);
                }
              }
              // 设置消息内容
              sb.append("[职业档案]");
            }
          } else {
            sb.append("");
          }
        }
          break;
        case IMConstant.CONTENT_TYPE_GIF: {
          MGif gif = conversationBean.message.getContent(MGif.class);
          // An empty or null desc falls back to "表情".
          String descInfo = TextUtils.isEmpty(gif.desc) ? "表情" : gif.desc;
          sb.append("[").append(descInfo).append("]");
        }
          break;
        default:
          sb.append(context.getString(R.string.chat_other_conversion_text));
          break;
      }
      // The preview is parsed as HTML, so markup characters in message text are interpreted and
      // not shown literally.
      holder.contentView.setText(Html.fromHtml(sb.toString()));// 将String转成html
      return convertView;
    }
    return null;
  }
}
