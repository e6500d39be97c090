/*
 * Maps RecordModel objects to the RECORD_MODEL table, which has an autoincrement _id key and five
 * TEXT columns. Writing goes through the bindValues methods into insert or update statements, and
 * reading goes through readEntity from cursor rows. After an insert, updateKeyAfterInsert copies
 * the new row id into the object. The ordinal order in Properties, the column list in createTable,
 * the bind slots and the cursor positions must match, since each one is derived from the others by
 * position.
 */
package com.like.pocketrecord.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.like.pocketrecord.model.RecordModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "RECORD_MODEL".
*/
public class RecordModelDao extends AbstractDao<RecordModel, Long> {

    /**
     * Name of the table created and dropped below.
     */
    public static final String TABLENAME = "RECORD_MODEL";

    /**
     * Properties of entity RecordModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only Property flagged as the primary key, and it maps to the _id column; the
         * other Properties are plain text fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeName = new Property(1, String.class, "typeName", false, "TYPE_NAME");
        public final static Property MarkContent = new Property(2, String.class, "markContent", false, "MARK_CONTENT");
        public final static Property TimeSelect = new Property(3, String.class, "timeSelect", false, "TIME_SELECT");
        /**
         * Field and column names are spelled as they appear in RecordModel, and queries must use
         * them exactly as written.
         */
        public final static Property DateSelet = new Property(4, String.class, "dateSelet", false, "DATE_SELET");
        public final static Property UserPhone = new Property(5, String.class, "userPhone", false, "USER_PHONE");
    }


    public RecordModelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public RecordModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty string makes CREATE TABLE fail if the table already exists; the IF NOT EXISTS
        // form makes the call a no-op instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are higher than any used before, so ids
        // from deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE_NAME\" TEXT," + // 1: typeName
                "\"MARK_CONTENT\" TEXT," + // 2: markContent
                "\"TIME_SELECT\" TEXT," + // 3: timeSelect
                "\"DATE_SELET\" TEXT," + // 4: dateSelet
                "\"USER_PHONE\" TEXT);"); // 5: userPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordModel entity) {
        // A null field leaves its slot unbound, so this reset keeps a reused statement from
        // inserting a previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id, slot 1 stays NULL and the insert gets a generated key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
 
        String markContent = entity.getMarkContent();
        if (markContent != null) {
            stmt.bindString(3, markContent);
        }
 
        String timeSelect = entity.getTimeSelect();
        if (timeSelect != null) {
            stmt.bindString(4, timeSelect);
        }
 
        String dateSelet = entity.getDateSelet();
        if (dateSelet != null) {
            // dateSelet has ordinal 4, so it binds to slot 5.
            stmt.bindString(5, dateSelet);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(6, userPhone);
        }
    }

    /**
     * This is the same mapping for Android's SQLiteStatement; it must be kept in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
 
        String markContent = entity.getMarkContent();
        if (markContent != null) {
            stmt.bindString(3, markContent);
        }
 
        String timeSelect = entity.getTimeSelect();
        if (timeSelect != null) {
            stmt.bindString(4, timeSelect);
        }
 
        String dateSelet = entity.getDateSelet();
        if (dateSelet != null) {
            stmt.bindString(5, dateSelet);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(6, userPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's offset and gives null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordModel readEntity(Cursor cursor, int offset) {
        // Builds the entity in ordinal order: offset + 0 is id and offset + 5 is userPhone. Each
        // NULL column is checked first so that it becomes null.
        RecordModel entity = new RecordModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // markContent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timeSelect
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dateSelet
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // userPhone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordModel entity, int offset) {
        // Refills an existing RecordModel instead of creating a new one, setting every field,
        // including fields whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMarkContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeSelect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDateSelet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecordModel entity, long rowId) {
        // Stores the generated row id on the object, so later update or delete calls on it can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecordModel entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RecordModel entity) {
        // An entity counts as persisted only when its id is non-null; a null entity passed here
        // throws a NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class issue updates for this entity.
        return true;
    }
    
}
