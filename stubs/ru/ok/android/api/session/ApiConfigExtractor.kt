/*
 * Stand-in for the OK API SDK's ru.ok.android.api.session.ApiConfigExtractor (not served by Maven Central): turns a
 * request's result into the client's next config.
 */
package ru.ok.android.api.session

import ru.ok.android.api.core.ApiConfig

interface ApiConfigExtractor<T> {
    fun extractApiConfig(prevApiConfig: ApiConfig, data: T): ApiConfig
}
