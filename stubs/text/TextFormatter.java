package text;

/**
 * Stand-in for the ad SDK's native banner views (an outside SDK that no registry serves): the
 * listener of clicks on a banner's views that ads.display.NativeAdController takes. No callers
 * use any of its members.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    public interface Listener {
    }
}
