/*
 * Shows an edit box filled from the "aboutme" intent extra. On a tap of the save button, it posts
 * the trimmed text as a JSON object to APIProtocol.CHANGE_USERBASEINFO. The activity closes only
 * when the reply parses and has code 0; otherwise it stays open with an error toast.
 */
package com.cytavo.official.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.official.bean.BaseBean;
import com.cytavo.official.bean.UserBaseInfoReponsebean;
import com.cytavo.official.http.JSONInterpret;
import com.cytavo.official.http.NetworkManager;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.widget.ToastFactory;

/**
 * 自我介绍：编辑个人资料里的"关于我"，保存后回到资料页。
 */
public class IntroduceMyselfUI extends BaseCustomTitleActivity implements View.OnClickListener {

	private EditText edtIntroduce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_introduce_myself, getString(R.string.introduce_myself));
		edtIntroduce = (EditText) findViewById(R.id.edt_introduce);
		// getStringExtra gives null when the intent has no "aboutme" extra, which leaves the box
		// as the layout defines it.
		String aboutMe = getIntent().getStringExtra("aboutme");
		if (aboutMe != null) {
			edtIntroduce.setText(aboutMe);
		}
		((Button) findViewById(R.id.btn_save)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		AboutMe request = new AboutMe();
		// Trimming turns a text of only spaces into an empty string, which is sent as is; no
		// emptiness check comes before the request.
		request.aboutMe = edtIntroduce.getText().toString().trim();
		NetworkManager.getInstance(this).asyncPostRequest(APIProtocol.CHANGE_USERBASEINFO,
				JsonUtil.toJson(request), null, new JSONInterpret() {
					@Override
					public void interpret(String json) {
						final UserBaseInfoReponsebean response = JsonUtil.parseUserBaseInfo(json);
						// Each callback that shows a toast or calls finish goes through
						// runOnUiThread. That call runs the code at once when already on the UI
						// thread and otherwise posts it there, so the callbacks work whatever
						// thread they arrive on.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A null parse result and any non-zero code are treated alike, as
								// a failed save.
								if (response != null && response.code == 0) {
									ToastFactory.showToast(IntroduceMyselfUI.this, getString(R.string.user_info_save_succuss));
									finish();
								} else {
									ToastFactory.showToast(IntroduceMyselfUI.this, getString(R.string.user_info_update_info_error_toast));
								}
							}
						});
					}

					@Override
					public void networkException(NetworkException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastFactory.showToast(IntroduceMyselfUI.this, getString(R.string.user_info_update_info_error_toast));
							}
						});
					}

					@Override
					public void noNetwork() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ToastFactory.showToast(IntroduceMyselfUI.this, getString(R.string.user_info_update_info_error_toast));
							}
						});
					}

					@Override
					public void launchProgress() {
					}

					@Override
					public void cancelProgress() {
					}
				});
	}

	/**
	 * An inner, non-static class, so each instance also holds a reference to the enclosing
	 * activity.
	 */
	class AboutMe extends BaseBean {
		String aboutMe;
	}
}
