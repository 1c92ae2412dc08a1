package resources;

/** Resource ids, each the R field of the same name. */
public final class LayoutRes {
    public static final int identityCard = com.vk.tv.R.layout.identityCard;

    private LayoutRes() {
    }
}
