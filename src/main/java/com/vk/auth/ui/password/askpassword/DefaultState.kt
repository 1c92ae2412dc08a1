/*
 * Single shared state a presenter holds before any sign-in succeeds.
 */
package com.vk.auth.ui.password.askpassword

object DefaultState : AskPasswordState()
