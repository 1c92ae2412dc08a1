package colors;

/** Resource ids, each the R field of the same name. */
public final class ColorAttrs {
    public static final int primaryTint = com.vk.tv.R.attr.primaryTint;
    public static final int secondaryTint = com.vk.tv.R.attr.secondaryTint;

    private ColorAttrs() {
    }
}
