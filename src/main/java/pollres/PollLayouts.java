package pollres;

/** Resource ids, each the R field of the same name. */
public final class PollLayouts {
    public static final int filterBottomView = com.vk.tv.R.layout.filterBottomView;
    public static final int timePickerView = com.vk.tv.R.layout.timePickerView;
    public static final int settingView = com.vk.tv.R.layout.settingView;

    private PollLayouts() {
    }
}
