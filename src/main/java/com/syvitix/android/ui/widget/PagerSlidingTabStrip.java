/*
 * Colours the tab labels of a sliding tab strip: the tab for the pager's current page gets the
 * selected text colour, and every other TextView tab gets the normal tab colour. Each constructor
 * sets a medium-weight typeface and registers a page listener whose onPageSelected recolours the
 * tabs. Theme changes and data changes also recolour, reading the current item from the ViewPager
 * stored by setViewPager. Those two calls therefore need setViewPager to have run first.
 */
package com.syvitix.android.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vk.typography.FontFamily;
import com.vk.typography.Typefaces;

import e20.AppContextProvider;
import n10.ThemeAttrs;

public class PagerSlidingTabStrip extends PagerSlidingTabStripBase implements SubPagerOfList.PagerTabsHost{
    /**
     * Null until setViewPager; changeTheme and notifyDataSetChanged dereference it.
     */
    public ViewPager viewPager;

    public PagerSlidingTabStrip(Context context) {
        super(context);
        initTabs();
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTabs();
    }

    /**
     * Tabs are read from the first child. Null is returned when there are no children or that
     * child is not a ViewGroup, and then recolouring does nothing.
     */
    private ViewGroup getTabsContainer() {
        final View firstChild = getChildCount() > 0 ? getChildAt(0) : null;
        return (firstChild instanceof ViewGroup) ? (ViewGroup) firstChild : null;
    }

    private void initTabs() {
        setTypeface(Typefaces.getFont(getContext(), FontFamily.MEDIUM).getTypeface(), Typeface.NORMAL);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(PagerSlidingTabStrip.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void changeTheme() {
        super.changeTheme();
        // Runs after super.changeTheme so that the selected and unselected tab colours are applied
        // last.
        updateTabColors(viewPager.getCurrentItem());
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateTabColors(viewPager.getCurrentItem());
    }


    @Override
    public void setViewPager(ViewPager pager) {
        // Stored before the superclass call, so if super.setViewPager calls notifyDataSetChanged,
        // the override already finds the pager.
        viewPager = pager;
        super.setViewPager(pager);
    }

    public final void updateTabColors(int selectedTabIndex) {
        final ViewGroup tabsContainer = getTabsContainer();
        if (tabsContainer != null) {
            // Child position i is matched against the page index, and children that are not
            // TextView keep their colour. Example: with three tabs and index 1, tab 1 gets
            // selectedTabTextColor and tabs 0 and 2 get tabTextColor.
            for (int i = tabsContainer.getChildCount() - 1; i >= 0; i--) {
                final View childView = tabsContainer.getChildAt(i);
                if(childView instanceof TextView) {
                    if(i == selectedTabIndex) ((TextView) childView).setTextColor(AppContextProvider.resolveColor(ThemeAttrs.selectedTabTextColor));
                    else ((TextView) childView).setTextColor(AppContextProvider.resolveColor(ThemeAttrs.tabTextColor));
                }
            }
        }
    }

    public static void selectTab(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
        pagerSlidingTabStrip.updateTabColors(position);
    }
}
