/*
 * State that makes silent-token tracking report a silent password expand.
 */
package com.vk.auth.ui.password.askpassword

class SilentTokenState : AskPasswordState()
