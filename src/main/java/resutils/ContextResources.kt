package resutils

import android.content.Context
import androidx.annotation.DimenRes
import com.vk.core.extensions.dimenPx

/**
 * Reads resources through a context, for callers that take the context as an argument.
 */
object ContextResources {
    @JvmStatic
    fun dimenPx(context: Context, @DimenRes id: Int): Int = context.dimenPx(id)
}
