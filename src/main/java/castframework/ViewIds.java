/*
 * Gives castframework code short names for view ids in the app's R class: the controller layout,
 * background views, status and loading views, seek bar parts, button slots, ad views and the
 * toolbar. Each field is copied from R once, when the class is first initialized.
 */
package castframework;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    /**
     * There are nine buttonType ids, from empty through cast. Each is a separate id in R, so code
     * can tell the kinds apart by comparing ints.
     */
    public static final int buttonTypeEmpty = com.vk.tv.R.id.buttonTypeEmpty;
    public static final int buttonTypeCustom = com.vk.tv.R.id.buttonTypeCustom;
    public static final int buttonTypePlayPauseToggle = com.vk.tv.R.id.buttonTypePlayPauseToggle;
    public static final int buttonTypeSkipPrevious = com.vk.tv.R.id.buttonTypeSkipPrevious;
    public static final int buttonTypeSkipNext = com.vk.tv.R.id.buttonTypeSkipNext;
    public static final int buttonTypeRewind = com.vk.tv.R.id.buttonTypeRewind;
    public static final int buttonTypeForward = com.vk.tv.R.id.buttonTypeForward;
    public static final int buttonTypeClosedCaption = com.vk.tv.R.id.buttonTypeClosedCaption;
    public static final int buttonTypeCast = com.vk.tv.R.id.buttonTypeCast;
    /**
     * This id names the layout root of the expanded controller; the background image, blurred
     * background and placeholder follow it.
     */
    public static final int expandedControllerLayout = com.vk.tv.R.id.expandedControllerLayout;
    public static final int backgroundImage = com.vk.tv.R.id.backgroundImage;
    public static final int blurredBackground = com.vk.tv.R.id.blurredBackground;
    public static final int backgroundPlaceholder = com.vk.tv.R.id.backgroundPlaceholder;
    public static final int statusText = com.vk.tv.R.id.statusText;
    public static final int loadingIndicator = com.vk.tv.R.id.loadingIndicator;
    public static final int startText = com.vk.tv.R.id.startText;
    public static final int endText = com.vk.tv.R.id.endText;
    /**
     * seekBar and castSeekBar are separate ids, kept next to the indicator and the controls row.
     */
    public static final int seekBar = com.vk.tv.R.id.seekBar;
    public static final int castSeekBar = com.vk.tv.R.id.castSeekBar;
    public static final int seekBarIndicator = com.vk.tv.R.id.seekBarIndicator;
    public static final int seekBarControls = com.vk.tv.R.id.seekBarControls;
    /**
     * There are four slots numbered 0 to 3. They are separate constants, not an array, so code
     * that picks a slot by index must map 0 to 3 onto these fields itself.
     */
    public static final int buttonSlot0 = com.vk.tv.R.id.buttonSlot0;
    public static final int buttonSlot1 = com.vk.tv.R.id.buttonSlot1;
    public static final int buttonSlot2 = com.vk.tv.R.id.buttonSlot2;
    public static final int buttonSlot3 = com.vk.tv.R.id.buttonSlot3;
    public static final int buttonPlayPause = com.vk.tv.R.id.buttonPlayPause;
    /**
     * Seven ad ids follow, from the container to the skip button.
     */
    public static final int adContainer = com.vk.tv.R.id.adContainer;
    public static final int adImage = com.vk.tv.R.id.adImage;
    public static final int adPlaceholder = com.vk.tv.R.id.adPlaceholder;
    public static final int adTitle = com.vk.tv.R.id.adTitle;
    public static final int adLabel = com.vk.tv.R.id.adLabel;
    public static final int adCountdown = com.vk.tv.R.id.adCountdown;
    public static final int adSkipButton = com.vk.tv.R.id.adSkipButton;
    public static final int toolbar = com.vk.tv.R.id.toolbar;

    /**
     * The private constructor leaves the class as nothing more than a holder of static ids.
     */
    private ViewIds() {
    }
}
