/*
 * Shows toasts from any thread. Every public entry point ends in showOnMainThread, which drops
 * null text and shows the toast directly on the main looper or posts it there otherwise. force
 * selects the long duration. Resource text is resolved with the application context from
 * AppContextHolder, which must already be set. In autotest builds on R and later, each toast
 * reports its text to the registered listeners when it is shown and hidden.
 */
package com.vk.core.util

import android.os.Build
import android.os.Looper
import android.widget.Toast
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import com.vk.core.apps.AppInfo
import java.util.concurrent.CopyOnWriteArrayList

object ToastUtils {

    /**
     * Copy-on-write, so listeners can be added or removed while a toast callback iterates them on
     * the main thread.
     */
    @JvmStatic
    val listeners = CopyOnWriteArrayList<ToastListener>()

    /**
     * Показать [Toast] с текстом из строкового ресурса [strRes].
     */
    @JvmStatic
    fun show(@StringRes strRes: Int, force: Boolean = false) {
        // Throws if AppContextHolder has no context yet. The resource is resolved on the calling
        // thread, before any hop to the main thread.
        val result = AppContextHolder.applicationContext!!.resources.getString(strRes)
        showSafe(result, force)
    }

    /**
     * Можно показать [Toast] из любого потока.
     */
    @AnyThread
    @JvmStatic
    fun showFormatted(@StringRes formatRes: Int, vararg args: Any?) {
        // args are applied as format arguments to the resource string. The toast is always short,
        // since force stays false.
        val result = AppContextHolder.applicationContext!!.resources.getString(formatRes, *args)
        showSafe(result)
    }

    /**
     * Показать [Toast] из любого потока.
     */
    @JvmStatic
    fun show(str: CharSequence?) {
        showSafe(str)
    }

    @JvmStatic
    fun showSafe(str: CharSequence?, force: Boolean = false) {
        showOnMainThread(str, force)
    }

    /**
     * Показать [Toast] из любого потока и предоставить выбор длительности проигрывания [Toast].
     */
    @JvmStatic
    private fun showOnMainThread(str: CharSequence?, force: Boolean) {
        if (str == null) {
            return
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToastAndShow(str, if (force) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        } else {
            // Off the main thread the toast is queued, and the caller returns before it appears.
            MainThreadHandler.runOnMain {
                showNow(str, if (force) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Показать [Toast] строго на стороне основного потока, не использовать в фоновых потоках.
     */
    @MainThread
    @JvmStatic
    private fun showNow(str: CharSequence, duration: Int) {
        makeToastAndShow(str, duration)
    }

    @MainThread
    private fun makeToastAndShow(str: CharSequence, duration: Int) {
        val toast = Toast.makeText(
            AppContextHolder.applicationContext!!,
            str,
            duration
        )

        // register callbacks for Toast messages in autotest builds
        if (AppInfo.isAutotest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast.addCallback(object : Toast.Callback() {
                override fun onToastShown() {
                    super.onToastShown()
                    listeners.forEach { listener -> listener.onShown(str.toString()) }
                }

                override fun onToastHidden() {
                    super.onToastHidden()
                    listeners.forEach { listener -> listener.onHidden(str.toString()) }
                }
            })
        }

        toast.show()
    }

    interface ToastListener {
        fun onShown(text: String)
        fun onHidden(text: String)
    }
}
