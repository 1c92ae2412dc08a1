/*
 * Stand-in for the myTarget ad SDK's com.my.target.ads.MyTargetView (com.my.target:mytarget-sdk, not served by
 * Maven Central): the banner view, with the banner size type that ads.engine.BannerAd loads with.
 */
package com.my.target.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MyTargetView extends FrameLayout {

    public MyTargetView(Context context) {
        super(context);
    }

    /** A banner size. */
    public static final class AdSize {
    }
}
