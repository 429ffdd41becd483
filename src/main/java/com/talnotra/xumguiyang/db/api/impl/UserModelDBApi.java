/*
 * Stores and looks up UserModel rows through the UserModelDao of a MyDao built on the given
 * Context. Writes use insertOrReplaceInTx, so a row with an existing key is replaced. Account
 * lookups return the first matching row or null, while the id lookup uses unique().
 */
package com.talnotra.xumguiyang.db.api.impl;

import android.content.Context;

import com.talnotra.xumguiyang.db.api.IUserModelDBApi;
import com.talnotra.xumguiyang.db.dao.MyDao;
import com.talnotra.xumguiyang.db.model.UserModel;
import com.talnotra.xumguiyang.db.model.UserModelDao;

import java.util.List;

public class UserModelDBApi implements IUserModelDBApi {

    private MyDao mMyDao = null;

    public UserModelDBApi(Context context) {
        mMyDao = new MyDao(context);
    }

    @Override
    public void add(UserModel userModel) {
        mMyDao.getUserModelDao().insertOrReplaceInTx(userModel);
    }

    @Override
    public UserModel login(String userName, String pwd) {
        // Both account and pwd must match exactly; if several rows match, only the first is
        // returned.
        List<UserModel> userList = mMyDao.getUserModelDao().queryBuilder().where(UserModelDao.Properties.Account.eq(userName), UserModelDao.Properties.Pwd.eq(pwd)).list();
        return userList != null && userList.size() > 0 ? userList.get(0) : null;
    }

    @Override
    public void delete(long userId) {
        mMyDao.getUserModelDao().deleteByKey(userId);
    }

    @Override
    public UserModel getUserByID(long userId) {
        UserModel userModel = mMyDao.getUserModelDao().queryBuilder().
                where(UserModelDao.Properties.User_id.eq(userId)).unique();
        return userModel;
    }

    @Override
    public UserModel isExist(String userName) {
        // A non-null result means the account name is already stored.
        List<UserModel> userList = mMyDao.getUserModelDao().queryBuilder().where(UserModelDao.Properties.Account.eq(userName)).list();
        return userList != null && userList.size() > 0 ? userList.get(0) : null;
    }

    @Override
    public void addList(List<UserModel> userModels) {
        mMyDao.getUserModelDao().insertOrReplaceInTx(userModels);
    }
}
