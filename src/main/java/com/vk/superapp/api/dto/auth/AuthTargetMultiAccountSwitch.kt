package com.vk.superapp.api.dto.auth

/**
 * Auth target multi account mode
 * How the multi account login will behave
 */
enum class AuthTargetMultiAccountSwitch {
    /**
     * AuthTarget parcels these constants by name, so renaming one changes what gets written.
     */
    SWITCH_MANUAL,
    SWITCH_LOGOUT_SWITCHER,
    SWITCH_PUSH,
    SWITCH_UNKNOWN,
    ADD,
    /**
     * Every other constant, SWITCH_UNKNOWN included, counts as enabled in isNotNone.
     */
    NONE;
    
    /**
     * Checks if current [AuthTargetMultiAccountSwitch] is not none
     * @return true if current [AuthTargetMultiAccountSwitch] is not [NONE]
     */
    fun isNotNone(): Boolean { return this != NONE }
}
