package pinresources;

/** Resource ids, each the R field of the same name. */
public final class PinDotDrawables {
    public static final int idle = com.vk.tv.R.drawable.idle;
    public static final int filled = com.vk.tv.R.drawable.filled;

    private PinDotDrawables() {
    }
}
