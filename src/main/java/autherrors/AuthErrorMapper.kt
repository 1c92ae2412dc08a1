package autherrors

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * Turns auth errors into what the screens show.
 */
object AuthErrorMapper {

    /**
     * An error mapped to the text shown to the user. A failed step is no success; when the step
     * needs the user signed out, [isLogout] says so, with the token of the session in [accessToken].
     */
    data class MappedError(
        val text: String,
        val isSuccess: Boolean = false,
        val isLogout: Boolean = false,
        val accessToken: String = "",
    )

    /** What a phone check ended with: whether [phone] is valid, or the result is to be ignored. */
    data class ErrorResult(val phone: String, val isValid: Boolean, val isIgnored: Boolean = false)

    /** The server's message for an API error, else the error's own message. */
    fun mapError(context: Context, throwable: Throwable): MappedError =
        MappedError((throwable as? VKApiExecutionException)?.errorMsg ?: throwable.localizedMessage.orEmpty())

    /** The error as a screen shows it; [withMessage] false leaves the text empty. */
    fun toUiError(context: Context, throwable: Throwable, withMessage: Boolean): MappedError =
        if (withMessage) mapError(context, throwable) else MappedError("")
}

/** The API's "too many requests" error (flood control): a code was sent to this phone a moment ago. */
fun isCodeAlreadySent(e: VKApiExecutionException): Boolean = e.code == 9
