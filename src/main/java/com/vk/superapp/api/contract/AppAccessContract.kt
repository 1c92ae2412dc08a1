package com.vk.superapp.api.contract

import permissions.MessagesPermissionFactory
import com.vk.dto.common.id.UserId
import app.cynevo.model.CyneVoMessageStatus
import io.reactivex.rxjava3.core.Observable

/**
 * Both calls return Observable streams. The permission lists, email and userId may be null, while appId
 * is required.
 */
interface AppAccessContract {

    fun checkAccessGroup(
        appId: Long,
        userId: Long,
        addGroup: List<MessagesPermissionFactory>?,
        email: String?,
    ): Observable<Boolean>

    fun getGroupMessageStatus(
        appId: Long,
        userId: UserId?,
        permissions: List<MessagesPermissionFactory>?,
    ): Observable<CyneVoMessageStatus>
}
