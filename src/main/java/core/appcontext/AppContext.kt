/*
 * Exposes the holder's application context, and throws NullPointerException if it has not been set
 * yet.
 */
package core.appcontext

import android.content.Context
import com.vk.core.util.AppContextHolder

object AppContext {

    val context: Context
        get() = AppContextHolder.applicationContext!!
}
