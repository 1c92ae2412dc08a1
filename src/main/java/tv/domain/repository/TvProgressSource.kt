/*
 * Streams progress values, each paired with a key of type Any.
 */
package tv.domain.repository

import com.vk.tv.domain.model.TvProgress
import io.reactivex.rxjava3.core.Observable

interface TvProgressSource {
    fun observeProgress(): Observable<Pair<Any, TvProgress>>
}
