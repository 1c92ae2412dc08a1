/*
 * Result carrying a token, an attempt count and a time in milliseconds.
 */
package com.vk.auth.ui.password.askpassword

class TimedResult(val token: String, val attempts: Int, val timeMillis: Long) : AskPasswordResult()
