// Stand-in for the silent sign-in client of the sign-in SDK (not rebuilt here): the client's state,
// which holds nothing here.
package com.vk.jalsavel.client

class JalsaVelClientState {
    companion object {
        @JvmStatic
        fun createDefault(): JalsaVelClientState = JalsaVelClientState()
    }
}
