package ui.theme2

import android.content.Context
import android.util.TypedValue

/**
 * Предоставляет доступ к атрибутам текущей темы.
 */
internal object ThemeAttributes {
    /**
     * Возвращает сырое значение в [TypedValue.data] по атрибуту текущей темы.
     *
     * @param attr атрибут темы.
     * @param context контекст с активной [Resources.Theme].
     */
    fun resolveAttributeData(attr: Int, context: Context): Int {
        // Each thread reuses its own TypedValue, so a call neither allocates nor shares state with
        // other threads.
        val value = typedValueCache.get()
        // Passing true follows references until a final value is reached, so data holds the
        // resolved value rather than a resource id.
        if (!context.theme.resolveAttribute(attr, value, true)) {
            return 0
        }
        return value.data
    }

    private val typedValueCache: ThreadLocal<TypedValue> = object : ThreadLocal<TypedValue>() {
        override fun initialValue(): TypedValue = TypedValue()
    }
}
