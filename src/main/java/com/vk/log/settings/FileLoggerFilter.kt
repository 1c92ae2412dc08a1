package com.vk.log.settings

/**
 * Where file logs of a service go: logsPath is the folder, serviceName names the files, and the
 * header builder gives the lines at the top of each file.
 */
class FileLoggerFilter(
    val serviceName: String,
    val logsPath: String,
    val settings: LogHeader.Builder,
)
