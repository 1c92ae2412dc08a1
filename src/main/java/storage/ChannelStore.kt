package storage

import app.api.request.ApiRequestFactory
import app.api.utils.createUtilsApi
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Short urls stored by channel name, shared by the profile and channel repositories.
 */
class ChannelStore {

    private val channels = ConcurrentHashMap<String, String>()

    /**
     * The short url stored for [name]; one not stored yet is asked for (utils.getShortLink) and
     * stored. An empty name has an empty short url.
     */
    fun getChannel(name: String): Single<String> = channels[name]?.let { Single.just(it) }
        ?: if (name.isEmpty()) Single.just("") else ApiRequestFactory.wrapRequest(createUtilsApi().utilsGetShortLink(name))
            .toSingle()
            .map { it.shortUrl.orEmpty().also { short -> channels[name] = short } }
}
