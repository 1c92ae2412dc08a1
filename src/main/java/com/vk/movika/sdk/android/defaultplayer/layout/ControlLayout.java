/*
 * Abstracts a view that places controls by model LayoutParams, accepting plain views, ControlViews
 * or lists of ControlView and params pairs. The nested DefaultImpls holds the shared list behavior
 * that implementations can delegate to.
 */
package com.vk.movika.sdk.android.defaultplayer.layout;

import android.view.View;

import com.vk.movika.sdk.android.defaultplayer.control.ControlView;
import com.vk.movika.sdk.base.model.LayoutParams;

import java.util.List;

import kotlin.Pair;

public interface ControlLayout {

    View getView();

    void add(View view, LayoutParams layoutParams);

    void add(ControlView controlView, LayoutParams layoutParams);

    void add(List<? extends Pair<? extends ControlView, LayoutParams>> viewsWithParams);

    final class DefaultImpls {

        // Adds each control view with its own layout params
        public static void add(ControlLayout layout, List<? extends Pair<? extends ControlView, LayoutParams>> viewsWithParams) {
            // Each pair goes through the implementation's single-item add, in list order, so its
            // rules apply to every element.
            for (Pair<? extends ControlView, LayoutParams> pair : viewsWithParams) {
                layout.add(pair.getFirst(), pair.getSecond());
            }
        }
    }

}
