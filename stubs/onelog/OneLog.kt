package onelog

import android.annotation.SuppressLint
import android.content.Context

/**
 * Stand-in for the OneLog statistics client (an outside SDK that no registry serves): init keeps
 * the collector settings and sends nothing.
 */
@SuppressLint("StaticFieldLeak")
object OneLog {

    /** The settings given to init. */
    class Config(
        val collector: String,
        val application: String,
        val appKey: String,
        val host: String,
        val userId: String?,
        val debug: Boolean,
    )

    @Volatile
    var config: Config? = null
        private set

    private var context: Context? = null

    @JvmStatic
    fun init(
        context: Context,
        collector: String,
        application: String,
        appKey: String,
        host: String,
        userId: String?,
        debug: Boolean,
    ) {
        this.context = context.applicationContext ?: context
        config = Config(collector, application, appKey, host, userId, debug)
    }
}
