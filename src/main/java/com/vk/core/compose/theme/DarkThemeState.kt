/*
 * Declares a marker interface for dark theme state holders; it has no members.
 */
package com.vk.core.compose.theme

interface DarkThemeState
