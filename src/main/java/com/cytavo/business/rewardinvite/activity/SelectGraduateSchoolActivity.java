/*
 * Builds a list of up to five graduate schools chosen from the school dictionary and returns it
 * under the "schools" extra. The schools appear both as a filterable list and as a row of
 * removable thumbnails. onCreate finds the views, loadSchools restores the schools passed in and
 * binds the adapter to searchResult, and then the listeners are attached. List taps,
 * SearchSchoolActivity results and thumbnail delete buttons each post a message to mHandler. The
 * handler adds or removes the thumbnail and copies the isSelect flag into searchResult by id, and
 * delete taps leave the selectedList change to it. The three pickers narrow searchResult by
 * province, level and type, and each change re-applies the isSelect flags from selectedList.
 */
package com.cytavo.business.rewardinvite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.invite.SchoolDictionary;
import com.cytavo.business.invite.adapter.DictUnitAdapter;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.widget.ToastFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择毕业院校
 *
 */
public class SelectGraduateSchoolActivity extends BaseCustomTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener, DictDialogCallbacks.DictUnitSelectListener {

    /**
     * Request code for SearchSchoolActivity; onActivityResult ignores results with any other code.
     */
    private final static int REQUEST_ID = 1;
    /**
     * Message codes for mHandler: one adds a thumbnail, the other removes one.
     */
    private final static int SCHOOL_TAG_SELECT = 1000;
    private final static int SCHOOL_TAG_CANCEL_SELEECT = 1001;

    /**
     * Which picker is open; stored in openPicker so onDictSelected knows which field the chosen
     * unit sets.
     */
    private final static int PROVINCE_DICT_TYPE = 1;
    private final static int SCHOOLLEVEL_DICT_TYPE = 2;
    private final static int SCHOOLTYPE_DICT_TYPE = 3;

    private DictUnitAdapter adapter;
    private ListView listView;
    private HorizontalScrollView horizontalScroll;
    private LinearLayout galleryLayout;
    private Button submitBtn;
    private LinearLayout addressLayout, schoollevelLayout, schooltypeLayout;
    private TextView addressText, schoollevelText, schooltypeText;
    private ImageView deleteBtn;

    /**
     * schools keeps the full dictionary for building picker lists, and searchResult is the
     * filtered list the adapter shows.
     */
    List<DictUnit> schools = new ArrayList<>();
    List<DictUnit> provinceTmps = new ArrayList<>();
    List<DictUnit> levelTmps = new ArrayList<>();
    List<DictUnit> typeTmps = new ArrayList<>();

    private List<DictUnit> searchResult = new ArrayList<>();

    /**
     * These placeholder labels mean "no filter" for their dimension; onDictSelected puts them back
     * when the user chooses the unrestricted entry.
     */
    private String provinceName = "地区";
    private String levelName = "院校等级";
    private String typeName = "院校类型";
    /**
     * Stays -1 until a picker opens, and onDictSelected ignores any selection while it is -1.
     */
    private int openPicker = -1;

    private SchoolDictionary schoolDict = new SchoolDictionary();

    /**
     * The thumbnail most recently inflated; callers must assign it before sending
     * SCHOOL_TAG_SELECT, because the handler adds this field rather than a view carried in the
     * message.
     */
    private View view = null;

    /** 数据更新Handler **/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCHOOL_TAG_SELECT: //【选中】
                    DictUnit tag = (DictUnit) msg.obj;
                    /** 更新Gallery选中tags子标签【这里遍历选中学校赋值】 **/
                    ((TextView) view.findViewById(R.id.school_info)).setText(tag.name);
                    /** 滚动条 **/
                    horizontalScroll.fullScroll(View.FOCUS_RIGHT);
                    /** 加到缩略图 **/
                    galleryLayout.addView(view);//手动添加
                    // Copies the new flag onto the first searchResult entry with the same id, so
                    // the list row shows it as checked.
                    syncSelection(searchResult,tag);
                    /** 数据源更新同步ListView **/
                    adapter.notifyDataSetChanged();
                    break;
                case SCHOOL_TAG_CANCEL_SELEECT: //【取消选中】
                    /** 获取【取消子Item】，更新DictUnit的select属性，调用removeSchool()函数 **/
                    DictUnit cancel_tag = (DictUnit) msg.obj;
                    // The count is read once before the loop, which is safe here because the loop
                    // breaks right after the only removal.
                    int childCount = galleryLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childView = galleryLayout.getChildAt(i);
                        DictUnit tagTmp = (DictUnit) childView.getTag();
                        // Matches thumbnails by id, so a unit that came back serialized from
                        // SearchSchoolActivity still finds its thumbnail.
                        if (tagTmp.id == cancel_tag.id) {
                            tagTmp.isSelect = !tagTmp.isSelect;
                            syncSelection(searchResult, cancel_tag);
                            // Removes from selectedList by id; this is what completes a
                            // delete-button removal, since that path changes nothing before
                            // posting.
                            removeSchool(selectedList, tagTmp);
                            galleryLayout.removeView(childView);
                            // The title shows the count against the limit of five, for example
                            // "(3/5)".
                            titleCenterText.setText("选择毕业院校(" + selectedList.size() + "/5)");
                            horizontalScroll.fullScroll(View.FOCUS_RIGHT);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /** 【已经选择的】 **/
    private List<DictUnit> selectedList = new ArrayList<>();

    /**
     * Schools passed in by the caller; loadSchools reads them and treats an empty list as "nothing
     * preselected".
     */
    private List<DictUnit> schooltags = new ArrayList<>();

    /**
     * Restores the earlier selection by matching names against the freshly loaded dictionary. Each
     * match gets its own thumbnail whose tag is the dictionary unit and whose delete button is
     * tagged with the thumbnail, which is the chain the delete_item click relies on. Thumbnails
     * are added directly, not through mHandler.
     */
    public void loadSchools() {
        schooltags = (List<DictUnit>) getIntent().getSerializableExtra("schools");
        schools = schoolDict.loadSchoolDict(mContext);
        searchResult.addAll(schools);

        if (!schooltags.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            for (int i = 0; i < searchResult.size(); i++) {
                for (int j = 0; j < schooltags.size(); j++) {
                    if (searchResult.get(i).name.equals(schooltags.get(j).name)) {
                        view = null;
                        view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_graduate_school_horizontal_item, null);
                        deleteBtn = (ImageView) view.findViewById(R.id.delete_item);
                        // The flag is flipped rather than set; a dictionary entry that two
                        // passed-in tags both match would be flipped twice and get two thumbnails.
                        searchResult.get(i).isSelect = !searchResult.get(i).isSelect;
                        view.setTag(searchResult.get(i));
                        deleteBtn.setTag(view);
                        deleteBtn.setOnClickListener(this);
                        selectedList.add(searchResult.get(i));
                        ((TextView) view.findViewById(R.id.school_info)).setText(searchResult.get(i).name);
                        horizontalScroll.fullScroll(View.FOCUS_RIGHT);
                        galleryLayout.addView(view);//默认添加子View
                    }
                }
            }
            titleCenterText.setText("选择毕业院校(" + selectedList.size() + "/5)");
        }

        // The adapter is created only here, after the preselected flags are set, and it keeps the
        // searchResult reference that later filtering refills in place.
        adapter = new DictUnitAdapter(mContext, searchResult);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Every click goes to onClick, which switches on the view id, and every list tap goes to
     * onItemClick.
     */
    public void bindListeners() {
        titleRightImg.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        schoollevelLayout.setOnClickListener(this);
        schooltypeLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    /**
     * Must run before loadSchools, which uses horizontalScroll, galleryLayout and listView.
     */
    public void initViews() {
        titleRightImg.setVisibility(View.VISIBLE);
        setRightImageBtn(R.drawable.btn_right_search_selector);

        horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        horizontalScroll.fullScroll(View.FOCUS_RIGHT);
        listView = (ListView) this.findViewById(R.id.school_listview);
        /** 缩略图容器 **/
        galleryLayout = (LinearLayout) findViewById(R.id.id_gallery);
        /** 地区，院校等级，院校类型 **/
        addressLayout = (LinearLayout) findViewById(R.id.ll_addressLayout);
        schoollevelLayout = (LinearLayout) findViewById(R.id.ll_schoolLevel);
        schooltypeLayout = (LinearLayout) findViewById(R.id.ll_schoolType);
        /** 地区，院校等级，院校类型 **/
        addressText = (TextView) findViewById(R.id.addressTextview);
        schoollevelText = (TextView) findViewById(R.id.schoolLevelTextview);
        schooltypeText = (TextView) findViewById(R.id.schoolTypeTextview);
        /** 提交按钮 **/
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    // 查询结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns a result code other than RESULT_OK and changes nothing.
        if (requestCode == REQUEST_ID) {
            if (resultCode == RESULT_OK) {
                Message msg = mHandler.obtainMessage();
                DictUnit objectUnit = (DictUnit) data.getSerializableExtra("selectSchool");
                if (objectUnit == null) {
                    return;
                }

                // SearchSchoolActivity flips isSelect before returning, so true means "add"; the
                // limit of five is checked only for additions.
                if(objectUnit.isSelect && selectedList.size()>=5){
                    ToastFactory.showToast(mContext, "最多选择5个毕业学校");
                    return;
                }

                // The thumbnail is prepared for both outcomes, but only SCHOOL_TAG_SELECT attaches
                // it; for a removal the handler finds the existing thumbnail by id.
                view = null;
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_graduate_school_horizontal_item, null);
                deleteBtn = (ImageView) view.findViewById(R.id.delete_item);
                view.setTag(objectUnit);
                deleteBtn.setTag(view);
                deleteBtn.setOnClickListener(this);
                // selectedList is updated before posting so the title count below is already
                // correct.
                if (objectUnit.isSelect) {
                    selectedList.add(objectUnit);
                    msg.what = SCHOOL_TAG_SELECT;
                } else {
                    selectedList.remove(objectUnit);
                    msg.what = SCHOOL_TAG_CANCEL_SELEECT;
                }

                titleCenterText.setText("选择毕业院校(" + selectedList.size() + "/5)");
                msg.obj = objectUnit;
                // The handler runs later and uses the view field set above.
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img: //跳转搜索页面
                Intent intent = new Intent(mContext, SearchSchoolActivity.class);
                // Passes the current selection so the search screen can show the same isSelect
                // flags on its matches.
                intent.putExtra("schools", (Serializable) selectedList);
                startActivityForResult(intent, REQUEST_ID);
                break;
            case R.id.ll_addressLayout: //选择地区
                // Each picker's choices are the distinct provinces, levels or types among the
                // schools that pass the other two filters; a placeholder name means that filter is
                // unset.
                openPicker = PROVINCE_DICT_TYPE;

                // If a filtered list comes back null or empty, the branch leaves provinceTmps as
                // it was from the last time.
                if (levelName.equals("院校等级") && typeName.equals("院校类型")) {
                    provinceTmps = schoolDict.distinctByProvince(schools);
                } else if (levelName.equals("院校等级") && !typeName.equals("院校类型")) {
                    // The local list hides the typeTmps field, so only provinceTmps is changed by
                    // this case.
                    List<DictUnit> typeTmps = schoolDict.getByType(typeName);
                    if (typeTmps != null && typeTmps.size() > 0) {
                        provinceTmps = schoolDict.distinctByProvince(typeTmps);
                    }
                } else if (!levelName.equals("院校等级") && !typeName.equals("院校类型")) {
                    // The level filter reads the label text; this equals levelName here because
                    // levelName differs from its placeholder only when it was copied from that
                    // text.
                    List<DictUnit> elementTmps = schoolDict.getByTypeAndLevel(typeName, schoollevelText.getText().toString());
                    if (elementTmps != null && elementTmps.size() > 0) {
                        provinceTmps = schoolDict.distinctByProvince(elementTmps);
                    }
                } else if (!levelName.equals("院校等级") && typeName.equals("院校类型")) {
                    List<DictUnit> levelTmps = schoolDict.filterByLevel(schoollevelText.getText().toString());
                    if (levelTmps != null && levelTmps.size() > 0) {
                        provinceTmps = schoolDict.distinctByProvince(levelTmps);
                    }
                }
                // Entries without a province are dropped from the picker, and this also edits the
                // kept provinceTmps list in place.
                if (!provinceTmps.isEmpty() && provinceTmps.size() > 0) {
                    for (int i = 0; i < provinceTmps.size(); i++) {
                        if (TextUtils.isEmpty(provinceTmps.get(i).province)) {
                            // i-- offsets the loop's i++, so the element that shifts into slot i
                            // is checked next: for [A, "", B], removing "" at 1 leaves B at 1,
                            // which is then checked.
                            provinceTmps.remove(i--);
                        }
                    }
                }
                this.showDictDialog(DictDataManager.DictType.SCHOOL_DICT, "地区", true, PROVINCE_DICT_TYPE, provinceTmps);
                break;
            case R.id.ll_schoolLevel: //选择院校等级
                openPicker = SCHOOLLEVEL_DICT_TYPE;

                // Same scheme as the province picker: the lists built by the other two filters
                // feed distinctByLevel, and an empty result keeps the previous levelTmps.
                if (provinceName.equals("地区") && typeName.equals("院校类型")) {
                    levelTmps = schoolDict.distinctByLevel(schools);
                } else if (provinceName.equals("地区") && !typeName.equals("院校类型")) {
                    List<DictUnit> typeTmps = schoolDict.getByTypeName(typeName);
                    if (typeTmps != null && typeTmps.size() > 0) {
                        levelTmps = schoolDict.distinctByLevel(typeTmps);
                    }
                } else if (!provinceName.equals("地区") && !typeName.equals("院校类型")) {
                    List<DictUnit> elementTmps = schoolDict.getByProvinceAndType(provinceName, typeName);
                    if (elementTmps != null && elementTmps.size() > 0) {
                        levelTmps = schoolDict.distinctByLevel(elementTmps);
                    }
                } else if (!provinceName.equals("地区") && typeName.equals("院校类型")) {
                    // The local list hides the provinceTmps field, which is left untouched.
                    List<DictUnit> provinceTmps = schoolDict.getByProvince(provinceName);
                    if (provinceTmps != null && provinceTmps.size() > 0) {
                        levelTmps = schoolDict.distinctByLevel(provinceTmps);
                    }
                }

                this.showDictDialog(DictDataManager.DictType.SCHOOL_DICT, "院校等级", true, SCHOOLLEVEL_DICT_TYPE, levelTmps);
                break;
            case R.id.ll_schoolType: //选择院校类型
                openPicker = SCHOOLTYPE_DICT_TYPE;
                // Same scheme again for school types, keeping the previous typeTmps when the
                // filtered list is null or empty.
                if (provinceName.equals("地区") && levelName.equals("院校等级")) {
                    typeTmps = schoolDict.distinctByType(schools);
                } else if (provinceName.equals("地区") && !levelName.equals("院校等级")) {
                    List<DictUnit> levelTmps = schoolDict.getByLevel(levelName);
                    if (levelTmps != null && levelTmps.size() > 0) {
                        typeTmps = schoolDict.distinctByType(levelTmps);
                    }
                } else if (!provinceName.equals("地区") && !levelName.equals("院校等级")) {
                    List<DictUnit> elementTmps = schoolDict.getByProvinceAndLevel(provinceName, levelName);
                    if (elementTmps != null && elementTmps.size() > 0) {
                        typeTmps = schoolDict.distinctByType(elementTmps);
                    }
                } else if (!provinceName.equals("地区") && levelName.equals("院校等级")) {
                    List<DictUnit> provinceTmps = schoolDict.getByProvinceName(provinceName);
                    if (provinceTmps != null && provinceTmps.size() > 0) {
                        typeTmps = schoolDict.distinctByType(provinceTmps);
                    }
                }
                this.showDictDialog(DictDataManager.DictType.SCHOOL_DICT, "院校类型", true, SCHOOLTYPE_DICT_TYPE, typeTmps);
                break;
            case R.id.submit_btn: //点击【确定】按钮，返回选中的学校
                Intent mi = new Intent();
                // Returns the current selection even when it is empty; the list is sent as a
                // Serializable extra.
                mi.putExtra("schools", (Serializable) selectedList);
                this.setResult(RESULT_OK, mi);
                this.finish();
                break;
            case R.id.delete_item: //点击删除按钮，执行删除操作
                // The delete button's tag is its thumbnail and the thumbnail's tag is the unit;
                // loadSchools, onActivityResult and onItemClick all set up this chain.
                View view = (View) v.getTag();
                DictUnit tag = (DictUnit) view.getTag();
                Message msg = mHandler.obtainMessage();
                msg.obj = tag;
                msg.what = SCHOOL_TAG_CANCEL_SELEECT;
                mHandler.sendMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_graduate_school, "选择毕业院校(0/5)");
        initViews();
        loadSchools();
        bindListeners();
    }

    /**
     * A tap on a row already in selectedList posts a removal and leaves the flag change to the
     * handler. A tap on any other row adds it, unless five are already chosen. In that case the
     * tap only shows a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View childView, int position, long rowid) {
        /** listView选择学校【item】 **/
        DictUnit objectUnit = searchResult.get(position);
        /** 获取消息对象 **/
        Message msg = mHandler.obtainMessage();
        if (selectedList != null) {
            /** 如果包含这个【item】 **/
            if (selectedList.contains(objectUnit)) {

                msg.obj = objectUnit;
                msg.what = SCHOOL_TAG_CANCEL_SELEECT;
                mHandler.sendMessage(msg);
            } else { /** 如果没有这个【item】 **/
                // The limit is checked before any state changes, so a refused tap leaves the list,
                // flags and title as they were.
                if(selectedList.size()>=5){
                    ToastFactory.showToast(mContext, "最多选择5个毕业学校");
                    return;
                }

                view = null;
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_graduate_school_horizontal_item, null);
                deleteBtn = (ImageView) view.findViewById(R.id.delete_item);
                // The row's unit itself becomes the thumbnail's tag, so the handler's later id
                // match and flag flip act on the same object the list shows.
                boolean isSelect = !objectUnit.isSelect;
                objectUnit.isSelect = isSelect;
                view.setTag(objectUnit);
                deleteBtn.setTag(view);
                deleteBtn.setOnClickListener(this);
                selectedList.add(objectUnit);
                titleCenterText.setText("选择毕业院校(" + selectedList.size() + "/5)");
                msg.obj = objectUnit;
                msg.what = SCHOOL_TAG_SELECT;
                // The view field was just assigned, which the SCHOOL_TAG_SELECT handler requires.
                mHandler.sendMessage(msg);
            }
        }

    }

    /**
     * 弹出数据字典对话框
     *
     * @param dictType       数据字典类型
     * @param title          对话框标题
     */
    private void showDictDialog(DictDataManager.DictType dictType, String title, boolean rootItemEnable, int collectType, List<DictUnit> dataSource) {
        // The dialog is built from the given data source and collect type, and its selection comes
        // back through onDictSelected on this activity.
        IDictDialog dialog = DictDialogFactory.createDialog(mContext, dictType, dataSource, collectType);
        dialog.setTitle(title);
        dialog.setUnitSelectListener(this);
        dialog.refresh();
    }

    /**
     * Removes only the first unit with the same id and returns at once; stopping right after the
     * removal keeps the for-each loop from advancing over the changed list. Null or empty input
     * does nothing.
     */
    public void removeSchool(List<DictUnit> schools, DictUnit school) {
        if (schools != null && schools.size() > 0 && school != null) {
            for (DictUnit form_element_tmp : schools) {
                if (form_element_tmp.id == school.id) {
                    schools.remove(form_element_tmp);
                    return;
                }
            }
        }
    }

    /**
     * Applies the chosen value to the filter named by openPicker, then rebuilds searchResult from
     * all three filters. A unit with id 0 is the unrestricted choice: its label shows "不限", and
     * the filter name goes back to the placeholder.
     */
    @Override
    public void onDictSelected(DictUnit dictUnit) {
        switch (openPicker) {
            case PROVINCE_DICT_TYPE:
                if (dictUnit.id == 0) {
                    addressText.setText("不限");
                } else {
                    addressText.setText(dictUnit.province);

                }
                addressText.setTextColor(getResources().getColor(R.color.title_bg));

                // The name is read back from the label, so a unit with id 0 yields "不限", which is
                // then turned back into the placeholder.
                provinceName = addressText.getText().toString();
                if (provinceName.equals("不限")) {
                    provinceName = "地区";
                }

                // searchResult is cleared and refilled rather than reassigned, because the adapter
                // holds this same list object.
                searchResult.clear();
                searchResult.addAll(schoolDict.filterByProvinceLevelType(provinceName, levelName, typeName));

                //内容同步【遍历选中学校赋值】
                if (!selectedList.isEmpty() && !searchResult.isEmpty()) {
                    // Fresh dictionary results do not carry the user's picks, so the isSelect
                    // flags are copied back from selectedList by id.
                    syncSelections(searchResult, selectedList);
                }

                adapter.notifyDataSetChanged();
                break;
            case SCHOOLLEVEL_DICT_TYPE:
                if (dictUnit.id == 0) {
                    schoollevelText.setText("不限");
                } else {
                    schoollevelText.setText(dictUnit.level);
                }
                schoollevelText.setTextColor(getResources().getColor(R.color.title_bg));

                levelName = schoollevelText.getText().toString();
                if (levelName.equals("不限")) {
                    levelName = "院校等级";
                }

                searchResult.clear();
                searchResult.addAll(schoolDict.filterByProvinceLevelType(provinceName, levelName, typeName));

                //内容同步【遍历选中学校赋值】
                if (!selectedList.isEmpty() && !searchResult.isEmpty()) {
                    syncSelections(searchResult, selectedList);
                }

                adapter.notifyDataSetChanged();
                break;
            case SCHOOLTYPE_DICT_TYPE:
                if (dictUnit.id == 0) {
                    schooltypeText.setText("不限");
                } else {
                    schooltypeText.setText(dictUnit.type);
                }
                schooltypeText.setTextColor(getResources().getColor(R.color.title_bg));

                typeName = schooltypeText.getText().toString();
                if (typeName.equals("不限")) {
                    typeName = "院校类型";
                }

                searchResult.clear();
                searchResult.addAll(schoolDict.filterByProvinceLevelType(provinceName, levelName, typeName));

                //内容同步【遍历选中学校赋值】
                if (!selectedList.isEmpty() && !searchResult.isEmpty()) {
                    syncSelections(searchResult, selectedList);
                }

                adapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Copies the flag onto the first unit with a matching id and stops; null or empty input, or a
     * null unit, does nothing.
     */
    public void syncSelection(List<DictUnit> dictUnits, DictUnit selectedUnit) {
        if (dictUnits != null && dictUnits.size() > 0 && selectedUnit != null) {
            for (DictUnit form_element_tmp : dictUnits) {
                if (form_element_tmp.id == selectedUnit.id) {
                    form_element_tmp.isSelect = selectedUnit.isSelect;
                    return;
                }
            }
        }
    }

    /**
     * Checks every pair, so the cost is the product of both sizes; when two selected units share
     * an id, the later one's flag wins.
     */
    public void syncSelections(List<DictUnit> schools, List<DictUnit> selectedUnit) {
        for (int i = 0; i < schools.size(); i++) {
            for (int j = 0; j < selectedUnit.size(); j++) {
                if (schools.get(i).id == selectedUnit.get(j).id) {
                    schools.get(i).isSelect = selectedUnit.get(j).isSelect;
                }
            }
        }
    }
}
