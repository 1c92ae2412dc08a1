package com.vk.movika.sdk;

/**
 * Raw resource ids that stay valid only while the build's generated ids match.
 */
public final class ResourceIds {
    public static final int firstId = 2131624504;

    public static final int secondId = 2131624506;

    public static final int thirdId = 2131624507;

    /** The layout of the interactive player's debug overlay (DebugMenu). */
    public static final int debugMenuLayout = com.vk.tv.R.layout.movika_debug_menu;
}
