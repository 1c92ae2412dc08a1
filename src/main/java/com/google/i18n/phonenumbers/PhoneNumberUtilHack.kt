/*
 * Passes a given PhoneNumberUtil to PhoneNumberUtil.setInstance from code in the same package.
 */
package com.google.i18n.phonenumbers

object PhoneNumberUtilHack {

    fun setInstance(instance: PhoneNumberUtil) {
        PhoneNumberUtil.setInstance(instance)
    }
}
