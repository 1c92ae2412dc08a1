package layouts;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int mainContainer = com.vk.tv.R.id.mainContainer;

    private ViewIds() {
    }
}
