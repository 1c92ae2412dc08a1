/*
 * Tracker that wires three pixel listeners into BasePixelTracker at construction. A PixelSender is
 * built from the config, player provider, coppa value, the context's package name and the version.
 * Listeners are notified in add order: basic first, then delivery through the sender, then the
 * config-driven one.
 */
package one.video.pixels;

import android.content.Context;

import basic.BasicPixelListener;
import config.PixelsConfig;
import delivery.DeliveryPixelListener;
import sender.PixelSender;
import tracking.ConfigurablePixelListener;

public final class PixelsTracker extends BasePixelTracker {

    public PixelsTracker(Context context, PixelsConfig config, PlayerProvider playerProvider, String coppa, String version) {
        PixelSender pixelSender;
        String packageName = context.getPackageName();
        pixelSender = new PixelSender(config, playerProvider, coppa, packageName, version);
        addListener(new BasicPixelListener());
        addListener(new DeliveryPixelListener(pixelSender, playerProvider));
        addListener(new ConfigurablePixelListener(config));
    }
}
