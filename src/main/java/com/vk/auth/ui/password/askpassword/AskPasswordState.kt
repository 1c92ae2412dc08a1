/*
 * Root of the closed set of states the ask-password presenter publishes.
 */
package com.vk.auth.ui.password.askpassword

sealed class AskPasswordState
