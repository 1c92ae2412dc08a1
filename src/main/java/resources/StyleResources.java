package resources;

/** Resource ids, each the R field of the same name. */
public final class StyleResources {
    public static final int titleStyle = com.vk.tv.R.style.titleStyle;
    public static final int actionStyle = com.vk.tv.R.style.actionStyle;

    private StyleResources() {
    }
}
