package models;

import ads.display.MediaData;

/**
 * Stand-in for the ad SDK's video data (an outside SDK that no registry serves): a video file of an
 * ad and whether it may be kept in the video cache.
 */
public class VideoData extends MediaData {
    public boolean cacheable;

    public boolean isCacheable() {
        return cacheable;
    }
}
