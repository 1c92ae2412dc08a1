package com.vk.auth.main

import android.app.Activity
import android.content.Context
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Single

/**
 * The app's store of signed-in accounts, handed to the sign-in library at init. The library
 * stores each account a login brings and reads them back to offer a choice of account.
 */
interface AccountsRepository {

    /** Stores [user] among the accounts of this device. */
    fun canRemove(context: Context, user: UserEntry): Boolean

    /** Makes [user] (stored before) the current account, when it may be. */
    fun canSwitch(context: Context, user: UserEntry): Boolean

    /** The stored accounts; with [withCheck] only those whose sessions are still valid. */
    fun loadUsers(activity: Activity, withCheck: Boolean): Single<List<UserEntry>>

    /** The stored accounts, read on the calling thread. */
    fun loadUsersSync(context: Context): List<UserEntry>

    /** One stored account; [password] holds its exchange token. */
    data class UserEntry(
        val userId: UserId,
        val displayName: String,
        val avatar: String?,
        val password: String,
        val isAccountActive: Boolean,
        val profileType: AccountProfileType,
    )
}
