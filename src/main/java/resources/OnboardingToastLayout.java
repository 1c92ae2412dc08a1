package resources;

/** Resource ids, each the R field of the same name. */
public final class OnboardingToastLayout {
    public static final int layout = com.vk.tv.R.layout.layout;

    private OnboardingToastLayout() {
    }
}
