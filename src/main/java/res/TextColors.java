package res;

/**
 * The text colours that verification marks take: colour resources of the application, so that an
 * Activity theme does not change them.
 */
public final class TextColors {
    public static final int PRIMARY = com.vk.tv.R.color.primary_text;
    public static final int SECONDARY = com.vk.tv.R.color.secondary_text;
    public static final int PREFERRED = com.vk.tv.R.color.preferred_text;
    public static final int WHITE = com.vk.tv.R.color.white;
    public static final int ULTRA_LIGHT = com.vk.tv.R.color.ultra_light_text;

    private TextColors() {
    }
}
