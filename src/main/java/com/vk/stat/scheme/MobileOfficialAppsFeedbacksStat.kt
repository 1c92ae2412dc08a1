package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * TypeFeedbackView implements TypeViewMarker, so it counts as one of the view payloads.
 */
class MobileOfficialAppsFeedbacksStat {
    /**
     * Просмотр блока с фидбекам
     *
     * @param blockId Идентификатор блока
     */
    data class TypeFeedbackView(
        @SerializedName("block_id")
        val blockId: String,
    ) : SchemeStat.TypeView.TypeViewMarker
}
