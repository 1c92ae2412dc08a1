// Stand-in for the silent sign-in client of the sign-in SDK (not rebuilt here): decides which provider
// apps may be asked for accounts.
package com.vk.jalsavel.client

interface PackageFilter {

    fun accepts(packageName: String): Boolean
}
