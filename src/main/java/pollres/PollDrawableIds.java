package pollres;

/** Resource ids, each the R field of the same name. */
public final class PollDrawableIds {
    public static final int settingBackground = com.vk.tv.R.drawable.settingBackground;

    private PollDrawableIds() {
    }
}
