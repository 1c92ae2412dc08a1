/*
 * Exposes view ids from the R class for the parts of a form item, such as its subhead, caption,
 * content container and end buttons, so code here can look those views up.
 */
package uikit;

/** Resource ids, each the R field of the same name. */
public final class UiIds {
    public static final int formItemSubhead = com.vk.tv.R.id.formItemSubhead;
    public static final int formItemCaption = com.vk.tv.R.id.formItemCaption;
    public static final int formItemContentContainer = com.vk.tv.R.id.formItemContentContainer;
    public static final int formItemEndButton = com.vk.tv.R.id.formItemEndButton;
    public static final int formItemRightExtraIconButton = com.vk.tv.R.id.formItemRightExtraIconButton;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private UiIds() {
    }
}
