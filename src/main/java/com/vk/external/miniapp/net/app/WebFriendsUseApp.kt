/*
 * Carries a description and a list of friend profiles through a Parcel. The list is written as its
 * size, followed by each ProfileItem's own writeToParcel output. createFromParcel therefore reads
 * the count first and calls ProfileItem.CREATOR that many times, in order.
 */
package com.vk.external.miniapp.net.app

import android.os.Parcel
import android.os.Parcelable

/**
 * Информация о друзьях, которые используют или установили приложение.
 */
data class WebFriendsUseApp(
    /**
     * Описание
     */
    val description: String,
    /**
     * Массив объектов профилей друзей.
     */
    val profiles: List<ProfileItem>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(description)
            // The count must come before the items, because the reader loops on it; a count of
            // zero gives an empty list.
            writeInt(profiles.size)
            profiles.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<WebFriendsUseApp> {
        override fun createFromParcel(parcel: Parcel): WebFriendsUseApp {
            return WebFriendsUseApp(
                description = parcel.readString()!!,
                profiles = parcel.readInt().let { count ->
                    mutableListOf<ProfileItem>().apply {
                        repeat(count) {
                            add(ProfileItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<WebFriendsUseApp?> = arrayOfNulls(size)
    }
}
