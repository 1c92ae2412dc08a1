package app.resources2

import android.content.Context
import androidx.annotation.DimenRes
import androidx.annotation.StringRes

/**
 * Получение ресурсов из контекста.
 */
object ResourceUtils {

    // Получение размера
    fun Context.getDimensionValue(@DimenRes dimenRes: Int): Float {
        return resources.getDimension(dimenRes)
    }

    // Получение строки
    fun Context.getStringValue(@StringRes stringRes: Int): String {
        return resources.getString(stringRes)
    }

    // Получение строки с аргументами форматирования
    fun Context.getFormattedString(@StringRes stringRes: Int, vararg formatArgs: Any?): String {
        // The arguments are spread with *, so each value fills its own placeholder instead of the
        // whole array becoming one argument.
        return resources.getString(stringRes, *formatArgs)
    }
}
