package com.vk.superapp.api

import esiadata.EsiaAuthData
import io.reactivex.rxjava3.core.Observable

/**
 * The superapp's API, by group of methods.
 */
interface SuperappApi {

    fun auth(): Auth

    interface Auth {
        /** The data for starting the ESIA (Gosuslugi) sign-in. */
        fun loadEsiaData(): Observable<EsiaAuthData>
    }
}
