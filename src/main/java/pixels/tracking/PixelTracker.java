/*
 * Turns accepted pixel events into Messages on a PixelHandler bound to the main Looper, so sends
 * and timers run on the main thread. Type 7 events start a periodic chain; other types with URLs
 * become one-shot messages, each delayed by its "start" parameter in seconds.
 */
package pixels.tracking;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import sinks.PixelSink;

import one.video.pixels.PlayerProvider;
import one.video.pixels.model.PixelParam;

import senders.PixelSender;

import events.ParamsPixelEvent;
import events.PixelEvent;
import events.SimplePixelEvent;

public class PixelTracker implements PixelSink {
    public final PixelHandler handler;

    private void cancelPending() {
        this.handler.removeCallbacksAndMessages(null);
    }

    public PixelTracker(Context context, PixelSender pixelSender, PlayerProvider playerProvider, String str, String str2) {
        // The app id given to the handler is the package name; the two strings passed in become
        // its androidId and adUuid.
        this.handler = new PixelHandler(Looper.getMainLooper(), pixelSender, playerProvider, str, context.getPackageName(), str2);
    }

    @Override
    public boolean accepts(PixelEvent pixelEvent) {
        return (pixelEvent instanceof SimplePixelEvent) || (pixelEvent instanceof ParamsPixelEvent);
    }

    @Override
    public void send(PixelEvent pixelEvent, long j) {
        // Type 7 skips the URL check here because schedulePeriodic makes its own.
        if (pixelEvent.getType() == 7) {
            schedulePeriodic(pixelEvent, j);
        } else if (pixelEvent.getUrls() != null) {
            scheduleEvent(pixelEvent, j);
        }
    }

    public final PixelParam getParam(PixelEvent pixelEvent, String str) {
        return pixelEvent instanceof ParamsPixelEvent ? ((ParamsPixelEvent) pixelEvent).getParam(str) : null;
    }

    public final void scheduleEvent(PixelEvent pixelEvent, long j) {
        int type = pixelEvent.getType();
        // A type 0 event first drops every queued message and runnable on the handler, periodic
        // chains included, before it is queued itself.
        if (type == 0) {
            this.handler.removeCallbacksAndMessages(null);
        }
        Message message = new Message();
        message.what = type;
        Bundle bundle = new Bundle();
        bundle.putLong("position", j);
        message.obj = pixelEvent;
        message.setData(bundle);
        PixelParam param = getParam(pixelEvent, "start");
        // "start" is in seconds: 3 gives 3000 ms, and a missing parameter sends at once.
        int delay = (param != null ? param.getIntValueOrDefault(0) : 0) * 1000;
        this.handler.sendMessageDelayed(message, delay);
        // Clear everything right after the type 4 pixel has been sent
        if (type == 4) {
            // The clear is due 1 ms after the type 4 message, so that message is handled before
            // the queue is emptied.
            this.handler.postDelayed(() -> cancelPending(), delay + 1);
        }
    }

    public final void schedulePeriodic(PixelEvent pixelEvent, long j) {
        PixelParam param = getParam(pixelEvent, "start");
        int start = param != null ? param.getIntValueOrDefault(0) : 0;
        PixelParam intervalParam = getParam(pixelEvent, "interval");
        int interval = intervalParam != null ? intervalParam.getIntValueOrDefault(0) : 0;
        // Nothing is scheduled unless interval is positive; start delays only the first tick, and
        // later ticks follow the interval that PixelHandler reads.
        if (pixelEvent.getUrls() != null && interval > 0) {
            Message message = new Message();
            message.what = 7;
            Bundle bundle = new Bundle();
            bundle.putLong("position", j);
            message.obj = pixelEvent;
            message.setData(bundle);
            this.handler.sendMessageDelayed(message, start * 1000);
        }
    }
}
