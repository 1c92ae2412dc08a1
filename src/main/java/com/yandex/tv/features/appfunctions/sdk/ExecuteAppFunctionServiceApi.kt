package com.yandex.tv.features.appfunctions.sdk

import com.yandex.tv.features.appfunctions.sdk.ipc.ExecuteAppFunctionRequestIpc
import com.yandex.tv.features.appfunctions.sdk.ipc.ExecuteAppFunctionResponseIpc

/**
 * What ExecuteAppFunctionServiceBinder hands each execution request to, with the calling package.
 */
interface ExecuteAppFunctionServiceApi {
    fun onExecuteFunction(request: ExecuteAppFunctionRequestIpc, callingPackage: String): ExecuteAppFunctionResponseIpc
}
