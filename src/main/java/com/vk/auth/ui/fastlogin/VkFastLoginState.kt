/*
 * Models the fast login screen's states as a sealed hierarchy, and each subclass fixes a State
 * value that listeners can be told about. Every subclass is a stream parcelable: its serializeTo
 * writes its fields and its CREATOR reads them back in the same order, so the two must change
 * together. The State itself is never written. The constructor rebuilds it on read, so for
 * EnterLogin it follows the restored isEmailAvailable.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.ui.fastlogin.VkFastLoginStateChangeListener.State
import com.vk.auth.utils.VkAuthPhone
import com.vk.core.serialize.Serializer

sealed class VkFastLoginState(val state: State) : Serializer.StreamParcelableAdapter() {

    /**
     * Writes nothing, so subclasses that call super add no prefix to the stream, and UsersLoading
     * serializes as empty.
     */
    override fun serializeTo(serializer: Serializer) {}

    object UsersLoading : VkFastLoginState(State.LOADING) {

        @JvmField
        val CREATOR = Serializer.CREATOR<UsersLoading> { UsersLoading }
    }

    class NoNeedData(val userInfo: VkFastLoginNoNeedDataUserInfo?) : VkFastLoginState(State.NO_DATA) {

        /**
         * Equality and hashCode depend only on userInfo, so two instances with null userInfo are
         * equal and both hash to 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoNeedData) return false

            if (userInfo != other.userInfo) return false

            return true
        }

        override fun hashCode(): Int {
            return userInfo?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "NoNeedData(userInfo=$userInfo)"
        }

        companion object {
            @JvmField
            val CREATOR = Serializer.CREATOR<NoNeedData> {
                NoNeedData(
                    userInfo = it.readParcelable(VkFastLoginNoNeedDataUserInfo::class.java.classLoader)
                )
            }
        }

        override fun serializeTo(serializer: Serializer) {
            super.serializeTo(serializer)
            serializer.writeParcelable(userInfo)
        }
    }

    class LoadedUsers(
        val users: List<VkJalsaVelUiInfo>,
        var selectedIndex: Int,
        val autoSelect: Boolean = false
    ) : VkFastLoginState(State.LOADED_USERS) {

        /**
         * Indexes users directly, so it throws when selectedIndex is outside 0 until users.size,
         * for example on an empty list; selectedIndex is mutable, and serializeTo writes its
         * current value.
         */
        val selectedUser: VkJalsaVelUiInfo
            get() = users[selectedIndex]

        companion object {
            @JvmField
            val CREATOR = Serializer.CREATOR<LoadedUsers> {
                LoadedUsers(
                    users = it.readList(VkJalsaVelUiInfo::class.java.classLoader),
                    selectedIndex = it.readInt(),
                    autoSelect = it.readBoolean()
                )
            }
        }

        override fun serializeTo(serializer: Serializer) {
            super.serializeTo(serializer)
            serializer.writeList(users)
            serializer.writeInt(selectedIndex)
            serializer.writeBoolean(autoSelect)
        }
    }

    class ProvidedUser(
        val firstName: String,
        val lastName: String,
        val photo: String
    ) : VkFastLoginState(State.PROVIDED_USER) {

        companion object {
            @JvmField
            val CREATOR = Serializer.CREATOR<ProvidedUser> {
                ProvidedUser(
                    firstName = it.readString(),
                    lastName = it.readString(),
                    photo = it.readString()
                )
            }
        }

        override fun serializeTo(serializer: Serializer) {
            super.serializeTo(serializer)
            serializer.writeString(firstName)
            serializer.writeString(lastName)
            serializer.writeString(photo)
        }
    }

    /**
     * As a data class, equality covers the five constructor values, and state follows from
     * isEmailAvailable: true gives ENTER_LOGIN and false gives ENTER_PHONE.
     */
    data class EnterLogin(
        val phone: VkAuthPhone,
        val force: Boolean,
        val disableTrackState: Boolean = false,
        val isEmailAvailable: Boolean = false,
        val login: String = ""
    ) : VkFastLoginState(
        if (isEmailAvailable) {
            State.ENTER_LOGIN
        } else {
            State.ENTER_PHONE
        }
    ) {

        companion object {
            @JvmField
            val CREATOR = Serializer.CREATOR<EnterLogin> {
                EnterLogin(
                    phone = it.readParcelable(VkAuthPhone::class.java.classLoader)!!,
                    force = it.readBoolean(),
                    disableTrackState = it.readBoolean(),
                    isEmailAvailable = it.readBoolean(),
                    login = it.readString()
                )
            }
        }

        override fun serializeTo(serializer: Serializer) {
            super.serializeTo(serializer)
            serializer.writeParcelable(phone)
            serializer.writeBoolean(force)
            serializer.writeBoolean(disableTrackState)
            serializer.writeBoolean(isEmailAvailable)
            serializer.writeString(login)
        }
    }
}
