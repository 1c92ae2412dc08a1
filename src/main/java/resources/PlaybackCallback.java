package resources;

/** Resource ids, each the R field of the same name. */
public final class PlaybackCallback {
    public static final int[] ProfileOnboardingBanner = com.vk.tv.R.styleable.ProfileOnboardingBanner;

    private PlaybackCallback() {
    }
}
