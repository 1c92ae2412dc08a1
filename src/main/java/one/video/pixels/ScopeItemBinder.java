/*
 * A dispatcher that comes preloaded with three sinks, so events reach them without further setup.
 */
package one.video.pixels;

import android.content.Context;

import defaults.DefaultPixelSink;
import senders.PixelSender;
import tracking.PixelSenderAdapter;
import pixels.tracking.PixelTracker;

public final class ScopeItemBinder extends PixelEventDispatcher {
    /**
     * Sinks are added in this order, so each event is offered first to DefaultPixelSink, then to
     * PixelTracker, then to PixelSenderAdapter; the same pixelSender backs the last two.
     */
    public ScopeItemBinder(Context context, PixelSender pixelSender, PlayerProvider playerProvider, String label, String secondaryLabel) {
        addListener(new DefaultPixelSink());
        addListener(new PixelTracker(context, pixelSender, playerProvider, label, secondaryLabel));
        addListener(new PixelSenderAdapter(pixelSender));
    }
}
