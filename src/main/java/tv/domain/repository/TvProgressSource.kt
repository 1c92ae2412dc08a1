package tv.domain.repository

import com.vk.tv.domain.model.TvProgress
import io.reactivex.rxjava3.core.Observable as Observable2

interface TvProgressSource {
    /**
     * Each emission pairs an untyped key with its TvProgress, so callers must cast the key
     * themselves.
     */
    fun observeProgress(): Observable2<Pair<Any, TvProgress>>
}
