package apierrors

import autherrors.isCodeAlreadySent
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * Checks on the API errors of the code-check calls.
 */
object VkApiErrors {
    /** A new code was asked for too soon: the API's flood control refused to send another. */
    fun isResendLimitError(e: VKApiExecutionException): Boolean = isCodeAlreadySent(e)
}
