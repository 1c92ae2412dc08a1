package contexts

import android.content.Context

object ContextUtils {
    /** The application context of [context], so a repository never holds an Activity. */
    fun adapt(context: Context): Context = context.applicationContext ?: context
}
