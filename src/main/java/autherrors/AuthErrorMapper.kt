package autherrors

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException

/**
 * Turns auth errors into what the screens show.
 */
object AuthErrorMapper {

    /**
     * An error mapped to the text shown to the user.
     */
    data class MappedError(val text: String)

    /** The server's message for an API error, else the error's own message. */
    fun mapError(context: Context, throwable: Throwable): MappedError =
        MappedError((throwable as? VKApiExecutionException)?.errorMsg ?: throwable.localizedMessage.orEmpty())
}
