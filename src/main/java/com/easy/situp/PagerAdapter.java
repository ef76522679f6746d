/*
 * Builds the whole workout page list once, in the constructor, and serves it to the view pager by
 * position. Exercise pages come in pairs split by break pages, a done page always comes last, and
 * each title is chosen from the page's type.
 */
package com.easy.situp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.easy.situp.fragment.DoneFragment;
import com.easy.situp.fragment.SitupFragment;
import com.easy.situp.fragment.TimerFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public PagerAdapter(FragmentManager fm, int breakTime) {
        super(fm);
        final int rounds = SitupPlayer.getInstance().numAnimation();
        // Two exercise rounds, then a break, until every animation is used
        for (int set = 0; ; ) {
            fragments.add(SitupFragment.newInstance(set, 30, rounds));
            set += 1;
            // Leaving here or at the check below skips the break after the final pair, so with
            // eight animations the pages are S0 S1 break S2 S3 break S4 S5 break S6 S7 done,
            // twelve in all.
            if (set >= rounds) {
                break;
            }
            fragments.add(SitupFragment.newInstance(set, 30, rounds));
            set += 1;
            if (set >= rounds) {
                break;
            }
            fragments.add(TimerFragment.newInstance(breakTime));
        }
        fragments.add(DoneFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment item = getItem(position);
        // Exercise titles use the zero-based animation index, so the first page reads Round 0.
        return item instanceof SitupFragment ?
                "Round " + item.getArguments().getInt(SitupFragment.ARG_ANIM_INDEX)
                : item instanceof TimerFragment ? "Break" : "Done";
    }
}
