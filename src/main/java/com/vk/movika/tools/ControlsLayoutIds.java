/*
 * Holds two compile-time int constants named as layout ids, one for the player controls and one
 * for the seek bar.
 */
package com.vk.movika.tools;

public final class ControlsLayoutIds {
    public static final int playerControlsLayout = 2131624360;
    public static final int seekBarLayout = 2131624743;
}
