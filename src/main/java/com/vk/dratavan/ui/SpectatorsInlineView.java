/*
 * Shows a live viewer count as an icon plus single-line white text, acting as the SpectatorsView
 * for a SpectatorsPresenter. The children are built lazily on the first setCurrentViewers call, so
 * until then the layout is empty. The presenter is only stored and handed back, and setUser and
 * setTimeText do nothing here.
 */
package com.vk.dratavan.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.vk.core.util.Screen;

import format.ViewersCountFormatter;

import spectators.SpectatorsPresenter;
import spectators.SpectatorsUser;
import spectators.SpectatorsView;

import video.quality.DrataVanIds;
import video.quality.DrataVanResources;

public class SpectatorsInlineView extends FrameLayout implements SpectatorsView {
    public SpectatorsPresenter presenter;
    /**
     * Stays null until initViews runs, and setCurrentViewers uses that null as its cue to build
     * the children.
     */
    public TextView viewersText;

    public SpectatorsInlineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpectatorsInlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds the icon and text children and sets the background; setCurrentViewers calls it only
     * while viewersText is still null.
     */
    public final void initViews() {
        final ImageView img = new ImageView(getContext());
        img.setId(DrataVanIds.spectatorsIcon);
        img.setImageResource(DrataVanResources.spectatorsIcon);
        // The icon is a 20x20 dp square with 4 dp margins on each side, centred vertically.
        final LayoutParams imgLp = new LayoutParams(Screen.dp(20), Screen.dp(20));
        imgLp.leftMargin = Screen.dp(4);
        imgLp.rightMargin = Screen.dp(4);
        imgLp.gravity = Gravity.CENTER_VERTICAL;
        addView(img, imgLp);

        viewersText = new AppCompatTextView(getContext());
        viewersText.setId(DrataVanIds.spectatorsCount);
        viewersText.setIncludeFontPadding(false);
        viewersText.setSingleLine();
        viewersText.setTextColor(Color.WHITE);
        viewersText.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        viewersText.setTextSize(12);
        // A translucent dark shadow with radius 12, shifted 2 px horizontally and 0 px vertically,
        // sits under the white text.
        viewersText.setShadowLayer(12, 2, 0, 0x52000000);

        final LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Children of a FrameLayout overlap, so this margin alone places the text: at 26 dp it
        // starts 2 dp right of the icon, which ends at 4 + 20 = 24 dp.
        textLp.leftMargin = Screen.dp(26);
        textLp.rightMargin = Screen.dp(8);
        textLp.gravity = Gravity.CENTER_VERTICAL;

        addView(viewersText, textLp);
        // The background is set only once the children exist, so an unused view shows nothing.
        setBackgroundResource(DrataVanResources.spectatorsBackground);
    }

    @Override
    public void setPresenter(SpectatorsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCurrentViewers(int viewers) {
        // The first count received triggers the lazy build of the children.
        if (viewersText == null) {
            initViews();
        }
        // Every ordinary space from the formatter, as in a grouped number such as 12 345, becomes
        // a no-break space so the parts stay together.
        viewersText.setText(ViewersCountFormatter.format(viewers).replace(" ", "\u00A0"));
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    /**
     * Left empty, since this inline view shows only the count.
     */
    @Override
    public void setUser(SpectatorsUser user) {
    }

    @Override
    public void setTimeText(int minutesAgo) {
    }

    @Override
    public View getView() {
        // The view itself is what the presenter side receives to place and display.
        return this;
    }

    @Override
    public SpectatorsPresenter getPresenter() {
        return presenter;
    }
}
