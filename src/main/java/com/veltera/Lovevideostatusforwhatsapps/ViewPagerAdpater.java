/*
 * Supplies the main screen's four pages to a ViewPager and keeps the fragment the pager attaches
 * at each position, so the activity can reach a page by index. The pager calls getItem only when
 * the FragmentManager holds no fragment for that position, but instantiateItem runs on every
 * attach, whether the fragment is new or restored, and records it. getFragment returns null until
 * its position has been instantiated.
 */
package com.veltera.Lovevideostatusforwhatsapps;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_Favirate;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_History;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_Home;
import com.veltera.Lovevideostatusforwhatsapps.fragment.Fragment_Trending;

/**
 * The main screen's four pages: Home, Trending, Favourite and Library. getFragment returns the
 * fragment that the pager shows at a position, which may be one the FragmentManager restored.
 */
public class ViewPagerAdpater extends FragmentPagerAdapter {

    /**
     * The array length fixes the page count at four; any position from 3 upward falls to the
     * default case in getItem.
     */
    private Fragment[] fragments = new Fragment[4];

    public ViewPagerAdpater(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fragment_Home();
            case 1:
                return new Fragment_Trending();
            case 2:
                return new Fragment_Favirate();
            default:
                return new Fragment_History();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
