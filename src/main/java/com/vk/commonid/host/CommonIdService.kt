/*
 * Android bound service whose binder is a CommonIdAuthProvider built with this service as its
 * context.
 */
package com.vk.commonid.host

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.commonid.CommonIdAuthProvider

class CommonIdService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return CommonIdAuthProvider(this)
    }
}
