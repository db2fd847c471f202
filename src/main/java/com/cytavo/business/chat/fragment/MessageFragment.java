package com.cytavo.business.chat.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.fragments.NewBaseFragment;

/**
 *消息
 */
public class MessageFragment extends NewBaseFragment {
	
	private LinearLayout llBack;
	private TextView tvTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViews runs, since findContentView looks up views in it
		// and would otherwise get null.
		inflateLayout(R.layout.fragment_message);
		findViews();
		initListener();
	}

	private void findViews() {
		llBack = (LinearLayout) findContentView(R.id.ll_back);
		tvTitle = (TextView) findContentView(R.id.tv_title);
		tvTitle.setText(R.string.tab_message);
	}

	private void initListener() {

	}


}
