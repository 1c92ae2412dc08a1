package com.vk.auth.credentials

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.vk.superapp.api.dto.auth.VkAuthCredentials

/**
 * This interface allows to use any provider for storing and loading user credentials
 */
interface CredentialsManager {

    /**
     * Create object that will allow loading credentials through the fragment
     * @see [CredentialsLoader]
     */
    fun createLoader(fragment: Fragment): CredentialsLoader

    /**
     * Create object that will allow saving credentials through the activity
     * @see [CredentialsSaver]
     */
    fun createSaver(activity: Activity): CredentialsSaver

    /**
     * Remove [credentials] from the storage
     */
    fun save(credentials: VkAuthCredentials)

    /**
     * This interface allows to use any provider to store user credentials
     */
    interface CredentialsSaver {

        /**
         * Method for starting activity for saving credentials
         * @param requestCode request code for starting activity with startActivityForResult
         * @param credentials credentials that should be saved
         * @param onSuccess this method will be called when credentials saved successfully
         * @param onError this method will be called when credentials saving can not be resolved
         */
        fun save(requestCode: Int, credentials: VkAuthCredentials, onSuccess: () -> Unit, onError: (Throwable) -> Unit)
    }

    /**
     * This interface allows to use any provider to load user credentials
     */
    interface CredentialsLoader {

        /**
         * Method for starting activity for request credentials
         * @param requestCode request code for starting activity with startActivityForResult
         * @param onSuccess this method will be called when credentials loaded successfully
         * @param onError this method will be called when credentials loading can not be resolved
         */
        fun load(requestCode: Int, onSuccess: (VkAuthCredentials) -> Unit, onError: (Throwable) -> Unit)

        /**
         * Method that parse credentials from intent resulted from started activity
         */
        fun parseCredentials(intent: Intent): VkAuthCredentials?
    }
}
