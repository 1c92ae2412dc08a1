package pinresources;

/** Resource ids, each the R field of the same name. */
public final class PinDotColors {
    public static final int error = com.vk.tv.R.color.error;
    public static final int success = com.vk.tv.R.color.success;
    public static final int neutral = com.vk.tv.R.color.neutral;

    private PinDotColors() {
    }
}
