package app.ads;

/**
 * Stand-in for the ad SDK's playhead event (an outside SDK that no registry serves): an ad event
 * tied to the position of the video's playhead.
 */
public class PlayheadEvent extends AdEvent {
}
