package mediastate

import android.content.Context

/**
 * The media state source over the application context.
 */
class TvMediaStateSource(private val context: Context)
