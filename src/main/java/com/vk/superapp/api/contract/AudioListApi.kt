/*
 * Declares audio list reads and search as RxJava Observables; audio lists arrive as raw JSONArray,
 * search results only as a Boolean.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray

interface AudioListApi {
    fun getAudios(offset: Long, from: Int, to: Int): Observable<JSONArray>

    fun getAudiosByIds(sortOrderStringSet: Array<String>, from: Long): Observable<JSONArray>

    fun searchAudio(requestText: String, apiActionName: String, offset: Long): Observable<Boolean>
}
