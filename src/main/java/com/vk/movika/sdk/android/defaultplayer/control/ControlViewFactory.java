/*
 * Single-method factory interface that turns a model Control into a ControlView.
 */
package com.vk.movika.sdk.android.defaultplayer.control;

import com.vk.movika.sdk.base.model.Control;

public interface ControlViewFactory {

    ControlView create(Control control);

}
