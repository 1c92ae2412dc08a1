// Stand-in for the silent sign-in client of the sign-in SDK (not rebuilt here): a provider that keeps
// what it found until its cache is cleared.
package com.vk.jalsavel.client

interface JalsaVelSession : JalsaVelProvider {
    fun clearCache()
}
