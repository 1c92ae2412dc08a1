/*
 * Declares a permanent, application-level component whose implementer supplies the avatar
 * configuration and state provider and returns an avatar controller for a given image view.
 */
package com.vk.avatar.api.di

import avatar.AvatarConfig
import avatar.AvatarStateProvider
import avatarview.AvatarController
import com.vk.di.component.ApplicationDiComponent
import com.vk.di.component.PermanentDiComponent
import com.vk.imageloader.view.VKImageView

/**
 * DI component providing avatar dependencies.
 */
public interface VKAvatarComponent : ApplicationDiComponent, PermanentDiComponent {
    public val avatarConfig: AvatarConfig
    public val avatarStateProvider: AvatarStateProvider
    public fun createAvatarController(imageView: VKImageView): AvatarController
}
