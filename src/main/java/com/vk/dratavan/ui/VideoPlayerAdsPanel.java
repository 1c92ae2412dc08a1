/*
 * Shows an ad panel whose layout holds a title and an ad button, and rebuilds that layout when the
 * device orientation changes. The constructor records the current orientation and then inflates
 * the layout. configurationChanged compares each new orientation against the recorded one. Clicks
 * on the panel and on the button first pass through ClickGuard. Only button clicks go on to the
 * listener set through setButtonOnClickListener. Style values that the button reports are stored
 * in style.
 */
package com.vk.dratavan.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vk.core.extensions.ClickGuard;
import com.vk.core.view.AdsButton;
import com.vk.dratavan.api.ad.AdsDataProvider;
import com.vk.dratavan.IdResources;
import com.vk.dratavan.LayoutIds;

public class VideoPlayerAdsPanel extends LinearLayout {
    public AdsButton.StyleChangeListener animationDelegate;
    public View.OnClickListener buttonClickListener;
    public int orientation;
    public AdsButton adsButton;
    public TextView titleView;
    public int style = 0;

    public VideoPlayerAdsPanel(Context context) {
        this(context, null);
    }

    public VideoPlayerAdsPanel(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public VideoPlayerAdsPanel(Context context, AttributeSet set, int i) {
        super(context, set, i);
        // Recorded before inflation so configurationChanged has a baseline to compare against.
        this.orientation = getResources().getConfiguration().orientation;
        inflateLayout(context);
    }

    private AdsDataProvider getAdsProvider() {
        return null;
    }

    public void bind(AdsDataProvider adsDataProvider) {
        refresh();
    }

    /**
     * Only the ad button's click handler reads this listener, and it reads it at click time, so it
     * can be set before or after inflation.
     */
    public void setButtonOnClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    public final void refresh() {
    }

    public final void inflateLayout(Context context) {
        // Re-inflation after rotation replaces the old panel instead of stacking a second one
        // beside it.
        removeAllViews();
        View view = View.inflate(context, LayoutIds.video_ads_panel, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        addView(view);
        this.titleView = view.findViewById(IdResources.ads_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ignored click returns here, so the external listener is skipped as well.
                if (ClickGuard.shouldIgnoreClick()) {
                    return;
                }
                if (v.getContext() != null) {
                    VideoPlayerAdsPanel.this.getAdsProvider();
                }
            }
        });
        this.adsButton = view.findViewById(IdResources.ads_button);
        AdsButtonAnimationDelegate adsStyledButtonAdapter = new AdsButtonAnimationDelegate(this.adsButton);
        this.animationDelegate = adsStyledButtonAdapter;
        this.adsButton.setAnimationDelegate(adsStyledButtonAdapter);
        this.adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.shouldIgnoreClick()) {
                    return;
                }
                if (v.getContext() != null) {
                    VideoPlayerAdsPanel.this.getAdsProvider();
                }
                if (VideoPlayerAdsPanel.this.buttonClickListener != null) {
                    VideoPlayerAdsPanel.this.buttonClickListener.onClick(v);
                }
            }
        });
        this.adsButton.shouldCheckPosition(false);
        // The style listener is attached only while style is still 0, so once a nonzero style is
        // stored, a later re-inflation creates a button without one.
        if (this.style == 0) {
            AdsButton adsButton = this.adsButton;
            adsButton.setStyleChangeListener(style -> setStyle(style));
        }
        this.adsButton.applyStyle(0, true);
        refresh();
    }

    public void configurationChanged(Configuration configuration) {
        int i = configuration.orientation;
        // For example, with 1 stored and 2 incoming, the field becomes 2 and the layout is
        // rebuilt; an equal value leaves the panel untouched.
        if (this.orientation != i) {
            this.orientation = i;
            inflateLayout(getContext());
        }
    }

    public final void setStyle(int style) {
        this.style = style;
    }
}
