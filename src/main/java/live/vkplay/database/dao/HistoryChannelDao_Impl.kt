package live.vkplay.database.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import live.sollevel.database.models.HistoryChannelEntity
import live.sollevel.database.models.HistoryChannelItem
import live.sollevel.database.models.StreamEntity
import live.sollevel.database.common.TextBlockDtoConverter
import live.sollevel.database.dao.HistoryChannelDao
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import live.sollevel.models.data.author.cache.AuthorEntity
import live.sollevel.models.data.stream.StreamChannel
import live.sollevel.models.data.stream.cache.StreamWithCategory
import live.sollevel.models.data.textblock.TextBlockDto
import live.vkplay.models.domain.stream.StreamChannelInfo
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import live.sollevel.database.models.CategoryEntity
import live.sollevel.database.models.ChannelEntity
import live.sollevel.database.models.SubscriptionKindConverter
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class HistoryChannelDao_Impl(
  __db: RoomDatabase,
) : HistoryChannelDao() {
  private val __db: RoomDatabase

  private val __textBlockDtoTypeConverter: TextBlockDtoConverter by lazy {
    this.__db.getTypeConverter<TextBlockDtoConverter>(TextBlockDtoConverter::class) ?: throw
        IllegalStateException("Required value was null.")
  }

  private val __upsertAdapterOfAuthorEntity: EntityUpsertAdapter<AuthorEntity>

  private val __upsertAdapterOfCategoryEntity: EntityUpsertAdapter<CategoryEntity>

  private val __upsertAdapterOfChannelEntity: EntityUpsertAdapter<ChannelEntity>

  private val __upsertAdapterOfStreamEntity: EntityUpsertAdapter<StreamEntity>

  private val __upsertAdapterOfHistoryChannelEntity: EntityUpsertAdapter<HistoryChannelEntity>
  init {
    this.__db = __db
    this.__upsertAdapterOfAuthorEntity = EntityUpsertAdapter<AuthorEntity>(object :
        EntityInsertAdapter<AuthorEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `AuthorEntity` (`author_server_id`,`author_display_name`,`author_avatar`,`author_nick_color`,`is_verified_streamer`,`streamer_activity`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuthorEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.nick)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAvatarUrl)
        }
        statement.bindLong(4, entity.nickColor.toLong())
        val _tmp: Int = if (entity.isVerifiedStreamer) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmpStreamerActivity: Int? = entity.streamerActivity
        if (_tmpStreamerActivity == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpStreamerActivity.toLong())
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<AuthorEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `AuthorEntity` SET `author_server_id` = ?,`author_display_name` = ?,`author_avatar` = ?,`author_nick_color` = ?,`is_verified_streamer` = ?,`streamer_activity` = ? WHERE `author_server_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuthorEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.nick)
        val _tmpAvatarUrl: String? = entity.avatarUrl
        if (_tmpAvatarUrl == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpAvatarUrl)
        }
        statement.bindLong(4, entity.nickColor.toLong())
        val _tmp: Int = if (entity.isVerifiedStreamer) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmpStreamerActivity: Int? = entity.streamerActivity
        if (_tmpStreamerActivity == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpStreamerActivity.toLong())
        }
        statement.bindText(7, entity.serverId)
      }
    })
    this.__upsertAdapterOfCategoryEntity = EntityUpsertAdapter<CategoryEntity>(
        object : EntityInsertAdapter<CategoryEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `CategoryEntity` (`serverId`,`title`,`coverUrl`,`viewers`,`isFollowed`,`isHidden`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.coverUrl)
        statement.bindLong(4, entity.viewers)
        val _tmp: Int = if (entity.isFollowed) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<CategoryEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `CategoryEntity` SET `serverId` = ?,`title` = ?,`coverUrl` = ?,`viewers` = ?,`isFollowed` = ?,`isHidden` = ? WHERE `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CategoryEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.coverUrl)
        statement.bindLong(4, entity.viewers)
        val _tmp: Int = if (entity.isFollowed) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isHidden) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        statement.bindText(7, entity.serverId)
      }
    })
    this.__upsertAdapterOfChannelEntity = EntityUpsertAdapter<ChannelEntity>(
        object : EntityInsertAdapter<ChannelEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `ChannelEntity` (`serverId`,`channelUrl`,`hasAdultContent`,`subscriptionKind`,`isOwner`,`hasSubscriptionLevels`,`subscribers`,`time`,`coverUrlChannel`,`isBlackListed`,`channelCoverType`,`channelCoverImageUrl`,`notifySubscription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.channelUrl)
        val _tmp: Int = if (entity.hasAdultContent) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: String? = SubscriptionKindConverter.toDb(entity.subscriptionKind)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
        val _tmp_2: Int = if (entity.isOwner) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.hasSubscriptionLevels) 1 else 0
        statement.bindLong(6, _tmp_3.toLong())
        statement.bindLong(7, entity.subscribers)
        statement.bindLong(8, entity.time)
        statement.bindText(9, entity.coverUrlChannel)
        val _tmp_4: Int = if (entity.isBlackListed) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        statement.bindText(11, entity.channelCoverType)
        statement.bindText(12, entity.channelCoverImageUrl)
        val _tmp_5: Int = if (entity.notifySubscription) 1 else 0
        statement.bindLong(13, _tmp_5.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<ChannelEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `ChannelEntity` SET `serverId` = ?,`channelUrl` = ?,`hasAdultContent` = ?,`subscriptionKind` = ?,`isOwner` = ?,`hasSubscriptionLevels` = ?,`subscribers` = ?,`time` = ?,`coverUrlChannel` = ?,`isBlackListed` = ?,`channelCoverType` = ?,`channelCoverImageUrl` = ?,`notifySubscription` = ? WHERE `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ChannelEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindText(2, entity.channelUrl)
        val _tmp: Int = if (entity.hasAdultContent) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: String? = SubscriptionKindConverter.toDb(entity.subscriptionKind)
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmp_1)
        }
        val _tmp_2: Int = if (entity.isOwner) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.hasSubscriptionLevels) 1 else 0
        statement.bindLong(6, _tmp_3.toLong())
        statement.bindLong(7, entity.subscribers)
        statement.bindLong(8, entity.time)
        statement.bindText(9, entity.coverUrlChannel)
        val _tmp_4: Int = if (entity.isBlackListed) 1 else 0
        statement.bindLong(10, _tmp_4.toLong())
        statement.bindText(11, entity.channelCoverType)
        statement.bindText(12, entity.channelCoverImageUrl)
        val _tmp_5: Int = if (entity.notifySubscription) 1 else 0
        statement.bindLong(13, _tmp_5.toLong())
        statement.bindText(14, entity.serverId)
      }
    })
    this.__upsertAdapterOfStreamEntity = EntityUpsertAdapter<StreamEntity>(
        object : EntityInsertAdapter<StreamEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `StreamEntity` (`serverId`,`time`,`isOnline`,`title`,`titleData`,`viewersCount`,`likesCount`,`isLiked`,`previewUrl`,`hostForStreamer`,`displayNameHost`,`categoryId`,`hasChatPinnedMessage`,`isHidden`,`viewAllowed`,`subscriptionLevelId`,`subscriptionLevelName`,`subscriptionLevelPriority`,`subscriptionLevelIsArchived`,`subscriptionLevelExternalId`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StreamEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindLong(2, entity.time)
        val _tmp: Int = if (entity.isOnline) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.title)
        val _tmp_1: List<TextBlockDto>? = entity.titleData
        val _tmp_2: String? = __textBlockDtoTypeConverter.toDbValue(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_2)
        }
        statement.bindLong(6, entity.viewersCount)
        statement.bindLong(7, entity.likesCount)
        val _tmp_3: Int = if (entity.isLiked) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindText(9, entity.previewUrl)
        val _tmpHostForStreamer: String? = entity.hostForStreamer
        if (_tmpHostForStreamer == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpHostForStreamer)
        }
        val _tmpDisplayNameHost: String? = entity.displayNameHost
        if (_tmpDisplayNameHost == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDisplayNameHost)
        }
        val _tmpCategoryId: String? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCategoryId)
        }
        val _tmp_4: Int = if (entity.hasChatPinnedMessage) 1 else 0
        statement.bindLong(13, _tmp_4.toLong())
        val _tmpIsHidden: Boolean? = entity.isHidden
        val _tmp_5: Int? = _tmpIsHidden?.let { if (it) 1 else 0 }
        if (_tmp_5 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_5.toLong())
        }
        val _tmp_6: Int = if (entity.viewAllowed) 1 else 0
        statement.bindLong(15, _tmp_6.toLong())
        val _tmpSubscriptionLevelId: String? = entity.subscriptionLevelId
        if (_tmpSubscriptionLevelId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSubscriptionLevelId)
        }
        val _tmpSubscriptionLevelName: String? = entity.subscriptionLevelName
        if (_tmpSubscriptionLevelName == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSubscriptionLevelName)
        }
        val _tmpSubscriptionLevelPriority: Int? = entity.subscriptionLevelPriority
        if (_tmpSubscriptionLevelPriority == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSubscriptionLevelPriority.toLong())
        }
        val _tmpSubscriptionLevelIsArchived: Boolean? = entity.subscriptionLevelIsArchived
        val _tmp_7: Int? = _tmpSubscriptionLevelIsArchived?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_7.toLong())
        }
        val _tmpSubscriptionLevelExternalId: String? = entity.subscriptionLevelExternalId
        if (_tmpSubscriptionLevelExternalId == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpSubscriptionLevelExternalId)
        }
        statement.bindLong(21, entity.createdAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<StreamEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `StreamEntity` SET `serverId` = ?,`time` = ?,`isOnline` = ?,`title` = ?,`titleData` = ?,`viewersCount` = ?,`likesCount` = ?,`isLiked` = ?,`previewUrl` = ?,`hostForStreamer` = ?,`displayNameHost` = ?,`categoryId` = ?,`hasChatPinnedMessage` = ?,`isHidden` = ?,`viewAllowed` = ?,`subscriptionLevelId` = ?,`subscriptionLevelName` = ?,`subscriptionLevelPriority` = ?,`subscriptionLevelIsArchived` = ?,`subscriptionLevelExternalId` = ?,`createdAt` = ? WHERE `serverId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: StreamEntity) {
        statement.bindText(1, entity.serverId)
        statement.bindLong(2, entity.time)
        val _tmp: Int = if (entity.isOnline) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.title)
        val _tmp_1: List<TextBlockDto>? = entity.titleData
        val _tmp_2: String? = __textBlockDtoTypeConverter.toDbValue(_tmp_1)
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp_2)
        }
        statement.bindLong(6, entity.viewersCount)
        statement.bindLong(7, entity.likesCount)
        val _tmp_3: Int = if (entity.isLiked) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        statement.bindText(9, entity.previewUrl)
        val _tmpHostForStreamer: String? = entity.hostForStreamer
        if (_tmpHostForStreamer == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpHostForStreamer)
        }
        val _tmpDisplayNameHost: String? = entity.displayNameHost
        if (_tmpDisplayNameHost == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDisplayNameHost)
        }
        val _tmpCategoryId: String? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCategoryId)
        }
        val _tmp_4: Int = if (entity.hasChatPinnedMessage) 1 else 0
        statement.bindLong(13, _tmp_4.toLong())
        val _tmpIsHidden: Boolean? = entity.isHidden
        val _tmp_5: Int? = _tmpIsHidden?.let { if (it) 1 else 0 }
        if (_tmp_5 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_5.toLong())
        }
        val _tmp_6: Int = if (entity.viewAllowed) 1 else 0
        statement.bindLong(15, _tmp_6.toLong())
        val _tmpSubscriptionLevelId: String? = entity.subscriptionLevelId
        if (_tmpSubscriptionLevelId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpSubscriptionLevelId)
        }
        val _tmpSubscriptionLevelName: String? = entity.subscriptionLevelName
        if (_tmpSubscriptionLevelName == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpSubscriptionLevelName)
        }
        val _tmpSubscriptionLevelPriority: Int? = entity.subscriptionLevelPriority
        if (_tmpSubscriptionLevelPriority == null) {
          statement.bindNull(18)
        } else {
          statement.bindLong(18, _tmpSubscriptionLevelPriority.toLong())
        }
        val _tmpSubscriptionLevelIsArchived: Boolean? = entity.subscriptionLevelIsArchived
        val _tmp_7: Int? = _tmpSubscriptionLevelIsArchived?.let { if (it) 1 else 0 }
        if (_tmp_7 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_7.toLong())
        }
        val _tmpSubscriptionLevelExternalId: String? = entity.subscriptionLevelExternalId
        if (_tmpSubscriptionLevelExternalId == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpSubscriptionLevelExternalId)
        }
        statement.bindLong(21, entity.createdAt)
        statement.bindText(22, entity.serverId)
      }
    })
    this.__upsertAdapterOfHistoryChannelEntity = EntityUpsertAdapter<HistoryChannelEntity>(
        object : EntityInsertAdapter<HistoryChannelEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `HistoryChannelEntity` (`id`,`ownerId`,`streamId`,`channelId`,`time`,`order`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryChannelEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.ownerId)
        val _tmpStreamId: String? = entity.streamId
        if (_tmpStreamId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStreamId)
        }
        val _tmpChannelId: String? = entity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpChannelId)
        }
        statement.bindLong(5, entity.time)
        statement.bindLong(6, entity.order.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<HistoryChannelEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `HistoryChannelEntity` SET `id` = ?,`ownerId` = ?,`streamId` = ?,`channelId` = ?,`time` = ?,`order` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: HistoryChannelEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.ownerId)
        val _tmpStreamId: String? = entity.streamId
        if (_tmpStreamId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpStreamId)
        }
        val _tmpChannelId: String? = entity.channelId
        if (_tmpChannelId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpChannelId)
        }
        statement.bindLong(5, entity.time)
        statement.bindLong(6, entity.order.toLong())
        statement.bindText(7, entity.id)
      }
    })
  }

  private fun fetchRelationshipAuthorEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, AuthorEntity?>): Unit {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are split into smaller batches and fetched recursively
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchRelationshipAuthorEntity(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `author_server_id`,`author_display_name`,`author_avatar`,`author_nick_color`,`is_verified_streamer`,`streamer_activity` FROM `AuthorEntity` WHERE `author_server_id` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "author_server_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfServerId: Int = 0
      val _columnIndexOfNick: Int = 1
      val _columnIndexOfAvatarUrl: Int = 2
      val _columnIndexOfNickColor: Int = 3
      val _columnIndexOfIsVerifiedStreamer: Int = 4
      val _columnIndexOfStreamerActivity: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: AuthorEntity =
              AuthorEntity(_stmt.getText(_columnIndexOfServerId),
              _stmt.getText(_columnIndexOfNick), if (_stmt.isNull(_columnIndexOfAvatarUrl)) null
              else _stmt.getText(_columnIndexOfAvatarUrl),
              _stmt.getLong(_columnIndexOfNickColor).toInt(), _stmt.getLong(_columnIndexOfIsVerifiedStreamer).toInt() != 0,
              if (_stmt.isNull(_columnIndexOfStreamerActivity)) null else _stmt.getLong(_columnIndexOfStreamerActivity).toInt())
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun fetchRelationshipCategoryEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, CategoryEntity?>): Unit {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchRelationshipCategoryEntity(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `serverId`,`title`,`coverUrl`,`viewers`,`isFollowed`,`isHidden` FROM `CategoryEntity` WHERE `serverId` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "serverId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfServerId: Int = 0
      val _columnIndexOfTitle: Int = 1
      val _columnIndexOfCoverUrl: Int = 2
      val _columnIndexOfViewers: Int = 3
      val _columnIndexOfIsFollowed: Int = 4
      val _columnIndexOfIsHidden: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: CategoryEntity =
              CategoryEntity(_stmt.getText(_columnIndexOfServerId), _stmt.getText(_columnIndexOfTitle),
              _stmt.getText(_columnIndexOfCoverUrl), _stmt.getLong(_columnIndexOfViewers),
              _stmt.getLong(_columnIndexOfIsFollowed).toInt() != 0, _stmt.getLong(_columnIndexOfIsHidden).toInt() != 0)
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun fetchRelationshipChannelEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, ChannelEntity?>): Unit {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchRelationshipChannelEntity(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `serverId`,`channelUrl`,`hasAdultContent`,`subscriptionKind`,`isOwner`,`hasSubscriptionLevels`,`subscribers`,`time`,`coverUrlChannel`,`isBlackListed`,`channelCoverType`,`channelCoverImageUrl`,`notifySubscription` FROM `ChannelEntity` WHERE `serverId` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "serverId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfServerId: Int = 0
      val _columnIndexOfChannelUrl: Int = 1
      val _columnIndexOfHasAdultContent: Int = 2
      val _columnIndexOfSubscriptionKind: Int = 3
      val _columnIndexOfIsOwner: Int = 4
      val _columnIndexOfHasSubscriptionLevels: Int = 5
      val _columnIndexOfSubscribers: Int = 6
      val _columnIndexOfTime: Int = 7
      val _columnIndexOfCoverUrlChannel: Int = 8
      val _columnIndexOfIsBlackListed: Int = 9
      val _columnIndexOfChannelCoverType: Int = 10
      val _columnIndexOfChannelCoverImageUrl: Int = 11
      val _columnIndexOfNotifySubscription: Int = 12
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: ChannelEntity
          val _tmpServerId: String = _stmt.getText(_columnIndexOfServerId)
          val _tmpChannelUrl: String = _stmt.getText(_columnIndexOfChannelUrl)
          val _tmpHasAdultContent: Boolean = _stmt.getLong(_columnIndexOfHasAdultContent).toInt() != 0
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfSubscriptionKind)) null else _stmt.getText(_columnIndexOfSubscriptionKind)
          val _tmp_1: SubscriptionKind? = SubscriptionKindConverter.fromDb(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'live.vkplay.models.domain.subscriptionkind.SubscriptionKind', but it was NULL.")
          } else {
            val _tmpIsOwner: Boolean = _stmt.getLong(_columnIndexOfIsOwner).toInt() != 0
            val _tmpHasSubscriptionLevels: Boolean = _stmt.getLong(_columnIndexOfHasSubscriptionLevels).toInt() != 0
            val _tmpSubscribers: Long = _stmt.getLong(_columnIndexOfSubscribers)
            val _tmpTime: Long = _stmt.getLong(_columnIndexOfTime)
            val _tmpCoverUrlChannel: String = _stmt.getText(_columnIndexOfCoverUrlChannel)
            val _tmpIsBlackListed: Boolean = _stmt.getLong(_columnIndexOfIsBlackListed).toInt() != 0
            val _tmpChannelCoverType: String = _stmt.getText(_columnIndexOfChannelCoverType)
            val _tmpChannelCoverImageUrl: String = _stmt.getText(_columnIndexOfChannelCoverImageUrl)
            val _tmpNotifySubscription: Boolean = _stmt.getLong(_columnIndexOfNotifySubscription).toInt() != 0
            _item_1 = ChannelEntity(_tmpServerId, _tmpChannelUrl, _tmpHasAdultContent,
                _tmp_1, _tmpIsOwner, _tmpHasSubscriptionLevels, _tmpSubscribers, _tmpTime,
                _tmpCoverUrlChannel, _tmpIsBlackListed, _tmpChannelCoverType, _tmpChannelCoverImageUrl,
                _tmpNotifySubscription)
            _map[_tmpKey] = _item_1
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private fun fetchRelationshipStreamEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, StreamWithCategory?>): Unit {
    val _mapKeySet: Set<String> = _map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        fetchRelationshipStreamEntity(_connection, _tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `serverId`,`time`,`isOnline`,`title`,`titleData`,`viewersCount`,`likesCount`,`isLiked`,`previewUrl`,`hostForStreamer`,`displayNameHost`,`categoryId`,`hasChatPinnedMessage`,`isHidden`,`viewAllowed`,`subscriptionLevelId`,`subscriptionLevelName`,`subscriptionLevelPriority`,`subscriptionLevelIsArchived`,`subscriptionLevelExternalId`,`createdAt` FROM `StreamEntity` WHERE `serverId` IN (")
    val _inputSize: Int = _mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "serverId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfServerId: Int = 0
      val _columnIndexOfTime: Int = 1
      val _columnIndexOfIsOnline: Int = 2
      val _columnIndexOfTitle: Int = 3
      val _columnIndexOfTitleData: Int = 4
      val _columnIndexOfViewersCount: Int = 5
      val _columnIndexOfLikesCount: Int = 6
      val _columnIndexOfIsLiked: Int = 7
      val _columnIndexOfPreviewUrl: Int = 8
      val _columnIndexOfHostForStreamer: Int = 9
      val _columnIndexOfDisplayNameHost: Int = 10
      val _columnIndexOfCategoryId: Int = 11
      run {
        val _hMap: ArrayMap<String, CategoryEntity?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String? = if (_stmt.isNull(_columnIndexOfCategoryId)) null else _stmt.getText(_columnIndexOfCategoryId)
          if (_tmpKey != null) {
            _hMap.put(_tmpKey, null)
          }
        }
        _stmt.reset()
        fetchRelationshipCategoryEntity(_connection, _hMap)
        while (_stmt.step()) {
          val _tmpKey_1: String = _stmt.getText(_itemKeyIndex)
          if (_map.containsKey(_tmpKey_1)) {
            val _item_1: StreamWithCategory
            val _tmpStream: StreamEntity
            val _tmpServerId: String = _stmt.getText(_columnIndexOfServerId)
            val _tmpTime: Long = _stmt.getLong(_columnIndexOfTime)
            val _tmpIsOnline: Boolean = _stmt.getLong(_columnIndexOfIsOnline).toInt() != 0
            val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
            val _tmpTitleData: List<TextBlockDto>?
            val _tmp: String? = if (_stmt.isNull(_columnIndexOfTitleData)) null else _stmt.getText(_columnIndexOfTitleData)
            _tmpTitleData = __textBlockDtoTypeConverter.fromDbValue(_tmp)
            val _tmpViewersCount: Long = _stmt.getLong(_columnIndexOfViewersCount)
            val _tmpLikesCount: Long = _stmt.getLong(_columnIndexOfLikesCount)
            val _tmpIsLiked: Boolean = _stmt.getLong(_columnIndexOfIsLiked).toInt() != 0
            val _tmpPreviewUrl: String = _stmt.getText(_columnIndexOfPreviewUrl)
            val _tmpHostForStreamer: String?
            if (_stmt.isNull(_columnIndexOfHostForStreamer)) {
              _tmpHostForStreamer = null
            } else {
              _tmpHostForStreamer = _stmt.getText(_columnIndexOfHostForStreamer)
            }
            val _tmpDisplayNameHost: String?
            if (_stmt.isNull(_columnIndexOfDisplayNameHost)) {
              _tmpDisplayNameHost = null
            } else {
              _tmpDisplayNameHost = _stmt.getText(_columnIndexOfDisplayNameHost)
            }
            val _tmpCategoryId: String?
            if (_stmt.isNull(_columnIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
            }
            val _columnIndexOfHasChatPinnedMessage: Int = 12
            val _tmpHasChatPinnedMessage: Boolean =
                _stmt.getLong(_columnIndexOfHasChatPinnedMessage).toInt() != 0
            val _columnIndexOfIsHidden: Int = 13
            val _tmpIsHidden: Boolean?
            _tmpIsHidden = if (_stmt.isNull(_columnIndexOfIsHidden)) {
              null
            } else {
              _stmt.getLong(_columnIndexOfIsHidden).toInt() != 0
            }
            val _columnIndexOfViewAllowed: Int = 14
            val _tmpViewAllowed: Boolean = _stmt.getLong(_columnIndexOfViewAllowed).toInt() != 0
            val _columnIndexOfSubscriptionLevelId: Int = 15
            val _tmpSubscriptionLevelId: String?
            if (_stmt.isNull(_columnIndexOfSubscriptionLevelId)) {
              _tmpSubscriptionLevelId = null
            } else {
              _tmpSubscriptionLevelId = _stmt.getText(_columnIndexOfSubscriptionLevelId)
            }
            val _columnIndexOfSubscriptionLevelName: Int = 16
            val _tmpSubscriptionLevelName: String?
            if (_stmt.isNull(_columnIndexOfSubscriptionLevelName)) {
              _tmpSubscriptionLevelName = null
            } else {
              _tmpSubscriptionLevelName = _stmt.getText(_columnIndexOfSubscriptionLevelName)
            }
            val _columnIndexOfSubscriptionLevelPriority: Int = 17
            val _tmpSubscriptionLevelPriority: Int?
            _tmpSubscriptionLevelPriority = if (_stmt.isNull(_columnIndexOfSubscriptionLevelPriority)) {
              null
            } else {
              _stmt.getLong(_columnIndexOfSubscriptionLevelPriority).toInt()
            }
            val _columnIndexOfSubscriptionLevelIsArchived: Int = 18
            val _tmpSubscriptionLevelIsArchived: Boolean?
            _tmpSubscriptionLevelIsArchived = if (_stmt.isNull(_columnIndexOfSubscriptionLevelIsArchived)) {
              null
            } else {
              _stmt.getLong(_columnIndexOfSubscriptionLevelIsArchived).toInt() != 0
            }
            val _columnIndexOfSubscriptionLevelExternalId: Int = 19
            val _tmpSubscriptionLevelExternalId: String?
            if (_stmt.isNull(_columnIndexOfSubscriptionLevelExternalId)) {
              _tmpSubscriptionLevelExternalId = null
            } else {
              _tmpSubscriptionLevelExternalId = _stmt.getText(_columnIndexOfSubscriptionLevelExternalId)
            }
            val _columnIndexOfCreatedAt: Int = 20
            val _tmpCreatedAt: Long = _stmt.getLong(_columnIndexOfCreatedAt)
            _tmpStream = StreamEntity(_tmpServerId, _tmpTime, _tmpIsOnline, _tmpTitle,
                _tmpTitleData, _tmpViewersCount, _tmpLikesCount, _tmpIsLiked, _tmpPreviewUrl,
                _tmpHostForStreamer, _tmpDisplayNameHost, _tmpCategoryId,
                _tmpHasChatPinnedMessage, _tmpIsHidden, _tmpViewAllowed, _tmpSubscriptionLevelId,
                _tmpSubscriptionLevelName, _tmpSubscriptionLevelPriority,
                _tmpSubscriptionLevelIsArchived, _tmpSubscriptionLevelExternalId, _tmpCreatedAt)
            val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfCategoryId)) null else _stmt.getText(_columnIndexOfCategoryId)
            val _tmpCategory: CategoryEntity?
            if (_tmpKey_2 != null) {
              _tmpCategory = _hMap[_tmpKey_2]
            } else {
              _tmpCategory = null
            }
            _item_1 = StreamWithCategory(_tmpStream, _tmpCategory)
            _map[_tmpKey_1] = _item_1
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun upsertAuthors(authors: List<AuthorEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuthorEntity.upsert(_connection, authors)
  }

  public override suspend fun upsertCategories(categories: List<CategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfCategoryEntity.upsert(_connection, categories)
  }

  public override suspend fun upsertChannels(channels: List<ChannelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfChannelEntity.upsert(_connection, channels)
  }

  public override suspend fun upsertStreams(streams: List<StreamEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfStreamEntity.upsert(_connection, streams)
  }

  public override suspend fun upsertHistory(history: List<HistoryChannelEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfHistoryChannelEntity.upsert(_connection, history)
  }

  public override suspend fun pushFront(streamChannelInfo: StreamChannelInfo): Unit = performInTransactionSuspending(__db) {
    super@HistoryChannelDao_Impl.pushFront(streamChannelInfo)
  }

  public override suspend fun firstOrder(): Int? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT `order` FROM HistoryChannelEntity ORDER BY `order` ASC LIMIT 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int?
      if (_stmt.step()) {
        val _tmp: Int?
        if (_stmt.isNull(0)) {
          _tmp = null
        } else {
          _tmp = _stmt.getLong(0).toInt()
        }
        _result = _tmp
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun observe(): Flow<List<HistoryChannelItem>> {
    val _sql: String = "\n        SELECT * FROM HistoryChannelEntity\n        ORDER BY `order` ASC\n        "
    return createFlow(__db, true, arrayOf("AuthorEntity", "ChannelEntity", "CategoryEntity", "StreamEntity", "HistoryChannelEntity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOwnerId: Int = getColumnIndexOrThrow(_stmt, "ownerId")
        val _columnIndexOfStreamId: Int = getColumnIndexOrThrow(_stmt, "streamId")
        val _columnIndexOfChannelId: Int = getColumnIndexOrThrow(_stmt, "channelId")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_stmt, "order")
        val _collectionAuthor: ArrayMap<String, AuthorEntity?> = ArrayMap()
        val _collectionChannel: ArrayMap<String, ChannelEntity?> = ArrayMap()
        val _collectionStream: ArrayMap<String, StreamWithCategory?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfOwnerId)
          _collectionAuthor.put(_tmpKey, null)
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          _collectionChannel.put(_tmpKey_1, null)
          val _tmpKey_2: String? = if (_stmt.isNull(_columnIndexOfStreamId)) null else _stmt.getText(_columnIndexOfStreamId)
          if (_tmpKey_2 != null) {
            _collectionStream.put(_tmpKey_2, null)
          }
        }
        _stmt.reset()
        fetchRelationshipAuthorEntity(_connection, _collectionAuthor)
        fetchRelationshipChannelEntity(_connection, _collectionChannel)
        fetchRelationshipStreamEntity(_connection, _collectionStream)
        val _result: MutableList<HistoryChannelItem> = mutableListOf<HistoryChannelItem>()
        while (_stmt.step()) {
          val _item: HistoryChannelItem
          val _tmpEntity: HistoryChannelEntity
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpOwnerId: String = _stmt.getText(_columnIndexOfOwnerId)
          val _tmpStreamId: String?
          if (_stmt.isNull(_columnIndexOfStreamId)) {
            _tmpStreamId = null
          } else {
            _tmpStreamId = _stmt.getText(_columnIndexOfStreamId)
          }
          val _tmpChannelId: String?
          if (_stmt.isNull(_columnIndexOfChannelId)) {
            _tmpChannelId = null
          } else {
            _tmpChannelId = _stmt.getText(_columnIndexOfChannelId)
          }
          val _tmpTime: Long = _stmt.getLong(_columnIndexOfTime)
          val _tmpOrder: Int = _stmt.getLong(_columnIndexOfOrder).toInt()
          _tmpEntity = HistoryChannelEntity(_tmpId, _tmpOwnerId, _tmpStreamId, _tmpChannelId,
              _tmpTime, _tmpOrder)
          val _tmpAuthor: AuthorEntity? = _collectionAuthor[_stmt.getText(_columnIndexOfOwnerId)]
          if (_tmpAuthor == null) {
            throw
                IllegalStateException("Relationship item 'author' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'ownerId' and entityColumn named 'author_server_id'.")
          }
          val _tmpChannel: ChannelEntity? = _collectionChannel[_stmt.getText(_columnIndexOfId)]
          if (_tmpChannel == null) {
            throw
                IllegalStateException("Relationship item 'channel' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'serverId'.")
          }
          val _tmpStream_1: StreamWithCategory?
          val _tmpKey_3: String? = if (_stmt.isNull(_columnIndexOfStreamId)) null else _stmt.getText(_columnIndexOfStreamId)
          if (_tmpKey_3 != null) {
            _tmpStream_1 = _collectionStream[_tmpKey_3]
          } else {
            _tmpStream_1 = null
          }
          _item = HistoryChannelItem(_tmpEntity, _tmpAuthor, _tmpChannel, _tmpStream_1)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun update(streamChannels: List<StreamChannel>): Unit = performInTransactionSuspending(__db) {
    super@HistoryChannelDao_Impl.update(streamChannels)
  }

  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM HistoryChannelEntity"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(TextBlockDtoConverter::class)
  }
}
