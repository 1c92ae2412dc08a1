/*
 * Exposes view ids from com.vk.tv.R to this package's code, as static constants only.
 */
package com.vk.movika.tools;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int currentTime = com.vk.tv.R.id.currentTime;
    public static final int duration = com.vk.tv.R.id.duration;
    public static final int hint = com.vk.tv.R.id.hint;
    public static final int labelsContainer = com.vk.tv.R.id.labelsContainer;
    public static final int settingsButton = com.vk.tv.R.id.settingsButton;
    public static final int timeUiContainer = com.vk.tv.R.id.timeUiContainer;
    public static final int touchArea = com.vk.tv.R.id.touchArea;

    /**
     * The private constructor keeps the class from being instantiated outside it.
     */
    private ResourceIds() {
    }
}
