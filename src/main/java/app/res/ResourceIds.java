package app.res;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int spacer = com.vk.tv.R.id.spacer;

    private ResourceIds() {
    }
}
