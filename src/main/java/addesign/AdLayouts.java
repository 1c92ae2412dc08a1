package addesign;

/** Resource ids, each the R field of the same name. */
public final class AdLayouts {
    public static final int adBlockBadge = com.vk.tv.R.layout.adBlockBadge;

    private AdLayouts() {
    }
}
