package ads.display;

/**
 * Stand-in for the ad SDK's click handler of a video banner (an outside SDK that no registry
 * serves). No callers use any of its members.
 */
public class ClickHandler {
}
