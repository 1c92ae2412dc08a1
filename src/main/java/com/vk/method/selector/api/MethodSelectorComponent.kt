/*
 * Exposes a MethodSelector through an unscoped DI component interface that also declares an empty
 * companion object.
 */
package com.vk.method.selector.api

import com.vk.di.component.DiUnscopedComponent
import methodselector.MethodSelector

public interface MethodSelectorComponent : DiUnscopedComponent {
    public companion object

    public val selector: MethodSelector
}
