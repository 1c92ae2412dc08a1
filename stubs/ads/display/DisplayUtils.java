package ads.display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Stand-in for the ad SDK's display helpers (an outside SDK that no registry serves): the size of
 * the display in pixels.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static Point getDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
