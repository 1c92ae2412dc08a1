package com.vk.im.ui.components.contacts.create

import data.cache.UserEntity
import io.reactivex.rxjava3.core.Single as u_2

class ContactsCreateController {

    val isEnabled: Boolean
        get() = throw NullPointerException()

    fun reset() {
        throw NullPointerException()
    }

    val items: u_2<UserEntity>
        get() = throw NullPointerException()
}
