/*
 * Hosts the app's pages in a ViewPager. The page count and titles come from the page_titles array,
 * and getItem maps each position to its fragment: home, the most viewed and latest lists, the CCM
 * chart, news, category videos and favourites. As the news listener, it opens a tapped item's url
 * outside the app.
 */
package com.valnevia.ccmvideoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrovel.hdvideoapp.R;
import com.valnevia.fragment.CategoryListVideoFragment;
import com.valnevia.fragment.CcmChartFragment;
import com.valnevia.fragment.FavoriteFragment;
import com.valnevia.fragment.HomeFragment;
import com.valnevia.fragment.ItemListFragment;
import com.valnevia.fragment.VideoListFragment;
import com.valnevia.item.NewsContent;
import com.valnevia.item.UserData;

/**
 * The start: a pager of the app's pages (home, most viewed, latest, CCM chart, news, category
 * videos, favourites) under their titles.
 */
public class MainActivity extends FragmentActivity implements ItemListFragment.OnListFragmentInteractionListener {

    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The array's order must match the switch positions below, since the title of page n is
        // titles[n].
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        mViewPager = findViewById(R.id.main_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the others
        // stay started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter keeps fragments it has made, so getItem runs only when a
                // page is first needed.
                switch (position) {
                    case 0:
                        return new HomeFragment();
                    case 1:
                        return VideoListFragment.newInstance("most_viewed");
                    case 2:
                        return VideoListFragment.newInstance("latest_video");
                    case 3:
                        return new CcmChartFragment();
                    case 4:
                        return ItemListFragment.newInstance(2, new UserData(), "", "60");
                    case 5:
                        return new CategoryListVideoFragment();
                    // Every position from 6 up gets a FavoriteFragment, so extra titles in the
                    // array would repeat this page.
                    default:
                        return new FavoriteFragment();
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    public void setToolbarTitle(String title) {
        // Sets the activity's own title.
        setTitle(title);
    }

    @Override
    public void onListFragmentInteraction(NewsContent.NewsItem item) {
        // Hands the item's url to whichever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
    }
}
