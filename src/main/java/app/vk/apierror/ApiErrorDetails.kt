/*
 * Extends the base error with a description, code, param and an optional redirect URI, built from
 * a VKApiExecutionException.
 */
package app.vk.apierror

import com.vk.api.sdk.exceptions.ApiErrorViewType
import com.vk.api.sdk.exceptions.VKApiExecutionException

class ApiErrorDetails(
    message: String,
    viewType: ApiErrorViewType,
    val description: String,
    val errorCode: Int,
    val param: Int,
    val redirectUri: String?
) : ApiErrorBase(message, viewType) {

    companion object {

        /**
         * Copies the exception's values field by field. When e.t() returns null, the view type
         * falls back to CUSTOM.
         */
        fun fromException(e: VKApiExecutionException): ApiErrorDetails {
            return ApiErrorDetails(
                message = e.b(),
                viewType = e.t() ?: ApiErrorViewType.CUSTOM,
                description = e.h(),
                errorCode = e.g(),
                param = e.p(),
                redirectUri = e.i()
            )
        }
    }
}
