package tv.domain.repository

import com.vk.tv.domain.model.TvProgress
import oa0.Observable2

interface TvProgressSource {
    /**
     * Each emission pairs an untyped key with its TvProgress, so callers must cast the key
     * themselves.
     */
    fun observeProgress(): Observable2<Pair<Any, TvProgress>>
}
