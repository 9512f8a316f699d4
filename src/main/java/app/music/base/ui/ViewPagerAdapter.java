/*
 * Supplies the search tabs to a ViewPager from the static fragments list and titles page n with
 * entry n of the tab_titles string array. Because fragments is static, every adapter instance
 * shares it and it outlives any one activity. The page count comes from that list, so titles needs
 * at least as many entries.
 */
package app.music.base.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmeria.freemusicdownloader.mp3.R;

import java.util.ArrayList;

/**
 * Pages through the search tabs in {@link #fragments}, titled from the tab_titles array.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    public static final ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles;

    public ViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        titles = context.getResources().getStringArray(R.array.tab_titles);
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
        return titles[position];
    }
}
