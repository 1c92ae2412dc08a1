/*
 * Stand-in for the OK API SDK's ru.ok.android.api.http.HttpApiEndpointProvider (not served by Maven Central): gives
 * the base URI of an API endpoint class ("api" and the others).
 */
package ru.ok.android.api.http

import android.net.Uri

interface HttpApiEndpointProvider {
    fun getApiEndpoint(className: String): Uri
}
