/*
 * Lets the user pick job categories from a multi-select dictionary dialog, shows each pick as a
 * removable tag, and returns the selection. initData seeds selectedUnits and the tags from the
 * caller's intent extras. The dialog's confirm callback replaces the selection and redraws every
 * tag, and tapping a tag removes it from both the view and the list. The title is rewritten after
 * each change. The title's right text button sends back comma-joined names, comma-joined ids and
 * the DictUnit list, then finishes.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.dictdialog.MultiSelectDictDialog2;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.DrawableCenterTextView;
import com.cytavo.official.widget.tagview.TagListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoicePositionCategoryActivity extends BaseCustomTitleActivity {

    /**
     * Looked up as a DrawableCenterTextView in initData, which must run before bindListeners uses
     * it.
     */
    TextView addTagButton;
    private TagListView       tagListView;

    /**
     * The same three keys are read from the incoming intent and written into the result, so a
     * caller can pass an earlier result straight back in.
     */
    public static final String EXTRA_POSITION_LIGHTSPOT = "INTENT_KEY_POSITION_LIGHTSPOT";
    public static final String EXTRA_POSITION_ID        = "INTENT_KEY_POSITION_ID";
    public static final String EXTRA_POSITION_OBJECT    = "INTENT_KEY_POSITION_OBJECT";

    private String             lightspotText;
    private String             positionIdText;
    /**
     * Filled by splitting the incoming extras on commas; only the names decide how many tags are
     * drawn.
     */
    private String[]           lightspotNames;
    private String[]           positionIds;
    private int                selectedCount;
    public static final int    MAX_COUNT                = 10;

    /**
     * Holds the selection that the tags, the dialog seed and the result are all built from.
     * initData replaces this initial instance with the list taken from the intent.
     */
    private List<DictUnit>     selectedUnits            = new ArrayList<DictUnit>();

    /**
     * Joins unit names with commas and then drops the last comma. For example, units A and B build
     * "A,B," and return "A,B"; an empty selection returns an empty string.
     */
    private String joinNames() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedUnits.size(); i++) {
            sb.append(selectedUnits.get(i).name).append(",");
        }
        // Only the final comma is cut, using lastIndexOf, so commas inside a name are kept.
        if (sb.toString().endsWith(",")) {
            return sb.substring(0, sb.lastIndexOf(","));
        } else {
            return sb.toString();
        }
    }

    /**
     * Same join as joinNames but over ids. For example, ids 3 and 7 give "3,7"; both loops walk
     * selectedUnits in the same order, so the two strings line up position by position.
     */
    private String joinIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedUnits.size(); i++) {
            sb.append(selectedUnits.get(i).id).append(",");
        }
        if (sb.toString().endsWith(",")) {
            return sb.substring(0, sb.lastIndexOf(","));
        } else {
            return sb.toString();
        }
    }

    /**
     * Kept between clicks, so a reopened dialog is the earlier instance while the selection is
     * non-empty.
     */
    private IDictDialog dictDialog;

    private void bindListeners() {

        addTagButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh dialog is built on the first click and whenever nothing is selected;
                // otherwise the earlier instance is reused.
                if (dictDialog == null || selectedUnits == null || selectedUnits.isEmpty()) {
                    dictDialog = DictDialogFactory.createDialog(mContext, DictDataManager.DictType.JOB_DICT);
                }
                dictDialog.setTitle("职位类别");
                dictDialog.setConfirmListener(new DictDialogCallbacks.DictConfirmListener() {
                    @Override
                    public void onConfirm(List<DictUnit> list) {
                        // Replaces rather than merges: the confirmed list becomes the whole
                        // selection.
                        selectedUnits.clear();
                        selectedUnits.addAll(list);

                        // All tags are dropped and redrawn so the tag view matches selectedUnits
                        // exactly.
                        tagListView.removeAllViews();
                        // tagview将所有选中的标签显示出来
                        for (int i = 0; i < selectedUnits.size(); i++) {

                            DictUnit u = selectedUnits.get(i);
                            View tagItem = View.inflate(mContext,
                                    R.layout.djb_tagview_choice_position_category, null);
                            TextView tag = (TextView) tagItem.findViewById(R.id.tvName);
                            tag.setText(u.name);
                            // Storing the unit on the tag view lets the tag click handler remove
                            // the matching unit.
                            tagItem.setTag(u);
                            tag.setSelected(true);

                            tagListView.addTagView(tagItem);
                        }
                        updateTitle();
                    }
                });
                ((MultiSelectDictDialog2) dictDialog).setData(selectedUnits);

                dictDialog.refresh();
            }

        });
        tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {

            @Override
            public void onTagClick(View view, Object tag) {
                // The view and its unit are removed together so the tags, the list and the title
                // count stay in step; remove drops the first unit equal to the view's tag.
                tagListView.removeTagView(view);
                DictUnit t = (DictUnit) view.getTag();
                selectedUnits.remove(t);
                updateTitle();
            }
        });
        titleRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String names = joinNames();
                String ids = joinIds();

                Intent intent = new Intent();
                intent.putExtra(EXTRA_POSITION_LIGHTSPOT, names);
                intent.putExtra(EXTRA_POSITION_ID, ids);
                // The cast holds for the ArrayList created in initData and for a list read back
                // through getSerializableExtra.
                intent.putExtra(EXTRA_POSITION_OBJECT, (Serializable) selectedUnits);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        lightspotText = getIntent().getStringExtra(EXTRA_POSITION_LIGHTSPOT);
        positionIdText = getIntent().getStringExtra(EXTRA_POSITION_ID);
        // The incoming list replaces the field's initial instance; a missing extra falls back to a
        // new empty list.
        selectedUnits = (List<DictUnit>) getIntent().getSerializableExtra(EXTRA_POSITION_OBJECT);
        if (selectedUnits == null) {
            selectedUnits = new ArrayList<DictUnit>();
        }
        
        addTagButton = (DrawableCenterTextView) findViewById(R.id.tv_add_tag);
        tagListView = (TagListView) findViewById(R.id.tagview);
        
        titleRightText.setText("完成");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);
        
        // 选中标签的可点击性
        tagListView.setTagClickable(true);

        // With no names, no tags are drawn and the title shows a count of 0.
        if (StringUtils.isEmpty(lightspotText)) {
            // 传递的数据为空
        } else {
            // For example, names "A,B" with ids "3,7" draw two tags, and tag i takes
            // selectedUnits.get(i). The object list must therefore hold at least as many units as
            // there are names, and the ids extra must be present whenever the names are.
            lightspotNames = lightspotText.split(",");
            positionIds = positionIdText.split(",");
            selectedCount = lightspotNames.length;

            // tagview将所有选中的标签显示出来
            for (int i = 0; i < selectedCount; i++) {

                String name = lightspotNames[i];
                View tagItem = View.inflate(mContext, R.layout.djb_tagview_choice_position_category,
                        null);
                TextView tag = (TextView) tagItem.findViewById(R.id.tvName);
                tag.setText(name);
                tagItem.setTag(selectedUnits.get(i));
                tag.setSelected(true);
                tagListView.addTagView(tagItem);
            }
        }
        // 更新标题
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so leaving by the back key sets no result and the caller receives
        // RESULT_CANCELED.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.djb_add_job_category, "选择职位类别（0/10）");
        // initData must run before bindListeners because the listeners are attached to views that
        // it looks up.
        initData();
        bindListeners();
    }
    
    /**
     * The title is rewritten with the selected count, for example "选择职位类别(3/10)"
     * for three.
     */
    private void updateTitle() {
        if (!selectedUnits.isEmpty()) {
            setTitle("选择职位类别(" + selectedUnits.size() + "/" + "10)");
        } else {
            setTitle("选择职位类别(0/10)");
        }
    }
}
