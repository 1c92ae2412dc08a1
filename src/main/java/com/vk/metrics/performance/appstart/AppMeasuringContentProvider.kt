/*
 * Gives process startup an early hook. Android creates content providers before
 * Application.onCreate, so onCreate calls onContentProviderCreated on AppStartMonitor's tracker at
 * that point. The provider serves no data: query, insert, update, delete and getType each return a
 * fixed result.
 */
package com.vk.metrics.performance.appstart

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import startup.AppStartMonitor

class AppMeasuringContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        AppStartMonitor.startTracker().onContentProviderCreated()
        // Returning true tells Android the provider was created successfully.
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return -1
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
