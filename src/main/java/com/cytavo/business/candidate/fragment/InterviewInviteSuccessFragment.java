/*
 * Shows the success page after an invitation is sent, with the number of notices still allowed
 * today in orange. Views are bound in initViews, then setClickListeners lets the user open the
 * interview schedule or close the host activity.
 */
package com.cytavo.business.candidate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.justalkcloud.activity.MyInterviewActivity;
import com.cytavo.official.fragments.NewBaseFragment;

/**
 * Description：[面试邀请发送成功页面]
 */
public class InterviewInviteSuccessFragment extends NewBaseFragment {

    // 布局内view
    private ImageView emptyImage;
    private TextView emptyTitle;
    private TextView emptyMessage;
    private TextView scheduleButton;
    private TextView resumeButton;
    private TextView thirdButton;

    /**
     * Read from the "data" argument, and 0 when that key is missing.
     */
    int interviewCount;

    /**
     * 设置点击监听器
     */
    private void setClickListeners() {
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyInterviewActivity.class);
                startActivity(intent);
            }
        });
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the host activity returns to the previous screen. The null check covers
                // a fragment that is no longer attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 初始化视图等
     */
    private void initViews() {
        // 将作为参数传入的intent数据取出来
        Bundle args = getArguments();
        if (args != null) {
            interviewCount = args.getInt("data");
        }
        // 布局内view
        emptyImage = (ImageView) findContentView(R.id.iv_empty_image);
        emptyTitle = (TextView) findContentView(R.id.tv_empty_title);
        emptyMessage = (TextView) findContentView(R.id.tv_empty_message);
        scheduleButton = (TextView) findContentView(R.id.tv_empty_btn_01);
        resumeButton = (TextView) findContentView(R.id.tv_empty_btn_02);
        thirdButton = (TextView) findContentView(R.id.tv_empty_btn_03);
        // 设置发送次数的颜色
        SpannableString ss = new SpannableString("今天还可以发送" + interviewCount + "次面试通知");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6100"));
        // The span runs from just after the first "送" to the first "次", which is exactly the
        // count, since the fixed prefix holds neither character. For a count of 12 this colours
        // indexes 7 to 8.
        ss.setSpan(colorSpan, ss.toString().indexOf("送") + 1, ss.toString().indexOf("次"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置数据
        emptyImage.setImageResource(R.drawable.icon_empty_success);
        emptyTitle.setText("恭喜! 发送成功!");
        emptyMessage.setText(ss);
        scheduleButton.setText("我的面试日程");
        resumeButton.setText("继续查看简历");
        resumeButton.setBackgroundResource(R.drawable.selector_btn_position_pub);
        resumeButton.setTextColor(getResources().getColor(R.color.white));
        // 设置可见性
        emptyMessage.setVisibility(View.VISIBLE);
        scheduleButton.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The common empty-state layout is reused, so initViews sets its texts and makes the
        // message and both buttons visible.
        inflateLayout(R.layout.djb_layout_empty_common);
        initViews();
        setClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
