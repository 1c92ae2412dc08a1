/*
 * Holds the confirmation scene's bindings: avatar URL, full name and short name from
 * LoginState.Confirmation.
 */
package com.vk.tv.features.login.presentation

import binding.Text
import com.vk.tv.domain.model.TvUrl
import holder.Holder

data class Confirmation(
    val avatarUrl: Text<TvUrl>,
    val name: Text<String>,
    val shortName: Text<String>,
) : Holder<LoginState.Confirmation>
