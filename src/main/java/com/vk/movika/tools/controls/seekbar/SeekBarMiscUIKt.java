package com.vk.movika.tools.controls.seekbar;

/**
 * Declares no behaviour of its own, only the annotation holder below.
 */
public final class SeekBarMiscUIKt {
   // Carries the annotations declared on OnSettingsClickListener
   @Deprecated
   public static void OnSettingsClickListener$annotations() {
   }
}
