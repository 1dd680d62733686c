// Stand-in for com.github.demono.adapter.InfinitePagerAdapter of the demono AutoScrollViewPager
// library (com.github.demono:autoscrollviewpager), which no package registry here serves.
package com.github.demono.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that makes the pager loop: its getItemCount() items are repeated many times over
 * the pager's positions, so swiping (or auto-scrolling) past the last item shows the first one
 * again. Subclasses give the item count and a view for each item.
 */
public abstract class InfinitePagerAdapter extends PagerAdapter {

    /** How many times the items are repeated when there are two or more. */
    private static final int LOOPS = 1000;

    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int itemCount = getItemCount();
        return itemCount > 1 ? itemCount * LOOPS : itemCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(position % getItemCount(), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
