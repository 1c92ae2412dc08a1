package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable as n_2
import org.json.JSONArray

interface AudioListApi {
    /**
     * Both fetch calls may emit null instead of an array.
     */
    fun getAudios(offset: Long, from: Int, to: Int): n_2<JSONArray>

    fun getAudiosByIds(sortOrderStringSet: Array<String>, from: Long): n_2<JSONArray>

    fun searchAudio(requestText: String, apiActionName: String, offset: Long): n_2<Boolean>
}
