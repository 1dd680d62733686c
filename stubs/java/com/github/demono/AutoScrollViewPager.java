// Stand-in for com.github.demono.AutoScrollViewPager of the demono AutoScrollViewPager library
// (com.github.demono:autoscrollviewpager), which no package registry here serves.
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.demono.adapter.InfinitePagerAdapter;

/**
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval
 * milliseconds, wrapping from the last page to the first. With an InfinitePagerAdapter it starts
 * in the middle of the looped positions, on the first item, so it can be swiped both ways.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int DEFAULT_INTERVAL = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = DEFAULT_INTERVAL;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter) {
            int itemCount = ((InfinitePagerAdapter) adapter).getItemCount();
            if (itemCount > 1) {
                int middle = adapter.getCount() / 2;
                setCurrentItem(middle - middle % itemCount, false);
            }
        }
    }

    /** Starts (or restarts) moving to the next page with the current interval. */
    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts (or restarts) moving to the next page every delay milliseconds. */
    public void startAutoScroll(int delay) {
        interval = delay;
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pager that is off screen stops scrolling, and starts again if attached again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
