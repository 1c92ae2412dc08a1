/*
 * Styleable arrays and attribute indices copied from com.vk.tv.R. Several fields do not share the
 * source name; for example, msgBubbleLayoutBackground comes from msgBubbleLayout_background.
 */
package app.im.ui;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    /**
     * Each index is valid only in a TypedArray obtained from its own array.
     * msgBubbleLayoutBackground goes with msgBubbleLayout, the four twoRowSettingsView indices
     * with twoRowSettingsViewAttrs, and the two transcriptButton indices with
     * transcriptButtonAttrs.
     */
    public static final int[] msgBubbleLayout = com.vk.tv.R.styleable.msgBubbleLayout;
    public static final int msgBubbleLayoutBackground = com.vk.tv.R.styleable.msgBubbleLayout_background;
    /**
     * The TextImageButton_android_src and TextImageButton_android_text indices come from the
     * TextImageButton group, not from ChatProfileTextImageButton declared here.
     */
    public static final int[] ChatProfileTextImageButton = com.vk.tv.R.styleable.ChatProfileTextImageButton;
    public static final int TextImageButton_android_src = com.vk.tv.R.styleable.TextImageButton_android_src;
    public static final int TextImageButton_android_text = com.vk.tv.R.styleable.TextImageButton_android_text;
    public static final int[] twoRowSettingsViewAttrs = com.vk.tv.R.styleable.twoRowSettingsViewAttrs;
    public static final int twoRowSettingsViewTitle = com.vk.tv.R.styleable.twoRowSettingsViewAttrs_title;
    public static final int twoRowSettingsViewTitleAppearance = com.vk.tv.R.styleable.twoRowSettingsViewAttrs_titleAppearance;
    public static final int twoRowSettingsViewSubtitle = com.vk.tv.R.styleable.twoRowSettingsViewAttrs_subtitle;
    public static final int twoRowSettingsViewSubtitleAppearance = com.vk.tv.R.styleable.twoRowSettingsViewAttrs_subtitleAppearance;
    public static final int[] TextImageButton = com.vk.tv.R.styleable.TextImageButton;
    public static final int[] transcriptButtonAttrs = com.vk.tv.R.styleable.transcriptButtonAttrs;
    public static final int transcriptButtonIcon = com.vk.tv.R.styleable.transcriptButtonAttrs_icon;
    public static final int transcriptButtonSecondaryIcon = com.vk.tv.R.styleable.transcriptButtonAttrs_secondaryIcon;

    private ResourceIds() {
    }
}
