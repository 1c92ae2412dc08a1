package ads.display;

/**
 * Stand-in for the ad SDK's click areas (an outside SDK that no registry serves): the parts of a banner a click may land on.
 */
public enum ClickArea {
    VIDEO
}
