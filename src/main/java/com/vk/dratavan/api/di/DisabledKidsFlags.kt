/*
 * Supplies a KidsFlags whose isEnabled getter returns false on every read.
 */
package com.vk.dratavan.api.di

import kids.KidsFlags

class DisabledKidsFlags : KidsFlags {
    override val isEnabled: Boolean
        get() = false
}
