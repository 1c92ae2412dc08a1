package pollres;

/** Resource ids, each the R field of the same name. */
public final class PollStyleables {
    public static final int[] pollSetting = com.vk.tv.R.styleable.pollSetting;
    public static final int pollSettingTitle = com.vk.tv.R.styleable.pollSetting_title;

    private PollStyleables() {
    }
}
