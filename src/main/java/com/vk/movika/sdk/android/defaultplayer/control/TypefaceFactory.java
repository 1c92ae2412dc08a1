/*
 * Single-method factory interface choosing the Typeface for a given Control.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import android.graphics.Typeface;

import com.vk.movika.sdk.base.model.Control;

public interface TypefaceFactory {

    Typeface create(Control control);

}
