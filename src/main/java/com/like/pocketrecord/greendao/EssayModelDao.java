/*
 * Maps EssayModel objects to the ESSAY_MODEL table, which has an autoincrement _id key and six
 * TEXT columns. Each Property holds a column ordinal, and that ordinal is also the cursor position
 * after offset; the ordinal plus one is the statement bind slot. The bindValues methods write an
 * entity into insert or update statements, and the readEntity methods turn cursor rows back into
 * objects. updateKeyAfterInsert copies the generated row id into the object. The column order in
 * createTable, Properties, bindValues and readEntity must stay the same.
 */
package com.like.pocketrecord.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.like.pocketrecord.model.EssayModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ESSAY_MODEL".
*/
public class EssayModelDao extends AbstractDao<EssayModel, Long> {

    /**
     * Table name used by the DAO's generated SQL; it matches the name quoted in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ESSAY_MODEL";

    /**
     * Properties of entity EssayModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; only
         * Id is marked as the key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TodayDate = new Property(1, String.class, "todayDate", false, "TODAY_DATE");
        public final static Property Week = new Property(2, String.class, "week", false, "WEEK");
        public final static Property CurrentTime = new Property(3, String.class, "currentTime", false, "CURRENT_TIME");
        public final static Property EssayContent = new Property(4, String.class, "essayContent", false, "ESSAY_CONTENT");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property UserPhone = new Property(6, String.class, "userPhone", false, "USER_PHONE");
    }


    public EssayModelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public EssayModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space lets this join directly into the CREATE TABLE IF NOT EXISTS
        // statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ESSAY_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TODAY_DATE\" TEXT," + // 1: todayDate
                "\"WEEK\" TEXT," + // 2: week
                "\"CURRENT_TIME\" TEXT," + // 3: currentTime
                "\"ESSAY_CONTENT\" TEXT," + // 4: essayContent
                "\"STATE\" TEXT," + // 5: state
                "\"USER_PHONE\" TEXT);"); // 6: userPhone
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ESSAY_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EssayModel entity) {
        // Null fields are skipped below, so clearing first turns their slots into NULL instead of
        // leaving a value bound for a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the next id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String todayDate = entity.getTodayDate();
        if (todayDate != null) {
            // The bind slot is the ordinal plus one: todayDate has ordinal 1, so it goes to slot
            // 2.
            stmt.bindString(2, todayDate);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(3, week);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(4, currentTime);
        }
 
        String essayContent = entity.getEssayContent();
        if (essayContent != null) {
            stmt.bindString(5, essayContent);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(7, userPhone);
        }
    }

    /**
     * This overload does the same binding for a raw Android statement; a column change must be
     * made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EssayModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String todayDate = entity.getTodayDate();
        if (todayDate != null) {
            stmt.bindString(2, todayDate);
        }
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(3, week);
        }
 
        String currentTime = entity.getCurrentTime();
        if (currentTime != null) {
            stmt.bindString(4, currentTime);
        }
 
        String essayContent = entity.getEssayContent();
        if (essayContent != null) {
            stmt.bindString(5, essayContent);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(7, userPhone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EssayModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a SQL NULL becomes null instead of whatever
        // value getLong or getString returns for NULL.
        EssayModel entity = new EssayModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // todayDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // week
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currentTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // essayContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userPhone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EssayModel entity, int offset) {
        // Overwrites every field of an existing object in place, with the same ordinals as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTodayDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeek(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEssayContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EssayModel entity, long rowId) {
        // rowId is the id the insert produced; for example, the first row in an empty table gets
        // 1, and after this call getId() returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EssayModel entity) {
        // Returns null for a null entity, while hasKey dereferences its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EssayModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh operations on this entity.
        return true;
    }
    
}
