/*
 * Returns the text of BuildInfo.fullFlavor() before its first hyphen, so "a-b-c" gives "a" and a
 * hyphen-free flavor comes back whole.
 */
package com.vk.core.apps

object BuildInfoFlavor : () -> String {

    override fun invoke(): String {
        return com.vk.core.apps.BuildInfo.fullFlavor().split("-")[0]
    }
}
