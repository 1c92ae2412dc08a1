/*
 * Shows an embedded browser in Compose under the app theme, starting from the URL given as the
 * launching intent's data.
 */
package com.vk.tv.features.embedded_browser

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.vk.tv.presentation.common.compose.theme.VkTvTheme

class EmbeddedBrowserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VkTvTheme.Content {
                // Without intent data, the state starts from an empty string.
                EmbeddedBrowserContent(rememberEmbeddedBrowserState(intent.dataString.orEmpty()))
            }
        }
    }
}
