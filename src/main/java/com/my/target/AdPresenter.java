/*
 * Contract for presenting an ad: show, hide, pause and destroy it, expose its close button and
 * content view, and report shown, click, link and close events.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import ads.display.AdBanner;

public interface AdPresenter {

    void showAd();

    void hideAd();

    void destroy();

    void pauseAd();

    View getCloseButton();

    View getContentView();

    interface AdPresenterListener {

        void onAdShown(AdBanner ad, Context context);

        void onAdClicked(AdBanner ad, View adView);

        void onOpenLink(AdBanner ad, String link, Context context);

        void onAdClosed();
    }
}
