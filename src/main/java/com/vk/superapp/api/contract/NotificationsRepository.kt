/*
 * Implements ToggleContract over the apps notification endpoints, narrowing each Long user id to
 * Int with toInt. checkPrivacy sends allowNotifications and checkNotifications sends
 * denyNotifications; each emits true only when the response equals BaseOkResponseDto.OK.
 * checkSuggestions instead reads the flag from isNotificationsAllowed.
 */
package com.vk.superapp.api.contract

import apicall.ApiCallWrapper
import app.api.AppsApiFactory
import com.vk.api.generated.apps.dto.AppsIsNotificationsAllowedResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.internal.RequestExecutor
import io.reactivex.rxjava3.core.Observable

/**
 * Репозиторий для работы с уведомлениями
 */
internal class NotificationsRepository : ToggleContract {
    override fun checkPrivacy(userId: Long): Observable<Boolean> {
        return AppsApiFactory.create()
            .allowNotifications(userId.toInt())
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeObservable)
            .s0 { it == BaseOkResponseDto.OK }
    }

    override fun checkNotifications(userId: Long): Observable<Boolean> {
        return AppsApiFactory.create()
            .denyNotifications(userId.toInt())
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeObservable)
            .s0 { it == BaseOkResponseDto.OK }
    }

    override fun checkSuggestions(userId: Long): Observable<Boolean> {
        return AppsApiFactory.create()
            .isNotificationsAllowed(userId = userId.toInt())
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeObservable)
            .s0(AppsIsNotificationsAllowedResponseDto::isAllowed)
    }
}
