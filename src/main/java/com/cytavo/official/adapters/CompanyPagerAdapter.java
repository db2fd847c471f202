/*
 * Supplies the seven company pages to a ViewPager. Each page's fragment is created the first time
 * getItem asks for its position. It is then cached in a field and in the shared fragments array.
 * Tab order, titles and the switch cases all share one indexing, from 0 for the intro page to 6
 * for discussion.
 */
package com.cytavo.official.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cytavo.official.fragments.CorpCampusFragment;
import com.cytavo.official.fragments.CorpCommentFragment;
import com.cytavo.official.fragments.CorpDiscussFragment;
import com.cytavo.official.fragments.CorpEmployeeFragment;
import com.cytavo.official.fragments.CorpInterviewExpFragment;
import com.cytavo.official.fragments.CorpIntroduceFragment;
import com.cytavo.official.fragments.CorpPositionFragment;
import com.cytavo.official.ui.CompanyIndexUI;

public class CompanyPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    /**
     * Its length sets getCount, and each index matches both the switch case in getItem and the
     * slot in fragments.
     */
    public static final String[] TAB_TITLES = new String[]{"简介", "校招", "职位", "点评", "面经", "雇员", "讨论区"};

    private CorpIntroduceFragment introFragment;
    private CorpCampusFragment campusFragment;
    private CorpPositionFragment positionFragment;
    private CorpCommentFragment commentFragment;
    private CorpInterviewExpFragment interviewFragment;
    private CorpEmployeeFragment employeeFragment;
    private CorpDiscussFragment discussFragment;

    /**
     * This array is built when the fields it copies are still null, so all seven slots start null.
     * getItem fills a slot when it first creates that page's fragment. For example, fragments[3]
     * stays null until position 3 is requested.
     */
    public CompanyIndexUI.FooterViewProvider[] fragments = new CompanyIndexUI.FooterViewProvider[]{
            introFragment,
            campusFragment,
            positionFragment,
            commentFragment,
            interviewFragment,
            employeeFragment,
            discussFragment
    };

    public CompanyPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = null;
        switch (position) {
            case 0:

                // Create the page once. Later calls for the same position return the cached
                // instance, and fragments keeps the same reference.
                if (introFragment == null) {
                    introFragment = new CorpIntroduceFragment();
                    args = new Bundle();
                    // The fragment receives its own tab index under "BUNDLE_FRAGMENT_INDEX": 0
                    // here, 1 for the campus page, and so on.
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    introFragment.setArguments(args);

                    fragments[0] = introFragment;
                }

                return introFragment;
            case 1:

                if (campusFragment == null) {
                    campusFragment = new CorpCampusFragment();
                    args = new Bundle();
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    campusFragment.setArguments(args);

                    fragments[1] = campusFragment;
                }

                return campusFragment;
            case 2:

                if (positionFragment == null) {
                    positionFragment = new CorpPositionFragment();
                    args = new Bundle();
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    positionFragment.setArguments(args);

                    fragments[2] = positionFragment;
                }

                return positionFragment;
            case 3:

                if (commentFragment == null) {
                    commentFragment = new CorpCommentFragment();
                    args = new Bundle();
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    commentFragment.setArguments(args);

                    fragments[3] = commentFragment;
                }

                return commentFragment;
            case 4:

                if (interviewFragment == null) {
                    interviewFragment = new CorpInterviewExpFragment();
                    args = new Bundle();
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    interviewFragment.setArguments(args);

                    fragments[4] = interviewFragment;
                }

                return interviewFragment;
            case 5:

                if (employeeFragment == null) {
                    employeeFragment = new CorpEmployeeFragment();
                    args = new Bundle();
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    employeeFragment.setArguments(args);

                    fragments[5] = employeeFragment;
                }

                return employeeFragment;
            case 6:

                if (discussFragment == null) {
                    discussFragment = new CorpDiscussFragment();
                    args = new Bundle();
                    args.putInt("BUNDLE_FRAGMENT_INDEX", position);
                    discussFragment.setArguments(args);

                    fragments[6] = discussFragment;
                }

                return discussFragment;
        }
        // Positions outside 0 to 6 get whatever introFragment currently holds.
        return introFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read straight from TAB_TITLES, so a position outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        return TAB_TITLES[position];
    }

}
