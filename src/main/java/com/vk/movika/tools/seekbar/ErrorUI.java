/*
 * Contract for showing an error view, with an optional nullable delay, and for hiding it.
 */
package com.vk.movika.tools.seekbar;

public interface ErrorUI {


    void hide();

    void show(Long delay);
}
