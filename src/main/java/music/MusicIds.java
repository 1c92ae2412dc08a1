package music;

/** Resource ids, each the R field of the same name. */
public final class MusicIds {
    public static final int open_section_container = com.vk.tv.R.id.open_section_container;
    public static final int open_section_title = com.vk.tv.R.id.open_section_title;

    private MusicIds() {
    }
}
