package dao

/** A table of StickersDatabase; its queries come with the sticker storages that read it. */
interface SuggestDao
