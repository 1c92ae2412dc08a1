package com.vk.superapp.api.analytics

/**
 * Тип окружения из которого был произведен вход/регистрация
 * @param value Значение для логирования в статистику
 */
enum class RegistrationStatFlowType(val value: String) {

    /**
     * Statistics receive the value string, which can differ from the constant name.
     */
    AUTH_LK("auth_lk"),

    AUTH_SUB_APP("auth_subapp"),

    /**
     * Вход без пароля
     */
    AUTH_WITHOUT_PASSWORD("auth_without_password"),

    AUTH_OLD("auth_old");
}
