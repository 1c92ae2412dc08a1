package com.vk.superapp.browser.utils

import android.annotation.TargetApi
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.io.IOException
import io.reactivex.rxjava3.core.Completable as CompletableTask
import io.reactivex.rxjava3.core.Observable

internal object FileDownloader {

    /**
     * Keyed by DownloadManager request id. Entries are removed through removePending.
     */
    private val pendingDownloads = HashMap<Long, PublishSubject<Pair<Boolean, Int>>>()

    fun removePending(requestId: Long) {
        pendingDownloads.remove(requestId)
    }

    /**
     * Decodes a base64 string and writes the binary data to a file in the public
     * Downloads directory.
     *
     * @param context  android context
     * @param fileName display name for the downloaded file
     * @param base64Data base64-encoded file content
     */
    @Throws(IOException::class)
    internal fun writeBase64ToFile(
        context: Context,
        fileName: String,
        base64Data: String,
    ) {
        val uri = getDownloadUri(context, fileName)
        // A null stream from the resolver becomes an IllegalStateException.
        val outputStream = context.contentResolver.openOutputStream(uri)
            ?: throw IllegalStateException("Can't open file")
        // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw IllegalArgumentException.
        outputStream.use { it.write(Base64.decode(base64Data, 0)) }
    }

    fun getDownloadUri(
        context: Context,
        fileName: String,
    ): Uri {
        // Android Q and later insert a MediaStore Downloads row. Older versions write a plain file
        // in the public Downloads directory.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            insertDownloadUri(context, fileName)
        } else {
            val file = downloadsFile(fileName)
            Uri.fromFile(file)
        }
        return uri ?: throw IllegalStateException("Can't create file")
    }

    private fun downloadsFile(fileName: String): File {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(dir, fileName)
        val basePath = dir.canonicalFile.path
        // Canonical paths reject names that resolve outside Downloads. For example, "../x" or
        // "a/../../b" throw here.
        if (!file.canonicalFile.path.startsWith(basePath + File.separator)) {
            throw IllegalStateException("Can't create file")
        }
        return file
    }

    @TargetApi(Build.VERSION_CODES.Q)
    fun insertDownloadUri(
        context: Context,
        fileName: String,
    ): Uri? {
        val contentResolver = context.contentResolver

        val contentValues = ContentValues()
        contentValues.apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        }

        // insert may return null, and getDownloadUri turns that into an IllegalStateException.
        return contentResolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues,
        )
    }

    /**
     * Enqueues a download via Android [DownloadManager] and returns a stream
     * registered for the enqueued download.
     *
     * @param context   android context
     * @param url       download URL
     * @param fileName  display name for the downloaded file
     */
    fun enqueueDownload(
        context: Context,
        url: String,
        fileName: String,
    ): Observable<Pair<Boolean, Int>> {
        // Called only for its path check, so a name outside Downloads throws before anything is
        // enqueued.
        downloadsFile(fileName)
        val request = DownloadManager.Request(Uri.parse(url))
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.allowScanningByMediaScanner()

        val subject = PublishSubject.create<Pair<Boolean, Int>>()

        // Without a DownloadManager the subject is returned unregistered, and nothing here ever
        // feeds it.
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager ?: return subject

        val id = dm.enqueue(request)
        pendingDownloads[id] = subject
        return subject.doFinally { removePending(id) }
    }

    /**
     * Decodes base64 data into a file in the Downloads folder.
     *
     * @param context android context
     * @param base64Data base64-encoded file content
     * @param fileName display name for the downloaded file
     */
    fun downloadAsSingle(
        context: Context,
        base64Data: String,
        fileName: String,
    ): CompletableTask = CompletableTask.fromCallable {
        writeBase64ToFile(context, fileName, base64Data)
    }
}
