package resources;

/** Resource ids, each the R field of the same name. */
public final class Colors {
    public static final int placeholderTint = com.vk.tv.R.color.placeholderTint;

    private Colors() {
    }
}
