package icons;

/** Resource ids, each the R field of the same name. */
public final class IconAttrs {
    public static final int ownerIcon = com.vk.tv.R.attr.ownerIcon;

    private IconAttrs() {
    }
}
