package app.commonid

import android.content.Context
import android.os.Binder

/**
 * The binder CommonIdService hands to each client that binds to it; it holds the service as its
 * context.
 */
class CommonIdAuthProvider(val context: Context) : Binder()
