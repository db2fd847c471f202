/*
 * Shows a 90 dp high ViewPager that it creates itself, with one page per address in mImageUrls.
 * setmImageUrls swaps the list and rebuilds the pages. startTimer and destroyTimer post and remove
 * a self-repeating task on a Handler bound to the thread that built the view, and that task
 * advances the page.
 */
package com.cytavo.business.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Ad banner: pages through images loaded from their addresses and, while the timer runs, turns to
 * the next one every few seconds. A tap reports the index of the image tapped.
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between page turns; the same value is the first delay after startTimer.
     */
    private static final long SWITCH_INTERVAL = 4000;

    private ViewPager mViewPager;
    private ArrayList<String> mImageUrls = new ArrayList<String>();
    private OnBannerClickListener mOnBannerClickListener;
    private Handler mHandler = new Handler();

    private Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the page stays put, but the task still reschedules itself.
            // The modulo wraps the last page to the first; with 3 images, page 2 goes to page 0.
            if (mImageUrls.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageUrls.size());
            }
            // Reposting itself keeps the task running until destroyTimer removes it.
            mHandler.postDelayed(this, SWITCH_INTERVAL);
        }
    };

    public interface OnBannerClickListener {
        void onBannerClick(View view, int index);
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // 90 dp converted to pixels; a density of 2.0 gives 180 px.
        int height = (int) (90 * getResources().getDisplayMetrics().density);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mViewPager.setAdapter(new BannerAdapter());
    }

    public void setmImageUrls(ArrayList<String> imageUrls) {
        // A null list becomes an empty one, so getCount and the timer task never meet null. The
        // list passed in is kept as is, not copied.
        mImageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
        mViewPager.getAdapter().notifyDataSetChanged();
        // Each new list starts again from its first image.
        mViewPager.setCurrentItem(0);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mOnBannerClickListener = listener;
    }

    public void startTimer() {
        // Removing any pending run first keeps at most one task queued, so repeated startTimer
        // calls do not speed up the paging.
        mHandler.removeCallbacks(mSwitchTask);
        mHandler.postDelayed(mSwitchTask, SWITCH_INTERVAL);
    }

    public void destroyTimer() {
        mHandler.removeCallbacks(mSwitchTask);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-create every page on
            // notifyDataSetChanged, so new addresses load even at unchanged positions.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(mImageUrls.get(position), imageView);
            // The position is fixed when the page is created. Because each data change rebuilds
            // every page, it matches the page's index in the current list.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerClickListener != null) {
                        mOnBannerClickListener.onBannerClick(v, position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
