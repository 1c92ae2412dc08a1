/*
 * Declares a one-shot QR code request and a token stream looked up by a string id.
 */
package tv.domain.repository

import app.tv.auth.TvAuthQrCode
import app.tv.auth.TvAuthToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface TvRepository {
    fun observeSections(): Single<TvAuthQrCode>

    fun getPage(id: String): Observable<TvAuthToken>
}
