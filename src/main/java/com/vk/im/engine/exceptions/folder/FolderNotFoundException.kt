/*
 * FoldersException subtype that keeps the default null message of its parent.
 */
package com.vk.im.engine.exceptions.folder

class FolderNotFoundException : FoldersException()
