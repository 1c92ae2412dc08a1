package res;

/** Resource ids, each the R field of the same name. */
public final class RouletteLayouts {
    public static final int item = com.vk.tv.R.layout.item;

    private RouletteLayouts() {
    }
}
