/*
 * Lazily builds one shared Gson from StatGsonFactory on the first getGson call; lazy's default
 * synchronized mode builds it only once.
 */
package app.stat.event

import com.google.gson.Gson
import com.vk.stat.scheme.DefaultGsonFactory
import com.vk.stat.scheme.StatGsonFactory

object StatGsonProvider {

    private val lazyStatGson: Lazy<Gson> = lazy {
        StatGsonFactory.create()
    }

    private val lazyGson: Lazy<Gson> = lazy {
        DefaultGsonFactory.create()
    }

    fun getGson(): Gson = lazyStatGson.value
}
