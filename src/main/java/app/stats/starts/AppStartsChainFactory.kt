package app.stats.starts

import android.app.Activity
import app.performance.CommonData
import app.starts.StartsStatMapper
import com.vk.stat.AppStartSource
import com.vk.stat.scheme.SchemeStat.TypeAppStarts
import stat.appstart.AppStartInfo
import stat.appstart.TimeRange
import stat.events.EventTransformer

/**
 * Fills an app start event by running it through each transformer in order.
 */
class AppStartsChainFactory(
    private val transformers: List<EventTransformer<TypeAppStarts>>
) {

    fun build(event: TypeAppStarts): TypeAppStarts =
        transformers.fold(event) { acc, transformer -> transformer.transform(acc) }

    companion object {

        /**
         * The chain for one start: its type from info, the stage times and the theme from
         * commonData. The scheme has no fields yet for the other values, so they are not carried.
         */
        @JvmStatic
        fun create(
            activity: Activity,
            commonData: CommonData,
            source: AppStartSource,
            storageSize: AppStartSource.StorageSize,
            cameraResolutions: TimeRange,
            info: AppStartInfo
        ): AppStartsChainFactory = AppStartsChainFactory(
            listOf(
                object : EventTransformer<TypeAppStarts> {
                    override fun transform(event: TypeAppStarts) = event.copy(startType = info.type)
                },
                StartsStatMapper(commonData.appStartTimes),
                object : EventTransformer<TypeAppStarts> {
                    override fun transform(event: TypeAppStarts) = event.copy(
                        systemTheme = if (commonData.isDarkTheme) TypeAppStarts.SystemTheme.DARK else TypeAppStarts.SystemTheme.LIGHT
                    )
                }
            )
        )
    }
}
