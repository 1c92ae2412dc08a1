/*
 * Styleable values copied from com.vk.tv.R. Each int[] lists a view's attributes, and each int
 * after it is an index into that array.
 */
package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class Styleable {
    /**
     * A view passes the array to obtainStyledAttributes. It then reads, say,
     * DividerSettingsView_divider_line_size from the returned TypedArray at that index and
     * recycles the array.
     */
    public static final int[] DividerSettingsView = com.vk.tv.R.styleable.DividerSettingsView;
    public static final int DividerSettingsView_divider_line_size = com.vk.tv.R.styleable.DividerSettingsView_divider_line_size;
    public static final int DividerSettingsView_divider_line_color = com.vk.tv.R.styleable.DividerSettingsView_divider_line_color;
    public static final int[] CheckableLabelSettingsView = com.vk.tv.R.styleable.CheckableLabelSettingsView;
    public static final int CheckableLabelSettingsView_check_tint = com.vk.tv.R.styleable.CheckableLabelSettingsView_check_tint;
    /**
     * The five indices below belong to the MsgRequestCountLabelView array only. Using them with
     * another array's TypedArray reads the wrong attribute.
     */
    public static final int[] MsgRequestCountLabelView = com.vk.tv.R.styleable.MsgRequestCountLabelView;
    public static final int MsgRequestCountLabelView_miarl_TextStyle = com.vk.tv.R.styleable.MsgRequestCountLabelView_miarl_TextStyle;
    public static final int MsgRequestCountLabelView_miarl_Icon = com.vk.tv.R.styleable.MsgRequestCountLabelView_miarl_Icon;
    public static final int MsgRequestCountLabelView_miarl_IconHeight = com.vk.tv.R.styleable.MsgRequestCountLabelView_miarl_IconHeight;
    public static final int MsgRequestCountLabelView_miarl_IconWidth = com.vk.tv.R.styleable.MsgRequestCountLabelView_miarl_IconWidth;
    public static final int MsgRequestCountLabelView_miarl_IconTint = com.vk.tv.R.styleable.MsgRequestCountLabelView_miarl_IconTint;

    private Styleable() {
    }
}
