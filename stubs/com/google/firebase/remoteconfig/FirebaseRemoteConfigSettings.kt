/*
 * The builder's interval starts at 0 seconds here, unlike the Firebase builder, whose default is
 * 12 hours.
 */
package com.google.firebase.remoteconfig

/**
 * Stand-in for FirebaseRemoteConfigSettings (com.google.firebase:firebase-config, not served):
 * only the minimum fetch interval.
 */
class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        private var minimumFetchIntervalInSeconds = 0L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder = apply {
            minimumFetchIntervalInSeconds = seconds
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
