/*
 * Computes the on-screen offset of one view from another, using getLocationOnScreen for both.
 */
package com.vk.movika.sdk.android.defaultplayer.utils;

import android.view.View;

import kotlin.Pair;


public final class ViewExtKt {

    public static final Pair<Integer, Integer> positionRelativeTo(View view, View earlierView) {
        int[] currentPosition = new int[2];
        int[] headPosition = new int[2];
        view.getLocationOnScreen(currentPosition);
        earlierView.getLocationOnScreen(headPosition);
        // A view at (120, 300) and earlierView at (20, 100) give (100, 200).
        return new Pair<>(currentPosition[0] - headPosition[0], currentPosition[1] - headPosition[1]);
    }
}
