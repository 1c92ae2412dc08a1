package app.ads;

/**
 * Stand-in for the ad SDK's scaling helper (an outside SDK that no registry serves): density
 * independent pixels to pixels, rounded.
 */
public final class ScaleUtils {
    private ScaleUtils() {
    }

    public static int scale(int value) {
        return Math.round(value * DensityUtils.density());
    }
}
