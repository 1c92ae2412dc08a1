package app.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's stat sender (an outside SDK that no registry serves). Ads are plain
 * stand-ins here: the stats of a timer go nowhere.
 */
public final class StatSender {
    private StatSender() {
    }

    public static void send(EventTimer timer, int event, Context context) {
    }
}
