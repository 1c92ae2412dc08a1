/*
 * Six icons the player controls can show, one per constant.
 */
package one.video.controls.views;

public enum ControlsIcon {

    SETTINGS,
    VK_LOGO,
    RESIZE,
    FULL_SCREEN,
    PICTURE_IN_PICTURE,
    CHROME_CAST;

}
