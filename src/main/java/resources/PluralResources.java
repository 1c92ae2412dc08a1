package resources;

/** Resource ids, each the R field of the same name. */
public final class PluralResources {
    public static final int viewsCount = com.vk.tv.R.plurals.viewsCount;

    private PluralResources() {
    }
}
