package com.vk.api.sdk

import android.content.Context

/**
 * Where the API client keeps the access token of the session, tied to the app's context.
 */
class ApiTokenStorage(val context: Context)
