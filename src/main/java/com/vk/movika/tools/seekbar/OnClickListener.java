/*
 * Click callback returning a boolean; SeekBarClickObservable ignores the values its listeners
 * return.
 */
package com.vk.movika.tools.seekbar;

public interface OnClickListener {


    boolean onClick();
}
