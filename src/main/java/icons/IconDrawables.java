/*
 * Holds ten drawable ids in alphabetical order by name, so callers can refer to them from this one
 * holder.
 */
package icons;

/** Resource ids, each the R field of the same name. */
public final class IconDrawables {
    /**
     * Every entry here comes from R.drawable, so each can be passed straight where a drawable id
     * is expected.
     */
    public static final int ic_arrow_left_outline_28 = com.vk.tv.R.drawable.ic_arrow_left_outline_28;
    public static final int ic_backspace_28 = com.vk.tv.R.drawable.ic_backspace_28;
    public static final int ic_cancel_24 = com.vk.tv.R.drawable.ic_cancel_24;
    public static final int ic_done_24 = com.vk.tv.R.drawable.ic_done_24;
    public static final int ic_error_circle_outline_28 = com.vk.tv.R.drawable.ic_error_circle_outline_28;
    public static final int ic_film_strip_outline_28 = com.vk.tv.R.drawable.ic_film_strip_outline_28;
    public static final int ic_help_outline_28 = com.vk.tv.R.drawable.ic_help_outline_28;
    public static final int ic_history_backward_outline_24 = com.vk.tv.R.drawable.ic_history_backward_outline_24;
    public static final int ic_list_play_outline_28 = com.vk.tv.R.drawable.ic_list_play_outline_28;
    public static final int ic_search_outline_24 = com.vk.tv.R.drawable.ic_search_outline_24;

    private IconDrawables() {
    }
}
