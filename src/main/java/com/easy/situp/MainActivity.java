package com.easy.situp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.easy.situp.fragment.OnFragmentInteractionListener;

/**
 * The launcher activity: a pager of exercise rounds and 30-second breaks, ending on the done page.
 * The listener's finish() is Activity.finish().
 */
public class MainActivity extends FragmentActivity implements OnFragmentInteractionListener {
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), 30));
    }

    @Override
    public void nextFragment() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
}
