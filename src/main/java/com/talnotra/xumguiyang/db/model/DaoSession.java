/*
 * Holds one greenDAO session over a SQLiteDatabase with a UserModelDao and a NoteModelDao. The
 * constructor clones each DAO's config from the supplied map, so this session gets its own
 * identity scope of the given type, then builds and registers both DAOs. clear() empties those
 * scopes, so later loads read rows again instead of returning cached entities.
 */
package com.talnotra.xumguiyang.db.model;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userModelDaoConfig;
    private final DaoConfig noteModelDaoConfig;

    private final UserModelDao userModelDao;
    private final NoteModelDao noteModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for both DAO classes, or get returns null and this line
        // throws.
        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        noteModelDaoConfig = daoConfigMap.get(NoteModelDao.class).clone();
        noteModelDaoConfig.initIdentityScope(type);

        userModelDao = new UserModelDao(userModelDaoConfig, this);
        noteModelDao = new NoteModelDao(noteModelDaoConfig, this);

        registerDao(UserModel.class, userModelDao);
        registerDao(NoteModel.class, noteModelDao);
    }
    
    public void clear() {
        userModelDaoConfig.getIdentityScope().clear();
        noteModelDaoConfig.getIdentityScope().clear();
    }

    public UserModelDao getUserModelDao() {
        return userModelDao;
    }

    public NoteModelDao getNoteModelDao() {
        return noteModelDao;
    }

}
