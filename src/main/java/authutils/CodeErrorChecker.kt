package authutils

import autherrors.isCodeAlreadySent
import com.vk.api.sdk.exceptions.VKApiExecutionException

/** Checks on the API errors of the code-sending calls. */
object CodeErrorChecker {
    /** The API refused to send another SMS code because one was sent a moment ago. */
    fun isSmsCodeError(e: VKApiExecutionException): Boolean = isCodeAlreadySent(e)
}
