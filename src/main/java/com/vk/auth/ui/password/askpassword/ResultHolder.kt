/*
 * Singleton that holds one shared relay for password results.
 */
package com.vk.auth.ui.password.askpassword

import app.rxview.EventRelay

object ResultHolder {
    val relay = EventRelay<AskPasswordResult>()
}
