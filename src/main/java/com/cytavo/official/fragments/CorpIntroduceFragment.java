/*
 * Shows a company's profile (scale, nature, city, website and introduction) in a scroll view.
 * onCreate registers with the default EventBus and then posts a request through appConfig that
 * names CorpIntroduceResponseBean as the reply type. The reply and the request status both come
 * back as bus events on the main thread. Each handler drops events whose request came from a
 * different class, since the default bus is shared, and the registration is removed in onDestroy.
 */
package com.cytavo.official.fragments;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.CorpInfoRequestBean;
import com.cytavo.official.bean.CorpIntroduceResponseBean;
import com.cytavo.lib.network.RequestErrorEvent;
import com.cytavo.official.ui.CompanyIndexUI;
import com.cytavo.official.util.TextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业资料fragment
 * <p/>
 * 包括：企业规模（scaleName），企业性质（qualityName），所在城市（cityName），官方网站（websites），企业简介（introduction）
 * <p/>
 */
public class CorpIntroduceFragment extends ScrollViewFragment {
    private TextView mCityTv;
    private TextView mCharacterTv;
    private TextView mScaleTv;
    private TextView mIntroduceTv;
    private TextView mWebsiteTv;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_corp_introduce);
        initViews();
        // Registered before the request is posted, so its reply has a subscriber when it is
        // delivered.
        EventBus.getDefault().register(this);
        CorpInfoRequestBean requestBean = new CorpInfoRequestBean();
        requestBean.corpId = ((CompanyIndexUI) getActivity()).getCorpId();
        appConfig.post(APIProtocol.SERVER_MOBILE3 + APIProtocol.GETCORPINTRODUCTION,
                                         requestBean,
                                         CorpIntroduceResponseBean.class, this, null);
    }

    @Override
    protected void loadData() {
    }

    private void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.corp_scrollview);
        mScaleTv = (TextView) findViewById(R.id.scale_tv);
        mCharacterTv = (TextView) findViewById(R.id.character_tv);
        mWebsiteTv = (TextView) findViewById(R.id.website_tv);
        mCityTv = (TextView) findViewById(R.id.city_tv);
        mIntroduceTv = (TextView) findViewById(R.id.introduce_tv);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CorpIntroduceResponseBean responseBean) {
        if (null == responseBean || responseBean.requestParams.contextClass != getClass()) {
            return;
        }
        mScaleTv.setText(responseBean.scaleName);
        mCharacterTv.setText(responseBean.qualityName);
        mCityTv.setText(responseBean.cityName);
        // An empty website field shows the placeholder text instead of a blank line.
        if (TextUtil.isEmpty(responseBean.websites)) {
            mWebsiteTv.setText("暂无");
        } else {
            mWebsiteTv.setText(responseBean.websites);
        }
        mIntroduceTv.setText(responseBean.introduction);
    }

    @Override
    public void onEventMainThread(RequestErrorEvent requestStatusEvent) {
        if (requestStatusEvent.requestInfo.contextClass != getClass()) {
            return;
        }
        // Type 0 opens the loading dialog, types 1 and 2 close it, and other types are ignored.
        switch (requestStatusEvent.type) {
            case 0:
                showLoadingDialog();
                break;
            case 1:
            case 2:
                closeLoadingDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so that no further events reach this fragment's
        // views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
