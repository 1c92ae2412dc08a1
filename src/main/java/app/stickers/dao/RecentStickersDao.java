/*
 * Stores and reads recent stickers in the recents_stickers table through Room. The constructor
 * builds an insert-or-replace statement and a delete-all statement. Each write method wraps its
 * work in a database transaction whose endTransaction runs in a finally block, so a failure rolls
 * the work back. Sticker fields that are objects go through the StickerJson converter as JSON text
 * on the way in and are parsed back on the way out, and some columns may hold SQL NULL. getAll
 * returns every row sorted by the order column, so the stored order value decides the list order
 * callers see.
 */
package app.stickers.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.h_2;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vk.dto.common.im.ImageList;
import com.vk.dto.stickers.ImageConfigId;
import com.vk.dto.stickers.StickerAnimation;
import com.vk.dto.stickers.StickerRender;
import com.vk.dto.stickers.popup.PopupStickerAnimation;

import app.stickers.Sticker;
import app.sticker.json.StickerJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecentStickersDao implements RecentStickersStorage {
   public final RoomDatabase __db;
   public final h_2<Sticker> __deletionAdapterOfSticker;
   public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public RecentStickersDao(RoomDatabase database) {
      this.__db = database;
      // Bind positions 1 to 11 must match the column list in createQuery one to one. A new Sticker
      // field means changing this method, the SQL and the cursor indexes in getAll together. With
      // INSERT OR REPLACE, a row that clashes with an existing key replaces the old row instead of
      // failing.
      this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(database) {
         @Override
         public String createQuery() {
            return "INSERT OR REPLACE INTO `recents_stickers` (`id`,`productId`,`images`,`imagesWithBackground`,`config`,`animations`,`isAllowed`,`render`,`prirozoCharacter`,`popup`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Sticker value) {
            stmt.bindLong(1, (long)value.getStickerId());
            stmt.bindLong(2, (long)value.getProductId());
            StickerJson converter = StickerJson.INSTANCE;
            stmt.bindString(3, converter.toJsonImageList(value.getImages()));
            stmt.bindString(4, converter.toJsonImageList(value.getImagesWithBackground()));
            String config = converter.toJsonImageConfigId(value.getConfig());
            // config, render, prirozoCharacter and popup are the nullable columns: a null from the
            // converter or the getter is stored as SQL NULL, and getAll maps NULL back to null.
            // images, imagesWithBackground and animations are bound with no null check.
            if (config == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, config);
            }

            stmt.bindString(6, converter.toJsonStickerAnimation(value.getAnimations()));
            // Booleans are stored as integers: true becomes 1 and false becomes 0. getAll reads 0
            // as false and any other value as true.
            stmt.bindLong(7, (long)(value.isAllowed() ? 1 : 0));
            String render = converter.toJsonStickerRender(value.getRender());
            if (render == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, render);
            }

            if (value.getPrirozoCharacter() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindString(9, value.getPrirozoCharacter());
            }

            String popup = converter.toJsonPopupAnimation(value.getPopup());
            if (popup == null) {
               stmt.bindNull(10);
            } else {
               stmt.bindString(10, popup);
            }

            // order is the sort key used by getAll; SQL leaves the relative order of two stickers
            // with the same order value unspecified.
            stmt.bindLong(11, (long)value.getOrder());
         }
      };
      this.__deletionAdapterOfSticker = new h_2<Sticker>(database) {
         @Override
         public String e() {
            return "DELETE FROM `recents_stickers` WHERE `id` = ?";
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM recents_stickers";
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public void deleteAll() {
      // This is Room's guard against running this blocking call inside a suspending transaction.
      this.__db.assertNotSuspendingTransaction();
      // The shared statement is acquired once and released in the outer finally, so it goes back
      // to Room even if beginTransaction or the delete throws. The inner finally ends the
      // transaction, which rolls back unless setTransactionSuccessful was reached.
      SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();

      try {
         this.__db.beginTransaction();

         try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
         } finally {
            this.__db.endTransaction();
         }
      } finally {
         this.__preparedStmtOfDeleteAll.release(stmt);
      }

   }

   @Override
   public void insertAll(List<Sticker> stickers) {
      this.__db.assertNotSuspendingTransaction();
      // The whole list is inserted in one transaction: if any bind or insert throws,
      // setTransactionSuccessful is skipped and none of the list is kept. An empty list commits an
      // empty transaction.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfSticker.insert(stickers);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void insertAllInTransaction(List<Sticker> data) {
      // Runs the storage's default insertAllInTransaction inside a transaction opened here, so all
      // the writes that default makes commit or roll back together.
      this.__db.beginTransaction();

      try {
         RecentStickersStorage.DefaultImpls.insertAllInTransaction(this, data);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public List<Sticker> getAll() {
      // Columns are selected in a fixed order, so cursor indexes 0 to 10 below match the aliases.
      // The 0 argument is the number of bound parameters, and this query has none.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `recents_stickers`.`id` AS `id`, `recents_stickers`.`productId` AS `productId`, `recents_stickers`.`images` AS `images`, `recents_stickers`.`imagesWithBackground` AS `imagesWithBackground`, `recents_stickers`.`config` AS `config`, `recents_stickers`.`animations` AS `animations`, `recents_stickers`.`isAllowed` AS `isAllowed`, `recents_stickers`.`render` AS `render`, `recents_stickers`.`prirozoCharacter` AS `prirozoCharacter`, `recents_stickers`.`popup` AS `popup`, `recents_stickers`.`order` AS `order` FROM recents_stickers ORDER BY `order`", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<Sticker> _result;
      try {
         // The list is sized by the row count, so it does not grow while filling. An empty table
         // gives an empty list, not null.
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            int id = _cursor.getInt(0);
            boolean isAllowed = true;
            int productId = _cursor.getInt(1);
            String imagesJson = _cursor.getString(2);
            StickerJson converter = StickerJson.INSTANCE;
            ImageList images = converter.parseImageList(imagesJson);
            // images, imagesWithBackground and animations are required. If the converter returns
            // null for the stored text, reading stops with IllegalStateException and no partial
            // list is returned.
            if (images == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.vk.dto.common.im.ImageList', but it was NULL.");
            }

            ImageList imagesWithBackground = converter.parseImageList(_cursor.getString(3));
            if (imagesWithBackground == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.vk.dto.common.im.ImageList', but it was NULL.");
            }

            String configJson;
            // A NULL column skips the parser and becomes null, so parseImageConfigId only ever
            // gets stored text; render and popup below follow the same pattern.
            if (_cursor.isNull(4)) {
               configJson = null;
            } else {
               configJson = _cursor.getString(4);
            }
            ImageConfigId config = configJson == null ? null : converter.parseImageConfigId(configJson);

            StickerAnimation animations = converter.parseStickerAnimation(_cursor.getString(5));
            if (animations == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.vk.dto.stickers.StickerAnimation', but it was NULL.");
            }

            // Column 6 holds the 1 or 0 written by bind. 0 clears the flag, and any other value
            // leaves the initial true.
            if (_cursor.getInt(6) == 0) {
               isAllowed = false;
            }

            String renderJson;
            if (_cursor.isNull(7)) {
               renderJson = null;
            } else {
               renderJson = _cursor.getString(7);
            }
            StickerRender render = renderJson == null ? null : converter.parseStickerRender(renderJson);

            String prirozoCharacter = _cursor.isNull(8) ? null : _cursor.getString(8);

            String popupJson;
            if (_cursor.isNull(9)) {
               popupJson = null;
            } else {
               popupJson = _cursor.getString(9);
            }
            PopupStickerAnimation popup = popupJson == null ? null : converter.parsePopupAnimation(popupJson);

            int order = _cursor.getInt(10);
            _result.add(new Sticker(id, productId, images, imagesWithBackground, config, animations, isAllowed, render, prirozoCharacter, popup, order));
         }
      } finally {
         // The cursor is closed and the query released in finally, including after an
         // IllegalStateException thrown above.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }
}
