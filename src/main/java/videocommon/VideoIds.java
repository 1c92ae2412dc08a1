/*
 * Copies R.id values into constants grouped by prefix (motion, similar and seek). Each is set
 * once, when the class is initialized.
 */
package videocommon;

/** Resource ids, each the R field of the same name. */
public final class VideoIds {
    /**
     * Each motion id is a distinct R.id entry, so a lookup finds only a view declared with that id
     * in the inflated layout, and null otherwise.
     */
    public static final int motionHeaderPlace = com.vk.tv.R.id.motionHeaderPlace;
    public static final int motionFooterPlace = com.vk.tv.R.id.motionFooterPlace;
    public static final int motionHeaderView = com.vk.tv.R.id.motionHeaderView;
    public static final int motionProgress = com.vk.tv.R.id.motionProgress;
    public static final int motionRecycler = com.vk.tv.R.id.motionRecycler;
    public static final int similarPreview = com.vk.tv.R.id.similarPreview;
    public static final int similarOverlay = com.vk.tv.R.id.similarOverlay;
    public static final int similarDuration = com.vk.tv.R.id.similarDuration;
    public static final int similarInteractiveDuration = com.vk.tv.R.id.similarInteractiveDuration;
    /**
     * Each seek id below must exist in R.id, or this class does not compile.
     */
    public static final int seekTimeCurrent = com.vk.tv.R.id.seekTimeCurrent;
    public static final int seekTimeRemaining = com.vk.tv.R.id.seekTimeRemaining;
    public static final int seekSpace = com.vk.tv.R.id.seekSpace;
    public static final int seekBar = com.vk.tv.R.id.seekBar;
    public static final int seekResize = com.vk.tv.R.id.seekResize;
    public static final int seekSettings = com.vk.tv.R.id.seekSettings;
    public static final int seekPip = com.vk.tv.R.id.seekPip;
    public static final int seekFullscreen = com.vk.tv.R.id.seekFullscreen;

    /**
     * The constructor is private because the class holds only static fields.
     */
    private VideoIds() {
    }
}
