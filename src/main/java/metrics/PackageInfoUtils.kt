package metrics

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object PackageInfoUtils {

    /**
     * The installed package's info; throws PackageManager.NameNotFoundException when it is not installed.
     */
    fun getPackageInfo(packageManager: PackageManager, packageName: String): PackageInfo =
        packageManager.getPackageInfo(packageName, 0)
}
