/*
 * Shows the emoticon set loaded for this fragment's tag as pages of up to eight icons in a
 * ViewPager, with a dot indicator when there is more than one page. onCreate loads the models,
 * setGrid splits them into one GridView per page, and each GridAdapter copies its own slice of
 * mData. A tap on a cell is forwarded to whichever of the host activity or the parent fragment
 * implements OnGifClickedListener; onAttach throws if neither does. Each cell's icon is looked up
 * as a drawable whose name is the model's name with "gif" replaced by "png".
 */
package com.cytavo.official.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.cache.im.gif.GifCellModel;
import com.cytavo.official.cache.im.util.GifUtils;
import com.cytavo.official.widget.pageindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GifFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String GIF_TYPE = "gif";
    public static final String PNG_TYPE = "png";

    /**
     * Kept as a float so that size / PAGE_SIZE is float division for Math.ceil; it is cast to int
     * when slicing pages.
     */
    public static final float PAGE_SIZE = 8.0f;

    private int pageCount;
    private OnGifClickedListener mOnGifClickedListener;

    private ArrayList<GifCellModel> mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mData is loaded before onCreateView runs; setGrid substitutes an empty list if this
        // returns null.
        mData = GifUtils.getGifs(getActivity(), getTag());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gif_fragment, container, false);
        ViewPager mGifPager = (ViewPager) rootView.findViewById(R.id.gif_pager);
        setGrid(mGifPager);
        CirclePageIndicator mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.gif_pager_indicator);
        mIndicator.setViewPager(mGifPager);
        // With zero or one page there is nothing to switch between, so the indicator is hidden.
        mIndicator.setVisibility(pageCount <= 1 ? View.INVISIBLE : View.VISIBLE);

        return rootView;
    }

    private void setGrid(ViewPager mGifPager) {
        if (mData == null) {
            mData = new ArrayList<GifCellModel>();
        }
        // Example: 17 models give 17 / 8.0 = 2.125, rounded up to 3 pages; an empty list gives 0
        // pages and an empty pager.
        pageCount = (int) Math.ceil(mData.size() / PAGE_SIZE);
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            GridView gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.gif_grid, null);
            gridView.setAdapter(new GridAdapter(i));
            // One listener serves all pages; the tapped model is read from whichever grid was
            // tapped.
            gridView.setOnItemClickListener(this);
            views.add(gridView);
        }
        mGifPager.setAdapter(new ViewPagerAdapter(views));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid returns the model from its own page's slice, so position is relative to that
        // page, not to mData.
        GifCellModel gifCellModel = (GifCellModel) parent.getItemAtPosition(position);
        if (mOnGifClickedListener != null) {
            mOnGifClickedListener.onGifClicked(gifCellModel);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity is checked first, so it receives clicks even when a parent fragment also
        // implements the interface.
        if (getActivity() instanceof OnGifClickedListener) {
            mOnGifClickedListener = (OnGifClickedListener) getActivity();
        } else if (getParentFragment() instanceof OnGifClickedListener) {
            mOnGifClickedListener = (OnGifClickedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(activity + " must implement interface "
                    + OnGifClickedListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        // Cleared so that taps after detach are not forwarded to a host that is going away.
        mOnGifClickedListener = null;
        super.onDetach();
    }

    private static class ViewPagerAdapter extends PagerAdapter {

        private List<View> mList;

        public ViewPagerAdapter(List<View> data) {
            mList = data;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built once in setGrid and reused: destroyItem only removes a view from the
            // container, and it stays in mList to be added again.
            container.addView(mList.get(position), 0);
            return mList.get(position);
        }
    }

    private class GridAdapter extends BaseAdapter {

        private ArrayList<GifCellModel> mList = new ArrayList<GifCellModel>();

        public GridAdapter(int position) {
            // Example for page 2 of 17 models: page = 16, pageEx = 24, clamped to 17, so the last
            // grid holds one model.
            int page = position * (int) PAGE_SIZE;
            int pageEx = page + (int) PAGE_SIZE;
            if (pageEx > mData.size()) {
                pageEx = mData.size();
            }
            // subList is a view of mData; addAll copies its elements into this adapter's own list.
            mList.addAll(mData.subList(page, pageEx));
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewCache viewCache = null;
            // A new cell inflates its layout and stores a ViewCache in its tag; a recycled cell
            // reuses the stored views.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gif_item, null);
                viewCache = new ViewCache(convertView);
                convertView.setTag(viewCache);
            } else {
                viewCache = (ViewCache) convertView.getTag();
            }

            String gId = mList.get(position).name;
            // getIdentifier returns 0 when no drawable has the derived name; replace changes every
            // occurrence of "gif" in the name.
            int id = getResources().getIdentifier(gId.replace(GIF_TYPE, PNG_TYPE), "drawable", getActivity().getPackageName());
            // When no drawable matches, neither the image nor the description is set.
            if (id != 0) {
                viewCache.image.setImageResource(id);
                viewCache.desc.setText(mList.get(position).desc);
            }

            return convertView;
        }
    }

    /**
     * Holds a cell's image and text views so they are looked up once per inflated cell.
     */
    static class ViewCache {
        public ImageView image;
        public TextView desc;

        public ViewCache(View baseView) {
            if (image == null) {
                image = (ImageView) baseView.findViewById(R.id.gif_icon);
            }
            if (desc == null) {
                desc = (TextView) baseView.findViewById(R.id.gif_desc);
            }
        }
    }

    /**
     * Implemented by the host activity or parent fragment; it receives the model of the tapped
     * cell.
     */
    public interface OnGifClickedListener {
        public void onGifClicked(GifCellModel gifModel);
    }
}
