/*
 * Turns a JSON push payload into a system notification that opens a detail screen when tapped.
 * showPushMessage reads the returnFlag through parseReturnFlag, parses the payload with Gson into
 * one of two bean types, and copies the returnObj fields into a CommonListResponse. That object is
 * wrapped in an Intent for CheckDetailedActivity (flag 1) or ListDetailedActivity (flags 0, 2, 3,
 * 4 and 5). The method then fills a NotificationParams and hands it to showNotification, which
 * validates it and posts it through NotificationManager. The static messageType field is
 * overwritten by every call, so all callers share it.
 */
package com.talnotra.xumguiyang.other.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.common.util.JsonUtil;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.mvp.bean.CommonListResponse;
import com.talnotra.xumguiyang.mvp.bean.PushMessageBaen;
import com.talnotra.xumguiyang.mvp.bean.PushTaskModelBean;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.CheckDetailedActivity;
import com.talnotra.xumguiyang.mvp.ui.activity.detailed.ListDetailedActivity;
import com.talnotra.xumguiyang.net.RetrofitUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class
PushNotificationHelper {
    /**
     * Holds the returnFlag of the latest payload; it is written at the start of each
     * showPushMessage call and read only inside that call.
     */
    private static int messageType;
    /**
     * 显示推送过来的通知消息
     *
     * @param context   上下文
     * @param message   推送消息的内容，这里有一个json结构体
     * @param playSound 是否发出声音
     */
    @SuppressLint("StringFormatInvalid")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void showPushMessage(Context context, String message,
                                       boolean playSound)
    {
        // 1、解析Json字符串、并且判断返回对象是否为空
       if (context == null || message == null || message.trim().length() <= 0) {
            return;
        }
        // Stays null unless a branch parses its bean; the same branch also sets intent, so the
        // intent check further down covers both.
        String messageText = null;

        Intent intent = null;
        // Created before the flag is known so that every branch fills the same object; because it
        // is attached as an Intent extra, it has to be Serializable or Parcelable.
        CommonListResponse commonListResponse=new CommonListResponse();
        // Flags 0 to 5 are handled below; any other value, including -2 from a parse failure,
        // reaches the final else and no notification is shown.
        messageType=parseReturnFlag(message);
        Logger.log("PushMessageReceiver", "flag_ "+messageType);
        if(messageType==1) { //抢单任务
            // Flag 1 uses PushTaskModelBean, whose returnObj carries location, reward and project
            // fields instead of the like and view counts used by the other branches.
            PushTaskModelBean pushTaskModelBean = RetrofitUtil.buildGson().fromJson(message, PushTaskModelBean.class);
            if (pushTaskModelBean != null) {
                commonListResponse.setAwId(pushTaskModelBean.getReturnObj().getAwId());//领取任务表
                commonListResponse.setLat(pushTaskModelBean.getReturnObj().getLat());          //纬度
                commonListResponse.setLon(pushTaskModelBean.getReturnObj().getLon());           //经度
                commonListResponse.setMome(pushTaskModelBean.getReturnObj().getMome());
                commonListResponse.setWorktime(pushTaskModelBean.getReturnObj().getWorktime());
                commonListResponse.setCudate(pushTaskModelBean.getReturnObj().getCudate());
                commonListResponse.setAddress(pushTaskModelBean.getReturnObj().getAddress());
                commonListResponse.setScore(pushTaskModelBean.getReturnObj().getScore());
                commonListResponse.setMoney(pushTaskModelBean.getReturnObj().getMoney());
                commonListResponse.setpId(pushTaskModelBean.getReturnObj().getpId());
                commonListResponse.setTitle(pushTaskModelBean.getReturnObj().getTitle());
                commonListResponse.setPrjimg(pushTaskModelBean.getReturnObj().getPrjimg());
                commonListResponse.setManageurl(pushTaskModelBean.getReturnObj().getManageurl());//工程详情所用字段实现点击跳转详情
                commonListResponse.setProjcode(pushTaskModelBean.getReturnObj().getProjcode());
                commonListResponse.setWorktime(pushTaskModelBean.getReturnObj().getWorktime());//剩余时间
                // Only this branch sets the tag; the value 200 travels inside the object to
                // CheckDetailedActivity.
                commonListResponse.setIntentTag(200);//有抢单详情任务特殊标志
                // 设置意图
                intent = new Intent(context, CheckDetailedActivity.class);
                // The extra key is the activity's simple class name, and the receiving screen must
                // read the same key.
                intent.putExtra("CheckDetailedActivity", commonListResponse);
                // 1.'%1$s' 第一个字符串, '%2$s'第二个字符串
                messageText = context.getString(R.string.message_ex, pushTaskModelBean.getReturnObj().getTitle());
            }
        }else if(messageType==0){
            // Flags 0, 2, 3, 4 and 5 share PushMessageBaen and copy the same returnObj fields;
            // they differ only in the string resource and the title source used for the
            // notification text.
            PushMessageBaen pushMessageBaen = RetrofitUtil.buildGson().fromJson(message, PushMessageBaen.class);
            if (pushMessageBaen != null) {

                commonListResponse.setType(pushMessageBaen.getReturnObj().getType());           //任务状态
                commonListResponse.setTitle(pushMessageBaen.getReturnObj().getTitle());           //标题
                commonListResponse.setMome(pushMessageBaen.getReturnObj().getMome());         //地址
                commonListResponse.setLikesum(pushMessageBaen.getReturnObj().getLikesum());//点赞数
                commonListResponse.setLooksum(pushMessageBaen.getReturnObj().getLooksum());
                commonListResponse.setCudate(pushMessageBaen.getReturnObj().getCudate());//时间
                // The value stored as isCollection comes from the returnObj classId.
                commonListResponse.setIsCollection(pushMessageBaen.getReturnObj().getClassId());
                commonListResponse.setId(pushMessageBaen.getReturnObj().getId()); //用与点赞,未点赞
                commonListResponse.setzId(pushMessageBaen.getReturnObj().getzId());  //评论需要的id
                commonListResponse.setWorktime(pushMessageBaen.getReturnObj().getWorktime());
                intent = new Intent(context, ListDetailedActivity.class);
                // The key begins with a space, so any lookup on the receiving side must use the
                // identical string, space included.
                intent.putExtra(" ListDetailed", commonListResponse);
                 // Flags 0, 4 and 5 format their text with the top-level title of the payload,
                 // while flags 2 and 3 use the title copied from returnObj.
                 messageText = context.getString(R.string.message, pushMessageBaen.getTitle());
            }

        } else if(messageType==2) {
            PushMessageBaen pushMessageBaen = RetrofitUtil.buildGson().fromJson(message, PushMessageBaen.class);
            if (pushMessageBaen != null) {

                commonListResponse.setType(pushMessageBaen.getReturnObj().getType());           //任务状态
                commonListResponse.setTitle(pushMessageBaen.getReturnObj().getTitle());           //标题
                commonListResponse.setMome(pushMessageBaen.getReturnObj().getMome());         //地址
                commonListResponse.setLikesum(pushMessageBaen.getReturnObj().getLikesum());//点赞数
                commonListResponse.setLooksum(pushMessageBaen.getReturnObj().getLooksum());
                commonListResponse.setCudate(pushMessageBaen.getReturnObj().getCudate());//时间
                commonListResponse.setIsCollection(pushMessageBaen.getReturnObj().getClassId());
                commonListResponse.setId(pushMessageBaen.getReturnObj().getId()); //用与点赞,未点赞
                commonListResponse.setzId(pushMessageBaen.getReturnObj().getzId());  //评论需要的id
                commonListResponse.setWorktime(pushMessageBaen.getReturnObj().getWorktime());
                intent = new Intent(context, ListDetailedActivity.class);
                intent.putExtra(" ListDetailed", commonListResponse);
                // Uses the returnObj title that was already copied into commonListResponse.
                messageText = context.getString(R.string.message_zcsh, commonListResponse.getTitle());
            }
        } else if(messageType==3){
            PushMessageBaen pushMessageBaen = RetrofitUtil.buildGson().fromJson(message, PushMessageBaen.class);
            if (pushMessageBaen != null) {

                commonListResponse.setType(pushMessageBaen.getReturnObj().getType());           //任务状态
                commonListResponse.setTitle(pushMessageBaen.getReturnObj().getTitle());           //标题
                commonListResponse.setMome(pushMessageBaen.getReturnObj().getMome());         //地址
                commonListResponse.setLikesum(pushMessageBaen.getReturnObj().getLikesum());//点赞数
                commonListResponse.setLooksum(pushMessageBaen.getReturnObj().getLooksum());
                commonListResponse.setCudate(pushMessageBaen.getReturnObj().getCudate());//时间
                commonListResponse.setIsCollection(pushMessageBaen.getReturnObj().getClassId());
                commonListResponse.setId(pushMessageBaen.getReturnObj().getId()); //用与点赞,未点赞
                commonListResponse.setzId(pushMessageBaen.getReturnObj().getzId());  //评论需要的id
                commonListResponse.setWorktime(pushMessageBaen.getReturnObj().getWorktime());
                intent = new Intent(context, ListDetailedActivity.class);
                intent.putExtra(" ListDetailed", commonListResponse);
                 messageText = context.getString(R.string.message_qdsh, commonListResponse.getTitle());
            }
        } else if(messageType==4){
            PushMessageBaen pushMessageBaen = RetrofitUtil.buildGson().fromJson(message, PushMessageBaen.class);
            if (pushMessageBaen != null) {
                commonListResponse.setType(pushMessageBaen.getReturnObj().getType());           //任务状态
                commonListResponse.setTitle(pushMessageBaen.getReturnObj().getTitle());           //标题
                commonListResponse.setMome(pushMessageBaen.getReturnObj().getMome());         //地址
                commonListResponse.setLikesum(pushMessageBaen.getReturnObj().getLikesum());//点赞数
                commonListResponse.setLooksum(pushMessageBaen.getReturnObj().getLooksum());
                commonListResponse.setCudate(pushMessageBaen.getReturnObj().getCudate());//时间
                commonListResponse.setIsCollection(pushMessageBaen.getReturnObj().getClassId());
                commonListResponse.setId(pushMessageBaen.getReturnObj().getId()); //用与点赞,未点赞
                commonListResponse.setzId(pushMessageBaen.getReturnObj().getzId());  //评论需要的id
                commonListResponse.setWorktime(pushMessageBaen.getReturnObj().getWorktime());
                intent = new Intent(context, ListDetailedActivity.class);
                intent.putExtra(" ListDetailed", commonListResponse);
                 messageText = context.getString(R.string.message_lasb, pushMessageBaen.getTitle());
            }
        } else if(messageType==5){
            PushMessageBaen pushMessageBaen = RetrofitUtil.buildGson().fromJson(message, PushMessageBaen.class);
            if (pushMessageBaen != null) {
                commonListResponse.setType(pushMessageBaen.getReturnObj().getType());           //任务状态
                commonListResponse.setTitle(pushMessageBaen.getReturnObj().getTitle());           //标题
                commonListResponse.setMome(pushMessageBaen.getReturnObj().getMome());         //地址
                commonListResponse.setLikesum(pushMessageBaen.getReturnObj().getLikesum());//点赞数
                commonListResponse.setLooksum(pushMessageBaen.getReturnObj().getLooksum());
                commonListResponse.setCudate(pushMessageBaen.getReturnObj().getCudate());//时间
                commonListResponse.setIsCollection(pushMessageBaen.getReturnObj().getClassId());
                commonListResponse.setId(pushMessageBaen.getReturnObj().getId()); //用与点赞,未点赞
                commonListResponse.setzId(pushMessageBaen.getReturnObj().getzId());  //评论需要的id
                commonListResponse.setWorktime(pushMessageBaen.getReturnObj().getWorktime());
                intent = new Intent(context, ListDetailedActivity.class);
                intent.putExtra(" ListDetailed", commonListResponse);
                 messageText = context.getString(R.string.message_hssb, pushMessageBaen.getTitle());
            }

        } else{
            // Unknown flags end here, before any notification work.
            return;
        }


        // Intent is null when the chosen branch got a null bean from Gson; nothing is posted in
        // that case.
        if (intent == null) {
            return;
        }
        NotificationParams nParams = new NotificationParams();
        if (nParams == null) {
            return;
        }

        // The launcher icon id is positive, which showNotification requires.
        nParams.iconResId = R.mipmap.ic_launcher;
        nParams.text = messageText;
        // The summary falls back to a fixed prompt string when returnObj's mome is null or empty.
        // For example, an empty mome yields the fallback, while a non-empty mome becomes the
        // summary itself.
        if( commonListResponse.getMome() == null || commonListResponse.getMome().equals("") ){
            nParams.summary = "您有一条消息";
        }
        else{
            nParams.summary=commonListResponse.getMome();
        }
        // Because the id is fixed at 1, each new push replaces the previous notification. The id
        // is also the PendingIntent request code used with FLAG_UPDATE_CURRENT, so the earlier
        // pending intent takes the extras of the newest payload.
        nParams.notificationId = 1;
        nParams.appNameResId = R.string.app_name;
        nParams.playSound = playSound;
        // FLAG_ACTIVITY_CLEAR_TOP：如果该activity已在任务栈中，则清除其上方的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        nParams.intent = intent;
        showNotification(context, nParams);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, NotificationParams notificationParams) {
        // Rejects null params, any icon, id or app-name resource that is not positive, and the
        // case where text and summary are both empty. Text must be non-null here, because its
        // length is read before the summary is checked.
        if (notificationParams == null || (notificationParams.text.length() <= 0
                && ((notificationParams.summary == null || notificationParams.summary.trim().length() <= 0))) ||
                notificationParams.iconResId <= 0 ||
                notificationParams.notificationId <= 0 ||
                notificationParams.appNameResId <= 0) {
            return;
        }
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Even with a non-empty summary, an empty text stops here, so a posted notification always
        // has text.
        if (notificationParams.text.length() <= 0) {
            return;
        }
        // 如果不使用意图，那么下面的参数可以忽略
        PendingIntent pi = PendingIntent.getActivity(context, notificationParams.notificationId,
                notificationParams.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(notificationParams.iconResId);
        // The title comes from the app-name resource; the text carries the message line built by
        // showPushMessage.
        builder.setContentTitle(context.getString(notificationParams.appNameResId));
        // 下拉时显示文本
        builder.setContentText(notificationParams.text);
        builder.setWhen(System.currentTimeMillis());
        // 滑动删除
        builder.setAutoCancel(true);
        // 设置意图
        builder.setContentIntent(pi);
        Notification notification;
            // Defaults and flags are OR'd onto the built Notification. Sound is added only when
            // playSound is set, while lights are added every time.
            notification = builder.build();
        if (notificationParams.playSound)
            notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // 设置自定义标记
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 显示通知
        nm.notify(notificationParams.notificationId, notification);
    }
    /**
     * 通知对象的参数集合
     */
    public static class NotificationParams {
        public String summary = null;
        public String text = null;
        /**
         * The zero defaults fail showNotification's positivity checks, so notificationId,
         * iconResId and appNameResId must all be set before posting.
         */
        public int notificationId = 0;
        public int iconResId = 0;
        public int appNameResId = 0;
        public Intent intent = null;
        /**
         * Sound is on unless the caller clears it.
         */
        public boolean playSound = true;
    }
    /**
     * 解析获取Json中的returnFlag消息类型
     * @param message   json字符串
     * @return 消息类型，解析失败返回-2
     */
    public static int parseReturnFlag(String message) {
        // Returns the integer under returnFlag as JsonUtil.getIntOrDefault reads it. Malformed
        // JSON throws JSONException, which is caught and leads to -2.
        try {
            JSONObject jsonObject = new JSONObject(message);
            return JsonUtil.getIntOrDefault(jsonObject, "returnFlag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // -2 falls outside the 0 to 5 range that showPushMessage handles, so such a payload
        // produces no notification.
        return -2;
    }
}
