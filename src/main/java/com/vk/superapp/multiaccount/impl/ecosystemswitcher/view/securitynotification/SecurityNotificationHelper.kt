package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.securitynotification

import accounts.User2
import com.vk.superapp.multiaccount.api.UserSecurityStatus
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.SwitcherMode
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.isEcosystemMode
import items.presenter.StringResources

/**
 * Вспомогательный класс для логики отображения уведомлений о безопасности.
 * Отвечает за выбор ресурса уведомления и учёт уже показанных уведомлений.
 */
internal class SecurityNotificationHelper {

    /**
     * Per-instance flag, set only in ecosystem mode. Once set, later calls in that mode return
     * null for any user.
     */
    private var shown = false

    /**
     * Определяет ресурс уведомления для статуса безопасности.
     *
     * @param status статус безопасности пользователя
     * @return идентификатор ресурса или null, если не нужно показывать
     */
    fun getIconRes(status: UserSecurityStatus): Int? {
        // Statuses other than these two give null, meaning no notification.
        return when (status) {
            UserSecurityStatus.CRITICAL_VULNERABILITIES -> StringResources.criticalVulnerabilities
            UserSecurityStatus.PROTECTION_RECOMMENDATIONS -> StringResources.protectionRecommendations
            else -> null
        }
    }

    /**
     * Возвращает ресурс уведомления для пользователя или null, если уведомление уже показывали.
     *
     * @param user пользователь для проверки
     * @param view текущий режим переключения
     * @return ID ресурса или null если не следует отображать
     */
    fun getNotificationIcon(user: User2, view: SwitcherMode): Int? {
        // Проверяем, показывали ли уже уведомление для этого статуса безопасности
        if ((view.isEcosystemMode && shown) || !tryMarkShown(user.account().securityStatus())) return null

        // By here the status code is already stored as dismissed, even if it maps to no icon
        // below. In ecosystem mode with shown set, the short circuit skips that write.
        val status = UserSecurityStatus.fromCode(user.account().securityStatus())
        val iconRes = getIconRes(status)

        if (iconRes != null && view.isEcosystemMode) {
            shown = true
        }

        return iconRes
    }

    /**
     * Пытается отметить уведомление как показанное для статуса безопасности.
     *
     * @param statusCode код статуса безопасности
     * @return true если уведомление не было показано ранее
     */
    fun tryMarkShown(statusCode: Int?): Boolean {
        // The mark persists in preferences, so each status code passes here only once across
        // instances.
        return if (SecurityNotificationPrefs.isDismissed(statusCode)) {
            false
        } else {
            SecurityNotificationPrefs.markDismissed(statusCode)
            true
        }
    }

    /**
     * Проверяет, является ли текущее состояние пользователя тревожным с точки зрения безопасности.
     *
     * @param user пользователь для проверки
     * @return true если состояние тревожное
     */
    fun isSecurityAlert(user: User2): Boolean {
        val status = UserSecurityStatus.fromCode(user.account().securityStatus())
        // These are the same two statuses that getIconRes maps to a resource.
        return status == UserSecurityStatus.PROTECTION_RECOMMENDATIONS ||
                status == UserSecurityStatus.CRITICAL_VULNERABILITIES
    }
}
