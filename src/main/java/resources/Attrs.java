package resources;

/** Resource ids, each the R field of the same name. */
public final class Attrs {
    public static final int seekBarStyle = com.vk.tv.R.attr.seekBarStyle;
    public static final int accentColor = com.vk.tv.R.attr.accentColor;
    public static final int editTextStyle = com.vk.tv.R.attr.editTextStyle;

    private Attrs() {
    }
}
