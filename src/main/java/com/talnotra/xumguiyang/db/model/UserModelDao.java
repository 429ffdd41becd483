package com.talnotra.xumguiyang.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table USER_MODEL (users).
*/
public class UserModelDao extends AbstractDao<UserModel, Long> {

    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property User_id = new Property(0, Long.class, "user_id", true, "USER_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Pwd = new Property(2, String.class, "pwd", false, "PWD");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Gender = new Property(5, Boolean.class, "gender", false, "GENDER");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Nickname = new Property(7, String.class, "nickname", false, "NICKNAME");
        public final static Property Realname = new Property(8, String.class, "realname", false, "REALNAME");
        public final static Property Header_url = new Property(9, String.class, "header_url", false, "HEADER_URL");
        public final static Property User_level = new Property(10, int.class, "user_level", false, "USER_LEVEL");
        public final static Property City = new Property(11, long.class, "city", false, "CITY");
        public final static Property Paypassword = new Property(12, String.class, "paypassword", false, "PAYPASSWORD");
    };

    public UserModelDao(DaoConfig config) {
        super(config);
    }

    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_MODEL' (" + //
                "'USER_ID' INTEGER PRIMARY KEY ," + // 0: user_id
                "'ACCOUNT' TEXT," + // 1: account
                "'PWD' TEXT," + // 2: pwd
                "'EMAIL' TEXT," + // 3: email
                "'PHONE' TEXT," + // 4: phone
                "'GENDER' INTEGER," + // 5: gender
                "'ADDRESS' TEXT," + // 6: address
                "'NICKNAME' TEXT," + // 7: nickname
                "'REALNAME' TEXT," + // 8: realname
                "'HEADER_URL' TEXT," + // 9: header_url
                "'USER_LEVEL' INTEGER NOT NULL," + // 10: user_level
                "'CITY' INTEGER NOT NULL," + // 11: city
                "'PAYPASSWORD' TEXT);"); // 12: paypassword
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_MODEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserModel entity) {
        stmt.clearBindings();

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String pwd = entity.getPwd();
        if (pwd != null) {
            stmt.bindString(3, pwd);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        Boolean gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(6, gender ? 1l: 0l);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(8, nickname);
        }

        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(9, realname);
        }

        String header_url = entity.getHeader_url();
        if (header_url != null) {
            stmt.bindString(10, header_url);
        }
        stmt.bindLong(11, entity.getUser_level());
        stmt.bindLong(12, entity.getCity());

        String paypassword = entity.getPaypassword();
        if (paypassword != null) {
            stmt.bindString(13, paypassword);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        UserModel entity = new UserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pwd
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // gender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nickname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // realname
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // header_url
            cursor.getInt(offset + 10), // user_level
            cursor.getLong(offset + 11), // city
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // paypassword
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPwd(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNickname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRealname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeader_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUser_level(cursor.getInt(offset + 10));
        entity.setCity(cursor.getLong(offset + 11));
        entity.setPaypassword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserModel entity, long rowId) {
        entity.setUser_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserModel entity) {
        if(entity != null) {
            return entity.getUser_id();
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
