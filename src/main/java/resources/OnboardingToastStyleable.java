package resources;

/** Resource ids, each the R field of the same name. */
public final class OnboardingToastStyleable {
    public static final int[] styleable = com.vk.tv.R.styleable.OnboardingToast;
    public static final int title = com.vk.tv.R.styleable.OnboardingToast_title;
    public static final int buttonText = com.vk.tv.R.styleable.OnboardingToast_buttonText;
    public static final int leftIconRes = com.vk.tv.R.styleable.OnboardingToast_leftIconRes;

    private OnboardingToastStyleable() {
    }
}
