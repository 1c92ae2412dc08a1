/*
 * Answers video feature queries by combining one build check with feature toggles. buildEnabled is
 * read once at construction and gates every answer, so all features report off when it is false.
 * Some flags are cached in lazy values, while the tablet, page-redesign and tree-comment checks
 * query the toggles on every call.
 */
package com.vk.dratavan.features

import android.content.Context
import com.vk.core.apps.BuildInfo
import com.vk.core.util.Screen
import com.vk.dratavan.api.features.VideoFeaturesRepository
import com.vk.dratavan.api.features.VideoFeaturesRepository.TreeCommentType
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features.Type
import com.vk.toggle.features.VideoFeatures

class VideoFeaturesRepositoryImpl : VideoFeaturesRepository {

    val buildEnabled: Boolean = BuildInfo.isBuildEnabled()
    val featuresAvailable: Boolean = buildEnabled
    /**
     * lazy reads the toggle on first access and keeps that result for the object's life, so later
     * toggle changes are not seen.
     */
    val minimizablePlayerEnabled: Lazy<Boolean> = lazy {
        buildEnabled && VideoFeatures.MINIMIZABLE_PLAYER.isEnabled()
    }
    val minimizablePlayerDialogsRedesign: Lazy<Boolean> = lazy {
        buildEnabled && VideoFeatures.MINIMIZABLE_PLAYER_DIALOGS_REDESIGN.isEnabled()
    }
    val fullscreenAutoPlaySwitch: Lazy<Boolean> = lazy {
        buildEnabled && VideoFeatures.FULLSCREEN_AUTO_PLAY_SWITCH.isEnabled()
    }
    val fullscreenPlayerRedesign: Lazy<Boolean> = lazy {
        buildEnabled && VideoFeatures.FULLSCREEN_PLAYER_REDESIGN.isEnabled()
    }

    override fun isMinimizablePlayerEnabled(): Boolean = minimizablePlayerEnabled.value

    override fun isDiscoveryTabletRedesignEnabled(context: Context): Boolean {
        return VideoFeatures.DISCOVERY_TABLET_REDESIGN.isEnabled() && buildEnabled
            && isMinimizablePlayerEnabled() && Screen.isTablet(context)
    }

    override fun isAvailable(): Boolean = featuresAvailable

    override fun hasTreeCommentType(): Boolean = getTreeCommentType() != null

    override fun isBuildEnabled(): Boolean = buildEnabled

    override fun isFullscreenPlayerRedesignEnabled(): Boolean = fullscreenPlayerRedesign.value

    override fun isVideoPageRedesignEnabled(): Boolean {
        // Inverted toggle: the redesign is on by default and off only when the DISABLED toggle is
        // enabled.
        return buildEnabled && !Type.FEATURE_VIDEO_PAGE_REDESIGN_DISABLED.isEnabled()
    }

    fun getTreeCommentType(): TreeCommentType? {
        return when {
            // The final-tree-comments toggle takes priority and yields C; otherwise the older
            // toggle's string value picks the type, so "0" gives A, "1" gives B, and a missing,
            // non-numeric or other value gives null.
            VideoFeatures.FEATURE_VIDEO_FINAL_TREE_COMMENTS.isEnabled() && buildEnabled -> TreeCommentType.C
            Type.FEATURE_VIDEO_TREE_COMMENT.isEnabled() && buildEnabled -> {
                FeatureToggles.getFeature(Type.FEATURE_VIDEO_TREE_COMMENT)?.value?.toIntOrNull().let {
                    when (it) {
                        0 -> TreeCommentType.A
                        1 -> TreeCommentType.B
                        else -> null
                    }
                }
            }
            else -> null
        }
    }
}
