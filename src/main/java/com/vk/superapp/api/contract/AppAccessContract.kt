package com.vk.superapp.api.contract

import permissions.MessagesPermissionFactory
import com.vk.dto.common.id.UserId
import app.cynevo.model.CyneVoMessageStatus
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Both calls return n_2 streams. The permission lists, email and userId may be null, while appId
 * is required.
 */
interface AppAccessContract {

    fun checkAccessGroup(
        appId: Long,
        userId: Long,
        addGroup: List<MessagesPermissionFactory>?,
        email: String?,
    ): n_2<Boolean>

    fun getGroupMessageStatus(
        appId: Long,
        userId: UserId?,
        permissions: List<MessagesPermissionFactory>?,
    ): n_2<CyneVoMessageStatus>
}
