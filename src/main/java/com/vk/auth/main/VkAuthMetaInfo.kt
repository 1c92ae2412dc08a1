/*
 * Carries optional context about how an auth attempt started: a modified fast-login user, an
 * external OAuth service and goal, a JalsaVelSource and an AuthTarget. The object writes itself
 * through Serializer. serializeTo and CREATOR handle the same five values in the same order.
 */
package com.vk.auth.main

import com.vk.auth.oauth.VkOAuthGoal
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.AuthTarget
import java.util.Locale

data class VkAuthMetaInfo(
    val modifiedUser: VkFastLoginModifiedUser? = null,
    val externalOauthService: String? = null,
    val externalOauthGoal: VkOAuthGoal? = null,
    val authSource: JalsaVelSource? = null,
    val authTarget: AuthTarget = AuthTarget()
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(modifiedUser)
        s.writeString(externalOauthService)
        // Enums are stored by name so the reader can rebuild them with valueOf.
        s.writeString(externalOauthGoal?.name)
        s.writeString(authSource?.name)
        s.writeParcelable(authTarget)
    }

    companion object {
        /**
         * empty always returns this one shared instance, which SignUpDataHolder uses as its
         * default.
         */
        private val EMPTY = VkAuthMetaInfo()
        val empty: VkAuthMetaInfo
            get() = EMPTY

        @JvmField
        val CREATOR = object : Serializer.Creator<VkAuthMetaInfo> {
            override fun createFromSerializer(s: Serializer): VkAuthMetaInfo {
                // A missing AuthTarget becomes a default AuthTarget(), so authTarget is never null
                // after reading.
                return VkAuthMetaInfo(
                    modifiedUser = s.readParcelable<VkFastLoginModifiedUser>(VkFastLoginModifiedUser::class.java.classLoader),
                    externalOauthService = s.readString(),
                    externalOauthGoal = s.readString()?.let {
                        // The name is upper-cased with Locale.US before lookup, and a name
                        // matching no constant yields null instead of throwing.
                        try {
                            VkOAuthGoal.valueOf(it.uppercase(Locale.US))
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    },
                    authSource = s.readString()?.let {
                        try {
                            JalsaVelSource.valueOf(it.uppercase(Locale.US))
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    },
                    authTarget = s.readParcelable<AuthTarget>(AuthTarget::class.java.classLoader) ?: AuthTarget()
                )
            }

            override fun newArray(size: Int): kotlin.Array<VkAuthMetaInfo?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
