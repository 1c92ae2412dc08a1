package app.util

/**
 * The type of the settings EasterEggSettingsProvider hands out; callers use no members of it.
 */
class DialogsArguments
