package channel

import app.tv.auth.TvAuthCodeResponse
import app.tv.auth.TvAuthToken
import com.vk.tv.data.network.auth.TvAuthSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * The QR sign-in requests of the auth API as Rx streams, over [TvAuthSource].
 */
class ChannelApi(private val source: TvAuthSource = TvAuthSource()) {

    /**
     * Requests a new auth code with its hash, lifetime and QR url.
     */
    fun fetchAuthCode(): Single<TvAuthCodeResponse> = rxSingle { source.getAuthCode() }

    /**
     * Checks the code of [authHash] once and emits the resulting token with its status.
     */
    fun fetchAuthToken(authHash: String): Observable<TvAuthToken> =
        rxSingle { source.checkAuthCode(authHash) }.toObservable()
}
