/*
 * Holds one shared relay that carries ask-password states to anyone listening.
 */
package com.vk.auth.ui.password.askpassword

import events.Relay

object AskPasswordEventSource {
    val subject = Relay<AskPasswordState>()
}
