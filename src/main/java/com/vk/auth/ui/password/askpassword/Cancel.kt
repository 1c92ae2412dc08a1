/*
 * Stateless singleton result, so every cancel is the same instance.
 */
package com.vk.auth.ui.password.askpassword

object Cancel : AskPasswordResult()
