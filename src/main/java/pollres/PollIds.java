/*
 * Gathers nine view ids from the app's R class as static constants, each holding the R.id field of
 * the same name.
 */
package pollres;

/** Resource ids, each the R field of the same name. */
public final class PollIds {
    public static final int cancel = com.vk.tv.R.id.cancel;
    public static final int replay = com.vk.tv.R.id.replay;
    public static final int icon = com.vk.tv.R.id.icon;
    public static final int divider = com.vk.tv.R.id.divider;
    public static final int filterTitle = com.vk.tv.R.id.filterTitle;
    public static final int pickerLeft = com.vk.tv.R.id.pickerLeft;
    public static final int pickerRight = com.vk.tv.R.id.pickerRight;
    public static final int checkBox = com.vk.tv.R.id.checkBox;
    public static final int settingTitle = com.vk.tv.R.id.settingTitle;

    /**
     * A private constructor keeps this holder of constants from being instantiated.
     */
    private PollIds() {
    }
}
