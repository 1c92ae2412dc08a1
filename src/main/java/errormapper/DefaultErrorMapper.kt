package errormapper

import android.content.Context
import app.error.model.ErrorModel.ErrorInfo
import com.vk.api.request.core.ApiErrorMessages
import com.vk.api.request.core.ApiStrings
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.commonerror.utils.NetworkErrorChecker

/**
 * The API's message for an API error, the network message for a network error, the unknown-error
 * message otherwise; the title is always the common one.
 */
class DefaultErrorMapper(private val context: Context) : ErrorMapper {

    override fun map(error: Throwable): ErrorInfo {
        val message = when {
            NetworkErrorChecker.isNetworkError(error) -> context.getString(ApiStrings.networkError)
            error is VKApiExecutionException -> ApiErrorMessages.getErrorMessage(context, error)
            else -> context.getString(ApiStrings.unknownError)
        }
        return ErrorInfo(context.getString(ApiStrings.commonError), message)
    }
}
