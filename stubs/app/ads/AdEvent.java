package app.ads;

/**
 * Stand-in for the ad SDK's ad event (an outside SDK that no registry serves): an event of an ad's
 * timeline, with the time in seconds it falls at.
 */
public class AdEvent {
    public float time;

    public float getTime() {
        return time;
    }
}
