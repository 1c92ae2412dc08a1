/*
 * Describes a click on the first-message button of a classified, carrying its id, URL, track code
 * and source screen. All four are nullable and default to null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

/**
 * Клик по кнопке первого сообщения
 */
data class ClassifiedsFirstMessageClickEvent(
    @SerializedName("classified_id")
    val classifiedId: String? = null,
    @SerializedName("classified_url")
    val classifiedUrl: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("source_screen")
    val sourceScreen: EventScreen? = null
) {
    /**
     * Prints under the TypeClassifiedsFirstMessageClick label, so log output does not match the
     * class name.
     */
    override fun toString(): String =
        "TypeClassifiedsFirstMessageClick(classifiedId=$classifiedId, classifiedUrl=$classifiedUrl, trackCode=$trackCode" +
            ", sourceScreen=$sourceScreen)"
}
