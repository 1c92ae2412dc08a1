package com.vk.auth.entername

/**
 * An error the profile form can show under a field.
 */
interface ErrorText
