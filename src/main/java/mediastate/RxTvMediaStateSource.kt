package mediastate

import android.content.Context

/**
 * The media state source over the application context.
 */
class RxTvMediaStateSource(private val context: Context)
