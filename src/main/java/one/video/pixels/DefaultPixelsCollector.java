/*
 * Builds a PixelsDispatcher with three handlers: a session handler, a tracking handler and an
 * event handler on the transport. The tracking handler sends through a PixelsSender made from the
 * transport, player provider, both base URLs and the app's package name. playFromCache becomes the
 * dispatcher's dispatchEnabled flag.
 */
package one.video.pixels;

import android.content.Context;

import session.SessionPixelsHandler;
import events.PixelsEventHandler;
import transport.PixelsTransport;
import sender.PixelsSender;
import tracking.PixelsTrackingHandler;

public final class DefaultPixelsCollector extends PixelsDispatcher {

    public DefaultPixelsCollector(
            Context context,
            PixelsTransport transport,
            PlayerProvider playerProvider,
            String baseUrlQa,
            String baseUrl,
            boolean playFromCache
    ) {
        super(playFromCache);

        String packageName = context.getPackageName();
        PixelsSender sender = new PixelsSender(transport, playerProvider, baseUrlQa, packageName, baseUrl);
        addCallback(new SessionPixelsHandler());
        addCallback(new PixelsTrackingHandler(sender, playerProvider));
        addCallback(new PixelsEventHandler(transport));
    }
}
