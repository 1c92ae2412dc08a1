package gestureres;

/** Resource ids, each the R field of the same name. */
public final class GestureLayouts {
    public static final int transformOverlay = com.vk.tv.R.layout.transformOverlay;

    private GestureLayouts() {
    }
}
