/*
 * Stand-in for sunzn's Banner carousel (com.sunzn:banner), which no reachable registry serves.
 * A ViewPager of one ImageView page per item given to setBannerData, each filled by the app's
 * OnItemBindListener; a tap on a page goes to the OnItemClickListener with its position and item.
 * A row of dots under the pages marks the current one (setDefaultGainColor, setIndicatorMargin).
 * Added as a lifecycle observer, it moves to the next page every few seconds between ON_START and
 * ON_STOP.
 */
package com.sunzn.banner.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner<T> extends FrameLayout implements LifecycleObserver {

    private static final long PAGE_INTERVAL_MS = 3000L;
    private static final int DOT_SIZE_DP = 6;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public interface OnItemBindListener<T> {
        void onItemBind(int position, T data, ImageView imageView);
    }

    private final List<T> items = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener<T> clickListener;
    private OnItemBindListener<T> bindListener;
    private int gainColor = Color.WHITE;
    private int defaultColor = Color.LTGRAY;
    private int indicatorMarginPx;
    private boolean started;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            handler.postDelayed(this, PAGE_INTERVAL_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorMarginPx = dp(4);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    /** Replaces the items shown, one page each, and goes back to the first page. */
    public void setBannerData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        buildIndicator();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    /** Pages already shown are bound again through the new listener. */
    public void setOnItemBindListener(OnItemBindListener<T> listener) {
        bindListener = listener;
        pager.getAdapter().notifyDataSetChanged();
    }

    /** Colour of the dot that marks the current page. */
    public void setDefaultGainColor(int color) {
        gainColor = color;
        updateIndicator();
    }

    /** Space between the dots, in dp. */
    public void setIndicatorMargin(int marginDp) {
        indicatorMarginPx = dp(marginDp);
        buildIndicator();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!started) {
            started = true;
            handler.postDelayed(nextPage, PAGE_INTERVAL_MS);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        started = false;
        handler.removeCallbacks(nextPage);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (items.size() < 2) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
            params.leftMargin = indicatorMarginPx / 2;
            params.rightMargin = indicatorMarginPx / 2;
            indicator.addView(dot, params);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? gainColor : defaultColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final T data = items.get(position);
            if (bindListener != null) {
                bindListener.onItemBind(position, data, imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position, data);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page is rebuilt on a data or binder change.
            return POSITION_NONE;
        }
    }
}
