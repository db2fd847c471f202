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
import com.cytavo.official.commons.Constants;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.util.DateUtil;
import com.cytavo.official.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;

/**
 * Conversation list adapter. Each row shows the peer's name and avatar, the time, an unread badge
 * and a one-line preview of the last message.
 */
public class PrivateMessageListAdapter extends BaseAdapter {

	private List<ConversationBean> mData;
	private Context mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions mOptions;
	private String mFailedText;
	private int mUserId;
	
	public PrivateMessageListAdapter(Context context,
			List<ConversationBean> data, int userId) {
		mContext = context;
		mUserId = userId;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = data;
		
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.chat_head_default)
				.showImageForEmptyUri(R.drawable.chat_head_default)
				.showImageOnFail(R.drawable.chat_head_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		// The text for a failed send is loaded once here and is prefixed to previews in getView.
		mFailedText = mContext.getString(R.string.failed_text);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * An index error is caught, written to the crash file and turned into null. getView then
	 * returns null for that row.
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;
		try {
			item = mData.get(position);
		} catch (Exception e) {
			CrashUtil.saveCrashInfoToFile(e);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (mData == null || getItem(position) == null) {
			return null;
		}

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_private_message_list_item, parent, false);

			holder = new ViewHolder();
			holder.picture = (ImageView) convertView
					.findViewById(R.id.item_message_notification_pic);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_message_notification_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_message_notification_content);
			holder.has_bubble_count = (TextView) convertView
					.findViewById(R.id.has_bubble_count);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ConversationBean bean = mData.get(position);

		// With no toUserInfo the title is empty, and the null avatar URI falls back to
		// chat_head_default.
		holder.title.setText(bean.toUserInfo == null ? ""
				: bean.toUserInfo.getName());

		ImageLoader.getInstance().displayImage(
				bean.toUserInfo == null ? null : bean.toUserInfo.getAvatar(), 
						holder.picture, mOptions);

		holder.time.setText(DateUtil.getFormatTime(bean.time));

		int count = bean.count;
		// The badge is capped, so 150 unread shows as "99+". A count of zero or less hides it.
		if (count > 0) {
			holder.has_bubble_count.setVisibility(View.VISIBLE);
			holder.has_bubble_count
					.setText(count > 99 ? "99+" : String.valueOf(count));
		} else {
			holder.has_bubble_count.setVisibility(View.GONE);
		}

		StringBuilder builder = new StringBuilder();
		// 本人发送失败的消息
		if (bean.message.status == 1 && bean.message.fromUid == mUserId) {
			builder.append(mFailedText).append("  ");
		}
        
		// Every case appends to the same builder. Message types not listed fall through to
		// chat_other_conversion_text.
		switch (bean.message.msgType) {
		case IMConstant.CONTENT_TYPE_TEXT://文本
		case IMConstant.CONTENT_TYPE_TIPS_TEXT:
		case IMConstant.CONTENT_TYPE_SYSTEM_TEXT:
	     {
	    	MText mt = bean.message.getContent(MText.class);
		    if (mt != null && !TextUtil.isEmpty(mt.text)) {
			   builder.append(mt.text);
	    	} else {
	    		builder.append("");
	    	}
		}
			break;
		case IMConstant.CONTENT_TYPE_IMAGE://图片
			builder.append("[图片]");
			break;

		case IMConstant.CONTENT_TYPE_AUDIO://语音
			builder.append("[语音]");
			break;

		case IMConstant.CONTENT_TYPE_LINK://图文消息
		case IMConstant.CONTENT_TYPE_CENTER_LINK:
		{
		    MImgTxtLinkInfo linkInfo = bean.message.getContent(MImgTxtLinkInfo.class);
		    builder.append(linkInfo == null ? "" : "[" + linkInfo.title + "]");
		}
			break;

		case IMConstant.CONTENT_TYPE_PHONE_EXCHANGE://索要联系方式
		{
			if (mUserId == bean.message.fromUid) {//本人
				builder.append(mContext.getString(R.string.phone_request_exchange_to));
			} else {//接受方
				MStatus ms = bean.message.getContent(MStatus.class);

				// Status 3 and status 2 select the ignore and agree strings. Any other status
				// shows the incoming-request text.
				switch (ms.status) {
				case IMConstant.CONTENT_TYPE_STATUS_REFUSE:
					builder.append(mContext.getString(R.string.ignore_phone_exchange));
					break;
				case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:
					builder.append(mContext.getString(R.string.agree_phone_exchange));
					break;
				default:
					builder.append(mContext.getString(R.string.phone_request_exchange_com));
					break;
				}
			}
		}
			break;

		case IMConstant.CONTENT_TYPE_PHONE://发送联系方式
		{
			MPhone mp = bean.message.getContent(MPhone.class);
			if (mp != null && !TextUtil.isEmpty(mp.text)) {
				builder.append(mp.text);
			} else {
				builder.append("");
			}
		}
			break;

		case IMConstant.CONTENT_TYPE_FRIEND_ADD://人脉请求
		{
			if (mUserId == bean.message.fromUid) {//本人
				builder.append(mContext.getString(R.string.friend_add_request_to));
			} else {//接受方
				MFriend mf = bean.message.getContent(MFriend.class);

				// Contact requests reuse the phone-exchange ignore and agree strings for status 3
				// and status 2.
				switch (mf.status) {
				case IMConstant.CONTENT_TYPE_STATUS_REFUSE:
					builder.append(mContext.getString(R.string.ignore_phone_exchange));
					break;
				case IMConstant.CONTENT_TYPE_STATUS_ACCEPT:
					builder.append(mContext.getString(R.string.agree_phone_exchange));
					break;
				default:
					builder.append(mContext.getString(R.string.friend_add_request_com));
					break;
				}
			}
		}
			break;
		case IMConstant.CONTENT_TYPE_TIPS_SHIELD:
			builder.append(mContext.getString(R.string.chat_tips_shield));
			break;
		case IMConstant.CONTENT_TYPE_CHANCE_TALK:
		{
			MChanceTalk mc = bean.message.getContent(MChanceTalk.class);
			if (mc != null && !TextUtil.isEmpty(mc.title)) {
				builder.append("["+mc.title+"]");
			} else {
				builder.append("");
			}
		}
			break;
		case IMConstant.CONTENT_TYPE_APPRAISE: {
			MAppraiseText mat = bean.message
					.getContent(MAppraiseText.class);
			if (mat != null && !TextUtil.isEmpty(mat.desc)) {
				builder.append(mat.desc);
			} else {
				builder.append("");
			}
		}
			break;
		case IMConstant.CONTENT_TYPE_ADVANTAGE_APPRAISE: {//优势评测
			MAdavantageAppraiseText amat = bean.message.getContent(MAdavantageAppraiseText.class);
			if (amat != null && !TextUtil.isEmpty(amat.desc)) {
				// The description and the URL are joined with no separator between them.
				builder.append(amat.desc + amat.url);
			} else {
				builder.append("");
			}
		}
			break;
		case IMConstant.CONTENT_TYPE_APPLY_BACK1: {
			MApplyBack1Info ma1 = bean.message
					.getContent(MApplyBack1Info.class);
			if (ma1 != null && !TextUtil.isEmpty(ma1.title)) {
				builder.append(ma1.title);
			} else {
				builder.append("");
			}
		}
			break;
		case IMConstant.CONTENT_TYPE_GIF://gif表情
		{
		MGif	gif = bean.message.getContent(MGif.class);
			// A GIF with an empty description previews as "[表情]".
			String s = TextUtils.isEmpty(gif.desc)?"表情":gif.desc;
		builder.append("["+s+"]");	
		} break;
		case IMConstant.CONTENT_TYPE_DASHAN_INTEREST://档案
		{
			builder.append("[档案]");	
		}break;
		case IMConstant.CONTENT_TYPE_APPLY_BACK2:// 简历
		  {
			  MApplyBack2Info info = bean.message.getContent(MApplyBack2Info.class);
				// Only schemas starting with CYTAVO_SCHEMA produce preview text. The action is the
				// URI path from index 9 onward. ACTION_PROFILE shows "[档案]" and every other action
				// shows "[简历]".
				String schema=info.schema;
				Uri uri = Uri.parse(schema);
				if(uri!=null){
					if(schema.startsWith(Constants.CYTAVO_SCHEMA)){
						String path=uri.getPath();
						String action=path.substring(9);
						//把带来的参数绑定到intent中
						Intent it = new Intent();
						// Query pairs are split on "&" and then "=". "a=1&b" keeps only a=1, and
						// "k=v=w" stores k as v.
						String parameters = schema.substring(schema.lastIndexOf("?")+1, schema.length());
						String[] params = parameters.split("&");
						
						HashMap<String, String> paramMap = new HashMap<String, String>();
						
						for(int i = 0 ;i < params.length ; i++){
							String[] param = params[i].split("=");
							if(param.length >= 2){
								it.putExtra(param[0], param[1]);
								paramMap.put(param[0], param[1]);
							}
						}
						if(Constants.ACTION_PROFILE.equals(action)){
							builder.append("[档案]");	
						}else {
							builder.append("[简历]");	
						}
					}
				}else{
					builder.append("");
				}
		}
			break;
		case IMConstant.CONTENT_TYPE_APPLY_BACK3://面试通知
		{
			builder.append("[面试通知]");	

		}break;
		case IMConstant.CONTENT_TYPE_INTERVIEW_INVITE://面试邀请
		{
			MInterViewInviteInfo mii = bean.message.getContent(MInterViewInviteInfo.class);
			if (mii != null && !TextUtil.isEmpty(mii.describe)) {
		         builder.append(mii.describe);
	     		} else {
	         	builder.append("");
	     		}

		}break;
			
		default:
			builder.append(mContext
					.getString(R.string.chat_other_conversion_text));
			break;
		}

		// The preview is parsed as HTML, so any markup in the message text is rendered rather than
		// shown literally.
		holder.content.setText(Html.fromHtml(builder.toString()));

		return convertView;
	}

	class ViewHolder {
		ImageView picture;
		TextView title;
		TextView content;
		TextView has_bubble_count;
		TextView time;
	}
}
