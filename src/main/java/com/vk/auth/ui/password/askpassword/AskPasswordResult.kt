/*
 * Sealed base type for the results carried by ResultHolder's relay.
 */
package com.vk.auth.ui.password.askpassword

sealed class AskPasswordResult
