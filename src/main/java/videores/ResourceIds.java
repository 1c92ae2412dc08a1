package videores;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int spectators_icon = com.vk.tv.R.id.spectators_icon;
    public static final int spectators_count = com.vk.tv.R.id.spectators_count;

    private ResourceIds() {
    }
}
