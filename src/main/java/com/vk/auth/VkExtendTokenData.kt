/*
 * Records which flow asked for the token extension: sign-up or login-password entry. Both cases
 * are field-less singleton objects, so serializeTo writes nothing and each CREATOR returns the
 * existing object.
 */
package com.vk.auth

import com.vk.core.serialize.Serializer

sealed class VkExtendTokenData : Serializer.StreamParcelable {
    override fun serializeTo(s: Serializer) {
    }

    object SignUp : VkExtendTokenData() {
        @JvmField
        val CREATOR: Serializer.Creator<SignUp> = object : Serializer.Creator<SignUp> {
            override fun createFromSerializer(serializer: Serializer): SignUp {
                // Returning the singleton instead of a new instance keeps === and when checks
                // working after deserialization.
                return SignUp
            }

            override fun newArray(i: Int): Array<SignUp?> {
                return arrayOfNulls(i)
            }
        }
    }

    object EnterByLoginPassword : VkExtendTokenData() {
        @JvmField
        val CREATOR: Serializer.Creator<EnterByLoginPassword> = object : Serializer.Creator<EnterByLoginPassword> {
            override fun createFromSerializer(serializer: Serializer): EnterByLoginPassword {
                return EnterByLoginPassword
            }

            override fun newArray(i: Int): Array<EnterByLoginPassword?> {
                return arrayOfNulls(i)
            }
        }
    }
}
