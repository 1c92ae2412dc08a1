/*
 * Builds a map that gives the viewport width and height as strings under "vpw" and "vph". If
 * either dimension is zero, both keys are left out, so a size of 1080x0 yields an empty map.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

public class ViewportParamsProvider extends PermissionCheck {
    public Map getViewportParams(config.AppContextProvider appContextProvider, Context context) {
        HashMap hashMap = new HashMap();
        Point size = DensityUtils.getViewportSize(context);
        int width = size.x;
        int height = size.y;
        if (width != 0 && height != 0) {
            hashMap.put("vpw", String.valueOf(width));
            hashMap.put("vph", String.valueOf(height));
        }
        return hashMap;
    }
}
