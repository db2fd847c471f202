/*
 * Lets the user edit one description text, such as a professional, work or project description,
 * and hand it back to the screen that opened this one. The starting text and a type code arrive as
 * Intent extras; the type only picks the title. A live counter shows the text length. Saving
 * returns the trimmed text as "miaoshu_value" with RESULT_OK and closes the screen, but is refused
 * with a toast when no network is found. findViews must run before init, because init writes into
 * the views that findViews looks up.
 */
package com.cytavo.official.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.http.BaseRequest;
import com.cytavo.official.widget.ToastFactory;

public class MiaoShuActivity extends BaseCustomTitleActivity implements View.OnClickListener {
	private EditText edtDescr;
	private String descrStr = "";
	private TextView titleTv;
	private Context mContext;
	private int miaoshuType = 0;
	private TextView mCountTv;
	private static final int MAX_LENGTH = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_descr, "描述");
		mContext = this;
		findViews();
		init();
	}

	private void init() {
		// Types 1, 2 and 3 pick the titles in the switch below. Any other value, including a
		// missing extra (default 0), gets the generic title.
		miaoshuType = getIntent().getIntExtra("miaoshu_type", 0);
		descrStr = getIntent().getStringExtra("miaoshu_key");
		edtDescr.setText(descrStr);
		title_btn_save.setBackgroundResource(R.drawable.topbar_save);
		title_btn_save.setVisibility(View.VISIBLE);
		ll_title_btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 表示当前无网络
				if (BaseRequest.searchNetworkType(mContext) == 0) {
					ToastFactory.getToast(mContext, getString(R.string.network_null)).show();
				} else {
					Intent toIntent = new Intent();
					// Trimming drops whitespace and newlines at both ends, so "  abc\n" comes back
					// as "abc".
					toIntent.putExtra("miaoshu_value", edtDescr.getText().toString().trim());
					setResult(RESULT_OK, toIntent);
					finish();
				}
			}

		});
		switch (miaoshuType) {
		case 1:
			titleTv.setText("专业描述");
			break;
		case 2:
			titleTv.setText("工作描述");
			break;
		case 3:
			titleTv.setText("项目描述");
			break;
		default:
			titleTv.setText("描述");
			break;
		}
	}

	private void findViews() {
		edtDescr = (EditText) findViewById(R.id.edtDescr);
		titleTv = (TextView) findViewById(R.id.title_textView);
		mCountTv = (TextView) findViewById(R.id.count_tv);
		edtDescr.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				for (int i = 0; i < s.toString().length(); i++) {
					char c = s.charAt(i);
					if (c == '\n') {
					}
				}
				// Counts every char of the whole text, so each newline adds one.
				setTextCount(s.toString().length());
			}
		});
	}

	private void setTextCount(int textCount) {
		mCountTv.setText(String.valueOf(textCount));
		// The limit only sets the counter's colour: 500 stays grey and 501 turns red. The text
		// itself is not cut.
		if (textCount > MAX_LENGTH) {
			mCountTv.setTextColor(Color.RED);
		} else {
			mCountTv.setTextColor(Color.parseColor("#cccccc"));
		}
	}

	@Override
	public void onClick(View v) {

	}

}
