/*
 * Declares the service-side counterparts of the client calls, each taking an ApiCallContext first
 * and returning nothing.
 */
package com.yandex.tv.features.appfunctions.sdk

import com.yandex.tv.services.common.ApiCallContext

internal interface AppFunctionServiceApi {

    /**
     * The open and closed pair mirrors the process start and stop events reported by the client.
     */
    fun applicationClosed(apiCallContext: ApiCallContext)

    fun applicationOpened(apiCallContext: ApiCallContext)

    fun disableAppFunction(apiCallContext: ApiCallContext, functionIdentifier: String)

    fun disableAppFunctionsBySchemaCategory(
        apiCallContext: ApiCallContext,
        schemaCategory: String
    )

    fun enableAppFunction(apiCallContext: ApiCallContext, functionIdentifier: String)

    fun enableAppFunctionsBySchemaCategory(
        apiCallContext: ApiCallContext,
        schemaCategory: String
    )
}
