/*
 * Sends batches of stat events through a SolmeRelApi request chosen by the source id, then reports
 * whether the synchronous call produced a result. Sources "SAK" and "VK_TV" each use a
 * with-defaults method when the account bridge reports authorization and an anonymous method
 * otherwise. Any other source returns false before anything is sent. Every request that gets built
 * then receives all RequestHeaders entries as params before it executes.
 */
package app.tracking

import com.google.gson.k_2
import com.vk.bridges.AccountBridgeHolder
import com.vk.dto.common.id.UserId
import com.vk.stat.utils.StatSource
import headers.RequestHeaders
import app.requests.RequestFactory
import app.solmerel.SolmeRelApi
import app.solmerel.SolmeRelApiFactory
import stat.sender.StatSender

class ContentRequestSender : StatSender {

    companion object

    private val repository: SolmeRelApi = SolmeRelApiFactory.create()

    override fun send(events: List<k_2>, source: StatSource, userId: UserId?): Boolean {
        // This is null when no userId is given; otherwise it is the account bridge's token for
        // that user.
        val oauth = userId?.let { AccountBridgeHolder.service.accessToken(it) }
        val request = when (source.id()) {
            "SAK" -> {
                if (AccountBridgeHolder.service.isAuthorized()) {
                    RequestFactory
                        .toRxRequest(
                            repository.addSakMobileWithDefaults(events)
                        ).clearParam(oauth)
                } else {
                    RequestFactory
                        .toRxRequest(repository.addSakMobileAnonymously(events))
                        .apply {
                            setRequiresAuth(true)
                            reset()
                        }
                }
            }

            "VK_TV" -> {
                if (AccountBridgeHolder.service.isAuthorized()) {
                    RequestFactory
                        .toRxRequest(
                            repository.addWithDefaults(events)
                        ).clearParam(oauth)
                } else {
                    RequestFactory
                        .toRxRequest(repository.addAnonymously(events))
                        .apply {
                            setRequiresAuth(true)
                            reset()
                        }
                }
            }

            else -> {
                // Unknown sources return before any headers are added or any request executes.
                return false
            }
        }
        with(RequestHeaders()) {
            all().forEach { (key, value) ->
                request.addParam(key, value)
            }
        }
        // A null result from executeSync counts as a failed send.
        return request.executeSync() != null
    }
}
