package q01;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int image = com.vk.tv.R.id.image;
    public static final int progress = com.vk.tv.R.id.progress;

    private ResourceIds() {
    }
}
