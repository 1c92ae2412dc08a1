package gestureres;

/** Resource ids, each the R field of the same name. */
public final class GestureDimens {
    public static final int cornerRadius = com.vk.tv.R.dimen.cornerRadius;

    private GestureDimens() {
    }
}
