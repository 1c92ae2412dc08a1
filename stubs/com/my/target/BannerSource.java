package com.my.target;

/**
 * Stand-in for the ad SDK's banner source (an outside SDK that no registry serves): the callback a
 * banner layout tells whether its texts and buttons overlap the banner's media.
 */
public final class BannerSource {
    private BannerSource() {
    }

    public interface BannerCallback {
        void onOverlapChanged(boolean overlaps);

        default void update(boolean overlaps) {
            onOverlapChanged(overlaps);
        }
    }
}
