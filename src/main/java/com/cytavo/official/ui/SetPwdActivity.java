/*
 * Handles the password step of registration, reusing the registration layout by relabelling its
 * views. onCreate reads the phone number and verification code from the intent, initView sets up a
 * masked password field with the confirm button disabled, and addListener wires the clicks and a
 * text watcher. The watcher enables the button and the delete icon only while the field holds
 * text. When TextUtil.verifyPass accepts the password on confirm, a User built from the phone,
 * code and password is passed on to AddInfoActivity.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.User;
import com.cytavo.official.util.CommonUtil;
import com.cytavo.official.util.TextUtil;

public class SetPwdActivity extends BaseCustomTitleActivity implements
		View.OnClickListener {
	private TextView tv_phone_tip, tv_item;
	private EditText et_pwd;
	private Button bt_next;
	private ImageView iv_del, iv_eye;
	/**
	 * phoneNum and identCode come from the intent extras and are null if the caller did not supply
	 * them; passWord is read only when confirm is pressed.
	 */
	private String phoneNum, passWord, identCode;
	/**
	 * Tracks whether the password is currently shown as plain text; the initial false matches the
	 * masking set in initView.
	 */
	private boolean showPwd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist, getString(R.string.setpwd));
		phoneNum = getIntent().getStringExtra("phoneNum");
		identCode = getIntent().getStringExtra("identCode");
		initView();
		addListener();
	}

	private void initView() {
		tv_phone_tip = (TextView) findViewById(R.id.tv_phone_tip);
		tv_phone_tip.setText("验证码发送至手机 " + phoneNum);

		tv_item = (TextView) findViewById(R.id.tv_item);
		tv_item.setText("密   码");

		// The layout's phone field is reused as the password input.
		et_pwd = (EditText) findViewById(R.id.et_phone);
		CommonUtil.setHintAndSize(et_pwd, "请输入密码", 16);
		et_pwd.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		bt_next = (Button) findViewById(R.id.bt_next);
		bt_next.setText("确   定");
		// Starts disabled because the field is empty; the text watcher enables it.
		bt_next.setEnabled(false);

		iv_del = (ImageView) findViewById(R.id.iv_del);
		iv_eye = (ImageView) findViewById(R.id.iv_eye);
		iv_del.setVisibility(View.INVISIBLE);
		iv_eye.setVisibility(View.VISIBLE);
	}

	private void addListener() {
		bt_next.setOnClickListener(this);
		iv_del.setOnClickListener(this);
		iv_eye.setOnClickListener(this);
		et_pwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every edit: empty text disables confirm and hides the delete icon, while
				// any character enables the button and shows the icon.
				if (TextUtil.isEmpty(s.toString())) {
					bt_next.setEnabled(false);
					iv_del.setVisibility(View.INVISIBLE);
				} else {
					bt_next.setEnabled(true);
					iv_del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del:
			// Setting empty text fires the watcher, which disables confirm and hides this icon.
			et_pwd.setText("");
			break;
		case R.id.iv_eye:
			// toggle between plain and masked password
			if (!showPwd) {
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				// Changing the transformation method can move the cursor, so the selection is put
				// back at the end of the text.
				et_pwd.setSelection(et_pwd.getText().toString().length());
				iv_eye.setImageResource(R.drawable.icon_eye_pressed);
				showPwd = true;
			} else {
				et_pwd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				et_pwd.setSelection(et_pwd.getText().toString().length());
				iv_eye.setImageResource(R.drawable.icon_eye_normal);
				showPwd = false;
			}
			break;
		case R.id.bt_next:
			passWord = et_pwd.getText().toString();
			// If verifyPass rejects the password, nothing further happens here and the screen
			// stays open.
			if (TextUtil.verifyPass(mContext, passWord)) {
				User mUser = new User();
				// The new user is marked with setCytavoUser(false) and carries the phone,
				// verification code and password to the next step under the "reg_user" extra.
				mUser.setCytavoUser(false);
				mUser.setPhoneNumber(phoneNum);
				mUser.setAuthenticode(identCode);
				mUser.setPassword(passWord);
				Intent it = new Intent(mContext, AddInfoActivity.class);
				it.putExtra("reg_user", mUser);
				startActivity(it);
			}
			break;
		}

	}
}
