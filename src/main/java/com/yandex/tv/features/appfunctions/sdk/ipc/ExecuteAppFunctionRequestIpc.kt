package com.yandex.tv.features.appfunctions.sdk.ipc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A request to execute an app function, as it crosses the service binder.
 */
@Parcelize
class ExecuteAppFunctionRequestIpc : Parcelable
