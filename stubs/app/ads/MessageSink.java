package app.ads;

/**
 * Stand-in for the ad SDK's message sink (an outside SDK that no registry serves): where a Notice is dispatched, with its code, level,
 * priority and texts.
 */
public interface MessageSink {
    void accept(Notice notice, int code, int level, int priority, String text, String extra);
}
