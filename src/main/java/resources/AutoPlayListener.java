package resources;

/** Resource ids, each the R field of the same name. */
public final class AutoPlayListener {
    public static final int common_button_icon = com.vk.tv.R.attr.common_button_icon;

    private AutoPlayListener() {
    }
}
