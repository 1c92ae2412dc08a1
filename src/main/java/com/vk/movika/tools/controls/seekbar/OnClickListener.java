/*
 * Declares a click callback that returns a boolean result to its caller.
 */
package com.vk.movika.tools.controls.seekbar;

public interface OnClickListener {
    boolean onClick();
}
