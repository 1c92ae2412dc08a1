package storage

import io.reactivex.rxjava3.core.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Short urls stored by channel name, shared by the profile and channel repositories.
 */
class ChannelStore {

    private val channels = ConcurrentHashMap<String, String>()

    /**
     * The short url stored for [name], or an empty string when none is stored.
     */
    fun getChannel(name: String): Single<String> = Single.fromCallable { channels[name].orEmpty() }
}
