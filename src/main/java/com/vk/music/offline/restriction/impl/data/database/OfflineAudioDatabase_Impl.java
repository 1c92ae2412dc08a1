/*
 * Defines the database subclass for a single table, audio_restriction, which has an integer
 * primary key id and required text columns title and description. h builds the open helper and
 * hands it an anonymous callback. That callback creates the schema in a, drops it in b, and passes
 * the connection on in d. It also checks the stored table against the expected columns in g. The
 * create, drop and open steps call matching methods on every callback in the inherited list h when
 * that list is non-null. g returns an n_2 built for the table name. p registers
 * AudioRestrictionDao with its required converters; j and o return empty collections.
 */
package com.vk.music.offline.restriction.impl.data.database;

import androidx.room.RoomDatabase;
import androidx.room.f_2;
import androidx.room.n_2;
import androidx.room.u_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import s3.i_2;
import s3.j_2;

public final class OfflineAudioDatabase_Impl extends OfflineAudioDatabase {
    @Override
    public List<o3.a_2> j(Map<Class<Object>, Object> map) {
        // Declares no o3.a_2 entries, whatever map is passed.
        return Arrays.asList();
    }

    @Override
    public n_2 g() {
        // Both maps are empty, so only the audio_restriction name is registered.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new n_2(this, shadowTablesMap, viewTables, "audio_restriction");
    }

    @Override
    public j_2 h(f_2 configuration) {
        // The 1 passed to u_2.b_2 is the first argument of the schema callback below.
        final u_2 openHelper = new u_2(configuration, new u_2.b_2(1) {
            @Override
            public void a(i_2 db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `audio_restriction` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored here is the same string passed as the first hash to
                // u_2, so both describe the same schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '114f42f605a7d4ea4d9877c74bba6c68')");
            }

            @Override
            public void b(i_2 db) {
                // Drops the table before the registered callbacks run, so they see the database
                // without it.
                db.execSQL("DROP TABLE IF EXISTS `audio_restriction`");
                if (OfflineAudioDatabase_Impl.this.h != null) {
                    int size = OfflineAudioDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) OfflineAudioDatabase_Impl.this.h.get(i)).b(db);
                    }
                }
            }

            @Override
            public void c(i_2 db) {
                if (OfflineAudioDatabase_Impl.this.h != null) {
                    int size = OfflineAudioDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) OfflineAudioDatabase_Impl.this.h.get(i)).a(db);
                    }
                }
            }

            @Override
            public void d(i_2 db) {
                // The connection is stored in field a before u(db) and before the callbacks run.
                OfflineAudioDatabase_Impl.this.a = db;
                OfflineAudioDatabase_Impl.this.u(db);
                if (OfflineAudioDatabase_Impl.this.h != null) {
                    int size = OfflineAudioDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.b_2) OfflineAudioDatabase_Impl.this.h.get(i)).c(db);
                    }
                }
            }

            @Override
            public void e(i_2 db) {
            }

            @Override
            public void f(i_2 db) {
                // The only step between f and the open notification that touches db outside the
                // class.
                p3.b_2.a(db);
            }

            @Override
            public u_2.c_2 g(i_2 db) {
                // Column names and types match the CREATE statement in a; differences would make
                // the comparison below fail.
                HashMap<String, p3.e_2.a_2> columns = new HashMap<>(3);
                columns.put("id", new p3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
                columns.put("title", new p3.e_2.a_2("title", "TEXT", true, 0, null, 1));
                columns.put("description", new p3.e_2.a_2("description", "TEXT", true, 0, null, 1));
                HashSet<p3.e_2.c_2> foreignKeys = new HashSet<>(0);
                HashSet<p3.e_2.e_3> indices = new HashSet<>(0);
                p3.e_2 expected = new p3.e_2("audio_restriction", columns, foreignKeys, indices);
                p3.e_2 existing = p3.e_2.a(db, "audio_restriction");
                // On mismatch the result carries false and a text naming the entity class with
                // both descriptions; a match returns true with no message.
                if (!expected.equals(existing)) {
                    return new u_2.c_2(false, "audio_restriction(com.vk.music.offline.restriction.impl.data.database.entity.AudioRestrictionEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new u_2.c_2(true, null);
            }
        }, "114f42f605a7d4ea4d9877c74bba6c68", "c6609d4b267e2235db007da401591cfa");
        // Chains settings taken from configuration.a and configuration.b with the open helper
        // above, then the factory in configuration.c creates the result.
        j_2.b_2 openHelperConfig = j_2.b_2.a(configuration.a).c(configuration.b).b(openHelper).a();
        return configuration.c.create(openHelperConfig);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> p() {
        HashMap map = new HashMap();
        // One entry per DAO; only AudioRestrictionDao is listed.
        map.put(dao.AudioRestrictionDao.class, dao.AudioRestrictionDao_Impl.getRequiredConverters());
        return map;
    }

    @Override
    public Set<Class<Object>> o() {
        // A fresh empty set, so no entries are declared.
        return new HashSet();
    }
}
