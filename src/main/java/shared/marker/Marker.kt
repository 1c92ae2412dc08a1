package shared.marker

/**
 * Пустой интерфейс-маркер.
 */
interface Marker
