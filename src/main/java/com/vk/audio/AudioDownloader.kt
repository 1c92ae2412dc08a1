/*
 * Downloads a URL into a local file. For http and https URLs, fetch goes through the shared OkHttp
 * client and records the status code and the X-Frontend header. Any other URL is read through
 * URLConnection, with status 0 and no header. openOutputStream prepares an empty target file.
 * download chains these steps, copies the bytes, closes both streams and returns a Result.
 * IOExceptions reach the caller.
 */
package com.vk.audio

import android.webkit.URLUtil
import com.vk.core.network.NetworkManager
import com.vk.httpexecutor.api.NetworkClient
import okhttp3.Request
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

/**
 * Класс для бинарного скачивания файла.
 */
object AudioDownloader {

    @Throws(IOException::class)
    fun fetch(url: String): Response {
        // Обрабатываем внутренние URL по отдельности,
        // внешние (remote) обрабатываем через HTTP-клиент
        return if (URLUtil.isNetworkUrl(url)) {
            val request = Request.Builder()
                .url(url)
                .get()
                .build()
            // execute() blocks the calling thread until the response arrives. Non-2xx codes do not
            // throw; the body is still streamed.
            val response = NetworkManager.getClient().getOkHttpClient(NetworkClient.ClientType.CLIENT_DEFAULT)
                .newCall(request)
                .execute()
            val inputStream = response.body!!.byteStream()
            val responseHttpCode = response.code
            val frontendHeader = response.header("X-Frontend")
            Response(inputStream, responseHttpCode, frontendHeader)
        } else {
            // Для внутренних URL используем обычное чтение
            val inputStream = BufferedInputStream(URL(url).openConnection().apply {
                connect()
            }.getInputStream())
            // Status 0 marks a source that was not fetched over HTTP.
            Response(inputStream, 0, null)
        }
    }

    class Response(val stream: InputStream, val statusCode: Int, val header: String?)


    @Throws(IOException::class)
    fun openOutputStream(
        outputFile: File,
    ): OutputStream {

        /**
         * The call fails with IllegalArgumentException when the path exists but is not a regular
         * file, such as a directory.
         */
        require(!(outputFile.exists() && !outputFile.isFile)) {
            "Expect outputFile to be a file. Given: $outputFile"
        }

        // Убедимся что директория куда сохраняется файл существует
        outputFile.parentFile
            .takeIf { !it.exists() }
            ?.mkdirs()

        /**
         * An existing file is deleted and recreated, so bytes from an earlier download cannot
         * remain.
         */
        if (outputFile.exists()) {
            outputFile.delete()
            outputFile.createNewFile()
        }

        /**
         * With append set to false, writing starts at offset zero.
         */
        return FileOutputStream(outputFile, false)
    }

    /**
     *
     * @param url URL скачиваемого файла.
     * @param outputFile - куда сохранить скачанный файл
     * @return Result
     * @throws IOException в случае ошибки
     */
    fun download(
        url: String,
        outputFile: File,
    ): Result {

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            val response = fetch(url)
            inputStream = response.stream
            outputStream = openOutputStream(outputFile)
            // The copy runs until the input stream reports end of stream.
            inputStream.copyTo(outputStream)
            outputStream.flush()
            // The file holds whatever body was sent, whatever the status code, so callers must
            // check responseHttpCode.
            return Result(
                url = url,
                outputFile = outputFile,
                responseHttpCode = response.statusCode,
                responseHttpHeaderFrontend = response.header
            )
        } finally {
            // The finally block closes only the streams that were opened before any failure.
            inputStream?.close()
            outputStream?.close()
        }
    }

    /**
     * Результат скачивания
     */
    data class Result constructor(
        val url: String,
        val outputFile: File,
        val responseHttpCode: Int,
        val responseHttpHeaderFrontend: String?,
    )
}
