/*
 * Ad settings decoded from snake_case keys. Every field has a default, so absent keys give null, a
 * new Params or empty lists.
 */
package com.vk.movika.onevideo.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Ads(
    @SerialName("slot_id")
	var slotId: Int? = null,
    @SerialName("timeout")
    var timeout: Double? = null,

    @SerialName("can_play")
	var canPlay: Int? = null,
    @SerialName("params")
    var params: Params? = Params(),
    @SerialName("sections")
    var sections: ArrayList<String> = arrayListOf(),

    @SerialName("midroll_percents")
	var midrollPercents: ArrayList<Double> = arrayListOf()
)
