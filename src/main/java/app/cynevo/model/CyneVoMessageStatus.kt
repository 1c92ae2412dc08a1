package app.cynevo.model

import permissions.MessagesPermissionFactory

/**
 * The intents list may explain either outcome, whichever value isAllowed holds.
 */
data class CyneVoMessageStatus(
    /**
     * Флаг, является доступ разрешен или нет
     */
    val isAllowed: Boolean,

    /**
     * Функции, которые отвечают за получение причин, по которым сообщение сообщества запрещено (или разрешены).
     * Количество причин (или разрешений) может быть больше 1
     */
    val intents: List<MessagesPermissionFactory>
)
