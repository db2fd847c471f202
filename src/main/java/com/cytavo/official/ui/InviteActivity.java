/*
 * Shows one invitation list at a time in invite_container. The first creation and every tab click
 * replace the fragment there with a new instance. On first creation the intent extra currentType
 * picks the starting list. After recreation the fragment manager restores the earlier list, so
 * nothing is added. The three action strings are public constants for other screens; this class
 * does not use them.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cytavo.business.R;
import com.cytavo.official.BaseFragmentActivity;
import com.cytavo.official.fragments.InvitePositionFragment;
import com.cytavo.official.fragments.InviteProjectFragment;
import com.cytavo.official.fragments.InviteTalkFragment;

/**
 * 收到的邀请：职位、校招项目、宣讲会三个列表，点标签切换。详情页标记已读后发出下面的广播，列表据此刷新未读状态。
 */
public class InviteActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final String INVITE_READ_JOB_COUNT = "com.cytavo.official.invite_read_job_count";
	public static final String INVITE_READ_PROJECT_COUNT = "com.cytavo.official.invite_read_project_count";
	public static final String INVITE_READ_CAMPUSTALK_COUNT = "com.cytavo.official.invite_read_campustalk_count";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		findViewById(R.id.tab_invite_position).setOnClickListener(this);
		findViewById(R.id.tab_invite_project).setOnClickListener(this);
		findViewById(R.id.tab_invite_talk).setOnClickListener(this);
		// This is skipped on recreation; otherwise a fresh fragment would replace the restored
		// one.
		if (savedInstanceState == null) {
			// currentType 0 opens the campus project invitations, 1 the career talk ones.
			int currentType = getIntent().getIntExtra("currentType", -1);
			if (currentType == 0) {
				show(new InviteProjectFragment());
			} else if (currentType == 1) {
				show(new InviteTalkFragment());
			} else {
				// Any other value, including the default -1 when the extra is missing, opens the
				// position invitations.
				show(new InvitePositionFragment());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_invite_position:
			// A new instance is made on every tap, even for the tab already shown, so the list is
			// built again.
			show(new InvitePositionFragment());
			break;
		case R.id.tab_invite_project:
			show(new InviteProjectFragment());
			break;
		case R.id.tab_invite_talk:
			show(new InviteTalkFragment());
			break;
		default:
			break;
		}
	}

	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.invite_container, fragment).commit();
	}
}
