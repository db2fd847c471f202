/*
 * Lets the user edit the profile's skill tags. It fetches the current tags, shows them in a
 * TagListView, and finishes with a result telling the caller whether to reload. Tags from the
 * server carry their SkillTagBean as the view tag, while tags typed into the add dialog carry
 * their String name and wait in mToAddedTagList. That view-tag type decides how a delete is
 * handled: a server tag is deleted by a request sent at once, while new tags are only sent, all
 * together, when save is pressed. mTagStrList holds every shown name for duplicate checks. The
 * save button is enabled only while pending additions exist, and that also decides whether back
 * asks to save.
 */
package com.cytavo.official.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.AddTagRequestBean;
import com.cytavo.official.bean.DeleteTagRequestBean;
import com.cytavo.official.bean.ProfileDetailBean;
import com.cytavo.official.bean.SkillTagBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.http.NewBaseResponseBean;
import com.cytavo.official.widget.CustomDialog;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人简历页 专长标签 修改
 */
public class ProfileSkillTagsEditUI extends BaseCustomTitleActivity {

    TextView tvSave, btnAddTag;
    TagListView mTagListView;
    View viewNoTags;
    /**
     * Set true after a successful delete or save, and put into every result intent as
     * "intent_key_skill_tag_need_refresh", even when the user later discards unsaved additions.
     */
    boolean needRefresh;
    /**
     * Stays null if the fetch fails or returns a null response; updateSkillTagsViewLayout treats
     * null and empty alike.
     */
    List<SkillTagBean> mSkillTags; //专长接口请求
    /**
     * Filled with the server names in updateSkillTagsViewLayout and with each new name from the
     * add dialog. contains() is exact, case-sensitive String equality, so "Java" and "java" can
     * both be added.
     */
    ArrayList<String> mTagStrList = new ArrayList<String>();//所有标签（防重使用）
    /**
     * A non-empty list enables save in updateSaveBtnState. requestAddTags sends it as-is, and it
     * is kept after a failed save so the user can retry.
     */
    ArrayList<String> mToAddedTagList = new ArrayList<String>();//需要添加的标签（点击保存后使用）
    /**
     * Keyed by tag name so the deleteTag callback can find the view to remove once the server
     * confirms. An entry stays here if the request fails.
     */
    HashMap<String, View> mDeletingTagViews = new HashMap<String, View>();//等待服务器删除结果的标签view
    /**
     * Whole-string match of 2 to 20 chars drawn from digits, ASCII letters, the listed
     * punctuation, the em dash and the CJK range u4e00–u9fa5. For example, "C++" matches, while "C
     * 语言" fails on the space.
     */
    String tagPattern = "^[0-9a-zA-Z-\\!\\@\\#\\&\\-\\+\\.\\/\\—\\_\\|\u4e00-\u9fa5]{2,20}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tags_edit, "编辑我的专长");
        // Views must be looked up before listeners are attached and before the fetch callback
        // touches mTagListView and viewNoTags.
        initView();
        initListener();
        getProfileDetail();
    }

    private void initView() {
        mTagListView = (TagListView) findViewById(R.id.tagview);
        mTagListView.setTagClickable(true);
        btnAddTag = (TextView) findViewById(R.id.btn_add_tag);
        viewNoTags = findViewById(R.id.layout_no_tags);
        //右上按钮显示
        tvSave = (TextView) findViewById(R.id.addDefine);
        tvSave.setText("完成");
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);
        //更新tvSave状态
        updateSaveBtnState();
    }

    private void initListener() {
        mTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(View tagView, Object tag) {
                showDeleteTagDialog(tagView);
            }
        });

        btnAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts every view in the list, server and pending alike. With 28
                // server tags and 2 new ones, a 31st tag is refused. Deleting a server tag frees a
                // slot only after the server confirms.
                if (mTagListView.getTagSize() >= 30) {
                    ToastFactory.showToast(mContext, "专长标签最多只能添加30个");
                } else {
                    showAddTagDialog();
                }
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddTags();
            }
        });
    }


    /**
     * 更新标签列表view
     */
    private void updateSkillTagsViewLayout() {
        // For a null or empty list, only the empty hint is shown and the tag list is left as it
        // is.
        if (mSkillTags != null && mSkillTags.size() != 0) {
            viewNoTags.setVisibility(View.GONE);
            ArrayList<View> tagViews = new ArrayList<View>();
            for (int i = 0; i < mSkillTags.size(); i++) {
                View view = View.inflate(mContext, R.layout.item_profile_skilltag_tagview_edit, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                tvName.setText(mSkillTags.get(i).getTag());
                // The list is not cleared first; in this class the method runs only from the
                // single profile fetch.
                mTagStrList.add(mSkillTags.get(i).getTag());//往数据结构添加内容
                // The SkillTagBean tag marks the view as a server tag, so the delete dialog sends
                // a request instead of removing it locally.
                view.setTag(mSkillTags.get(i));//往tag设置对象
                tagViews.add(view);
            }
            mTagListView.setTagViews(tagViews);
        } else {
            viewNoTags.setVisibility(View.VISIBLE);
        }
    }


    private void updateSaveBtnState() {
        if (mToAddedTagList != null && mToAddedTagList.size() > 0) {
            tvSave.setEnabled(true);
        } else {
            tvSave.setEnabled(false);
        }
    }

    /**
     * 弹出添加标签对话框
     */
    private void showAddTagDialog() {
        // Skips the dialog while the activity is finishing, since a dialog cannot be attached to a
        // window that is going away. Any exception while building it is logged to file and the
        // dialog is not shown.
        if (!isFinishing()) {
            try {
                final CustomResDialog dialog = new CustomResDialog(mContext,
                        R.layout.dialog_profile_skill_add_tag);
                dialog.setCanceledOnTouchOutside(false);
                final EditText etMsg = (EditText) dialog.findViewById(R.id.et_msg);
                final TextView tvLeft = (TextView) dialog.findViewById(R.id.tv_left);
                final TextView tvRight = (TextView) dialog.findViewById(R.id.tv_right);
                tvRight.setTextAppearance(mContext, R.style.Textcolor_dialog_btn_enabled_highlight);
                // Stays disabled until the text watcher below sees 2 to 20 chars.
                tvRight.setEnabled(false);

                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String newTag = etMsg.getText().toString();
                        // Same bound as the text watcher and the regex. Out-of-range input returns
                        // silently because the button should not be enabled then.
                        if(newTag.length()<2||newTag.length()>20){
                            return;
                        }
                        // Checks the characters. "ab" passes, while "a b" shows the
                        // illegal-character toast and keeps the dialog open.
                        if (isTagLegal(newTag) == false) {
                            ToastFactory.showToast(mContext, "输入内容含有非法字符");
                            return;
                        }
                        // Rejects names already shown, whether fetched from the server or added
                        // earlier in this session.
                        if (mTagStrList.contains(newTag)) {
                            ToastFactory.showToast(mContext, "该专长已存在,不能重复添加");
                            return;
                        }

                        //添加成功，
                        View view = View.inflate(mContext, R.layout.item_profile_skilltag_tagview_edit, null);
                        TextView tvName = (TextView) view.findViewById(R.id.tvName);
                        tvName.setText(newTag);
                        // The String tag marks this view as pending, so deleting it only removes
                        // it locally.
                        view.setTag(newTag);

                        mTagListView.addTagView(view, 0);

                        mTagStrList.add(newTag);//加入数据结构
                        // Recorded for the next save.
                        mToAddedTagList.add(newTag);

                        if (mTagListView.getTagSize() == 0) {
                            viewNoTags.setVisibility(View.VISIBLE);
                        } else {
                            viewNoTags.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                        updateSaveBtnState();
                    }
                });


                etMsg.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Enables confirm for lengths 2 through 20: 1 char gives false, 20 gives
                        // true, 21 gives false.
                        if (s.length() > 1 && s.length() < 21) {
                            tvRight.setEnabled(true);
                        } else {
                            tvRight.setEnabled(false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }
                });


                dialog.show();
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
                e.printStackTrace();
            }


        }
    }

    //------------------------------------------------------------------
    //              显示dialog
    //------------------------------------------------------------------

    /**
     * 删除专长对话框
     */
    private void showDeleteTagDialog(final View tagView) {
        if (!isFinishing()) {

            try {
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("提示");
                dialog.setMessage("确定删除该专长?");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setNegativeButton("确定", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new tag's view is removed at once. For a server tag, its view and its
                        // name in mTagStrList are removed only after the delete request succeeds,
                        // so until then, or after a failure, the name still counts as a duplicate.

                        //删除对应的添加标签、提交删除标签
                        //如果tagview的tag是专长实体，则发送删除标签请求，
                        //如果只是新添加的，则在数据结构中删除之
                        if (tagView.getTag() != null && tagView.getTag() instanceof SkillTagBean) {
                            // The view stays on screen while the request runs and a loading dialog
                            // is shown.
                            SkillTagBean skillTagBean = (SkillTagBean) tagView.getTag();
                            mDeletingTagViews.put(skillTagBean.getTag(), tagView);
                            deleteTag(skillTagBean.getTag());
                        } else if (tagView.getTag() instanceof String) {
                            // A pending tag was never sent, so its view and both list entries are
                            // dropped at once.
                            mTagListView.removeTagView(tagView);
                            String tag = (String) tagView.getTag();
                            mTagStrList.remove(tag);
                            mToAddedTagList.remove(tag);
                        }

                        // For a server tag this runs before the request returns, so its view is
                        // still counted here.
                        if (mTagListView.getTagSize() == 0) {
                            viewNoTags.setVisibility(View.VISIBLE);
                        } else {
                            viewNoTags.setVisibility(View.GONE);
                        }

                        dialog.dismiss();
                        // Removing the last pending tag disables save again.
                        updateSaveBtnState();
                    }
                });
                dialog.show();

            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * 弹出是否退出对话框
     */
    private void showBackWithSaveDialog() {
        // Save is enabled only while additions are pending. Deletions have already reached the
        // server, so there is nothing to ask about.
        if (!tvSave.isEnabled()) { //如果按钮不可用，则直接退出
            Intent intent = new Intent();
            // The result is always RESULT_OK; needRefresh tells the caller whether anything
            // changed on the server.
            intent.putExtra("intent_key_skill_tag_need_refresh", needRefresh);
            setResult(Activity.RESULT_OK, intent);
            finish();

            return;
        }

        if (!isFinishing()) {
            try {
                final CustomDialog dialog = new CustomDialog(mContext);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("提示");
                dialog.setMessage("编辑的专长尚未保存，是否保存?");
                dialog.setPositiveButton("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_skill_tag_need_refresh", needRefresh);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

                dialog.setNegativeButton("保存", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // On success requestAddTags finishes the activity. On failure this prompt
                        // is already closed and the user stays on the edit screen.
                        requestAddTags();
                    }
                });
                dialog.show();
            } catch (Exception e) {
                CrashUtil.saveCrashInfoToFile(e);
                e.printStackTrace();
            }
        }

    }


    //------------------------------------------------------------------
    //              数据请求
    //------------------------------------------------------------------

    /**
     * 获取用户标签（专长）
     */
    private void getProfileDetail() {
        // The loading dialog is closed in onFinish.
        showLoadingDialog();
        NewBaseRequestBean requestBean = new NewBaseRequestBean();
        ConfigOption config = new ConfigOption();
        config.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.GET_PROFILE_HOME,
                requestBean, ProfileDetailBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<ProfileDetailBean>() {
                    @Override
                    public void onSuccess(ProfileDetailBean response) {
                        // A null response leaves mSkillTags as it was, so the empty hint is shown.
                        if (response != null) {
                            mSkillTags = response.tags;
                        }
                        updateSkillTagsViewLayout();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }


    /**
     * 提交标签
     */
    private void requestAddTags() {
        // Built from the pending names only. Server tags are not resent.
        AddTagRequestBean requestBean = new AddTagRequestBean();

        //---------新增需要提交的标签-----------
        requestBean.parseAddedTagsList(mToAddedTagList);
        //---------end新增需要提交的标签-----------

        //网络请求
        ConfigOption config = new ConfigOption();
        config.showErrorTip = true;
        showLoadingDialog();
        AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.PROFILE_TAGS_ADDTAGS,
                requestBean, NewBaseResponseBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<NewBaseResponseBean>() {
                    @Override
                    public void onSuccess(NewBaseResponseBean response) {
                        // Code 0 means success. The activity finishes with needRefresh true.
                        if (response != null && response.code == 0) {
                            ToastFactory.showToast(mContext, "保存成功");
                            needRefresh = true;
                            Intent intent = new Intent();
                            intent.putExtra("intent_key_skill_tag_need_refresh", needRefresh);
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        } else {
                            // mToAddedTagList is kept and save stays enabled, so pressing save
                            // again resends the same names.
                            ToastFactory.showToast(mContext, "保存失败,请重新保存!");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * 删除专长请求
     */
    private void deleteTag(final String tag) {
        // The loading dialog covers the screen until onFinish, which keeps the user from acting on
        // the tag list while the delete runs.
        showLoadingDialog();
        DeleteTagRequestBean requestBean = new DeleteTagRequestBean();
        requestBean.tag = tag;

        //网络请求
        ConfigOption config = new ConfigOption();
        config.showErrorTip = true;
        AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.PROFILE_TAGS_DELETETAG,
                requestBean, NewBaseResponseBean.class, config, CytavoApp.getInstance(),
                new HttpResponseHandler<NewBaseResponseBean>() {
                    @Override
                    public void onSuccess(NewBaseResponseBean response) {
                        if (response != null && response.code == 0) {
                            // The view is taken out of the map so it is removed exactly once. A
                            // null result leaves the list untouched.
                            View deletedView = mDeletingTagViews.remove(tag);
                            if (deletedView != null) {
                                mTagListView.removeTagView(deletedView);
                            }
                            // Only now does the name stop counting as a duplicate, so it can be
                            // added again.
                            mTagStrList.remove(tag);
                            mToAddedTagList.remove(tag);

                            if (mTagListView.getTagSize() == 0) {
                                viewNoTags.setVisibility(View.VISIBLE);
                            } else {
                                viewNoTags.setVisibility(View.GONE);
                            }

                            updateSaveBtnState();

                            ToastFactory.showToast(mContext, "删除成功");
                            // Marks the profile as changed even if the user then leaves by
                            // discarding unsaved additions.
                            needRefresh = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    public boolean isTagLegal(String tag) {
        // The pattern is compiled on each call. matches() together with the ^ and $ anchors
        // requires the whole tag to fit.
        Pattern p = Pattern.compile(tagPattern);
        Matcher m = p.matcher(tag);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the save prompt or the early return in showBackWithSaveDialog, so the
        // result intent is set on every exit path.
        showBackWithSaveDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
