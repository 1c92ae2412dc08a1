/*
 * Supplies the account component; the component holds only the stat sender it is given.
 */
package com.vk.superapp.multiaccount.impl

import app.di2.ComponentContext
import app.di2.Creator
import multiaccount.AccountComponent
import multiaccount.RegistrationStatSender

/**
 * The account component that SuperappComponentInstaller registers for the root scope.
 */
class MultiAccountComponentImpl(
    override val sender: RegistrationStatSender,
) : AccountComponent {

    class Factory : Creator<AccountComponent> {
        /**
         * Each call builds a new component around RegistrationStatSender.instance, read at that
         * moment.
         */
        override fun create(context: ComponentContext): AccountComponent =
            MultiAccountComponentImpl(RegistrationStatSender.instance)
    }
}
