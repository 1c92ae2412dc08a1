/*
 * Parcelable holder of an option's text and data-type values, visible only within this file.
 */
package com.vk.tv.domain.model.action

import kotlinx.parcelize.Parcelize

@Parcelize
private class TvVideoActionOptionImpl(
    override val dataType: TvVideoActionOptionDataType,
    override val text: String,
    override val replacementId: TvVideoActionOptionDataType,
) : TvVideoActionOption
