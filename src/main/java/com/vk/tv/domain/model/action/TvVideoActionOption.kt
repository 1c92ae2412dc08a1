/*
 * Describes a parcelable option with display text and two data-type values.
 */
package com.vk.tv.domain.model.action

import android.os.Parcelable

interface TvVideoActionOption : Parcelable {
    val text: String
    val replacementId: TvVideoActionOptionDataType
    val dataType: TvVideoActionOptionDataType
}
