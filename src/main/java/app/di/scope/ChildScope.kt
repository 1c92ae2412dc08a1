/*
 * A scope attached to a root, sharing the root's factories and lock.
 */
package app.di.scope

import com.vk.di.DiProvider

class ChildScope(root: RootScope, provider: DiProvider) : BaseScope(
    rootScope = root,
    provider = provider
)
