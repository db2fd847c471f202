/*
 * Shows a progress bar with a round marker image drawn over it at the current progress. initView
 * inflates the bar layout into this view and sets the maximum as a pixel width. setProgress then
 * uses the same value both as the bar's progress and as the marker's left margin in pixels.
 */
package com.cytavo.official.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

public class MyProgressBar extends RelativeLayout {

    private ProgressBar progressbar;
    private ImageView iv_now_progress;
    private Context context;

    public MyProgressBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        // The three-argument constructor already calls initView, so it runs once on this path too.
        this(context, attrs, 0);
        this.context = context;
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.my_progressbar,this);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        progressbar.setIndeterminate(false);
        // Screen width less 16 dip on each side, so progress is counted in pixels and can be
        // reused directly as the marker offset.
        progressbar.setMax(CytavoApp.screenWidth - DensityUtil.dip2px(context, 16) * 2);
    }

    public void setProgress(int progress) {
        progressbar.setProgress(progress);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The marker is shifted 6 dip left of the progress position.
        lp.setMargins(progress - DensityUtil.dip2px(context, 6), 0, 0, 0);
        // The marker of an earlier call goes, so only the current progress is marked.
        removeView(iv_now_progress);
        iv_now_progress = new ImageView(context);
        iv_now_progress.setBackgroundResource(R.drawable.happen_circle);
        iv_now_progress.setLayoutParams(lp);
        addView(iv_now_progress);
    }
}
