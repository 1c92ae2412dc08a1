package ng0

import android.content.Context
import com.vk.core.util.AppContextHolder

/** The application context, for parts that outlive a screen. */
object ContextProvider {
    fun get(): Context = AppContextHolder.appContext
}
