/*
 * Base for error display: subclasses show an ErrorScreen as a bottom sheet or an alert, and
 * mapError turns any Throwable into an ErrorInfo through a DefaultErrorMapper built from the same
 * context.
 */
package com.vk.auth.commonerror.delegate

import android.content.Context
import android.content.DialogInterface
import app.error.model.ErrorModel.ErrorInfo
import errormapper.DefaultErrorMapper
import errormapper.ErrorMapper
import errorscreen.ErrorScreen

abstract class CommonErrorDelegate(
    val context: Context,
    val dismissListener: DialogInterface.OnDismissListener?,
) {
    @JvmField
    val errorMapper: ErrorMapper = DefaultErrorMapper(context)

    abstract fun showBottomSheet(data: ErrorScreen.BottomSheet)

    abstract fun showAlert(data: ErrorScreen.Alert)

    fun mapError(error: Throwable): ErrorInfo = errorMapper.map(error)
}
