/*
 * The top scope, which acts as its own root.
 */
package app.di.scope

import com.vk.di.DiProvider

class RootScope(provider: DiProvider) : BaseScope(
    rootScope = null,
    provider = provider
)
