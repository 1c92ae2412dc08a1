/*
 * State that partial-token screen tracking treats like a completed login.
 */
package com.vk.auth.ui.password.askpassword

class PartialTokenState : AskPasswordState()
