/*
 * Implements every ViewPager.OnPageChangeListener callback with an empty body, so subclasses
 * override only the callbacks they need.
 */
package com.vk.core.ui;

import androidx.viewpager.widget.ViewPager;

public class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {}
}
