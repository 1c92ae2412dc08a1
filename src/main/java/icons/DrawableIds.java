package icons;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    public static final int expiredStory = com.vk.tv.R.drawable.expiredStory;

    private DrawableIds() {
    }
}
