package app.locale

/**
 * The platform's locales at one moment, in preference order.
 */
class LocaleSnapshot(val locales: List<LocaleEntry>)
