/*
 * Holds a checked order of sign-up data screens plus flags, built only through its nested Builder.
 * The Builder starts from the default PHONE, NAME, PASSWORD order, and build() rejects orders that
 * list a screen twice. The companion keeps a shared default instance built the same way.
 */
package com.vk.auth.main

class SignUpScreenOrder private constructor(
    private val dataScreenOrder: List<SignUpRouter.DataScreen>,
    private val isPasswordRequired: Boolean,
    private val isNameRequired: Boolean
) {
    fun getDataScreenOrder(): List<SignUpRouter.DataScreen> {
        return dataScreenOrder
    }

    fun isPasswordRequired(): Boolean {
        return isPasswordRequired
    }

    class Builder {
        var dataScreenOrder: List<SignUpRouter.DataScreen> = getDefaultOrder()
            private set
        var isPasswordRequired: Boolean = false
            private set
        var isNameRequired: Boolean = false
            private set

        fun setDataScreenOrder(order: List<SignUpRouter.DataScreen>): Builder {
            dataScreenOrder = order
            return this
        }

        fun setNameRequired(value: Boolean): Builder {
            this.isNameRequired = value
            return this
        }

        fun build(): SignUpScreenOrder {
            // Compares the list size with the set size. For example, [PHONE, NAME, PHONE] gives 3
            // against 2 and throws IllegalArgumentException, while an empty list passes.
            require(dataScreenOrder.size == dataScreenOrder.toSet().size) {
                "signUpDataScreenOrder should not contain any element twice"
            }
            return SignUpScreenOrder(dataScreenOrder, isPasswordRequired, isNameRequired)
        }
    }

    companion object {
        /**
         * Must stay declared above DEFAULT, since Builder() reads it while DEFAULT is initialized.
         */
        private val DEFAULT_ORDER: List<SignUpRouter.DataScreen> =
            listOf(SignUpRouter.DataScreen.PHONE, SignUpRouter.DataScreen.NAME, SignUpRouter.DataScreen.PASSWORD)
        private val DEFAULT: SignUpScreenOrder = Builder().build()

        fun getDefault(): SignUpScreenOrder {
            return DEFAULT
        }

        fun getDefaultOrder(): List<SignUpRouter.DataScreen> {
            return DEFAULT_ORDER
        }
    }
}
