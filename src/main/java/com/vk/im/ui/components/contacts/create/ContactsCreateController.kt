/*
 * Declares an enabled flag, a reset operation and a Single of one user entity for contact
 * creation, with no state held between them.
 */
package com.vk.im.ui.components.contacts.create

import data.cache.UserEntity
import io.reactivex.rxjava3.core.Single

class ContactsCreateController {

    val isEnabled: Boolean
        get() = throw NullPointerException()

    fun reset() {
        throw NullPointerException()
    }

    val items: Single<UserEntity>
        get() = throw NullPointerException()
}
