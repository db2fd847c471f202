/*
 * Lets the user choose up to ten position highlights from a preset resource array plus custom
 * entries, and returns the choice as one comma-joined string. The incoming string is split on
 * commas. Entries not in the preset array are added first as selected tags, then each preset is
 * added, selected if it appears in the incoming list. Selection state lives only in the tag views:
 * countSelectedTags and getSelectedLightspots walk them, and updateState recomputes selectedCount
 * and the title after each change. The title-bar button returns the selection with RESULT_OK.
 */
package com.cytavo.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomResDialog;
import com.cytavo.official.widget.DrawableCenterTextView;
import com.cytavo.official.widget.ToastFactory;
import com.cytavo.official.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑职位亮点页面.
 */
public class EditPositionLightspotActivity extends BaseCustomTitleActivity {

	/**
	 * 最大的亮点数量.
	 */
	public static final int MAX_LIGHTSPOT_COUNT = 10;
	/**
	 * The same key reads the incoming string and writes the result extra.
	 */
	public static final String INTENT_KEY = "INTENT_KEY_POSITION_LIGHTSPOT";

	TextView addTagText;
	private TagListView tagListView;
	ArrayList<View> tagViews = new ArrayList<View>();
	/**
	 * Every tag name shown, custom and preset, used to reject duplicates in the add dialog.
	 */
	ArrayList<String> existingNames = new ArrayList<>();
	ArrayList<String> addedNames = new ArrayList<>();
	private String savedLightspots;
	/**
	 * Cached by updateState and read by onBackPressed.
	 */
	private int selectedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djb_activity_edit_position_lightspot,"编辑职位亮点");
		initViews();
		bindListeners();
	}

	private void bindListeners() {
		tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(View tagView, Object tagName) {
				// Deselecting is always allowed, while selecting is refused with a toast once
				// MAX_LIGHTSPOT_COUNT tags are selected, so clicks alone never push the count past
				// ten.
				boolean isChecked = tagView.isSelected();
				if (isChecked) {//如果该项被选中,取消选中操作
					tagView.setSelected(!isChecked);
				} else {//如果该项未被选中
					if (countSelectedTags() >= MAX_LIGHTSPOT_COUNT) {//如果已达最大值,给出提示
						ToastFactory.showToast(mContext, getResources().getString(R.string.position_lightspot_info_limit));
					} else {//修改该项选中状态
						tagView.setSelected(!isChecked);
					}
				}
				// Runs even when the click was refused; it only recomputes the count and title.
				updateState();
			}
		});
		
		addTagText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked before opening the dialog because a new tag is added already selected,
				// so at nine selected the new tag makes ten.
				if (countSelectedTags() >= MAX_LIGHTSPOT_COUNT) {
					ToastFactory.showToast(mContext, getResources().getString(R.string.position_lightspot_info_limit));
					return;
				} else {
					showAddTagDialog();
				}
			}
		});
		
		titleRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty string when nothing is selected.
				String lightspots = getSelectedLightspots();
				Intent intent = new Intent();
				intent.putExtra(INTENT_KEY, lightspots);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	private void initViews() {
		// May be null or empty, in which case no tag starts selected.
		savedLightspots = getIntent().getStringExtra(INTENT_KEY);

		addTagText = (DrawableCenterTextView) findViewById(R.id.tv_add_tag);
		tagListView = (TagListView) findViewById(R.id.tagview);
		//标题栏右侧按钮加载
		titleRightText.setText("完成");
		titleRightText.setVisibility(View.VISIBLE);
		// Stays disabled until updateState at the end of this method enables it.
		titleRightText.setEnabled(false);
		titleRightText.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);
		tagListView.setTagClickable(true);
		tagListView.setTagViews(tagViews);
		
		String[] lightspots = getResources().getStringArray(R.array.position_lightspot);
        List<String> presetLightspots = new ArrayList<String>(Arrays.asList(lightspots));
        
		List<String> selectedLightspotList = new ArrayList<>();
		if(!StringUtils.isEmpty(savedLightspots)) {
			// Segments are not trimmed, so "A, B" yields " B", which matches no preset and is
			// added as a custom tag.
			String[] str = savedLightspots.split(",");
			selectedLightspotList = new ArrayList<>(Arrays.asList(str));
			// 不在预设列表中的自定义亮点先行加入并选中
			for (String tag : str) {
				// Custom entries go in before the presets so they sit at the top, where the dialog
				// also inserts new tags; a name repeated in the string is added once per
				// occurrence.
				if(!presetLightspots.contains(tag)) {
					TextView addTagView = (TextView) View.inflate(mContext, R.layout.djb_tagview_position_lightspot, null);
					addTagView.setText(tag);
					addTagView.setTag(tag);
					addTagView.setSelected(true);
					existingNames.add(tag);
					tagListView.addTagView(addTagView);
				}
			}
		}
		
		
		for (String name : lightspots) {
			TextView addTagView = (TextView) View.inflate(mContext, R.layout.djb_tagview_position_lightspot, null);
			addTagView.setText(name);
			addTagView.setTag(name);
			// A preset starts selected only if it appears exactly in the saved list.
			if (selectedLightspotList.contains(name)) {
			    addTagView.setSelected(true);
			}
			existingNames.add(name);
			tagListView.addTagView(addTagView);
		}
		// Sets the count in the title and enables the done button.
		updateState();
	}
	
	private void showAddTagDialog() {
        if (this.isFinishing())
        {
            return;
        }
        
        if (getContentView() != null) {
            getContentView().requestFocus();
        }
        
        try {
            final CustomResDialog dialog = new CustomResDialog(mContext, R.layout.dialog_profile_skill_add_tag);
            dialog.setCanceledOnTouchOutside(false);
            final EditText et_msg = (EditText) dialog.findViewById(R.id.et_msg);
            TextView tv_left = (TextView) dialog.findViewById(R.id.tv_left);
            final TextView tv_right = (TextView) dialog.findViewById(R.id.tv_right);
            tv_right.setTextAppearance(mContext, R.style.Textcolor_dialog_btn_enabled_highlight);
            // Enabled by the text watcher below only while the text is 2 to 20 characters long.
            tv_right.setEnabled(false);
            tv_left.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            
            tv_right.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    String tag = et_msg.getText().toString();
                    // Repeats the watcher's length rule; out of range, the click does nothing and
                    // the dialog stays open.
                    if ((tag.length() < 2) || (tag.length() > 20)) {
                    	return;
                    }
                    if (!StringUtils.isValidInput(tag)) {
                        ToastFactory.showToast(mContext, "输入内容含有非法字符");
                        return;                   	
                    }
                    // Exact, case-sensitive match against every shown name, so "Abc" is accepted
                    // when "abc" exists.
                    if(existingNames.contains(tag)) {
                    	ToastFactory.showToast(mContext, "该职位亮点已存在,不能重复添加");
                        return;
                    }
	                
                    View addTagView = View.inflate(mContext, R.layout.djb_tagview_position_lightspot, null);
					addTagView.setSelected(true);
					((TextView)addTagView).setText(tag);
					((TextView)addTagView).setTag(tag);
                    // Inserted at index 0 and already selected; the limit was checked before the
                    // dialog opened.
                    tagListView.addTagView(addTagView, 0);
                    existingNames.add(tag);
                    addedNames.add(tag);
                    dialog.dismiss();
                    
                    updateState();
                }
            });
            
            et_msg.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Length 2 to 20 inclusive, e.g. 1 or 21 characters disables the confirm
                    // button.
                    if (s.length() > 1 && s.length() < 21) {
	                    tv_right.setEnabled(true);                  	
                    } else {
                    	 tv_right.setEnabled(false);
                    }
                }
            });
            
            dialog.show();
        }
        catch (Exception e)
        {
            // A failure while building the dialog is logged and no dialog appears.
            CrashHandler.saveCrashLog(e);
            e.printStackTrace();
        }
	}
	
    private void showDiscardDialog() {
        try {
            final CustomDialog dialog = new CustomDialog(mContext);
            // The positive button keeps the user here; the negative one closes the activity
            // without setting a result.
            dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
            dialog.setPositiveButton("继续编辑", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    EditPositionLightspotActivity.this.finish();
                }
            });          
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
        
    }

    @Override
    public void onBackPressed() {
    	// Leaves directly only when nothing is selected; any selection, even one loaded from the
    	// intent unchanged, brings up the discard prompt.
    	if (selectedCount == 0) {
            super.onBackPressed();
        } else {
        		showDiscardDialog();
        }
    }
	
	private void updateState() {
		selectedCount = countSelectedTags();
        // The lower bound always holds since a count cannot be negative; the button is disabled
        // only when more than ten are selected, e.g. eleven loaded from the incoming string.
        if ((selectedCount >= 0) && (selectedCount <= MAX_LIGHTSPOT_COUNT)) {
        	titleRightText.setEnabled(true);
        } else {
        	titleRightText.setEnabled(false);
        }
        // With three selected the title reads "(3/10)".
        setTitle("编辑职位亮点("+ selectedCount +"/"+MAX_LIGHTSPOT_COUNT+")");
    }
	
	private String getSelectedLightspots() {
		StringBuffer buffer = new StringBuffer();
        for (View v : tagListView.getTagViews()) {
            if (v.isSelected()) {
                // The tag holds the name string set when the view was created; output follows the
                // tag view order, so custom tags come first.
                buffer.append(v.getTag()).append(",");
            }
        }
        String lightspots = buffer.toString();
        // Strips the trailing comma, e.g. "A,B," becomes "A,B"; with nothing selected the buffer
        // is empty and "" is returned.
        if (lightspots.endsWith(",")) {
        	return lightspots.substring(0, lightspots.lastIndexOf(","));
        } 

        return lightspots;
    }
	
	/**
	 * Recounts from view state on every call rather than tracking changes, so it stays correct
	 * after inserts at index 0.
	 */
	private int countSelectedTags() {
        int count = 0;
        for (View v : tagListView.getTagViews()) {
            if (v.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
