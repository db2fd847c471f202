/*
 * Shows the change-password screen, which has a single modify button. onCreate sets the layout
 * titled 修改密码 and finds the button before attaching its listener, because the listener needs the
 * button to exist. Tapping the button shows a toast reading 修改密码.
 */
package com.cytavo.business.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cytavo.business.R;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.ToastFactory;

public class ChangePasswordActivity extends BaseCustomTitleActivity {
    private Button btnModifyPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password, "修改密码");
        findViews();
        initListener();
    }

    private void findViews() {
        btnModifyPassword = (Button) findViewById(R.id.btn_modify_password);
    }

    private void initListener() {
        btnModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastFactory.showToast(mContext, "修改密码");
            }
        });
    }
}
