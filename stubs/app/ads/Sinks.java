package app.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's default sink (an outside SDK that no registry serves). Ads are plain stand-ins here: notices and stats go
 * nowhere.
 */
public final class Sinks implements MessageSink {
    public static final Sinks DEFAULT = new Sinks();

    private Sinks() {
    }

    @Override
    public void accept(Notice notice, int code, int level, int priority, String text, String extra) {
    }

    public void send(StatRequest request, Context context) {
    }
}
