package res;

/** Resource ids, each the R field of the same name. */
public final class LayerIds {
    public static final int tinted = com.vk.tv.R.id.tinted;

    private LayerIds() {
    }
}
