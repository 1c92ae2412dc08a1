/*
 * Forwards each listener callback overridden here to an upstream b_2, which defaults to a new n_2,
 * so a subclass can override single callbacks and call super to keep forwarding the rest.
 */
package app.cache2

import androidx.media3.datasource.cache.Cache
import q3.e_2
import q3.n_2

abstract class CacheDelegate(
    protected val upstream: androidx.media3.datasource.cache.b_2 = n_2(),
) : androidx.media3.datasource.cache.b_2 {
    override fun b(): Boolean = upstream.b()

    override fun d(cache: Cache, key: String, position: Long, length: Long) {
        upstream.d(cache, key, position, length)
    }

    override fun a(cache: Cache, oldSpan: e_2, newSpan: e_2) {
        upstream.a(cache, oldSpan, newSpan)
    }

    override fun c(cache: Cache, span: e_2) {
        upstream.c(cache, span)
    }

    override fun f(cache: Cache, span: e_2) {
        upstream.f(cache, span)
    }
}
