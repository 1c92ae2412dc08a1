package tv.domain.repository

import app.tv.auth.TvAuthQrCode
import app.tv.auth.TvAuthToken
import oa0.Observable2
import oa0.Single

interface TvRepository {
    /**
     * Emits a single TvAuthQrCode; getPage below streams TvAuthToken values for the given id.
     */
    fun observeSections(): Single<TvAuthQrCode>

    fun getPage(id: String): Observable2<TvAuthToken>
}
