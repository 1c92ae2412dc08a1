package videoicons;

/** Resource ids, each the R field of the same name. */
public final class VideoDrawables {
    public static final int darkOverlayCircleBackground = com.vk.tv.R.drawable.darkOverlayCircleBackground;

    private VideoDrawables() {
    }
}
