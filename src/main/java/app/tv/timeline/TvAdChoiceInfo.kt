/*
 * Holds what is needed to show an ad-choice mark: a visibility flag, an optional bitmap and the
 * erid.
 */
package app.tv.timeline

import android.graphics.Bitmap

data class TvAdChoiceInfo(
    val visible: Boolean,
    val bitmap: Bitmap?,
    val erid: String
)
