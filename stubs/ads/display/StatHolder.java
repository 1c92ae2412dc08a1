package ads.display;

import models.ImageData;

/**
 * Stand-in for the ad SDK's holder of a native ad's stats (an outside SDK that no registry
 * serves), with the banner image shown with them.
 */
public class StatHolder {
    public ImageData banner;

    public ImageData getBanner() {
        return banner;
    }
}
