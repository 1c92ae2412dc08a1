package ads.display;

import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's companion ad of an interstitial (an outside SDK that no registry
 * serves): valid when it has the url of what it shows.
 */
public class CompanionAd {
    public String url;

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}
