package gestureres;

/** Resource ids, each the R field of the same name. */
public final class GestureIds {
    public static final int title = com.vk.tv.R.id.title;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int rectView = com.vk.tv.R.id.rectView;
    public static final int infoContainer = com.vk.tv.R.id.infoContainer;

    private GestureIds() {
    }
}
