/*
 * Lets the user choose a city and edit an address, then returns the city id and address to the
 * caller through setResult. Starting values come from intent extras, and the city can be changed
 * with a dictionary picker. The address can be typed with suggestions from Baidu suggestion
 * search, filled from the company address stored for the user, or filled from a location fix
 * delivered as a BDLocationReceivedEvent once the location permission is granted. Save is enabled
 * only when both the city text and the address are non-empty. Back press compares against the
 * starting values and asks before discarding changes.
 */
package com.cytavo.business.position.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cytavo.business.R;
import com.cytavo.business.position.adapter.FilterableListAdapter;
import com.cytavo.business.position.bean.event.BDLocationReceivedEvent;
import com.cytavo.business.widget.CustomDialog;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.official.dictdialog.DictDataManager;
import com.cytavo.official.dictdialog.DictDialogCallbacks;
import com.cytavo.official.dictdialog.DictDialogFactory;
import com.cytavo.official.dictdialog.DictUnit;
import com.cytavo.official.dictdialog.IDictDialog;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.CustomAutoCompleteTextView;
import com.cytavo.official.widget.ToastFactory;

import app.database.DatabaseCenter;
import com.cytavo.official.location.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EditPositionAddrActivity extends BaseCustomTitleActivity implements EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_LOCATION = 123;

    /**
     * These keys read the inputs in initViews; the city id and address keys also carry the result
     * back, while the modify-city flag is only read.
     */
    public static final String EXTRA_CITY_ID = "INTENT_KEY_POSITION_CITY_ID";
    public static final String EXTRA_ADDR = "INTENT_KEY_POSITION_ADDR";
    public static final String EXTRA_MODIFY_CITY = "INTENT_KEY_MODIFY_CITY";

    private CustomAutoCompleteTextView addrEdit;
    private TextView corpAddrText;
    private TextView cityText;
    private TextView gpsAddrText;
    private TextView countText;
    private LinearLayout cityLayout;

    private FilterableListAdapter<String> suggestionAdapter;

    private InputMethodManager inputMethodManager;

    // 城市编号
    private int cityId;
    /**
     * City filter for suggestion searches; it stays empty until set from a positive starting city
     * id or from the picker, and a GPS fix does not change it.
     */
    private String cityName = "";
    /**
     * originCityId and originAddr are snapshots of the intent values that onBackPressed compares
     * against.
     */
    private int originCityId;
    private String originAddr;
    private String corpAddr;
    /**
     * Defaults to true when the caller sends no flag.
     */
    private boolean modifyCityAllowed = true;

    private DatabaseCenter databaseCenter;

    private SuggestionSearch suggestionSearch;

    /**
     * Backing list the adapter starts with; it is emptied when a result set comes back with no
     * entries.
     */
    List<String> emptySuggestions = new ArrayList<>();

    /**
     * Latest split suggestion results; the adapter receives a fixed-size list view of this array.
     */
    private String[] suggestions;

    @Override
    public void onBackPressed() {
        // A city change prompts regardless of the address. cityId changes only through the picker
        // or a save.
        if (cityId != originCityId) {
            showDiscardDialog();
            return;
        }

        // With no original address, leaving is silent only when the field is blank after trimming.
        if (StringUtils.isEmpty(originAddr)) {

            if (addrEdit.getText().toString().trim().length() == 0) {
                super.onBackPressed();
            } else {
                showDiscardDialog();
            }

            return;
        }

        // Both sides are trimmed, so an original " Road 1 " and a field holding "Road 1" count as
        // unchanged and the screen closes without a prompt.
        if (originAddr != null && originAddr.trim().equals(addrEdit.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            showDiscardDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化百度地图 SDK
        SDKInitializer.initialize(getApplicationContext());

        // Runs after the SDK is initialised, and before SuggestionSearch.newInstance, so Baidu
        // objects are created only after initialisation.
        setContentView(R.layout.djb_activity_edit_position_addr, "修改地址");

        // Both must exist before initViews and setListeners: initViews reads the company address
        // through databaseCenter, and the text watcher uses suggestionSearch.
        databaseCenter = new DatabaseCenter(mContext);
        suggestionSearch = SuggestionSearch.newInstance();

        // initViews sets the starting address before setListeners adds the TextWatcher, so the
        // initial text triggers no suggestion request.
        initViews();
        setListeners();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Teardown errors are printed and ignored so that onDestroy completes.
        try {
            if (suggestionSearch != null)
                suggestionSearch.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BDLocationReceivedEvent event) {
        // An event without a location is ignored and leaves every field as it was.
        if (event == null || event.location == null) {
            return;
        }
        // A found city replaces the city text and resets the GPS label to its idle prompt. cityId
        // is not set here; the save handler resolves it from the displayed name.
        if (event.location.getCity() != null) {
            cityText.setText(StringUtils.formatCityName(event.location.getCity()));
            gpsAddrText.setText("获取当前位置");
        } else {
            gpsAddrText.setText("获取失败");
        }

        if (event.location.getAddrStr() != null) {
            // setText runs the TextWatcher, which strips spaces and asks for suggestions; the
            // cursor is then moved to the end.
            addrEdit.setText(event.location.getAddrStr());
            addrEdit.setSelection(addrEdit.getText().length());
        }

        // Both city and address may have changed, so the Save state is recomputed.
        updateSaveButton();
    }

    @AfterPermissionGranted(REQUEST_CODE_LOCATION)
    public void locationTask() {
        // Only fine location is requested. When it is held, the fix arrives later as an event and
        // the label shows progress; otherwise EasyPermissions asks, and a grant reruns this method
        // through the annotation.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LocationManager.getInstance(mContext).requestLocation();
            gpsAddrText.setText("正在获取");
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_location),
                    REQUEST_CODE_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions dispatch to onPermissionsGranted, onPermissionsDenied
        // and the annotated locationTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void updateSaveButton() {
        String addrString = addrEdit.getText().toString();
        String cityCharSequence = cityText.getText().toString();

        // Lengths are not trimmed; spaces typed into the address are removed by the watcher, so
        // they never count.
        if (cityCharSequence.length() > 0 && addrString.length() > 0) {
            titleRightText.setEnabled(true);
        } else {
            titleRightText.setEnabled(false);
        }
    }

    private void setListeners() {
        titleRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city id is resolved again from the displayed name, which also picks up a
                // city that came from a GPS fix.
                String autoCompleteAddr = addrEdit.getText().toString();
                String selectedCityName = cityText.getText().toString();
                if (selectedCityName.length() > 0) {
                    cityId = DictDataManager.findIdByName(mContext, selectedCityName);
                }

                // A zero id, which is the default when no city was passed or picked, or an empty
                // address ends the click with no feedback.
                if (cityId == 0 || autoCompleteAddr.length() <= 0) {
                    return;
                }

                // The keyboard is hidden before finishing.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(addrEdit.getApplicationWindowToken(), 0);
                }

                // The caller reads the city id and address back with the same EXTRA_ keys used for
                // input.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CITY_ID, cityId);
                intent.putExtra(EXTRA_ADDR, autoCompleteAddr);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        cityLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the caller passed false, the picker is blocked and a toast explains it.
                if (!modifyCityAllowed) {
                    ToastFactory.showToast(mContext, "当前职位不能修改城市");
                } else {
                    showCityPicker(cityText);
                }
            }
        });

        corpAddrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable when a company address exists, since the view is hidden
                // otherwise. setText runs the watcher as if the text were typed.
                addrEdit.setText(corpAddr);
                addrEdit.setSelection(addrEdit.getText().length());
            }
        });

        gpsAddrText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                locationTask();
            }
        });
        // The same adapter handles picks from the drop-down.
        addrEdit.setOnItemClickListener(suggestionAdapter);

        addrEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field refilters with the current text and opens the drop-down;
                // returning false keeps the normal touch handling such as cursor placement.
                suggestionAdapter.getFilter().filter(addrEdit.getText());
                addrEdit.showDropDown();
                return false;
            }
        });

        addrEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Walks back from the end and deletes each space. Example: "a b c" loses index 3,
                // then index 1, giving "abc". Each replace re-enters this watcher, which can
                // shorten the text further, so i <= s.length() keeps the loop inside the new
                // bounds.
                for (int i = s.length(); i > 0 && i <= s.length(); i--) {
                    if (s.subSequence(i - 1, i).toString().equals(" ")) {
                        s.replace(i - 1, i, "");
                    }
                }
                String key = s.toString();
                // Empty text sends no request, so the drop-down keeps its previous items.
                if (key.length() > 0)
                    requestSuggestions(key);
                countText.setText(s.length() + "/40");
                updateSaveButton();

            }
        });
    }

    private void initViews() {

        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // A missing city id defaults to 0, which blocks saving until a city is picked.
        cityId = getIntent().getIntExtra(EXTRA_CITY_ID, 0);
        originCityId = cityId;
        originAddr = getIntent().getStringExtra(EXTRA_ADDR);

        modifyCityAllowed = getIntent().getBooleanExtra(EXTRA_MODIFY_CITY, true);

        cityLayout = (LinearLayout) findViewById(R.id.ll_position_city);
        cityText = (TextView) findViewById(R.id.tv_position_city);

        countText = (TextView) findViewById(R.id.tv_count_tip);
        corpAddrText = (TextView) findViewById(R.id.tv_corp_addr);
        gpsAddrText = (TextView) findViewById(R.id.tv_gps_addr);

        addrEdit = (CustomAutoCompleteTextView) findViewById(R.id.auto_complete_tv);
        addrEdit.setSingleLine(false);
        // The adapter starts on the empty backing list; a threshold of 1 lets filtering start
        // after one character.
        suggestionAdapter = new FilterableListAdapter<String>(mContext, android.R.layout.simple_dropdown_item_1line, emptySuggestions);
        addrEdit.setAdapter(suggestionAdapter);
        addrEdit.setThreshold(1);

        titleRightText.setText("保存");
        titleRightText.setVisibility(View.VISIBLE);
        // Save starts disabled; updateSaveButton at the end of this method sets its real state.
        titleRightText.setEnabled(false);
        titleRightText.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);
        corpAddr = databaseCenter.getUserDao().getUser().getHrCorpAddr();
        // The company address shortcut is hidden when the stored user has no address.
        if (corpAddr == null || corpAddr.isEmpty()) {
            corpAddrText.setVisibility(View.GONE);
        } else {
            corpAddrText.setVisibility(View.VISIBLE);
        }
        // Only positive ids are looked up; otherwise cityName stays empty for suggestion searches.
        if (cityId > 0) {
            cityName = DictDataManager.findNameById(mContext, DictDataManager.DictType.CITY1, cityId);
            cityText.setText(cityName);
        }

        addrEdit.setText(originAddr);
        addrEdit.setSelection(addrEdit.getText().length());
        // originAddr can be null when the extra is absent, and the count then shows 0.
        countText.setText((originAddr != null ? originAddr.length() : 0) + "/40");

        updateSaveButton();
    }

    private void showDiscardDialog() {
        try {
            // "继续编辑" only closes the dialog; "取消" closes it and finishes without setting a result.
            // If building or showing the dialog throws, the error is logged and the screen stays
            // open.
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
            dialog.setPositiveButton("继续编辑", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setNegativeButton("取消", new OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    finish();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
        }
    }

    private void requestSuggestions(String key) {
        SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
        // The search is scoped to cityName. A new listener is set on every request, and the
        // response arrives through it.
        suggestionSearchOption.city(cityName).keyword(key);
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {

            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // A null response or a null or empty suggestion list returns early and leaves the
                // previous drop-down items in place.
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }

                List<SuggestionInfo> sts = res.getAllSuggestions();
                if (sts == null || sts.size() <= 0) {
                    return;
                }
                ArrayList<String> sugguestions = new ArrayList<String>();
                for (SuggestionInfo suggestionInfo : sts) {
                    String suggestion = "";
                    // Each entry joins city, district and key and skips empty parts, so city "A",
                    // an empty district and key "K" give "AK". An entry with all three parts empty
                    // is dropped.
                    if (!StringUtils.isEmpty(suggestionInfo.city)) {
                        suggestion += suggestionInfo.city;
                    }

                    if (!StringUtils.isEmpty(suggestionInfo.district)) {
                        suggestion += suggestionInfo.district;
                    }

                    if (!StringUtils.isEmpty(suggestionInfo.key)) {
                        suggestion += suggestionInfo.key;
                    }

                    if (!StringUtils.isEmpty(suggestion)) {
                        sugguestions.add(suggestion);
                    }
                }

                if (sugguestions.size() <= 0) {
                    return;
                }

                // The entries are joined with CRLF and then split back into an array; split drops
                // the trailing empty piece, so non-empty entries without CRLF come back one for
                // one.
                StringBuffer suggestionString = new StringBuffer();
                for (String suggestion : sugguestions) {
                    suggestionString.append(suggestion);
                    suggestionString.append("\r\n");
                }

                suggestions = suggestionString.toString().split("\r\n");
                if (suggestions == null || suggestions.length == 0) {
                    // no suggestion
                    emptySuggestions.clear();
                    suggestionAdapter.setItems(emptySuggestions);
                    suggestionAdapter.notifyDataSetChanged();
                } else {

                    // The list view is backed by the suggestions array; notifying redraws the
                    // drop-down.
                    suggestionAdapter.setItems(Arrays.asList(suggestions));
                    suggestionAdapter.notifyDataSetChanged();
                }

            }
        });

        suggestionSearch.requestSuggestion(suggestionSearchOption);
    }

    private void showCityPicker(final TextView cityView) {
        // A selection updates the shown name, cityId and cityName together, so both saving and
        // suggestion search use the new city.
        final IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext, DictDataManager.DictType.CITY1);
        dialog.setTitle("工作城市");
        dialog.setUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
            @Override
            public void onUnitSelected(DictUnit unit) {
                cityView.setText(unit.name);
                cityId = unit.id;
                cityName = unit.name;
                updateSaveButton();
            }
        });
        dialog.refresh();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only when the permission is permanently denied; any other
        // denial leaves the GPS label unchanged.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.rationale_title)
                    .setRationale(R.string.rationale_permission_ask_again)
                    .build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }
}
