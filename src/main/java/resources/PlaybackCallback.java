package resources;

/** Resource ids, each the R field of the same name. */
public final class PlaybackCallback {
    public static final int[] ProfileOnboardingBanner = com.vk.tv.R.styleable.ProfileOnboardingBanner;
    public static final int ProfileOnboardingBanner_altBackground = com.vk.tv.R.styleable.ProfileOnboardingBanner_altBackground;

    private PlaybackCallback() {
    }
}
