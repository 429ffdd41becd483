/*
 * Declares user storage operations: single and batch insert, delete and fetch by id, lookup by
 * account name, and account-password matching.
 */
package com.talnotra.xumguiyang.db.api;

import com.talnotra.xumguiyang.db.model.UserModel;

import java.util.List;

public interface IUserModelDBApi {

    public void add(UserModel userModel);

    public UserModel login(String userName, String pwd);

    public void delete(long userId);

    public UserModel getUserByID(long userId);

    public UserModel isExist(String userName);
    public void addList(List<UserModel> userModels);
}
