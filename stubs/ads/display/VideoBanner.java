package ads.display;

/**
 * Stand-in for the ad SDK's video of a banner (an outside SDK that no registry serves): the video,
 * its preview image and whether it starts muted.
 */
public class VideoBanner<T extends MediaData> {
    public T mediaData;
    public MediaData previewData;
    public boolean muted = true;

    public boolean isMuted() {
        return muted;
    }

    public T getMediaData() {
        return mediaData;
    }

    public MediaData getPreviewData() {
        return previewData;
    }
}
