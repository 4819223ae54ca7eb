/*
 * Builds the main screen as a three-page pager: pages 0 and 1 are TabGempa lists of the cached
 * "terkini" and "dirasakan" arrays, and page 2 is the TabMAPS map. TITLES gives both the page
 * count and the tab labels. TabLayout.setupWithViewPager reads those labels from the adapter, so
 * the adapter must be set first.
 */
package com.norvadex.infogempa.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.norvadex.infogempa.R;
import com.norvadex.infogempa.fragment.TabGempa;
import com.norvadex.infogempa.fragment.TabMAPS;

/**
 * Main screen: the "terkini" and "dirasakan" lists and the map, one tab each.
 */
public class InfoGempaActivity extends AppCompatActivity {

    /**
     * Index i labels the page getItem(i) builds, and the array's length of 3 is the page count, so
     * a new title adds a page that falls to the map case.
     */
    private static final int[] TITLES = {R.string.terkini, R.string.dirasakan, R.string.peta};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_gempa);

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return TabGempa.newInstance("terkini");
                    case 1:
                        return TabGempa.newInstance("dirasakan");
                    // Catches every position other than 0 and 1; with three titles that is only 2.
                    default:
                        return new TabMAPS();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
