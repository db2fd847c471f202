/*
 * Edits a company address and a work city, and returns both to the caller as result extras.
 * onCreate starts the map SDK and creates the DatabaseCenter and SuggestionSearch. initViews then
 * fills the fields from the incoming extras, and setListeners attaches the handlers after that.
 * Typing strips spaces, updates the 40-character counter and asks the suggestion search for
 * matches in the chosen city; the matches fill the dropdown adapter. The GPS label asks for
 * fine-location permission and requests a fix, and a BDLocationReceivedEvent later fills in the
 * city and address. Save returns EXTRA_CITY_ID and EXTRA_ADDR with RESULT_OK, while back compares
 * against the launch values and may offer a discard dialog.
 */
package com.cytavo.business.authentication.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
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

/**
 * 编辑公司地址
 */
public class CompanyAddressActivity extends BaseCustomTitleActivity implements EasyPermissions.PermissionCallbacks {

    private static final int LOCATION_PERMISSION_REQUEST = 123;

    /**
     * 结果Intent的key
     */
    public static final String EXTRA_ADDR = "INTENT_KEY_POSITION_ADDR";
    /**
     * Read with a default of 0, and cityId 0 means no city is known yet.
     */
    public static final String EXTRA_CITY_ID = "INTENT_KEY_POSITION_CITY_ID";
    private LinearLayout positionCityLayout; // 城市选择
    private TextView positionCityText; // 城市
    private TextView countTipText; // 字数提示
    private TextView corpAddrText; // 公司地址
    private TextView gpsAddrText; // GPS地址
    private CustomAutoCompleteTextView addressInput; // 地址输入
    private FilterableListAdapter<String> addressAdapter;
    private String[] suggestions;
    /**
     * Used only in initViews, to read the current user's company address through getUserDao.
     */
    private DatabaseCenter locationManager;
    private String corpAddress; // 公司地址
    private InputMethodManager inputMethodManager;
    /**
     * originAddr and originCityId keep the launch values; onBackPressed compares against them to
     * decide whether anything changed.
     */
    private String originAddr;
    /**
     * Changed by the city dialog and worked out again from the city label on save.
     */
    private int cityId;
    private int originCityId;
    private SuggestionSearch suggestionSearch;

    private void initViews() {
        inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        cityId = getIntent().getIntExtra(EXTRA_CITY_ID, 0);
        originCityId = cityId;
        originAddr = getIntent().getStringExtra(EXTRA_ADDR);
        positionCityLayout = (LinearLayout) findViewById(R.id.ll_position_city);
        positionCityText = (TextView) findViewById(R.id.tv_position_city);
        countTipText = (TextView) findViewById(R.id.tv_count_tip);
        corpAddrText = (TextView) findViewById(R.id.tv_corp_addr);
        gpsAddrText = (TextView) findViewById(R.id.tv_gps_addr);
        addressInput = (CustomAutoCompleteTextView) findViewById(R.id.auto_complete_tv);
        addressInput.setSingleLine(false);

        // suggestionList is set where it is declared, so it already exists here even though the
        // declaration comes later; later results replace the adapter's items through setItems.
        addressAdapter = new FilterableListAdapter<>(mContext,
                android.R.layout.simple_dropdown_item_1line, suggestionList);

        addressInput.setAdapter(addressAdapter);

        // Threshold 1 makes the dropdown filter from the first typed character.
        addressInput.setThreshold(1);

        titleRightText.setText("保存");
        titleRightText.setVisibility(View.VISIBLE);
        // Starts disabled; updateSaveButton at the end of this method enables it only when both a
        // city and an address are present.
        titleRightText.setEnabled(false);
        titleRightText.setTextAppearance(mContext, R.style.Textcolor_savebtn_enabled);

        // The company-address shortcut is shown only when the user record has a non-empty address;
        // tapping it copies that address into the input.
        corpAddress = locationManager.getUserDao().getUser().getHrCorpAddr();
        if (corpAddress != null && !corpAddress.isEmpty()) {
            corpAddrText.setVisibility(View.VISIBLE);
        } else {
            corpAddrText.setVisibility(View.GONE);
        }

        // The name is looked up only for a positive id, and it also becomes the city used by
        // searchSuggestions.
        if (cityId > 0) {
            cityName = DictDataManager.findNameById(mContext, DictDataManager.DictType.CITY1,
                    cityId);
            positionCityText.setText(cityName);
        }

        // The text watcher is not attached yet, so this setText neither strips spaces nor
        // searches; the counter below counts the raw original, spaces included.
        addressInput.setText(originAddr);
        addressInput.setSelection(addressInput.getText().length());
        countTipText.setText((originAddr == null ? 0 : originAddr.length()) + "/40");
        updateSaveButton();

    }

    List<String> suggestionList = new ArrayList<>();

    private void setListeners() {
        titleRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String addr = addressInput.getText().toString();

                // The id is worked out again from the shown name because the location event
                // changes only the label text; if the lookup gives 0, the check below stops the
                // save.
                String cityContent = positionCityText.getText().toString();
                if (cityContent.length() > 0) {
                    cityId = DictDataManager.findIdByName(mContext, cityContent);
                }

                // Leaves without a result when no city is resolved or the address is empty, even
                // if the button was enabled.
                if (cityId == 0 || addr.length() <= 0) {
                    return;
                }
                // Hides the soft keyboard before the screen closes.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(
                            addressInput.getApplicationWindowToken(), 0);
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_CITY_ID, cityId);
                resultIntent.putExtra(EXTRA_ADDR, addr);

                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        positionCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog(positionCityText);
            }
        });
        corpAddrText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addressInput.setText(corpAddress);
                addressInput.setSelection(addressInput.getText().length());
            }
        });
        gpsAddrText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                locationTask();
            }
        });

        // The adapter itself handles dropdown item clicks.
        addressInput.setOnItemClickListener(addressAdapter);

        addressInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch filters again with the current text and opens the dropdown;
                // returning false lets the touch still move focus and the cursor.
                addressAdapter.getFilter().filter(addressInput.getText());
                addressInput.showDropDown();
                return false;
            }
        });
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Walks from the end so that deleting a space does not shift the characters still
                // to be checked. Every space is stripped, so "a b " becomes "ab" and the counter
                // shows 2/40. Editing inside afterTextChanged fires this watcher again, and that
                // pass may strip other spaces first, so indices past the shorter text are skipped.
                for (int i = editable.length(); i > 0; i--) {
                    if (i <= editable.length() && editable.subSequence(i - 1, i).toString().equals(" ")) {
                        editable.replace(i - 1, i, "");
                    }
                }
                String content = editable.toString();

                // A search runs only for non-empty text, so input made only of spaces, which the
                // loop empties, searches nothing.
                if (content.length() > 0) {
                    searchSuggestions(content);
                }
                int count = editable.length();
                countTipText.setText(String.valueOf(count) + "/40");
                updateSaveButton();
            }
        });

    }

    /**
     * Empty until set from the incoming id or the city dialog; the location event does not change
     * it.
     */
    private String cityName = "";

    /**
     * Each call replaces the listener on the shared SuggestionSearch before the request, so only
     * the latest listener handles results. When a result has no entries, or every entry has empty
     * parts, the adapter keeps its earlier items.
     */
    private void searchSuggestions(String key) {
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.city(cityName)
                .keyword(key);
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                    List<SuggestionResult.SuggestionInfo> infoList = suggestionResult
                            .getAllSuggestions();
                    if (infoList != null && infoList.size() > 0) {
                        // 建议框中显示
                        ArrayList<String> allsugg = new ArrayList<String>();
                        String namestring = "";
                        for (int i = 0; i < infoList.size(); i++) {
                            SuggestionResult.SuggestionInfo sgi = infoList.get(i);
                            // Joins city, district and key, skipping empty parts; for example city
                            // "A", no district and key "B" gives "AB". Entries with all three
                            // parts empty are dropped.
                            namestring = "";
                            if (!StringUtils.isEmpty(sgi.city))
                                namestring += sgi.city;
                            if (!StringUtils.isEmpty(sgi.district))
                                namestring += sgi.district;
                            if (!StringUtils.isEmpty(sgi.key))
                                namestring += sgi.key;
                            if (!StringUtils.isEmpty(namestring))
                                allsugg.add(namestring);
                        }
                        if (allsugg.size() > 0) {
                            StringBuffer buffer = new StringBuffer();
                            for (String s : allsugg) {
                                buffer.append(s);
                                buffer.append("\r\n");
                            }
                            // Each name is followed by "\r\n" and the string is split again; split
                            // drops the empty string after the last separator, so no blank item is
                            // added.
                            suggestions = buffer.toString().split("\r\n");
                            if (suggestions == null || suggestions.length == 0) {
                                suggestionList.clear();
                                addressAdapter.setItems(suggestionList);
                                addressAdapter.notifyDataSetChanged();
                            } else {
                                addressAdapter.setItems(Arrays.asList(suggestions));
                                addressAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
        suggestionSearch.requestSuggestion(option);
    }

    /**
     * saveButton
     */
    private void updateSaveButton() {
        String addr = addressInput.getText().toString();
        // Checks the city label text rather than cityId, so a city filled in from the location
        // event also enables Save.
        if (positionCityText.getText().toString().length() > 0 && addr.length() > 0) {
            titleRightText.setEnabled(true);
        } else {
            titleRightText.setEnabled(false);
        }
    }

    /**
     * 显示城市选择对话框
     */
    private void showCityDialog(final TextView cityTV) {
        // Picking a city updates the label, cityId and cityName, so later suggestion searches use
        // the new city.
        final IDictDialog dialog = DictDialogFactory.create(IDictDialog.DictDialogType.SECONDARY_DICT_DIALOG, mContext,
                DictDataManager.DictType.CITY1);
        dialog.setTitle("工作城市");
        dialog.setOnDictUnitSelectListener(new DictDialogCallbacks.DictUnitSelectListener() {
            @Override
            public void onDictUnitSelected(DictUnit unit) {
                cityTV.setText(unit.name);
                cityId = unit.id;
                cityName = unit.name;
                updateSaveButton();
            }
        });
        dialog.refresh();
    }

    /**
     * "继续编辑" only closes the dialog; "取消" finishes without setting a result. Exceptions while
     * showing it are printed and saved through CrashHandler.
     */
    private void showDiscardDialog() {
		try {
			final CustomDialog dialog = new CustomDialog(mContext);
			dialog.setTitle("编辑的内容尚未保存，是否继续编辑？");
			dialog.setPositiveButton("继续编辑", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					CompanyAddressActivity.this.finish();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			CrashHandler.saveCrashLog(e);
		}
    }

    /**
     * With permission, it requests a location fix and shows a pending label, and the result comes
     * back through onEventMainThread. Without permission, it asks, and the annotation runs this
     * method again after the grant.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION_REQUEST)
    public void locationTask() {
        if (hasLocationPermission()) {// Have permission, do the thing!
            LocationManager.getInstance(mContext).requestLocation();
            gpsAddrText.setText("正在获取");
        } else {// Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location),
                    LOCATION_PERMISSION_REQUEST,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * A changed cityId always prompts first. With no original address, a trimmed-empty input
     * leaves and anything else prompts. Otherwise the trimmed texts are compared, so an original "
     * abc " and an input "abc" leave without a prompt.
     */
    @Override
    public void onBackPressed() {

        // 明显改变了城市，则认为是有改动
        if (cityId != originCityId) {
            showDiscardDialog();
            return;
        }

        // 无原始信息，检查当前文字是否有改动
        if (StringUtils.isEmpty(originAddr)) {
            String addr = addressInput.getText().toString().trim();
            if (addr.length() == 0) {
                super.onBackPressed();
            } else {
                showDiscardDialog();
            }
            return;
        }

        // 检测当前文字与原始文字不同
        if (originAddr != null && originAddr.trim().equals(addressInput.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            showDiscardDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the SDK before SuggestionSearch.newInstance below uses it.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.djb_layout_company_address, "公司地址");
        // Must exist before initViews reads the user record through it.
        locationManager = new DatabaseCenter(mContext);
        suggestionSearch = SuggestionSearch.newInstance();
        // initViews runs before setListeners, so the initial text does not trigger the watcher.
        initViews();
        setListeners();
    }

    /**
     * Runs on the main thread because it changes views. It sets only the city label, and save
     * turns the label into an id. Replacing the address fires the watcher, which strips spaces and
     * searches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BDLocationReceivedEvent event) {
        if (event == null || event.location == null) {
            return;
        }

        if (event.location.getCity() != null) {

            positionCityText.setText(StringUtils.formatCity(event.location.getCity()));
            gpsAddrText.setText("获取当前位置");
        } else {
            gpsAddrText.setText("获取失败");
        }

        if (event.location.getAddrStr() != null) {
            addressInput.setText(event.location.getAddrStr());
            addressInput.setSelection(addressInput.getText().length());
        }
        updateSaveButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (suggestionSearch != null) {
                // Releases the suggestion search when the screen is destroyed; exceptions are only
                // printed.
                suggestionSearch.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied and the
        // @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only a denial marked "never ask again" opens the app-settings dialog; an ordinary denial
     * does nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Check whether permissions as been denied with 'Never ask again', to display the AppSettingsDialog.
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

    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
