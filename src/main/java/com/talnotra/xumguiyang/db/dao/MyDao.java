package com.talnotra.xumguiyang.db.dao;

import android.content.Context;

import com.talnotra.xumguiyang.db.model.DaoMaster;
import com.talnotra.xumguiyang.db.model.DaoSession;
import com.talnotra.xumguiyang.db.model.NoteModelDao;
import com.talnotra.xumguiyang.db.model.UserModelDao;

/**
 * 打开本地数据库 xumguiyang.db，给出用户和帖子的 DAO。
 */
public class MyDao {
    private static final String DB_NAME = "xumguiyang.db";

    /**
     * 同一个应用共用一个数据库连接
     */
    private static Context sAppContext;
    private static DaoSession sDaoSession;

    private DaoSession mDaoSession;

    public MyDao(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (MyDao.class) {
            if (sDaoSession == null || sAppContext != appContext) {
                DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME, null);
                sDaoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
                sAppContext = appContext;
            }
            mDaoSession = sDaoSession;
        }
    }

    public UserModelDao getUserModelDao() {
        return mDaoSession.getUserModelDao();
    }

    public NoteModelDao getNoteModelDao() {
        return mDaoSession.getNoteModelDao();
    }

    /**
     * 清空本地数据：重建所有表
     */
    public void reset() {
        DaoMaster.dropAllTables(mDaoSession.getDatabase(), true);
        DaoMaster.createAllTables(mDaoSession.getDatabase(), false);
        mDaoSession.clear();
    }
}
