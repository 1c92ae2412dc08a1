package com.vk.superapp.core.extensions

import android.net.Uri
import superapp.config.SuperAppApi

/**
 * Adds the parameters every link to the platform's own pages carries: the API version.
 */
fun Uri.Builder.addDefaultParams(): Uri.Builder =
    appendQueryParameter("v", SuperAppApi.getApiVersion().toString())
