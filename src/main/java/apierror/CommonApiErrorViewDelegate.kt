package apierror

import android.content.Context

/**
 * The common API error delegate of an auth screen, bound to the screen's context.
 */
class CommonApiErrorViewDelegate(val context: Context) : ApiErrorViewDelegate
