package music;

/** Resource ids, each the R field of the same name. */
public final class MusicLayouts {
    public static final int open_section_popup = com.vk.tv.R.layout.open_section_popup;
    public static final int music_first_pinned_tab_layout = com.vk.tv.R.layout.music_first_pinned_tab_layout;

    private MusicLayouts() {
    }
}
