package dratavan;

/** Resource ids, each the R field of the same name. */
public final class DrataVanColors {
    public static final int favorite_selected = com.vk.tv.R.color.favorite_selected;
    public static final int favorite_normal = com.vk.tv.R.color.favorite_normal;

    private DrataVanColors() {
    }
}
