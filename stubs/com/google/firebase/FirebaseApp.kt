package com.google.firebase

import android.content.Context

/**
 * Stand-in for FirebaseApp (com.google.firebase:firebase-common, not served): only
 * initializeApp, which gives one app object per process and connects to nothing.
 */
class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp =
            instance ?: FirebaseApp(context.applicationContext ?: context).also { instance = it }
    }
}
