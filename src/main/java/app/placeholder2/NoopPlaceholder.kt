package app.placeholder2

import placeholder.Placeholder

/**
 * Пустая реализация [Placeholder].
 */
class NoopPlaceholder : Placeholder
