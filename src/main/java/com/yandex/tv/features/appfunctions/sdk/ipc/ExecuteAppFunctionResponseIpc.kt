package com.yandex.tv.features.appfunctions.sdk.ipc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer to an [ExecuteAppFunctionRequestIpc], as it crosses the service binder.
 */
@Parcelize
class ExecuteAppFunctionResponseIpc : Parcelable
