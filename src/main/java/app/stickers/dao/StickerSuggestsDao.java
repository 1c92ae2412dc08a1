/*
 * Keeps sticker suggestion entries in the stickers_suggests table through Room; each row pairs a
 * list of words with a list of dictionary sticker models. Both lists are stored as JSON text
 * through StickerJson and parsed back by getAll. insertAll and deleteAll each run inside a
 * transaction ended in a finally block, so a failure leaves the table as it was.
 */
package app.stickers.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vk.dto.stickers.StickersDictionaryItemLight;

import app.stickers.DictionaryItem;
import app.sticker.json.StickerJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StickerSuggestsDao implements StickerSuggestsStorage {
   public final RoomDatabase __db;
   public final EntityInsertionAdapter<DictionaryItem> __insertionAdapterOfDictionaryItem;
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public StickerSuggestsDao(RoomDatabase database) {
      this.__db = database;
      this.__insertionAdapterOfDictionaryItem = new EntityInsertionAdapter<DictionaryItem>(database) {
         @Override
         public String createQuery() {
            // Both columns hold JSON text. With INSERT OR REPLACE, a row that clashes with an
            // existing key replaces the old row instead of failing.
            return "INSERT OR REPLACE INTO `stickers_suggests` (`words`,`stickers`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, DictionaryItem value) {
            StickerJson converter = StickerJson.INSTANCE;
            stmt.bindString(1, converter.toJsonStrings(value.getWords()));
            stmt.bindString(2, converter.toJsonDictionaryModels(value.getStickers()));
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM stickers_suggests";
         }
      };
   }

   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public List<DictionaryItem> getAll() {
      // There is no ORDER BY, so callers get rows in whatever order SQLite returns them. Indexes 0
      // and 1 below follow the select list.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `stickers_suggests`.`words` AS `words`, `stickers_suggests`.`stickers` AS `stickers` FROM stickers_suggests", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<DictionaryItem> _result;
      try {
         _result = new ArrayList<>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            String wordsJson = _cursor.getString(0);
            StickerJson converter = StickerJson.INSTANCE;
            // Neither parsed list is checked for null; whatever the converter returns goes
            // straight into the DictionaryItem.
            List<String> words = converter.parseStrings(wordsJson);
            List<StickersDictionaryItemLight.DictionaryStickerModel> stickers = converter.parseDictionaryModels(_cursor.getString(1));
            _result.add(new DictionaryItem(words, stickers));
         }
      } finally {
         // The cursor is closed and the query released in finally, even if parsing a row throws.
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public void insertAll(List<DictionaryItem> items) {
      this.__db.assertNotSuspendingTransaction();
      // The whole list goes in one transaction: an exception while binding or inserting any item
      // skips setTransactionSuccessful and discards every row from this call.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfDictionaryItem.insert(items);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void deleteAll() {
      this.__db.assertNotSuspendingTransaction();
      // The statement is released in the outer finally even if the transaction fails. The inner
      // finally rolls the delete back if setTransactionSuccessful was not reached.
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
}
