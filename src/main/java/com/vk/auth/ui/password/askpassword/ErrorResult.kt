/*
 * Result that wraps a VkAuthExtendedSilentToken as its error value.
 */
package com.vk.auth.ui.password.askpassword

import app.api.auth.VkAuthExtendedSilentToken

class ErrorResult(val error: VkAuthExtendedSilentToken) : AskPasswordResult()
