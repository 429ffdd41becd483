/*
 * Declares, as a Retrofit service interface, the app's HTTP calls. These cover registration and
 * login, SMS verification codes, a WeChat OAuth code-for-token exchange and profile fetch,
 * password and pay-password changes, bank card and WeChat binding and withdrawals, questionnaire
 * and project task flows, favourites, likes, cash and points history, and messages. Each method
 * maps one annotated path, plus form fields, query parameters or multipart parts, to a typed
 * response bean. The interface holds no state; callers obtain an implementation from Retrofit and
 * subscribe to the returned Observable.
 */
package com.talnotra.xumguiyang.net;

import com.talnotra.xumguiyang.mvp.bean.BindingBankCardListResponse;
import com.talnotra.xumguiyang.mvp.bean.BindingWeChatResponse;
import com.talnotra.xumguiyang.mvp.bean.ChangePasswordResponse;
import com.talnotra.xumguiyang.mvp.bean.ChartResponse;
import com.talnotra.xumguiyang.mvp.bean.CheackReceiveResponse;
import com.talnotra.xumguiyang.mvp.bean.CheackUserUserStatus;
import com.talnotra.xumguiyang.mvp.bean.CheckBindringResponse;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.bean.FeedbackResponse;
import com.talnotra.xumguiyang.mvp.bean.FileResponse;
import com.talnotra.xumguiyang.mvp.bean.ForgetPasswordResponse;
import com.talnotra.xumguiyang.mvp.bean.HistoryJoinRespone;
import com.talnotra.xumguiyang.mvp.bean.HomeBannerResponse;
import com.talnotra.xumguiyang.mvp.bean.ListDetailedResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginWXInforResponse;
import com.talnotra.xumguiyang.mvp.bean.LoginWXResponse;
import com.talnotra.xumguiyang.mvp.bean.MyAccountResponse;
import com.talnotra.xumguiyang.mvp.bean.MyMessageResponse;
import com.talnotra.xumguiyang.mvp.bean.ProblemListRespone;
import com.talnotra.xumguiyang.mvp.bean.ReceiveResultsResponse;
import com.talnotra.xumguiyang.mvp.bean.RegisterResponse;
import com.talnotra.xumguiyang.mvp.bean.RewardListResponse;
import com.talnotra.xumguiyang.mvp.bean.SoueceResponse;
import com.talnotra.xumguiyang.mvp.bean.ValidateResponse;
import com.talnotra.xumguiyang.mvp.bean.VersionResponse;
import com.talnotra.xumguiyang.net.response.BaseResponseData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {
    /***
     * 接口请求
     */
    //注册
    @FormUrlEncoded
    @POST("mobile/user_Register")
    Observable<RegisterResponse> setRegiser(@Field("username") String username,
                                            @Field("password") String password,
                                            @Field("validate") String validate,
                                            @Field("nickName") String nickName,
                                            @Field("channelid") String channelid,
                                            @Field("flag") int flag,
                                            @Field("version") String version,
                                            @Field("isnewedition") String isnewedition);

    //登录
    @FormUrlEncoded
    @POST("mobile/user_Login")
    Observable<LoginResponse> getLogin(@Field("username") String username,
                                       @Field("password") String password,
                                       @Field("channelid") String channelid,
                                       @Field("flag") int flag,
                                       @Field("version") String version,
                                       @Field("isnewedition") String isnewedition);

    //获取验证码
    @FormUrlEncoded
    @POST("mobile/getValidate")
    Observable<ValidateResponse> getValidate(@Field("phone") String phone);

    //微信登录获取access_token
    @GET("oauth2/access_token")
    Observable<LoginWXResponse> getWeiXinAccessToken(@Query("appid") String appid,
                                                     @Query("secret") String secret,
                                                     @Query("code") String logincode,
                                                     @Query("grant_type") String grant_type);

    //微信登录获取用户信息
    @GET("userinfo")
    Observable<LoginWXInforResponse> getWeiXinUserinfo(@Query("openid") String openid,
                                                       @Query("access_token") String access_token);

    //保存微信用户信息
    @FormUrlEncoded
    @POST("mobile/wechat_Register")
    Observable<LoginResponse> setWXDataToServer(@Field("nickname") String nickname,
                                                @Field("sex") String sex,
                                                @Field("headimgurl") String headimgurl,
                                                @Field("unionid") String unionid,
                                                @Field("type") int type,
                                                @Field("channelid") String channelid,
                                                @Field("flag") int flag,
                                                @Field("version") String version);

    //获取用户信息
    @FormUrlEncoded
    @POST("mobile/getuser")
    Observable<LoginResponse> getUser(@Field("userID") int userId);

    //微信/手机登录绑定手机号修改用户信息
    @FormUrlEncoded
    @POST("mobile/wechat_update")
    Observable<LoginResponse> setBindingPhone(@Field("uId") String uId,
                                              @Field("phone") String phone,
                                              @Field("validate") String validate,
                                              @Field("password") String password,
                                              @Field("channelid") String channelid,
                                              @Field("flag") int flag,
                                              @Field("version") String version,
                                              @Field("unionid") String unionid,
                                              @Field("isnewedition") String isnewedition);

    //获取首页横幅
    @FormUrlEncoded
    @POST("mobile/getbanner")
    Observable<HomeBannerResponse> getbanner(@Field("") String start);


    //修改用户信息
    @FormUrlEncoded
    @POST("mobile/user_update")
    Observable<LoginResponse> setUserUpdata(@Field("userId") int userId,
                                            @Field("sex") String sex,
                                            @Field("nickname") String nickname,
                                            @Field("address") String address,
                                            @Field("email") String email);

    //验证支付密码
    @FormUrlEncoded
    @POST("mobile/Verificationpaypassword")
    Observable<BaseResponseData> setVerificationPlayPassword(@Field("userID") int userId,
                                                             @Field("paypassword") String paypassword,
                                                             @Field("isnewedition") String isnewedition);

    //修改密码
    @FormUrlEncoded
    @POST("mobile/change_password")
    Observable<ChangePasswordResponse> setChangePassword(@Field("userID") int userId,
                                                         @Field("oldpassword") String oldpassword,
                                                         @Field("newpassword") String newpassword,
                                                         @Field("isnewedition") String isnewedition);

    //修改支付密码
    @FormUrlEncoded
    @POST("mobile/change_paypassword")
    Observable<ChangePasswordResponse> setPlayPassword(@Field("userID") int userId,
                                                       @Field("oldpassword") String oldpassword,
                                                       @Field("newpassword") String newpassword,
                                                       @Field("isnewedition") String isnewedition);

    //获取绑定微信的状态
    @FormUrlEncoded
    @POST("mobile/myWeiXin")
    Observable<BindingWeChatResponse> setBindingWeChat(@Field("userID") int userId);

    //绑定微信
    @FormUrlEncoded
    @POST("mobile/bindingWeChat")
    Observable<BindingWeChatResponse> getBindingRandomCode(@Field("userID") int userId,
                                                           @Field("username") String username,
                                                           @Field("webchat") String webchat);

    //解绑微信
    @FormUrlEncoded
    @POST("mobile/unBindingWebChat")
    Observable<BindingWeChatResponse> setUnBindingWeChat(@Field("userID") int userId,
                                                         @Field("username") String username,
                                                         @Field("webchat") String webchat);


    //获取我的奖金
    @FormUrlEncoded
    @POST("mobile/myaccount")
    Observable<MyAccountResponse> getMyAccount(@Field("userId") int userId);

    //获取我的是否绑定支付宝/银行卡
    @FormUrlEncoded
    @POST("mobile/isbinding")
    Observable<CheckBindringResponse> setBankCardCheck(@Field("userId") int userId,
                                                       @Field("username") String username,
                                                       @Field("type") int type);

    //银行卡提现
    @FormUrlEncoded
    @POST("mobile/Withdrawals")
    Observable<BaseResponseData> setBankCardWithdrawals(@Field("id") int userId,
                                                        @Field("BindType") int BindType);

    //微信提现
    @FormUrlEncoded
    @POST("mobile/weiXinWithdrawals")
    Observable<BaseResponseData> setWeChatiWidrawals(@Field("id") int userId,
                                                     @Field("BindType") int BindType);

    //交易状态
    @FormUrlEncoded
    @POST("mobile/checkStatus")
    Observable<BaseResponseData> setCheckTxState(@Field("username") String userName,
                                                 @Field("type") int type);


    //获取绑定自己的银行卡列表
    @FormUrlEncoded
    @POST("mobile/myBankCard")
    Observable<BindingBankCardListResponse> getMyBankCard(@Field("username") String username);


    //检查支付密码
    @FormUrlEncoded
    @POST("mobile/getpaypassword")
    Observable<BaseResponseData> setPlayPwdCheck(@Field("userId") int userId);

    //设置支付密码
    @FormUrlEncoded
    @POST("mobile/setpaypassword")
    Observable<ChangePasswordResponse> setSettingPlayPassword(@Field("userID") int userId,
                                                              @Field("password") String password,
                                                              @Field("isnewedition") String isnewedition);


    //绑定银行卡
    @FormUrlEncoded
    @POST("mobile/binding")
    Observable<BaseResponseData> setAddBankCard(@Field("username") String username,
                                                @Field("BindType") int BindType,
                                                @Field("BankNum") String BankNum,
                                                @Field("validate") String validate);

    //解绑银行卡
    @FormUrlEncoded
    @POST("mobile/unBinding")
    Observable<BaseResponseData> setDeleteBankCard(@Field("BankNum") String BankNum,
                                                   @Field("username") String username,
                                                   @Field("BindType") int BindType,
                                                   @Field("validate") String validate);


    //重置用户支付密码
    @FormUrlEncoded
    @POST("mobile/retrievepaypassword")
    Observable<ForgetPasswordResponse> setNewPlayPassword(@Field("username") String username,
                                                          @Field("validate") String validate,
                                                          @Field("password") String password,
                                                          @Field("isnewedition") String isnewedition);


    //忘记密码重新设置密码
    @FormUrlEncoded
    @POST("mobile/retrievepassword")
    Observable<ForgetPasswordResponse> setNewPassword(@Field("username") String username,
                                                      @Field("validate") String validate,
                                                      @Field("password") String password,
                                                      @Field("isnewedition") String isnewedition);

    //重新获取验证码
    @FormUrlEncoded
    @POST("mobile/regainValidate")
    Observable<ValidateResponse> getRegainValidate(@Field("phone") String phone);

    //修改用户头像
    @Multipart
    @POST("mobile/updateUserImg")
    Observable<LoginResponse> setUserImg(@Part("userid") RequestBody id,
                                         @Part List<MultipartBody.Part> partList);

    //获取问题列表
    @FormUrlEncoded
    @POST("mobile/problemList")
    Observable<ProblemListRespone> getProblemList(@Field("") String start);

    //提交意见
    @FormUrlEncoded
    @POST("mobile/submitopinion")
    Observable<BaseResponseData> setFeedback(@Field("userid") String userid,
                                             @Field("title") String title,
                                             @Field("content") String content,
                                             @Field("areacode") String areacode);

    //获取是否可以参与检查
    @FormUrlEncoded
    @POST("mobile/activity")
    Observable<CheackReceiveResponse> cheackQuestionnaire(@Field("UserCode") String UserCode,
                                                          @Field("Imei") String Imei);

    //领取问卷题目
    @FormUrlEncoded
    @POST("mobile/Prize")
    Observable<ReceiveResultsResponse> getReceive(@Field("UserCode") String UserCode,
                                                  @Field("Imei") String Imei);

    //获取历史检查列表
    @FormUrlEncoded
    @POST("mobile/historyList")
    Observable<HistoryJoinRespone> getHistoryJoinList(@Field("UserCode") String UserCode,
                                                      @Field("Imei") String Imei,
                                                      @Field("pagenum") int pagenum,
                                                      @Field("everypage") int everypage);

    //提交检查数据
    @FormUrlEncoded
    @POST("mobile/submit")
    Observable<CheackReceiveResponse> setSubmitAnswer(@Field("UserCode") String UserCode,
                                                      @Field("Imei") String Imei,
                                                      @Field("address") String address,
                                                      @Field("Answer") String arr,
                                                      @Field("num") String num);


    //获取版本号
    @FormUrlEncoded
    @POST("mobile/getappversion")
    Observable<VersionResponse> getAppVersion(@Field("uId") int uId,
                                              @Field("version") String version);

    //获取项目列表
    @FormUrlEncoded
    @POST("proj/getProList")
    Observable<CommonListResponse> getProList(@Field("state") int state,
                                              @Field("type") int type,
                                              @Field("isdel") int isdel,
                                              @Field("pagenum") int pagenum,
                                              @Field("everypage") int everypage);

    //领取任务
    @FormUrlEncoded
    @POST("proj/getPro")
    Observable<BaseResponseData> getTask(@Field("rId") int rId,
                                         @Field("userId") int userId,
                                         @Field("address") String address,
                                         @Field("lon") String lon,
                                         @Field("lat") String lat);

    //获取我的任务列表
    @FormUrlEncoded
    @POST("proj/myProList")
    Observable<CommonListResponse> getTaskkList(@Field("userId") int uId,
                                                @Field("type") int type,
                                                @Field("state") String state,
                                                @Field("pagenum") int pagenum,
                                                @Field("everypage") int everypage);

    //上传举报内容//一般任务
    @Multipart
    @POST("proj/ordinaryReport")
    Observable<FileResponse> setReplyinformation(@Part("userId") RequestBody uId,
                                                 @Part("pId") RequestBody id,
                                                 @Part("title") RequestBody name,
                                                 @Part("mome") RequestBody mome,
                                                 @Part("address") RequestBody address,
                                                 @Part("lon") RequestBody lon,
                                                 @Part("lat") RequestBody lat,
                                                 @Part("projcode") RequestBody projcode,
                                                 @Part("worktime") RequestBody worktime,
                                                 @Part("type") RequestBody type);

    //问卷调查任务
    @Multipart
    @POST("proj/qTask")
    Observable<FileResponse> setSubmit(@Part("userId") RequestBody uId,
                                       @Part("Awardid") RequestBody Awardid,
                                       @Part("pId") RequestBody pId,
                                       @Part("address") RequestBody address,
                                       @Part("title") RequestBody title,
                                       @Part("lon") RequestBody lon,
                                       @Part("lat") RequestBody lat,
                                       @Part("mome") RequestBody mome,
                                       @Part("score") RequestBody score,
                                       @Part("projcode") RequestBody projcode,
                                       @Part("worktime") RequestBody worktime,
                                       @Part List<MultipartBody.Part> partList);

    //问卷调查任务
    @Multipart
    @POST("proj/qTask")
    Observable<FileResponse> setReplySubmit(@Part("userId") RequestBody uId,
                                            @Part("pId") RequestBody id,
                                            @Part("title") RequestBody name,
                                            @Part("mome") RequestBody mome,
                                            @Part("address") RequestBody address,
                                            @Part("lon") RequestBody lon,
                                            @Part("lat") RequestBody lat,
                                            @Part("projcode") RequestBody projcode,
                                            @Part("worktime") RequestBody worktime,
                                            @Part("type") RequestBody type);

    //举报内容
    @Multipart
    @POST("proj/report")
    Observable<FileResponse> setReport2(@Part("userId") RequestBody uId,
                                        @Part("title") RequestBody name,
                                        @Part("mome") RequestBody mome,
                                        @Part("address") RequestBody address,
                                        @Part("lon") RequestBody lon,
                                        @Part("lat") RequestBody lat,
                                        @Part List<MultipartBody.Part> partList,
                                        @Part("type") RequestBody type);

    //提交评价
    @FormUrlEncoded
    @POST("proj/addevaluation")
    Observable<BaseResponseData> setFeedback(@Field("userid") int userid,
                                             @Field("satisfaction") int satisfaction,
                                             @Field("condition") String condition,
                                             @Field("area") int area,
                                             @Field("way") int way,
                                             @Field("opinion") String opinion);

    @FormUrlEncoded
    @POST("proj/getnewarea")
    Observable<FeedbackResponse> getTargetArea(@Field("") String pageNum);

    //查看最新留言
    @FormUrlEncoded
    @POST("proj/newline")
    Observable<ChartResponse> getChart(@Field("") String pageNum);

    //获取收藏列表
    @FormUrlEncoded
    @POST("proj/mycang")
    Observable<CommonListResponse> getFavorite(@Field("userId") int userId,
                                               @Field("everypage") int everypage,
                                               @Field("pagenum") int pagenum);

    //收藏任务
    @FormUrlEncoded
    @POST("proj/shoucang")
    Observable<ChangePasswordResponse> setAddFavorite(@Field("userId") int userId,
                                                      @Field("zId") int zId);

    //删除收藏
    @FormUrlEncoded
    @POST("proj/delcang")
    Observable<ChangePasswordResponse> setDeleteFavorite(@Field("userId") int userId,
                                                         @Field("zId") int zId);

    //点赞
    @FormUrlEncoded
    @POST("proj/like")
    Observable<ChangePasswordResponse> setLisked(@Field("userId") int userId,
                                                 @Field("Id") int Id);

    //获取提现列表
    @FormUrlEncoded
    @POST("proj/myCashList")
    Observable<RewardListResponse> getMyCashList(@Field("uId") int id,
                                                 @Field("everypage") int everypage,
                                                 @Field("pagenum") int pagenum,
                                                 @Field("state") String state);


    //获取积分历史
    @FormUrlEncoded
    @POST("proj/getintegraldetaillist")
    Observable<SoueceResponse> getSource(@Field("userid") String id,
                                         @Field("pageszie") String everypage,
                                         @Field("currentpage") String pagenum);

    //发送信息列表
    @FormUrlEncoded
    @POST("proj/sendProList")
    Observable<CommonListResponse> geTaskList(@Field("beginIndex") int beginIndex,
                                              @Field("endIndex") int endIndex);

    //项目查看列表
    @FormUrlEncoded
    @POST("proj/mysendProList")
    Observable<CommonListResponse> getProCheckList(@Field("userId") int userId,
                                                   @Field("ismake") String ismake,
                                                   @Field("pagenum") int pagenum,
                                                   @Field("everypage") int everypage);

    //项目详情
    @FormUrlEncoded
    @POST("proj/projDetails")
    Observable<ListDetailedResponse> setTargetDetails(@Field("userId") int userId,
                                                      @Field("pagenum") int pagenum,
                                                      @Field("everypage") int everypage,
                                                      @Field("Id") int Id);

    //删除登录用户
    @FormUrlEncoded
    @POST("mobile/deleteUser")
    Observable<LoginResponse> getDeleteUser(@Field("userId") int id);

    //获取我的消息
    @FormUrlEncoded
    @POST("mobile/user_Login")
    Observable<MyMessageResponse> getMyMessage(@Field("userId") int id);

    //查询用户状态
    @FormUrlEncoded
    @POST("proj/Validate")
    Observable<CheackUserUserStatus> cheackUserStatus(@Field("userId") int id);

    //获取我的消息分页
    @FormUrlEncoded
    @POST("mobile/user_Login")
    Observable<MyMessageResponse> getMyMessagePagination(@Field("userId") int id,
                                                         @Field("pager") int pager,
                                                         @Field("number") int number);

}
