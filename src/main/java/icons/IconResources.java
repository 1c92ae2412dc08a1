package icons;

/** Resource ids, each the R field of the same name. */
public final class IconResources {
    public static final int downloaded = com.vk.tv.R.drawable.downloaded;

    private IconResources() {
    }
}
