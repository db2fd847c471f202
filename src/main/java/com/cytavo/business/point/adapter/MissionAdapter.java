/*
 * Fills a list with daily point missions, each row showing an icon, a description, the points and
 * an action button whose label and enabled state come from the mission's code and status. A tap on
 * the button claims the reward or signs in through PointApi, opens the invite form, or posts a
 * DailyMissionEvent and opens MainActivity. A successful server reply sets status 1 on every
 * mission in the shared list with that code. It then updates the button only if the button's tag
 * still holds the same code, since rows are reused.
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
import com.cytavo.business.point.bean.event.DailyMissionEvent;
import com.cytavo.business.point.bean.request.CheckMissionDoneRequestBean;
import com.cytavo.business.point.bean.response.CheckMissionDoneResponseBean;
import com.cytavo.business.point.bean.response.MissionListResponseBean;
import com.cytavo.business.pointapi.PointApi;
import com.cytavo.business.rewardinvite.activity.WriteInviteInfoActivity;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.widget.ToastFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the caller's list by reference, so markDone changes the caller's Mission objects.
 */
public class MissionAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MissionListResponseBean.Mission> missions;

	public MissionAdapter(Context context, List<MissionListResponseBean.Mission> missions) {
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
		// Row ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MissionListResponseBean.Mission mission = missions.get(position);
		MissionHolder holder = null;
		// The child views are found once, at first inflation, and stored in the tag; reused rows
		// read them back instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.djb_fragment_mission_item, null);
			holder = new MissionHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.signText = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_mission_name);
			holder.pointText = (TextView) convertView.findViewById(R.id.tv_mission_point);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn);
			convertView.setTag(holder);
		} else {
			holder = (MissionHolder) convertView.getTag();
		}

		String text = "去处理";
		// Example: code 2 with status 0 gives the label 签到 and an enabled button.
		int code = mission.code;
		// Codes not listed keep the default label 去处理 and clear the icon, so a reused row shows
		// none.
		if (2 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_sign);
			if (mission.status == 1) {
				text = "已签到";
			} else {
				text = "签到";
			}
		} else if (3 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_refresh);
			text = "去刷新";
		} else if (4 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_resume);
			text = "去处理";
		} else if (6 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_resume_deal3);
			text = "去处理";
		} else if (7 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_reply);
			text = "去回复";
		} else if (8 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_contacts);
			text = "去处理";
		} else if (9 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_share);
			text = "去分享";
		} else if (11 == code) {
			holder.icon.setImageResource(R.drawable.icon_mission_yaoyue);
			text = "去邀约";
		} else {
			holder.icon.setImageDrawable(null);
		}

		// Status 1 is treated as done, the same value markDone sets. Code 2 keeps the 已签到 label
		// set above, and any other code gets 已完成; for example, code 3 with status 1 shows 已完成 and
		// a disabled button.
		if (1 == mission.status) {
			if (2 != mission.code) {
				text = "已完成";
			}
			holder.actionButton.setEnabled(false);
		} else {
			holder.actionButton.setEnabled(true);
		}

		holder.actionButton.setText(text);
		holder.nameText.setText(mission.desc);
		// Example: point 5 shows "+5积分".
		holder.pointText.setText("+" + mission.point + "积分");

		// A final copy of the holder, so the click listener can reach this row's button. The tag
		// names the mission the button shows now, for replies that come after the row is reused.
		final MissionHolder clickHolder = holder;
		// The tag is rewritten on every bind, replacing the code of whichever mission last used
		// this row.
		holder.actionButton.setTag(code);
		holder.actionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the mission captured at bind time, so the click acts on the mission this
				// row showed when it was bound.
				int code = mission.code;
				if (9 == code) {
					// Code 9 only shows a toast, whatever its status.
					ToastFactory.showToast(context, "去掉了该任务");
					return;
				}

				int status = mission.status; // 2为可领奖 3为去完成
				// Status 2 claims the reward and status 3 starts the task; any other status,
				// including 1, does nothing.
				if (2 == status) {
					claimMissionReward(clickHolder.actionButton, code);
				} else if (3 == status) {
					if (2 == code) {
						signIn(clickHolder.actionButton);
					} else {
						if (11 == code) {
						    Intent intent = new Intent(
						            context,WriteInviteInfoActivity.class);
						    context.startActivity(intent);
						} else {
						    
						    // Every status-3 code other than 2, 9 and 11 comes here.
						    postMissionEvent(code);
						}
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * The event goes out before MainActivity starts, so only subscribers already registered with
	 * EventBus receive it.
	 */
	private void postMissionEvent(int missionCode) {
		DailyMissionEvent event = new DailyMissionEvent();
		event.missionCode = missionCode;
		EventBus.getDefault().post(event);
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 领取积分
	 */
	public void claimMissionReward(final Button button, final int missionCode) {
		CheckMissionDoneRequestBean bean = new CheckMissionDoneRequestBean();
		bean.code = missionCode;
		// Only onSuccess is handled. A non-zero reply code leaves the row unchanged and shows no
		// message.
		PointApi.checkDailyMissionDone(context, bean, new ResponseHandler<CheckMissionDoneResponseBean>() {
			@Override
			public void onSuccess(CheckMissionDoneResponseBean respBean) {
				if (respBean.code == 0) {
					markDone(missionCode);
					// Boxing the code lets equals compare it with the Integer that setTag(code)
					// stored.
					if (Integer.valueOf(missionCode).equals(button.getTag())) {
						button.setEnabled(false);
						button.setText("已领取");
					}
				}
			}
		});
	}

	/**
	 * 签到
	 */
	public void signIn(final Button button) {
		// The button's label stands in for the sign-in state: an existing 已签到 stops the request
		// and shows a toast.
		String btnText = button.getText().toString();
		if ("已签到".equals(btnText)) {
			ToastFactory.showToast(context, "您已签到");
			return;
		}
		CheckMissionDoneRequestBean bean = new CheckMissionDoneRequestBean();
		bean.code = 2;
		PointApi.checkDailyMissionDone(context, bean, new ResponseHandler<CheckMissionDoneResponseBean>() {
			@Override
			public void onSuccess(CheckMissionDoneResponseBean respBean) {
				// Unlike a reward claim, sign-in also needs non-null data, and any other reply
				// shows 签到失败.
				if (respBean.code == 0 && respBean.data != null) {
					markDone(2);
					if (Integer.valueOf(2).equals(button.getTag())) {
						button.setText("已签到");
						button.setEnabled(false);
					}
				} else {
					ToastFactory.showToast(context, "签到失败");
				}
			}
		});
	}

	/** Keeps the claim in the list, so a rebound row stays disabled. */
	private void markDone(int code) {
		// Every mission with a matching code is marked, so duplicate codes all become done.
		for (MissionListResponseBean.Mission m : missions) {
			if (m.code == code) {
				m.status = 1;
			}
		}
	}

	static class MissionHolder {
		ImageView icon;
		TextView signText;
		TextView nameText;
		TextView pointText;
		Button actionButton;
	}
}
