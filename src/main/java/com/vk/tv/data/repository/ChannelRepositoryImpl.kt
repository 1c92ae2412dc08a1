/*
 * Builds a QR-based sign-in descriptor from a channel API and a local channel store, and passes
 * token requests straight to the API.
 */
package com.vk.tv.data.repository

import android.net.Uri
import app.tv.auth.TvAuthQrCode
import app.tv.auth.TvAuthToken
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl
import channel.ChannelApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import storage.ChannelStore
import tv.domain.repository.TvRepository

class ChannelRepositoryImpl(
    private val api: ChannelApi,
    private val store: ChannelStore,
) : TvRepository {
    /**
     * The auth code arrives first. Its QR URL's "chl" query parameter, or an empty string if that
     * is absent, is used to look up a short URL in the store. The result combines the code's hash,
     * an expiry converted from seconds, both normalized URLs, and no bitmap yet.
     */
    override fun observeSections(): Single<TvAuthQrCode> =
        api.fetchAuthCode().flatMap {
            val channelName = Uri.parse(it.qrCodeUrl).getQueryParameter("chl") ?: ""
            store.getChannel(channelName).map { shortUrl ->
                TvAuthQrCode(
                    authHash = it.authHash,
                    expiresIn = TvDate.of(it.expiresIn, TvDate.Unit.Seconds),
                    bitmap = null,
                    qrUrl = TvUrl.normalize(qrUrl = channelName),
                    shortUrl = TvUrl.normalize(qrUrl = shortUrl),
                )
            }
        }

    override fun getPage(authHash: String): Observable<TvAuthToken> {
        return api.fetchAuthToken(authHash = authHash)
    }
}
