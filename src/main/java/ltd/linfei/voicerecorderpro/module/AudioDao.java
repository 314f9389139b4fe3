/*
 * Maps the Audio entity to the SQLite table AUDIO for greenDAO and back. createTable and dropTable
 * own the schema, and the Properties ordinals fix each column's position. The bindValues overloads
 * write an entity's fields into an insert or update statement at index ordinal + 1. The readEntity
 * overloads read a row back from a cursor at column offset + ordinal. Because all four depend on
 * one column order, adding or reordering a column means changing Properties, the CREATE statement,
 * both bindValues bodies and both readEntity bodies together.
 */
package ltd.linfei.voicerecorderpro.module;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO".
 */
public class AudioDao extends AbstractDao<Audio, Long> {

    /**
     * Table name used by the base DAO when it builds its generated SQL; it must match the name
     * quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "AUDIO";

    /**
     * Properties of entity Audio.
     */
    public static class Properties {
        /**
         * Only AudioId has the primary-key flag set, and it maps to the column "_id". That column
         * is declared INTEGER PRIMARY KEY, so it is the SQLite row id.
         */
        public final static Property AudioId = new Property(0, Long.class, "audioId", true, "_id");
        public final static Property AudioName = new Property(1, String.class, "audioName", false, "AUDIO_NAME");
        public final static Property AudioFormat = new Property(2, String.class, "audioFormat", false, "AUDIO_FORMAT");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property AudioDuration = new Property(5, long.class, "audioDuration", false, "AUDIO_DURATION");
        /**
         * Date properties are stored as INTEGER epoch milliseconds and may be NULL; the boolean
         * properties are stored as 0 or 1.
         */
        public final static Property AddTime = new Property(6, Date.class, "addTime", false, "ADD_TIME");
        public final static Property IsPlayed = new Property(7, boolean.class, "isPlayed", false, "IS_PLAYED");
        public final static Property IsAlert = new Property(8, boolean.class, "isAlert", false, "IS_ALERT");
        public final static Property AlertTime = new Property(9, Date.class, "alertTime", false, "ALERT_TIME");
        public final static Property IsAlertComplete = new Property(10, boolean.class, "isAlertComplete", false, "IS_ALERT_COMPLETE");
        public final static Property IsAlertStyle = new Property(11, int.class, "isAlertStyle", false, "IS_ALERT_STYLE");
        public final static Property IsDeleted = new Property(12, boolean.class, "isDeleted", false, "IS_DELETED");
        public final static Property DeleteTime = new Property(13, Date.class, "deleteTime", false, "DELETE_TIME");
        public final static Property SampleRate = new Property(14, int.class, "sampleRate", false, "SAMPLE_RATE");
        public final static Property BitsPerSample = new Property(15, int.class, "bitsPerSample", false, "BITS_PER_SAMPLE");
        public final static Property Channel = new Property(16, int.class, "channel", false, "CHANNEL");
        public final static Property AudioPitch = new Property(17, float.class, "audioPitch", false, "AUDIO_PITCH");
        public final static Property AudioGain = new Property(18, float.class, "audioGain", false, "AUDIO_GAIN");
        public final static Property AudioSpeed = new Property(19, float.class, "audioSpeed", false, "AUDIO_SPEED");
    }


    public AudioDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes a copied config holding that session's identity scope and
     * itself, so the DAO can reach its session.
     */
    public AudioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: audioId
                "\"AUDIO_NAME\" TEXT," + // 1: audioName
                "\"AUDIO_FORMAT\" TEXT," + // 2: audioFormat
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
                "\"AUDIO_DURATION\" INTEGER NOT NULL ," + // 5: audioDuration
                "\"ADD_TIME\" INTEGER," + // 6: addTime
                "\"IS_PLAYED\" INTEGER NOT NULL ," + // 7: isPlayed
                "\"IS_ALERT\" INTEGER NOT NULL ," + // 8: isAlert
                "\"ALERT_TIME\" INTEGER," + // 9: alertTime
                "\"IS_ALERT_COMPLETE\" INTEGER NOT NULL ," + // 10: isAlertComplete
                "\"IS_ALERT_STYLE\" INTEGER NOT NULL ," + // 11: isAlertStyle
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 12: isDeleted
                "\"DELETE_TIME\" INTEGER," + // 13: deleteTime
                "\"SAMPLE_RATE\" INTEGER NOT NULL ," + // 14: sampleRate
                "\"BITS_PER_SAMPLE\" INTEGER NOT NULL ," + // 15: bitsPerSample
                "\"CHANNEL\" INTEGER NOT NULL ," + // 16: channel
                "\"AUDIO_PITCH\" REAL NOT NULL ," + // 17: audioPitch
                "\"AUDIO_GAIN\" REAL NOT NULL ," + // 18: audioGain
                "\"AUDIO_SPEED\" REAL NOT NULL );"); // 19: audioSpeed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Audio entity) {
        // Bindings are cleared first so a null string or date skipped below stays NULL and does
        // not keep the value bound for a previous entity when the statement is reused.
        stmt.clearBindings();
        // Bind indexes are 1-based, so each property binds at its ordinal plus one; for example
        // AddTime, ordinal 6, binds at index 7.
        stmt.bindLong(1, entity.getAudioId());
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(2, audioName);
        }
 
        String audioFormat = entity.getAudioFormat();
        if (audioFormat != null) {
            stmt.bindString(3, audioFormat);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getAudioDuration());
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            // A date is written as milliseconds since the epoch; for example a Date of 1500 ms is
            // stored as the integer 1500.
            stmt.bindLong(7, addTime.getTime());
        }
        // Booleans become 1L or 0L because SQLite has no boolean type; readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(8, entity.getIsPlayed() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsAlert() ? 1L: 0L);
 
        java.util.Date alertTime = entity.getAlertTime();
        if (alertTime != null) {
            stmt.bindLong(10, alertTime.getTime());
        }
        stmt.bindLong(11, entity.getIsAlertComplete() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsAlertStyle());
        stmt.bindLong(13, entity.getIsDeleted() ? 1L: 0L);
 
        java.util.Date deleteTime = entity.getDeleteTime();
        if (deleteTime != null) {
            stmt.bindLong(14, deleteTime.getTime());
        }
        stmt.bindLong(15, entity.getSampleRate());
        stmt.bindLong(16, entity.getBitsPerSample());
        stmt.bindLong(17, entity.getChannel());
        // The float fields are widened to double because the statement only binds doubles; the
        // REAL columns hold them exactly.
        stmt.bindDouble(18, entity.getAudioPitch());
        stmt.bindDouble(19, entity.getAudioGain());
        stmt.bindDouble(20, entity.getAudioSpeed());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Audio entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android statement. A change to
        // one body must be repeated in the other, or the two insert paths will write different
        // columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAudioId());
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(2, audioName);
        }
 
        String audioFormat = entity.getAudioFormat();
        if (audioFormat != null) {
            stmt.bindString(3, audioFormat);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getFileSize());
        stmt.bindLong(6, entity.getAudioDuration());
 
        java.util.Date addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(7, addTime.getTime());
        }
        stmt.bindLong(8, entity.getIsPlayed() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsAlert() ? 1L: 0L);
 
        java.util.Date alertTime = entity.getAlertTime();
        if (alertTime != null) {
            stmt.bindLong(10, alertTime.getTime());
        }
        stmt.bindLong(11, entity.getIsAlertComplete() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsAlertStyle());
        stmt.bindLong(13, entity.getIsDeleted() ? 1L: 0L);
 
        java.util.Date deleteTime = entity.getDeleteTime();
        if (deleteTime != null) {
            stmt.bindLong(14, deleteTime.getTime());
        }
        stmt.bindLong(15, entity.getSampleRate());
        stmt.bindLong(16, entity.getBitsPerSample());
        stmt.bindLong(17, entity.getChannel());
        stmt.bindDouble(18, entity.getAudioPitch());
        stmt.bindDouble(19, entity.getAudioGain());
        stmt.bindDouble(20, entity.getAudioSpeed());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0, matching the _id ordinal.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Audio readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same code works
        // when the Audio columns do not start at column 0. Nullable columns are checked with
        // isNull so a NULL becomes null rather than 0 or an empty value. NOT NULL columns are read
        // directly.
        Audio entity = new Audio(
            cursor.getLong(offset + 0), // audioId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // audioName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // audioFormat
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.getLong(offset + 4), // fileSize
            cursor.getLong(offset + 5), // audioDuration
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // addTime
            cursor.getShort(offset + 7) != 0, // isPlayed
            cursor.getShort(offset + 8) != 0, // isAlert
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // alertTime
            cursor.getShort(offset + 10) != 0, // isAlertComplete
            cursor.getInt(offset + 11), // isAlertStyle
            cursor.getShort(offset + 12) != 0, // isDeleted
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // deleteTime
            cursor.getInt(offset + 14), // sampleRate
            cursor.getInt(offset + 15), // bitsPerSample
            cursor.getInt(offset + 16), // channel
            cursor.getFloat(offset + 17), // audioPitch
            cursor.getFloat(offset + 18), // audioGain
            cursor.getFloat(offset + 19) // audioSpeed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Audio entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column layout as
        // the constructor-based readEntity. This lets an object already held elsewhere be
        // refreshed from a row.
        entity.setAudioId(cursor.getLong(offset + 0));
        entity.setAudioName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudioFormat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.getLong(offset + 4));
        entity.setAudioDuration(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setIsPlayed(cursor.getShort(offset + 7) != 0);
        entity.setIsAlert(cursor.getShort(offset + 8) != 0);
        entity.setAlertTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setIsAlertComplete(cursor.getShort(offset + 10) != 0);
        entity.setIsAlertStyle(cursor.getInt(offset + 11));
        entity.setIsDeleted(cursor.getShort(offset + 12) != 0);
        entity.setDeleteTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setSampleRate(cursor.getInt(offset + 14));
        entity.setBitsPerSample(cursor.getInt(offset + 15));
        entity.setChannel(cursor.getInt(offset + 16));
        entity.setAudioPitch(cursor.getFloat(offset + 17));
        entity.setAudioGain(cursor.getFloat(offset + 18));
        entity.setAudioSpeed(cursor.getFloat(offset + 19));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Audio entity, long rowId) {
        // After an insert, the row id SQLite assigned is copied into the entity. Since _id is the
        // row id, the entity's key then matches its row.
        entity.setAudioId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Audio entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getAudioId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Audio entity) {
        // Always throws, so any base-class path that asks this DAO whether an entity has a key
        // ends in this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base DAO to run update and refresh operations for this entity.
        return true;
    }
    
}
