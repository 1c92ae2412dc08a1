package ads.display;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's web view of a banner's media (an outside SDK that no registry serves):
 * a plain WebView.
 */
public class BannerWebView extends WebView {
    public BannerWebView(Context context) {
        super(context);
    }
}
