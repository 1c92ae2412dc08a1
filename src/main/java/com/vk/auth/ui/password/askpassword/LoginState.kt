/*
 * State set after a sign-in with the typed password succeeds.
 */
package com.vk.auth.ui.password.askpassword

class LoginState : AskPasswordState()
