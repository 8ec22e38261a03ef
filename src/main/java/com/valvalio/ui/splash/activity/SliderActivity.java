/*
 * Shows three onboarding slides in a ViewPager on first launch, then hands off to WelcomeActivity.
 * PrefManager's first-launch flag gates the screen: launchHomeScreen clears it, so later starts go
 * straight on. The continue button moves one page forward or leaves from the last page, while the
 * page listener recolours that button and hides Skip on the last slide. The adapter inflates
 * slides from the layouts array, which is filled before the adapter is set because getCount and
 * instantiateItem read it.
 */
package com.valvalio.ui.splash.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvalio.R;
import com.valvalio.util.PrefManager;

public class SliderActivity extends AppCompatActivity {
    private ViewPager viewpager;
    private LinearLayout llContinue3, llContinue1, llContinue2;
    private TextView[] dots;
    /**
     * Slide layout ids in display order; the length bounds the pager's page count and the continue
     * button's forward check.
     */
    private int[] layouts;
    private LinearLayoutCompat layoutDot;
    private TextView skip;
    private Button btnNext;
    private PrefManager prefManager;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slider);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A translucent status bar on KitKat and newer lets the slides reach the top of the
            // screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        prefManager = new PrefManager(this);
        // A cleared flag starts WelcomeActivity at once; both launchHomeScreen and the next line
        // call finish.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        // Making notification bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags lay the content out behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        viewpager = findViewById(R.id.viewpager);
        skip = findViewById(R.id.skip);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2,
                R.layout.welcome_slide3
        };


        changeStatusBarColor();
        viewPagerAdapter = new ViewPagerAdapter();
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(viewPagerPageChangeListener);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHomeScreen();
            }
        });
        llContinue3 = findViewById(R.id.ll_continue3);
        llContinue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next index is the current page plus one; on the last page, index 2, it gives
                // 3, which is not below the length of 3, so the home screen is launched.
                int current = getItem(+1);
                if (current < layouts.length) {
                    // move to next screen
                    viewpager.setCurrentItem(current);
                    // The colour set here is reset per page by onPageScrolled as the pager moves.
                    llContinue3.setBackgroundResource(R.drawable.round_btn_blue);

                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    private int getItem(int i) {
        return viewpager.getCurrentItem() + i;
    }

    private void launchHomeScreen() {
        // Clearing the flag before leaving makes the next onCreate skip the slides.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(SliderActivity.this, WelcomeActivity.class));
        finish();
    }

    //  viewpager change listener
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            int length = layouts.length;
        }

        // Called many times during a swipe, with position being the index of the leftmost visible
        // page: 0 gives green with Skip shown, 1 blue with Skip shown, 2 yellow with Skip hidden.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            int current = position;

            if (current == 0) {
                llContinue3.setBackgroundResource(R.drawable.round_btn_green);
                skip.setVisibility(View.VISIBLE);

            } else {
                if (current == 1) {
                    llContinue3.setBackgroundResource(R.drawable.round_btn_blue);
                    skip.setVisibility(View.VISIBLE);

                } else {
                    if (current == 2) {
                        llContinue3.setBackgroundResource(R.drawable.round_btn_yellow);
                        skip.setVisibility(View.GONE);

                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Making notification bar transparent
     */
    private void changeStatusBarColor() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Window must draw the system bar backgrounds for setStatusBarColor to have an effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public ViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating without attaching and then calling addView places the page once; the
            // returned view is the key object that isViewFromObject compares by identity.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            View view = (View) object;
            // Removes the page the pager no longer keeps, which is the same view instantiateItem
            // returned.
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

    }
}
