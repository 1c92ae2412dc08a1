package components

import component.DiComponent

/**
 * A component that lives as long as the scope that asked for it, and is freed with that scope.
 */
interface ScopedComponent : DiComponent
