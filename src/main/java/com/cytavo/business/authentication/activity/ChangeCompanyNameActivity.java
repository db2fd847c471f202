/*
 * Lets the user enter a new company name with server suggestions, then submits it. On start,
 * loadHrInfo fills in the current company name, and the prefilled flag keeps that programmatic
 * text from starting a search. Every edit strips spaces, updates the confirm button and clear
 * icon, and searches by keyword, and each search result replaces the dropdown items. Confirm first
 * validates the name locally, then checkCorpName decides the next step. An authenticated company
 * is saved through saveCorpName and ends with a dialog that closes the screen; any other name
 * opens CompleteCompanyInfoActivity with the name.
 */
package com.cytavo.business.authentication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.cytavo.business.R;
import com.cytavo.business.authentication.bean.CorpInfo;
import com.cytavo.business.authentication.bean.request.CheckCorpNameRequestBean;
import com.cytavo.business.authentication.bean.request.GetCorpByKeywordRequestBean;
import com.cytavo.business.authentication.bean.request.SaveCorpNameRequestBean;
import com.cytavo.business.authentication.bean.response.CheckCorpNameResponseBean;
import com.cytavo.business.authentication.bean.response.GetCorpByKeywordResponseBean;
import com.cytavo.business.authentication.bean.response.SaveCorpNameResponseBean;
import com.cytavo.business.authflow.CorpAuthApi;
import com.cytavo.business.login.activity.CompleteCompanyInfoActivity;
import com.cytavo.business.me.bean.HrInfoResponseBean;
import com.cytavo.business.request.MeApi;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.adapters.FilterableArrayAdapter;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChangeCompanyNameActivity extends BaseCustomTitleActivity {

    private CustomAutoCompleteTextView companyNameInput;
    private ImageView clearIcon;
    private Button confirmButton;
    /**
     * Names from the latest search, split from the joined buffer in searchCorpByKeyword.
     */
    private String[] corpNames;
    private List<CorpInfo> corpInfoList = new ArrayList<>();
    /**
     * Backs the adapter when it is built; emptied together with the adapter whenever a search
     * yields nothing, fails or has no network.
     */
    private List<String> corpNameList = new ArrayList<>();
    private FilterableArrayAdapter<String> corpNameAdapter;

    /**
     * Set just before the HR name is written into the field, so the next non-empty
     * afterTextChanged skips one search and resets the flag.
     */
    private boolean prefilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_activity_auth_change_company_name, "更改公司");

        bindViews();
        bindListeners();
        loadHrInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void placeholder() {

    }

    private void bindViews() {
        companyNameInput = (CustomAutoCompleteTextView) findViewById(R.id.et_company);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        confirmButton = (Button) findViewById(R.id.btn_ok);
        // Needs companyNameInput already bound because it reads its text; an empty field starts
        // with the button disabled.
        updateConfirmButton();
        corpNameAdapter = new FilterableArrayAdapter<String>(mContext,
                android.R.layout.simple_dropdown_item_1line, corpNameList);
        companyNameInput.setAdapter(corpNameAdapter);
        // Suggestions may appear from the first typed character.
        companyNameInput.setThreshold(1);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String org = companyNameInput.getText().toString();
                // Submission goes ahead only when validateCompanyName returns true for the raw
                // field text.
                if (!StringUtils.validateCompanyName(mContext, org)) {
                    return;
                } else {
                    submitCorpName();
                }
            }
        });

        clearIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                companyNameInput.setText("");
            }
        });

        companyNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        companyNameInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch re-filters the adapter with the current text and forces the dropdown
                // open; returning false leaves normal touch handling (focus, cursor) to the view.
                corpNameAdapter.getFilter().filter(companyNameInput.getText());
                companyNameInput.showDropDown();
                return false;
            }
        });

        companyNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
                // Keeps the cursor at the end after every change.
                companyNameInput.setSelection(s.length());
                int length = s.length();
                // Walks from the last character back, deleting every " ", e.g. "a b " loses index
                // 3 and then index 1 to become "ab". Each replace edits s and runs
                // afterTextChanged again, which can shorten s further. The Math.min clamp keeps
                // the index within the current length.
                while ((length = Math.min(length, s.length())) > 0) {
                    // Only the plain space character is removed; tabs and other whitespace stay.
                    String str = s.subSequence(length - 1, length).toString();
                    if (str.equals(" ")) {
                        s.replace(length - 1, length, "");
                    }
                    length--;
                }
                String str = s.toString();
                // Any non-empty text not marked as prefilled starts a new keyword search.
                // INVISIBLE keeps the clear icon's space in the layout when the text is empty.
                if (str.length() > 0) {
                    clearIcon.setVisibility(View.VISIBLE);
                    if (prefilled) {
                        prefilled = false;
                    } else {
                        searchCorpByKeyword(str);
                    }
                } else {
                    clearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void searchCorpByKeyword(String keyword) {

        GetCorpByKeywordRequestBean getCorpByKeywordBean = new GetCorpByKeywordRequestBean();
        getCorpByKeywordBean.keyword = keyword;
        CorpAuthApi.searchCorpByKeyword(mContext, getCorpByKeywordBean,
                new ResponseHandler<GetCorpByKeywordResponseBean>() {
                    @Override
                    public void onSuccess(GetCorpByKeywordResponseBean t) {
                        // A null response leaves the previous suggestions in place.
                        if (t == null) {
                            return;
                        }

                        StringBuffer buffer = new StringBuffer();
                        if (t.data == null || t.data.list == null || t.data.list.size() <= 0) {
                            corpInfoList.clear();
                            corpNameList.clear();
                            corpNameAdapter.clear();
                            corpNameAdapter.notifyDataSetChanged();
                            return;
                        }

                        // Names are joined with "\r\n" and split again, and split drops trailing
                        // empty strings. So ["A","B"] becomes "A\r\nB\r\n" and then ["A","B"].
                        for (CorpInfo info : t.data.list) {
                            buffer.append(info.corpName);
                            buffer.append("\r\n");
                        }
                        corpNames = buffer.toString().split("\r\n");
                        // Happens when every returned name is empty, e.g. one "" gives "\r\n",
                        // which splits to zero entries.
                        if (corpNames.length == 0) {
                            corpInfoList.clear();
                            corpNameList.clear();
                            corpNameAdapter.clear();
                            corpNameAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Hands the split names to the adapter through setItems, replacing what
                        // the last search showed.
                        corpNameAdapter.setItems(Arrays.asList(corpNames));
                        corpNameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Failure and no network both empty the suggestions, so stale names are
                        // not offered.
                        super.onFailed(errorMsg);
                        corpInfoList.clear();
                        corpNameList.clear();
                        corpNameAdapter.clear();
                        corpNameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNoNet() {
                        corpInfoList.clear();
                        corpNameList.clear();
                        corpNameAdapter.clear();
                        corpNameAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showSuccessDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("公司信息更改成功");
        dialog.setPositiveButton("知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the dialog also closes this screen.
                finish();
            }
        });
        dialog.show();
    }

    private void submitCorpName() {
        final CheckCorpNameRequestBean request = new CheckCorpNameRequestBean();
        // Trimmed once here; the final request lets the callback save exactly this value.
        request.corpName = companyNameInput.getText().toString().trim();
        CorpAuthApi.checkCorpName(mContext, request, new ResponseHandler<CheckCorpNameResponseBean>() {
            @Override
            public void onSuccess(CheckCorpNameResponseBean t) {
                if (t.code != 0 || t.data == null) {
                    // 失败
                } else {
                    // A company already authenticated is saved directly; otherwise the user
                    // completes company info, with entry value 5 and the trimmed name passed
                    // along.
                    if (t.data.isAuthenticatedCorp) {
                        saveCorpName(request.corpName);
                    } else {
                        Intent intent = new Intent(mContext, CompleteCompanyInfoActivity.class);
                        intent.putExtra("CompleteInfoEntry", 5);
                        intent.putExtra("intent_key_corp_name",
                                companyNameInput.getText().toString().trim());
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(String string) {
                ToastFactory.showToast(mContext, getString(R.string.server_error));
            }

            @Override
            public void onStart() {
                // The loading dialog spans the name check and is closed in onFinish.
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, getString(R.string.network_error));
            }
        });
    }

    private void loadHrInfo() {
        CommonRequestParams requestParams = new CommonRequestParams();
        MeApi.getHrInfo(mContext, requestParams, new ResponseHandler<HrInfoResponseBean>() {
            @Override
            public void onSuccess(HrInfoResponseBean t) {
                // Any missing level of the response or an empty name leaves the field blank and
                // prefilled false.
                if (t == null || t.code != 0 || t.data == null || t.data.info == null
                        || t.data.info.corp == null || TextUtils.isEmpty(t.data.info.corp.name)) {
                    return;
                }
                // Must be set before setText, because setText runs afterTextChanged right away.
                prefilled = true;
                companyNameInput.setText(t.data.info.corp.name);
            }

            @Override
            public void onFailed(String string) {
                super.onFailed(string);
                ToastFactory.showToast(mContext, getString(R.string.system_error));
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                super.onNoNet();
                ToastFactory.showToast(mContext, getString(R.string.network_error));
            }

        });
    }

    private void updateConfirmButton() {
        // Trimming means text made only of spaces keeps the button disabled.
        if (companyNameInput.getText().toString().trim().length() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    private void saveCorpName(String corpName) {
        // The dialog is shown before the request and closed in onFinish.
        showLoadingDialog();
        SaveCorpNameRequestBean requestBean = new SaveCorpNameRequestBean();
        requestBean.corpName = corpName;
        CorpAuthApi.saveCorpName(mContext, requestBean, new ResponseHandler<SaveCorpNameResponseBean>() {
            @Override
            public void onSuccess(SaveCorpNameResponseBean t) {
                if (t == null) {
                    return;
                }
                // Code 0 shows the success dialog. Otherwise a toast appears only when data.code
                // is 1 and the message is non-empty, and any other failure changes nothing on
                // screen.
                if (t.code == 0) {
                    showSuccessDialog();
                } else if (t.data != null && t.data.code == 1 && !StringUtils.isEmpty(t.data.msg)) {
                    ToastFactory.showToast(mContext, t.data.msg);
                }
            }

            @Override
            public void onFailed(String s) {
                ToastFactory.showToast(mContext, getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                closeLoadingDialog();
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, getString(R.string.network_error));
            }
        });
    }
}
