/*
 * Shows a list of point-earning missions as adapter rows, each with an icon, description, point
 * reward and an action button. The button's label and enabled state come from the mission's code
 * and status. A click shows a toast for code 5, asks the server through checkMissionDone for
 * status 2, and sends status 3 through handleMissionClick or straight to an activity. The missions
 * list is shared between binding and the network callback, and the button tag set during binding
 * decides whether a late reply may still change that button.
 */
package com.cytavo.business.point.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.MainActivity;
import com.cytavo.business.R;
import com.cytavo.business.candidate.activity.AutoFilterPositionListActivity;
import com.cytavo.business.point.activity.PointHomeActivity;
import com.cytavo.business.point.bean.event.RookieMissionEvent;
import com.cytavo.business.point.bean.request.CheckMissionDoneRequestBean;
import com.cytavo.business.point.bean.response.CheckMissionDoneResponseBean;
import com.cytavo.business.point.bean.response.MissionListResponseBean.Mission;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.WebViewActivity;
import com.cytavo.official.widget.ToastFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MissionAdapter2 extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Held by reference, so statuses changed in checkMissionDone are seen by later binds; a null
	 * list would fail in getCount.
	 */
	private List<Mission> missions;

	public MissionAdapter2(Context context, List<Mission> missions) {
		this.context = context;
		this.missions = missions;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return missions.size();
	}

	@Override
	public Object getItem(int position) {
		return missions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and change if missions are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Mission mission = missions.get(position);
		MissionViewHolder holder = null;
		// A new row is inflated and its views are cached once in a holder stored as the row's tag;
		// recycled rows reuse that holder, so each bind below must set every shown value or the
		// old row's value stays.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.djb_fragment_mission_item,
					null);
			holder = new MissionViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.missionName = (TextView) convertView
					.findViewById(R.id.tv_mission_name);
			holder.missionPoint = (TextView) convertView
					.findViewById(R.id.tv_mission_point);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn);
			convertView.setTag(holder);
		} else {
			holder = (MissionViewHolder) convertView.getTag();
		}

		String btnText = "";
		// Picks the icon and default label by mission code; 3, 4, 14 and 15 share one label, and
		// 4, 14 and 15 also share one icon. Codes not listed, such as 8, clear the icon so a
		// recycled row drops its old one.
		switch (mission.code) {
		case 1:
			holder.logo.setImageResource(R.drawable.icon_mission_first_login);
			btnText = "去开通";
			break;

		case 2:
			holder.logo.setImageResource(R.drawable.icon_mission_sign);
			btnText = "领取";
			break;
		case 3:
			holder.logo.setImageResource(R.drawable.icon_mission_resume_deal);
			btnText = "去发布";
			break;
		case 4:
			holder.logo.setImageResource(R.drawable.icon_mission_resume_deal2);
			btnText = "去发布";
			break;
		case 14:
			holder.logo.setImageResource(R.drawable.icon_mission_resume_deal2);
			btnText = "去发布";
			break;
		case 15:
			holder.logo.setImageResource(R.drawable.icon_mission_resume_deal2);
			btnText = "去发布";
			break;
		case 5:
			holder.logo.setImageResource(R.drawable.icon_mission_share);
			btnText = "去分享";
			break;

		case 6:
			holder.logo.setImageResource(R.drawable.icon_mission_resume);
			btnText = "去处理";
			break;
		case 7:
			holder.logo.setImageResource(R.drawable.icon_mission_contacts);
			btnText = "去处理";
			break;
		case 9:
			holder.logo.setImageResource(R.drawable.icon_mission_refresh);
			btnText = "去刷新";
			break;
		case 10:
			holder.logo.setImageResource(R.drawable.icon_mission_reply);
			btnText = "去回复";
			break;
		case 11:
			holder.logo.setImageResource(R.drawable.icon_mission_ticket);
			btnText = "去兑换";
			break;
		case 13:
			holder.logo.setImageResource(R.drawable.icon_mission_exchange);
			btnText = "去使用";
			break;
		case 16:
			holder.logo.setImageResource(R.drawable.icon_mission_yaoyue);
			btnText = "去邀约";
			break;
		default:
			holder.logo.setImageDrawable(null);
			btnText = "去处理";
		}

		// 状态 1: 已完成, 2: 待领取, 其他: 去完成任务
		if (mission.status == 1) {
			holder.actionButton.setEnabled(false);
			btnText = "已完成";
		} else if (mission.status == 2) {
			holder.actionButton.setEnabled(true);
			btnText = "领取";
		} else {
			// Enabled again here because a recycled row may have been disabled by status 1; the
			// switch's label stays. For example, code 9 with status 3 shows "去刷新".
			holder.actionButton.setEnabled(true);
		}
		holder.actionButton.setText(btnText);

		holder.missionName.setText(mission.desc);
		// For a point value of 20 this shows "+20积分".
		holder.missionPoint.setText("+" + mission.point + "积分");

		// The anonymous listener needs a final reference. A new listener is set on every bind, so
		// it always acts on this row's mission. The tag names the mission the button shows now,
		// for replies that come after the row is reused.
		final MissionViewHolder holderForClick = holder;
		// The tag is a boxed Integer, so the callback compares it with equals rather than by
		// identity.
		holder.actionButton.setTag(mission.code);
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 5 is checked before status, so its button only shows a toast whatever the
				// status.
				if (mission.code == 5) {
					ToastFactory.showToast(context, "去掉了该任务");
				} else {

					// Status 2 asks the server and status 3 navigates; for any other status except
					// 1 the enabled button does nothing when clicked.
					if (mission.status == 2) {
						checkMissionDone(holderForClick.actionButton,
								mission.code);
					} else if (mission.status == 3) {
						if (mission.code == 16) {
							context.startActivity(new Intent(context, WriteInviteInfoActivity.class));
						} else {
							handleMissionClick(holderForClick.actionButton,
									mission.code);
						}
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Maps a mission code to its destination, starting an activity and for some codes posting an
	 * event first. Code 2 goes back to the server check, and codes not listed here do nothing.
	 */
	private void handleMissionClick(Button button, int code) {
		if (code == 1) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", "http://m.recruit.example/business/member/privilege");
			intent.putExtra("hasShareBtn", false);
			context.startActivity(intent);
		} else if (code == 2) {
			checkMissionDone(button, code);
		} else if (code == 3
				|| code == 4
				|| code == 14
				|| code == 15) {
			Intent intent = new Intent(context, PubPositionActivity.class);
			// Publishing opens with position kind 1 for all four publish codes.
			intent.putExtra("INTENT_KEY_POSITION_KIND", 1);
			context.startActivity(intent);
		} else if (code == 5) {
			ToastFactory.showToast(context, "去掉了这个任务");
		} else if (code == 6) {
			// Codes 6, 7, 9, 10 and 16 post a RookieMissionEvent with the code and then open
			// MainActivity. A plain EventBus post reaches only subscribers registered at that
			// moment.
			RookieMissionEvent event = new RookieMissionEvent();
			event.missionCode = code;
			EventBus.getDefault().post(event);
			context.startActivity(new Intent(context, MainActivity.class));
		} else if (code == 7) {
			RookieMissionEvent event = new RookieMissionEvent();
			event.missionCode = code;
			EventBus.getDefault().post(event);
			context.startActivity(new Intent(context, MainActivity.class));
		} else if (code == 9) {
			RookieMissionEvent event = new RookieMissionEvent();
			event.missionCode = code;
			EventBus.getDefault().post(event);
			context.startActivity(new Intent(context, MainActivity.class));
		} else if (code == 10) {
			RookieMissionEvent event = new RookieMissionEvent();
			event.missionCode = code;
			EventBus.getDefault().post(event);
			context.startActivity(new Intent(context, MainActivity.class));
		} else if (code == 11) {
			context.startActivity(new Intent(context, PointHomeActivity.class));
		} else if (code == 13) {
			context.startActivity(new Intent(context,
					AutoFilterPositionListActivity.class));
		} else if (code == 16) {
			RookieMissionEvent event = new RookieMissionEvent();
			event.missionCode = code;
			EventBus.getDefault().post(event);
			context.startActivity(new Intent(context, MainActivity.class));
		}

	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is inflated.
	 */
	static class MissionViewHolder {
		ImageView logo;

		TextView sign;

		TextView missionName;

		TextView missionPoint;

		Button actionButton;
	}

	/**
	 * 查看任务是否完成
	 */
	public void checkMissionDone(final Button button, final int code) {
		// Asks the server whether the mission is done. Only response code 0 changes the button,
		// making it disabled with "已领取" while it still shows this mission. Other codes leave the
		// button as it was, and no failure callback is overridden.
		CheckMissionDoneRequestBean paramBean = new CheckMissionDoneRequestBean();
		// The request carries only the mission code, which the callback also uses to find the
		// matching missions.
		paramBean.code = code;
		PointApi.checkBeginnerMissionDone(context, paramBean,
				new ResponseHandler<CheckMissionDoneResponseBean>() {

					@Override
					public void onSuccess(CheckMissionDoneResponseBean response) {
						if (response.code == 0) {
							// Every mission with this code is marked done, duplicates included;
							// other rows show it the next time getView binds them.
							for (Mission m : missions) {
								if (m.code == code) {
									m.status = 1;
								}
							}
							// If the row was reused while waiting, for example code 2 pending but
							// the row now showing code 9, the tag does not match and the button is
							// left alone.
							if (Integer.valueOf(code).equals(button.getTag())) {
								button.setEnabled(false);
								button.setText("已领取");
							}
						}

					}

				});

	}

}
