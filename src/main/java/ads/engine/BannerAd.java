/*
 * Destroyable banner ad loaded from slot settings, a myTarget ad size and a Context;
 * BannerAdListener receives the banner View on load, plus error, show and click events.
 */
package ads.engine;

import android.content.Context;
import android.view.View;

import com.my.target.ads.MyTargetView;

import aderror.AdError;

public interface BannerAd extends AdDestroyable {

    interface BannerAdListener {
        void onLoad(View bannerView, BannerAd ad);
        void onError(AdError error, BannerAd ad);
        void onShow(BannerAd ad);
        void onClick(BannerAd ad);
    }

    void load(AdSlotSettings settings, MyTargetView.AdSize size, BannerAdListener listener, Context context);
}
