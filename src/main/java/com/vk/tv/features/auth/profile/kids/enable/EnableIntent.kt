/*
 * User intents: start the enable-or-create flow, or show an error.
 */
package com.vk.tv.features.auth.profile.kids.enable

import app.contracts.Event2

sealed interface EnableIntent : Event2 {
    data object ShowError : EnableIntent
    data object EnableOrCreate : EnableIntent
}
