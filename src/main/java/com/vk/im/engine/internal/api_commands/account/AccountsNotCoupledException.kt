/*
 * Declares an ApiAccessDeniedException subtype that adds no message, fields or behaviour.
 */
package com.vk.im.engine.internal.api_commands.account

import com.vk.im.engine.exceptions.ApiAccessDeniedException

class AccountsNotCoupledException : ApiAccessDeniedException()
