/*
 * Declares an error display that can be shown, optionally auto-hiding later, and hidden.
 */
package com.vk.movika.tools.controls.seekbar;

public interface ErrorUI {
    void show(Long hideAfter);
    void hide();
}
