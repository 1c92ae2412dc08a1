/*
 * Sends app start statistics once per process on a cold start, and again every 24 hours while the
 * tracked tasks survive. reportAppStart records the start method and type in object fields, then
 * runs sendAppStartStats on the io scheduler; it builds a benchmark event through
 * AppStartsChainFactory and sends several derived events. Default shared preferences carry state
 * across runs: storage sizes saved by a delayed task, the last start time, the version code and a
 * clean-boot flag set after a successful send. Every subscription goes through
 * AppStartLifecycleObserver, so destroying any activity cancels the pending send and the daily
 * timer.
 */
package com.vk.stat

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import app.stat.events.BenchmarkEventBuilder
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.ServerTimeManager
import com.vk.core.preference.Preference
import com.vk.core.util.DeviceUtils
import com.vk.core.util.AppContextHolder
import com.vk.core.util.NetworkLoader
import com.vk.log.L
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeAppStarts
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.SchemeStat.TypeClickPreferenceValueItem
import app.di.ServiceLocator
import events.AppStartDetailsEvent
import events.AppStartDeviceInfoEvent
import events.AppStartEvent
import events.DailyStartEvent
import events.DeviceInfoEvent
import java.util.concurrent.TimeUnit
import stats.nav.NavClickEvent
import navstat.NavLinkEvent
import navstat.NavStandbyEvent
import navstat.NavStats
import app.performance.CommonData
import app.performance.FreezeTimesData
import app.performance.PerformanceMonitor
import stat.appstart.AppStartInfo
import stat.appstart.TimeRange
import app.stats.starts.AppStartsChainFactory
import utils.StringUtils
import app.install.source.InstallerDetector
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Класс для отправки статистики app_starts - статистика старта приложения и текущего состояния системы
 *
 * Для настройки механизма отправки реализовать [AppStartSource] и передать в [reportColdStart]
 *
 * При старте приложений запускать отправку статистики методом [reportColdStart]
 */
object AppStartReporter {
    /**
     * The wire value comes from TypeAppStarts; getStartMethodCode further maps it to 1, 2 or 3 for
     * the event builders.
     */
    enum class StartMethod(val value: TypeAppStarts.StartMethod, var id: String = "") {
        SPRINGBOARD(TypeAppStarts.StartMethod.SPRINGBOARD),
        PUSH(TypeAppStarts.StartMethod.PUSH),
        COMPANION(TypeAppStarts.StartMethod.COMPANION);
    }

    private const val KEY_EXTERNAL_STORAGE_SIZE = "__app_start_external_storage_size__"
    private const val KEY_INTERNAL_STORAGE_SIZE = "__app_start_internal_storage_size__"
    private const val KEY_VIDEO_DOWNLOADS_SIZE = "__app_start_video_downloads_size__"
    private const val KEY_OFFLINE_MUSIC_INTERNAL_SIZE = "__app_start_offline_music_internal_size__"
    private const val KEY_OFFLINE_MUSIC_EXTERNAL_SIZE = "__app_start_offline_music_external_size__"
    private const val KEY_LAST_START_TIME = "__app_start_last_time__"
    private const val KEY_FRONT_CAMERA_RESOLUTION = "__app_start_camera_front_resolution__"
    private const val KEY_BACK_CAMERA_RESOLUTION = "__app_start_camera_back_resolution__"
    private const val KEY_VERSION_CODE = "__app_start_version_code__"
    private const val KEY_CLEAN_BOOT = "__app_start_clean_boot__"
    private const val PREF_NEW_VERSION_PACKAGE_SENT = "__app_start_new_version_package_sent__"

    /**
     * A getter, so every access calls Preference.getDefaultPrefs() again rather than holding one
     * instance.
     */
    private val preference: SharedPreferences
        get() = Preference.getDefaultPrefs()

    private val lifecycleObserver = AppStartLifecycleObserver()
    /**
     * Set on the first call and never reset, so within one process only the first cold report goes
     * through; daily calls bypass it.
     */
    private var reported = false
    /**
     * Written by reportAppStart on the caller's thread and read by sendAppStartStats on the io
     * scheduler; the daily path reuses the stored method.
     */
    private var startMethod = StartMethod.SPRINGBOARD
    private var startType = TypeAppStarts.StartType.COLD

    @JvmStatic
    fun reportColdStart(method: StartMethod, activity: Activity, source: AppStartSource) {
        reportAppStart(method, false, activity, source)
    }

    data class GeoData(
        val state: String,
        val location: Location? = null
    )

    /**
     * Overwrites startMethod and startType before the reported check, so even an ignored repeat
     * cold call changes what a later daily report sends.
     */
    @JvmStatic
    fun reportAppStart(method: StartMethod, isDaily: Boolean, activity: Activity, source: AppStartSource) {
        startMethod = method
        startType = if (isDaily)
                TypeAppStarts.StartType.DAILY
            else
                TypeAppStarts.StartType.COLD
        if (!reported || isDaily) {
            reported = true
            // fromCallable runs the whole send on the io pool; success handling returns to the
            // main thread, and errors go to NetworkLoader.errorConsumer().
            registerLifecycleObserver(Observable.fromCallable {
                    sendAppStartStats(activity, source)
                }
                .subscribeOn(ThreadPools.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both branches set the clean-boot flag, which makes isFirstBoot false from
                    // then on; only the cold path also flushes and then clears
                    // PerformanceMonitor.appStartStorage.
                    if (!isDaily) {
                        markCleanBoot()
                        PerformanceMonitor.appStartStorage.flush()
                        PerformanceMonitor.appStartStorage.clear()
                    } else {
                        markCleanBoot()
                    }
                }, NetworkLoader.errorConsumer()), activity)

            // After 24 hours reportDailyAppStart calls back into reportAppStart with isDaily true,
            // which schedules another timer, so reports repeat daily until an activity destroy
            // clears the observer.
            registerLifecycleObserver(
                Completable.timer(24, TimeUnit.HOURS, AndroidSchedulers.mainThread())
                    .subscribe { reportDailyAppStart(activity, source) }, activity)


            // These run on the scheduled pool, outside the observer, so destroying an activity
            // does not cancel them; they are scheduled again on each daily report. Storage size is
            // measured here, after the stats send began, so the send reads values saved by an
            // earlier run.
            ThreadPools.scheduledPool.schedule(Runnable { logStorageSize(source) }, 20, TimeUnit.SECONDS)
            ThreadPools.scheduledPool.schedule(Runnable { reportAppIconSetting() }, 25, TimeUnit.SECONDS)
        }
    }

    private fun reportDailyAppStart(activity: Activity, source: AppStartSource) {
        reportAppStart(startMethod, true, activity, source)
    }

    /**
     * Times source.getStorageSize(), stores the result for the next report and logs external and
     * internal sizes with the elapsed milliseconds.
     */
    private fun logStorageSize(source: AppStartSource) {
        val time = System.currentTimeMillis()
        val storageSize = source.getStorageSize()
        saveStorageSize(storageSize)
        val logSize = System.currentTimeMillis() - time
        L.info("application storage size ext=${storageSize.getExternalSizeMb()}, int=${storageSize.getInternalSizeMb()}" +
                " (time=$logSize ms)")
    }

    /**
     * apply() writes asynchronously; each field goes under its own key so getStorageSize can
     * rebuild the object.
     */
    private fun saveStorageSize(storageSize: AppStartSource.StorageSize) {
        preference
            .edit()
            .putLong(KEY_EXTERNAL_STORAGE_SIZE, storageSize.getExternalSizeMb())
            .putLong(KEY_INTERNAL_STORAGE_SIZE, storageSize.getInternalSizeMb())
            .putLong(KEY_VIDEO_DOWNLOADS_SIZE, storageSize.getVideoDownloadsSizeMb())
            .putLong(KEY_OFFLINE_MUSIC_INTERNAL_SIZE, storageSize.getOfflineMusicInternalSizeMb())
            .putLong(KEY_OFFLINE_MUSIC_EXTERNAL_SIZE, storageSize.getOfflineMusicExternalSizeMb())
            .apply()
    }

    /**
     * Runs on the io scheduler. updateLastStartTime both reads and overwrites the stored start
     * time, so it must be called only once per report; sizes and camera resolutions come from
     * preferences, with 0 where nothing was saved.
     */
    private fun sendAppStartStats(activity: Activity, source: AppStartSource) {
        val commonData =
            PerformanceMonitor.getCommonData()
        val deviceFreezeData =
            PerformanceMonitor.freezeTimesData
        val src = source.getSource()
        val timeRange = updateLastStartTime()
        // Cached values from a previous logStorageSize run; on the very first start every size is
        // 0.
        val storageSize = getStorageSize()
        val cameraResolutions = getCameraResolutions()
        val statFactory =
            AppStartsChainFactory.create(
                activity,
                commonData,
                source,
                storageSize,
                TimeRange(cameraResolutions.first, cameraResolutions.second),
                AppStartInfo(startMethod, startType, timeRange.first, timeRange.second)
            )
        // The chain factory fills a fresh TypeAppStarts, and the result is sent as a benchmark
        // event before the per-topic events below.
        BenchmarkEventBuilder().setBenchmark(statFactory.build(TypeAppStarts())).send()

        reportUserStats(commonData, src)
        reportStandbyBucket(activity)
        reportLinkInfo(commonData)
        reportStorageSizes(storageSize)
        reportDeviceInfo(deviceFreezeData)
    }

    private fun reportUserStats(commonData: CommonData, sourceName: String) {
        // Until markCleanBoot has run once after a successful send, none of these events go out; a
        // first install therefore skips them on its first report.
        if (isFirstBoot()) {
            return
        }
        // Called once here so the version key is read and rewritten once per report; the same
        // value feeds all three events below that take it.
        val changedVersion = isVersionChanged()
        val storageSize = getStorageSize()
        // takeIf turns a size of 0, the default when nothing was saved, into null, so the event
        // gets no value instead of zero.
        AppStartEvent(changedVersion)
            .externalStorageSizeMb(storageSize.getExternalSizeMb().takeIf { size -> size > 0 }?.toInt())
            .internalStorageSizeMb(storageSize.getInternalSizeMb().takeIf { size -> size > 0 }?.toInt())
            .deviceModel(commonData.deviceModel)
            .osVersion(commonData.osVersion)
            .powerSaveMode(commonData.isPowerSaveMode)
            .charging(commonData.isCharging)
            .batteryLevel(commonData.batteryLevel)
            .newVersion(commonData.isNewVersion)
            .darkTheme(commonData.isDarkTheme)
            .screenBrightness(commonData.screenBrightness)
            .fontScale(commonData.fontScale)
            .installerSource(
                StringUtils.orDefault(InstallerDetector.getInstallerPackage(AppContextHolder.context), "unknown")
                    .takeIf { commonData.isNewVersion == true }
            )
            .installerPackage(
                // Отправлять пакет только первый раз
                StringUtils.orDefault(InstallerDetector.getInstallerPackage(AppContextHolder.context), "unknown").takeIf {

                    // Uses the "common" preferences, not the default ones. The flag is written on
                    // every evaluation, so only the first report after it was absent sends the
                    // package; every later one gets null.
                    val pref = Preference.getPrefs("common")
                    val wasSentBefore =
                        pref.getBoolean(
                            PREF_NEW_VERSION_PACKAGE_SENT,
                            false
                        )
                    pref.edit().putBoolean(PREF_NEW_VERSION_PACKAGE_SENT, true).apply()
                    wasSentBefore.not()
                }
            )
            .startMethod(getStartMethodCode(startMethod.value))
            .send()
        // Hardware details come from commonData.deviceDetails and carry the same version-changed
        // flag and start method code.
        val details = commonData.deviceDetails
        AppStartDetailsEvent(changedVersion)
            .glVersion(details.glVersion)
            .screenDensity(details.screenDensity)
            .manufacturer(details.manufacturer)
            .screenWidth(details.screenWidth)
            .freeDiskSpace(details.freeDiskSpace)
            .totalDiskSpace(details.totalDiskSpace)
            .availableRam(details.availableRam)
            .totalRam(details.totalRam)
            .cpuFrequency(details.cpuFrequency)
            .brand(details.brand)
            .cpuAbi(details.cpuAbi)
            .cpuCores(details.cpuCores)
            .deviceYear(details.deviceYear)
            .gpuRenderer(details.gpuRenderer)
            .screenHeight(details.screenHeight)
            .gpuVendor(details.gpuVendor)
            .startMethod(getStartMethodCode(startMethod.value))
            .send()

        // Freeze metrics here are the app's own from commonData; reportDeviceInfo later sends
        // PerformanceMonitor.freezeTimesData through a separate event with the same fields.
        val fd = commonData.appFreezeData
        AppStartDeviceInfoEvent()
            .avgFreezeMs(fd.avgFreezeMs)
            .p99FreezeMs(fd.p99FreezeMs)
            .minFreezeMs(fd.minFreezeMs)
            .totalFreezeMs(fd.totalFreezeMs)
            .maxFreezeMs(fd.maxFreezeMs)
            .p95FreezeMs(fd.p95FreezeMs)
            .p90FreezeMs(fd.p90FreezeMs)
            .freezeCount(fd.freezeCount)
            .medianFreezeMs(fd.medianFreezeMs)
            .send()
        // sourceName is the AppStartSource.getSource() value captured at the start of
        // sendAppStartStats.
        DailyStartEvent(changedVersion)
            .userAgent(commonData.userAgent)
            .timezone(commonData.timezone)
            .locale(commonData.locale)
            .simOperatorName(commonData.simOperatorName)
            .networkType(commonData.networkType)
            .operatorName(commonData.operatorName)
            .deviceName(DeviceUtils.getDeviceName())
            .source(sourceName)
            .send()
    }

    private fun reportLinkInfo(commonData: CommonData) {
        // Sent when at least one of referrer or deep link is present; either may still be null in
        // the event.
        if (commonData.referrer != null || commonData.deepLink != null) {
            NavLinkEvent(commonData.referrer, commonData.deepLink).send()
        }
    }

    private fun reportStorageSizes(storageSize: AppStartSource.StorageSize) {
        with(NavStats) {
            reportVideoDownloadsSize(storageSize.getVideoDownloadsSizeMb().toInt())
            reportStorageSize(storageSize.getInternalSizeMb().toInt(), storageSize.getExternalSizeMb().toInt())
        }
    }

    private fun reportStandbyBucket(context: Context) {
        // appStandbyBucket exists from API 28 (P); older devices send no standby event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val usageStatsManager =
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            NavStandbyEvent(
                usageStatsManager.appStandbyBucket
            ).send()
        }
    }

    private fun reportDeviceInfo(freezeTimesData: FreezeTimesData) {
        DeviceInfoEvent()
            .avgFreezeMs(freezeTimesData.avgFreezeMs)
            .p99FreezeMs(freezeTimesData.p99FreezeMs)
            .minFreezeMs(freezeTimesData.minFreezeMs)
            .totalFreezeMs(freezeTimesData.totalFreezeMs)
            .maxFreezeMs(freezeTimesData.maxFreezeMs)
            .p95FreezeMs(freezeTimesData.p95FreezeMs)
            .p90FreezeMs(freezeTimesData.p90FreezeMs)
            .freezeCount(freezeTimesData.freezeCount)
            .medianFreezeMs(freezeTimesData.medianFreezeMs)
            .send()
    }

    /**
     * Returns (now, previous) where now is server time; the previous value is 0 when no start was
     * recorded. Example: stored 1000, now 5000 gives (5000, 1000) and stores 5000.
     */
    private fun updateLastStartTime(): Pair<Long, Long> {
        val currentTimeMillis = ServerTimeManager.currentServerTimeMillis()
        val lastRealStartTime =
            preference.getLong(KEY_LAST_START_TIME, 0L)
        preference.edit().putLong(KEY_LAST_START_TIME, currentTimeMillis).apply()
        return Pair(currentTimeMillis, lastRealStartTime)
    }

    /**
     * A when expression over the three enum values, so adding a constant to
     * TypeAppStarts.StartMethod stops compilation until a branch is added here.
     */
    private fun getStartMethodCode(method: TypeAppStarts.StartMethod): Int {
        return when (method) {
            TypeAppStarts.StartMethod.SPRINGBOARD -> 1
            TypeAppStarts.StartMethod.PUSH -> 2
            TypeAppStarts.StartMethod.COMPANION -> 3
        }
    }

    /**
     * Reads back what saveStorageSize stored; any missing key yields 0.
     */
    private fun getStorageSize(): AppStartSource.StorageSize {
        val pref = preference

        return AppStartSource.StorageSize(
            internalSizeMb = pref.getLong(KEY_INTERNAL_STORAGE_SIZE, 0),
            externalSizeMb = pref.getLong(KEY_EXTERNAL_STORAGE_SIZE, 0),
            videoDownloadsSizeMb = pref.getLong(KEY_VIDEO_DOWNLOADS_SIZE, 0),
            offlineMusicInternalSizeMb = pref.getLong(KEY_OFFLINE_MUSIC_INTERNAL_SIZE, 0),
            offlineMusicExternalSizeMb = pref.getLong(KEY_OFFLINE_MUSIC_EXTERNAL_SIZE, 0)
        )
    }

    /**
     * Returns (front, back), each 0 unless something stored them under these keys.
     */
    private fun getCameraResolutions(): Pair<Long, Long> {
        return Pair(
            preference.getLong(KEY_FRONT_CAMERA_RESOLUTION, 0),
            preference.getLong(KEY_BACK_CAMERA_RESOLUTION, 0)
        )
    }

    /**
     * The stored code defaults to the current one, so a missing key yields false. Example: stored
     * 100, current 101 gives true and stores 101; a later call then sees 101 and gives false. A
     * lower current code also gives false.
     */
    private fun isVersionChanged(): Boolean {
        val currentVersionCode =  BuildInfo.versionCode
        val prevVersionCode = preference.getInt(
            KEY_VERSION_CODE,
            currentVersionCode
        )
        preference.edit().putInt(KEY_VERSION_CODE, BuildInfo.versionCode).apply()

        return currentVersionCode > prevVersionCode
    }

    /**
     * True until markCleanBoot has stored the key; the stored value is never read, only its
     * presence.
     */
    private fun isFirstBoot(): Boolean {
        return preference.contains(KEY_CLEAN_BOOT).not()
    }

    private fun markCleanBoot() {
        preference.edit().putBoolean(KEY_CLEAN_BOOT, true).apply()
    }

    /**
     * All Rx work passes through the shared observer so one activity destroy disposes it.
     */
    private fun registerLifecycleObserver(cancelable: Disposable, activity: Activity) {
        lifecycleObserver.register(activity, cancelable)
    }

    /**
     * readChange returns a pair; when either part is blank nothing is reported. Otherwise it goes
     * out twice: through NavStats.reportAppIcon and as a settings-appearance click event.
     */
    private fun reportAppIconSetting() {
        val (category, value) = ServiceLocator.getTracker().readChange()
        if (category.isBlank() || value.isBlank()) return

        NavStats.reportAppIcon(category, value)
        val preferenceItem = TypeClickPreferenceValueItem(
            TypeClickPreferenceValueItem.Type.APPEARANCE,
            TypeClickPreferenceValueItem.Name.APP_ICON,
            category,
            value
        )
        val click = TypeClick.create(
            EventItem(EventItem.Type.SETTINGS),
            preferenceValueItem = preferenceItem
        )
        NavClickEvent(EventScreen.SETTINGS_APPEARANCE, click).send()
    }
}
