package authdeps

import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.main.SignUpLibrary

/**
 * The defaults each auth presenter takes in initDependencies. The sign-up data is the running
 * sign-up session's, so every screen of one flow shares it.
 */
object DiDefaults {
    fun provideStartParams(): StartParams = StartParams()

    fun provideAuthConfig(): AuthConfigData = AuthConfigData()

    fun provideSettings(): AuthSettings = AuthSettings()

    fun provideSignUpData(): SignUpDataHolder = SignUpLibrary.getDataHolder()
}
