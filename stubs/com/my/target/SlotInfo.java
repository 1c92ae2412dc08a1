package com.my.target;

import models.ImageData;

/**
 * Stand-in for the ad SDK's slot data of a banner (an outside SDK that no registry serves): the
 * icon image the slot shows with the banner.
 */
public class SlotInfo {
    public ImageData icon;

    public ImageData getIcon() {
        return icon;
    }
}
