package binding

import properties.PropertyHolder

/**
 * One field of a scene, as a view binds it.
 */
typealias Text<T> = PropertyHolder<T>
