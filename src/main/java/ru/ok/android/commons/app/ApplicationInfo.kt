/*
 * Reports whether FLAG_DEBUGGABLE is set in an ApplicationInfo's flag bits.
 */
package ru.ok.android.commons.app

import android.content.pm.ApplicationInfo

val ApplicationInfo.isDebuggable: Boolean
    get() = (this.flags and ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE
