/*
 * Supplies the seven pages of a company screen to a ViewPager. TITLES fixes both the page count
 * and each page title, and getItem maps the same index to a fragment. Each fragment is created on
 * first request and given its index as a BUNDLE_FRAGMENT_INDEX argument. It is then kept in its
 * own field and also stored in fragments, where other code can reach it as a
 * CompanyIndexUI.FooterViewProvider.
 */
package com.cytavo.official.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytavo.official.fragments.BaseViewPagerFragment;
import com.cytavo.official.fragments.CorpCampusFragment;
import com.cytavo.official.fragments.CorpCommentFragment;
import com.cytavo.official.fragments.CorpDiscussFragment;
import com.cytavo.official.fragments.CorpEmployeeFragment;
import com.cytavo.official.fragments.CorpInterviewExpFragment;
import com.cytavo.official.fragments.CorpIntroduceFragment;
import com.cytavo.official.fragments.CorpPositionFragment;
import com.cytavo.official.ui.CompanyIndexUI;

public class CompanyFragmentAdapter extends FragmentPagerAdapter {

	private CorpCampusFragment mCorpCampusFragment;
	private CorpCommentFragment mCorpCommentFragment;
	private CorpDiscussFragment mCorpDiscussFragment;
	private CorpEmployeeFragment mCorpEmployeeFragment;
	private CorpInterviewExpFragment mCorpInterviewExpFragment;
	private CorpIntroduceFragment mCorpIntroduceFragment;
	private CorpPositionFragment mCorpPositionFragment;
	/**
	 * The order must match the switch cases in getItem and the slots in fragments; the array's
	 * length is the page count.
	 */
	public static final String[] TITLES = new String[] { "简介", "校招", "职位",
			"点评", "面经", "雇员", "讨论区" };

	// 每个fragment对应一个 FooterViewProvider
	public CompanyIndexUI.FooterViewProvider[] fragments = { mCorpIntroduceFragment,
			mCorpCampusFragment, mCorpPositionFragment, mCorpCommentFragment,
			mCorpInterviewExpFragment, mCorpEmployeeFragment ,mCorpDiscussFragment};

	/**
	 * Field initializers run before this body and read the still-null fragment fields, so every
	 * slot of fragments starts null. Each slot is filled only when getItem first creates that
	 * page.
	 */
	public CompanyFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

        @Override
      public Fragment getItem(int position) {

        // The bundle is built on every call but attached only when a fragment is created, so a
        // cached fragment keeps the index it was first given.
        Bundle args = new Bundle();
        args.putInt("BUNDLE_FRAGMENT_INDEX", position);

        BaseViewPagerFragment f = null;

        // Each case creates its fragment once and afterwards returns the cached instance;
        // FragmentPagerAdapter calls getItem only for pages its FragmentManager does not already
        // hold.
        switch (position) {
          case 0:
            if (mCorpIntroduceFragment == null) {
              mCorpIntroduceFragment = new CorpIntroduceFragment();
              mCorpIntroduceFragment.setArguments(args);
              fragments[0] = mCorpIntroduceFragment;
            }
            f = mCorpIntroduceFragment;
            break;
          case 1:
            if (mCorpCampusFragment == null) {
              mCorpCampusFragment = new CorpCampusFragment();
              mCorpCampusFragment.setArguments(args);
              fragments[1] = mCorpCampusFragment;
            }
            f = mCorpCampusFragment;
            break;
          case 2:
            if (mCorpPositionFragment == null) {
              mCorpPositionFragment = new CorpPositionFragment();
              mCorpPositionFragment.setArguments(args);
              fragments[2] = mCorpPositionFragment;
            }
            f = mCorpPositionFragment;
            break;
          case 3:
            if (mCorpCommentFragment == null) {
              mCorpCommentFragment = new CorpCommentFragment();
              mCorpCommentFragment.setArguments(args);
              fragments[3] = mCorpCommentFragment;
            }
            f = mCorpCommentFragment;
            break;
          case 4:
            if (mCorpInterviewExpFragment == null) {
              mCorpInterviewExpFragment = new CorpInterviewExpFragment();
              mCorpInterviewExpFragment.setArguments(args);
              fragments[4] = mCorpInterviewExpFragment;
            }
            f = mCorpInterviewExpFragment;
            break;
          case 5:
            if (mCorpEmployeeFragment == null) {
              mCorpEmployeeFragment = new CorpEmployeeFragment();
              mCorpEmployeeFragment.setArguments(args);
              fragments[5] = mCorpEmployeeFragment;
            }
            f = mCorpEmployeeFragment;
            break;
          case 6:
            if (mCorpDiscussFragment == null) {
              mCorpDiscussFragment = new CorpDiscussFragment();
              mCorpDiscussFragment.setArguments(args);
              fragments[6] = mCorpDiscussFragment;
            }
            f = mCorpDiscussFragment;
            break;
          // Positions outside 0 to 6 return the introduction fragment, which is still null if page
          // 0 has not been requested yet.
          default:
            f = mCorpIntroduceFragment;
            break;
        }

        return f;
      }

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside TITLES throw ArrayIndexOutOfBoundsException.
		return TITLES[position];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

}
