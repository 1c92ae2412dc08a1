package palette;

/** Resource ids, each the R field of the same name. */
public final class ThemeAttrs {
    public static final int accent_tab_text_inactive = com.vk.tv.R.attr.accent_tab_text_inactive;
    public static final int accent_tab_text_active = com.vk.tv.R.attr.accent_tab_text_active;
    public static final int tab_text_inactive = com.vk.tv.R.attr.tab_text_inactive;
    public static final int tab_text_active = com.vk.tv.R.attr.tab_text_active;

    private ThemeAttrs() {
    }
}
