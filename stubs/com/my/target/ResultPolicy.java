package com.my.target;

import android.content.Context;

import ads.RequestParams;
import ads.display.AdSection;
import app.ads.AdSettings;

/**
 * Stand-in for the ad SDK's policy that turns a request into a result (an outside SDK that no
 * registry serves). The SDK serves no ad here: nothing is fetched, and the result is the section
 * already at hand (null if none).
 */
public class ResultPolicy<T extends AdSection> {

    public T resolve(String key, RequestParams params, T section, AdRequest.AdRequestListener listener,
                     AdSettings settings, AdRequest request, Object extra, Context context) {
        return section;
    }
}
