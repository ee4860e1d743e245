/*
 * Opens the app's SQLite database through RoomOpenHelper and checks that its tables match what the
 * entities expect. The delegate creates both tables and the master row on first open, drops them
 * on a destructive migration, and compares the columns on disk with the expected ones after
 * creation or migration. onOpen stores the database and starts the invalidation tracker, which
 * watches only RecordBean and Voice. The DAO getters build each implementation once, on first
 * call, and share it across threads. clearAllTables empties both tables in one transaction and
 * then compacts the file.
 */
package com.ellerix.common.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.data.room.RecordDao;
import app.data.room.RecordDaoImpl;
import app.data.room.VoiceDao;
import app.data.room.VoiceDaoImpl;

/**
 * The implementation Room.databaseBuilder looks up for AppDatabase: schema version 2 with the
 * RecordBean and Voice tables, opened through RoomOpenHelper (migrations come from the builder),
 * and the project's own DAO implementations.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Rows are keyed by createTime, so two records with the same createTime share one key. Any
     * change here must be mirrored in the RecordBean column map in onValidateSchema, or validation
     * fails on every open.
     */
    private static final String CREATE_RECORD_BEAN =
            "CREATE TABLE IF NOT EXISTS `RecordBean` (`createTime` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `path` TEXT NOT NULL, `changerId` TEXT NOT NULL, `changerName` TEXT NOT NULL, `changerIcon` TEXT NOT NULL, `bgmId` TEXT NOT NULL, `bgmName` TEXT NOT NULL, `duration` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `paramsStr` TEXT, PRIMARY KEY(`createTime`))";

    /**
     * Voice is keyed by its text id; category and paramsStr are the only nullable columns,
     * matching the false notNull flags in the validation map.
     */
    private static final String CREATE_VOICE =
            "CREATE TABLE IF NOT EXISTS `Voice` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `defaultName` TEXT NOT NULL, `category` TEXT, `icon` TEXT NOT NULL, `audioPath` TEXT NOT NULL, `iconType` INTEGER NOT NULL, `audioType` INTEGER NOT NULL, `condition` INTEGER NOT NULL, `paramsStr` TEXT, PRIMARY KEY(`id`))";

    /** MD5 of the two CREATE statements above; stored in room_master_table. */
    private static final String IDENTITY_HASH = "92f9288bffa80c9a8ddc729ad42eff7f";

    /**
     * Volatile so that a thread taking the unlocked fast path in recordDao sees a fully built
     * instance.
     */
    private volatile RecordDao _recordDao;

    private volatile VoiceDao _voiceDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The same hash is passed as both the current and the legacy identity, so RoomOpenHelper
        // accepts an existing file only when the hash stored in room_master_table equals this one.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL(CREATE_RECORD_BEAN);
                db.execSQL(CREATE_VOICE);
                // The master table holds a single row with the fixed id 42.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites that row when the tables are created again, so the
                // table never holds a second hash.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // room_master_table is not dropped here; createAllTables rewrites its row
                // afterwards.
                db.execSQL("DROP TABLE IF EXISTS `RecordBean`");
                db.execSQL("DROP TABLE IF EXISTS `Voice`");
                // Copied to a local before the null check; mCallbacks is null when the builder
                // added no callbacks.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set up before the callbacks run, so a
                // callback's onOpen can already query the database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Runs before the migration steps, so any FTS sync triggers are out of the way
                // while tables change.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Column arguments are name, affinity, notNull, position in the primary key (1 for
                // the sole key column, 0 for none) and default. The map capacity of 11 equals the
                // column count.
                final HashMap<String, TableInfo.Column> _columnsRecordBean = new HashMap<String, TableInfo.Column>(11);
                _columnsRecordBean.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("changerId", new TableInfo.Column("changerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("changerName", new TableInfo.Column("changerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("changerIcon", new TableInfo.Column("changerIcon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("bgmId", new TableInfo.Column("bgmId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("bgmName", new TableInfo.Column("bgmName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecordBean.put("paramsStr", new TableInfo.Column("paramsStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoRecordBean = new TableInfo("RecordBean", _columnsRecordBean,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the table as it actually exists on disk; equals compares columns, foreign
                // keys and indices.
                final TableInfo _existingRecordBean = TableInfo.read(db, "RecordBean");
                // The check returns at the first mismatching table, so Voice is not examined when
                // RecordBean already fails.
                if (!_infoRecordBean.equals(_existingRecordBean)) {
                    // Both the expected and the found descriptions go into the message, so the
                    // exact differing column can be read from the error.
                    return new RoomOpenHelper.ValidationResult(false, "RecordBean(com.ellerix.common.data.bean.RecordBean).\n"
                            + " Expected:\n" + _infoRecordBean + "\n"
                            + " Found:\n" + _existingRecordBean);
                }
                final HashMap<String, TableInfo.Column> _columnsVoice = new HashMap<String, TableInfo.Column>(10);
                _columnsVoice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("defaultName", new TableInfo.Column("defaultName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("audioPath", new TableInfo.Column("audioPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("iconType", new TableInfo.Column("iconType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("audioType", new TableInfo.Column("audioType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("condition", new TableInfo.Column("condition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVoice.put("paramsStr", new TableInfo.Column("paramsStr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoVoice = new TableInfo("Voice", _columnsVoice,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingVoice = TableInfo.read(db, "Voice");
                if (!_infoVoice.equals(_existingVoice)) {
                    return new RoomOpenHelper.ValidationResult(false, "Voice(com.ellerix.common.data.bean.Voice).\n"
                            + " Expected:\n" + _infoVoice + "\n"
                            + " Found:\n" + _existingVoice);
                }
                // Reached only when both tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the builder's configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the builder decides which SQLite
        // implementation opens the file.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no FTS shadow tables and no views, so only writes to the
        // two named tables notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecordBean", "Voice");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction: either both tables end up empty or neither
            // changes.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RecordBean`");
            _db.execSQL("DELETE FROM `Voice`");
            super.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction is closed even when a DELETE throws.
            super.endTransaction();
            // A full checkpoint moves the write-ahead log into the main file before the vacuum.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RecordDao recordDao() {
        // Double-checked locking: the fast path skips the lock, and the second null check under
        // the lock makes sure that concurrent first callers build only one RecordDaoImpl.
        if (_recordDao != null) {
            return _recordDao;
        } else {
            synchronized (this) {
                if (_recordDao == null) {
                    _recordDao = new RecordDaoImpl(this);
                }
                return _recordDao;
            }
        }
    }

    @Override
    public VoiceDao voiceDao() {
        // Same scheme as recordDao, for the single VoiceDaoImpl.
        if (_voiceDao != null) {
            return _voiceDao;
        } else {
            synchronized (this) {
                if (_voiceDao == null) {
                    _voiceDao = new VoiceDaoImpl(this);
                }
                return _voiceDao;
            }
        }
    }
}
