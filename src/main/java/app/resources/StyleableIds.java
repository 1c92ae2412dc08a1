/*
 * Exposes the styleable array of the transcript section stub and the indexes of its show drawable,
 * hide drawable and tint color attributes, read from the R class so they match its ids.
 */
package app.resources;

/** Resource ids, each the R field of the same name. */
public final class StyleableIds {
    public static final int[] msg_transcript_section_stub = com.vk.tv.R.styleable.msg_transcript_section_stub;
    public static final int msg_transcript_section_stub_show_drawable_attr = com.vk.tv.R.styleable.msg_transcript_section_stub_show_drawable_attr;
    public static final int msg_transcript_section_stub_hide_drawable_attr = com.vk.tv.R.styleable.msg_transcript_section_stub_hide_drawable_attr;
    public static final int msg_transcript_section_stub_tint_color_attr = com.vk.tv.R.styleable.msg_transcript_section_stub_tint_color_attr;

    private StyleableIds() {
    }
}
