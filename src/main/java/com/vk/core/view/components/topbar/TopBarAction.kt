/*
 * Describes the actions a top bar can show as a closed set of immutable data variants. Each
 * variant carries its own optional click callback and an optional semantics configuration.
 */
package com.vk.core.view.components.topbar

import cf0.x_2
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.view.interop.components.avatar.InteropAvatar
import description.IconDescription
import app.source.DrawableSource

/**
 * Because the class is sealed, a when over TopBarAction can be exhaustive without an else branch.
 * The data classes give value equality, but onClick lambdas compare by reference.
 */
sealed class TopBarAction {
    data class Back @JvmOverloads constructor(
        val iconDescription: IconDescription?,
        val onClick: (() -> x_2)?,
        val semanticsConfiguration: SemanticsConfiguration?
    ) : TopBarAction()

    data class Cancel @JvmOverloads constructor(
        val iconDescription: IconDescription?,
        val onClick: (() -> x_2)?,
        val semanticsConfiguration: SemanticsConfiguration?
    ) : TopBarAction()

    data class Camera @JvmOverloads constructor(
        val iconDescription: IconDescription?,
        val onClick: (() -> x_2)?,
        val semanticsConfiguration: SemanticsConfiguration?
    ) : TopBarAction()

    data class Avatar @JvmOverloads constructor(
        val avatar: InteropAvatar?,
        val onClick: (() -> x_2)?,
        val semanticsConfiguration: SemanticsConfiguration?
    ) : TopBarAction()

    /**
     * The only variant with a required DrawableSource and an optional topMarker.
     */
    data class Icon @JvmOverloads constructor(
        val icon: DrawableSource,
        val iconDescription: IconDescription?,
        val onClick: (() -> x_2)?,
        val topMarker: TopMarker?,
        val semanticsConfiguration: SemanticsConfiguration?
    ) : TopBarAction()
}
