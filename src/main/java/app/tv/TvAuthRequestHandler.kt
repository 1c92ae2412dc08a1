/*
 * Sends a list of stats events through the stats API, choosing the call by navigation source and
 * by whether the current profile is authorized. Unknown sources return false before any request is
 * built. Anonymous calls are flagged to run without auth. Every request gets the common auth
 * params and then runs synchronously.
 */
package app.tv

import app.adid.CommonAuthParams
import app.api.request.ApiRequestFactory
import app.json.JsonListHandler
import app.stats.NavEntry
import com.google.gson.m_2
import com.vk.bridges.CurrentProfileHolder
import stats.api.StatsApiService
import stats.api.StatsApiServiceFactory

class TvAuthRequestHandler : JsonListHandler {

    companion object

    private val api: StatsApiService = StatsApiServiceFactory.create()

    override fun handle(
        list: List<m_2>,
        navEntry: NavEntry
    ): Boolean {
        val request = when {
            navEntry.source() == "SAK" -> {
                if (CurrentProfileHolder.get().isAuthorized())
                    ApiRequestFactory.wrapRequest(api.sendSakEvents(list))
                else
                    ApiRequestFactory.wrapRequest(api.sendSakEventsAnonymous(list)).apply {
                        allowNoAuth(true)
                        skipAuth()
                    }
            }
            navEntry.source() == "VK_TV" -> {
                if (CurrentProfileHolder.get().isAuthorized())
                    ApiRequestFactory.wrapRequest(api.sendTvEvents(list))
                else
                    ApiRequestFactory.wrapRequest(api.sendTvEventsAnonymous(list)).apply {
                        allowNoAuth(true)
                        skipAuth()
                    }
            }
            else -> return false
        }.apply {
            // Applies to whichever request the branch chose; the else branch has already returned.
            CommonAuthParams().params().forEach {
                addParam(it.first, it.second)
            }
        }

        // A null result from the synchronous call reports the events as not handled.
        return request.executeSync() != null
    }
}
