package com.talnotra.xumguiyang.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table NOTE_MODEL (notes and replies).
*/
public class NoteModelDao extends AbstractDao<NoteModel, Long> {

    public static final String TABLENAME = "NOTE_MODEL";

    /**
     * Properties of entity NoteModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Note_id = new Property(0, Long.class, "note_id", true, "NOTE_ID");
        public final static Property User_id = new Property(1, long.class, "user_id", false, "USER_ID");
        public final static Property Parent_note_id = new Property(2, long.class, "parent_note_id", false, "PARENT_NOTE_ID");
        public final static Property Note_title = new Property(3, String.class, "note_title", false, "NOTE_TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Note_date = new Property(6, String.class, "note_date", false, "NOTE_DATE");
        public final static Property Zan_num = new Property(7, int.class, "zan_num", false, "ZAN_NUM");
        public final static Property View_num = new Property(8, int.class, "view_num", false, "VIEW_NUM");
        public final static Property Reply_num = new Property(9, int.class, "reply_num", false, "REPLY_NUM");
        public final static Property Section_type = new Property(10, Integer.class, "section_type", false, "SECTION_TYPE");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property Compalete_url = new Property(12, String.class, "compalete_url", false, "COMPALETE_URL");
        public final static Property User_name = new Property(13, String.class, "user_name", false, "USER_NAME");
        public final static Property Voide_url = new Property(14, String.class, "voide_url", false, "VOIDE_URL");
        public final static Property Voice_url = new Property(15, String.class, "voice_url", false, "VOICE_URL");
        public final static Property User_url = new Property(16, String.class, "user_url", false, "USER_URL");
        public final static Property User_level = new Property(17, String.class, "user_level", false, "USER_LEVEL");
        public final static Property Floor = new Property(18, String.class, "floor", false, "FLOOR");
        public final static Property Longitude = new Property(19, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(20, double.class, "latitude", false, "LATITUDE");
    };

    public NoteModelDao(DaoConfig config) {
        super(config);
    }

    public NoteModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'NOTE_MODEL' (" + //
                "'NOTE_ID' INTEGER PRIMARY KEY ," + // 0: note_id
                "'USER_ID' INTEGER NOT NULL," + // 1: user_id
                "'PARENT_NOTE_ID' INTEGER NOT NULL," + // 2: parent_note_id
                "'NOTE_TITLE' TEXT," + // 3: note_title
                "'CONTENT' TEXT," + // 4: content
                "'URL' TEXT," + // 5: url
                "'NOTE_DATE' TEXT," + // 6: note_date
                "'ZAN_NUM' INTEGER NOT NULL," + // 7: zan_num
                "'VIEW_NUM' INTEGER NOT NULL," + // 8: view_num
                "'REPLY_NUM' INTEGER NOT NULL," + // 9: reply_num
                "'SECTION_TYPE' INTEGER," + // 10: section_type
                "'STATE' INTEGER NOT NULL," + // 11: state
                "'COMPALETE_URL' TEXT," + // 12: compalete_url
                "'USER_NAME' TEXT," + // 13: user_name
                "'VOIDE_URL' TEXT," + // 14: voide_url
                "'VOICE_URL' TEXT," + // 15: voice_url
                "'USER_URL' TEXT," + // 16: user_url
                "'USER_LEVEL' TEXT," + // 17: user_level
                "'FLOOR' TEXT," + // 18: floor
                "'LONGITUDE' REAL NOT NULL," + // 19: longitude
                "'LATITUDE' REAL NOT NULL);"); // 20: latitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NOTE_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NoteModel entity) {
        stmt.clearBindings();

        Long note_id = entity.getNote_id();
        if (note_id != null) {
            stmt.bindLong(1, note_id);
        }
        stmt.bindLong(2, entity.getUser_id());
        stmt.bindLong(3, entity.getParent_note_id());

        String note_title = entity.getNote_title();
        if (note_title != null) {
            stmt.bindString(4, note_title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String note_date = entity.getNote_date();
        if (note_date != null) {
            stmt.bindString(7, note_date);
        }
        stmt.bindLong(8, entity.getZan_num());
        stmt.bindLong(9, entity.getView_num());
        stmt.bindLong(10, entity.getReply_num());

        Integer section_type = entity.getSection_type();
        if (section_type != null) {
            stmt.bindLong(11, section_type);
        }
        stmt.bindLong(12, entity.getState());

        String compalete_url = entity.getCompalete_url();
        if (compalete_url != null) {
            stmt.bindString(13, compalete_url);
        }

        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(14, user_name);
        }

        String voide_url = entity.getVoide_url();
        if (voide_url != null) {
            stmt.bindString(15, voide_url);
        }

        String voice_url = entity.getVoice_url();
        if (voice_url != null) {
            stmt.bindString(16, voice_url);
        }

        String user_url = entity.getUser_url();
        if (user_url != null) {
            stmt.bindString(17, user_url);
        }

        String user_level = entity.getUser_level();
        if (user_level != null) {
            stmt.bindString(18, user_level);
        }

        String floor = entity.getFloor();
        if (floor != null) {
            stmt.bindString(19, floor);
        }
        stmt.bindDouble(20, entity.getLongitude());
        stmt.bindDouble(21, entity.getLatitude());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public NoteModel readEntity(Cursor cursor, int offset) {
        NoteModel entity = new NoteModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // note_id
            cursor.getLong(offset + 1), // user_id
            cursor.getLong(offset + 2), // parent_note_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // note_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // note_date
            cursor.getInt(offset + 7), // zan_num
            cursor.getInt(offset + 8), // view_num
            cursor.getInt(offset + 9), // reply_num
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // section_type
            cursor.getInt(offset + 11), // state
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // compalete_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // voide_url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // voice_url
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // user_url
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // user_level
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // floor
            cursor.getDouble(offset + 19), // longitude
            cursor.getDouble(offset + 20) // latitude
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NoteModel entity, int offset) {
        entity.setNote_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.getLong(offset + 1));
        entity.setParent_note_id(cursor.getLong(offset + 2));
        entity.setNote_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNote_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZan_num(cursor.getInt(offset + 7));
        entity.setView_num(cursor.getInt(offset + 8));
        entity.setReply_num(cursor.getInt(offset + 9));
        entity.setSection_type(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setCompalete_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVoide_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVoice_url(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUser_url(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_level(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFloor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLongitude(cursor.getDouble(offset + 19));
        entity.setLatitude(cursor.getDouble(offset + 20));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NoteModel entity, long rowId) {
        entity.setNote_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NoteModel entity) {
        if(entity != null) {
            return entity.getNote_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
