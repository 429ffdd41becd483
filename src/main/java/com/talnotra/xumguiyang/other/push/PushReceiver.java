/*
 * Receives callbacks from the push SDK. A successful bind saves the channel id to preferences, and
 * pass-through messages become notifications through PushNotificationHelper.showPushMessage. The
 * unbind, tag, notification-click and notification-arrival callbacks only write to the log.
 */
package com.talnotra.xumguiyang.other.push;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.talnotra.xumguiyang.common.util.Logger;
import com.talnotra.xumguiyang.common.util.PrefsUtil;

import java.util.List;

/**
 * 百度推送
 * 用于接收推送的消息
 */
public class PushReceiver extends PushMessageReceiver {

    /**
     * Example payload in the flag-1 shape: returnFlag 1, with a returnObj carrying awId, lat, lon,
     * title, money, worktime and the other fields that showPushMessage copies for a grab-order
     * task.
     */
    String  sampleMessage = "{\n" +
            "\t\"returnFlag\": \"1\",\n" +
            "\t\"returnStr\": \"发送抢单任务成功\",\n" +
            "\t\"returnObj\": {\n" +
            "\t\t\"makeId\": 13,\n" +
            "\t\t\"address\": \"浙江省杭州市滨江区闻涛路\",\n" +
            "\t\t\"mome\": \"滨江区闻涛路\",\n" +
            "\t\t\"manageurl\": \"\",\n" +
            "\t\t\"lon\": \"120.145484\",\n" +
            "\t\t\"pId\": 476401,\n" +
            "\t\t\"title\": \"\",\n" +
            "\t\t\"prjimg\": \"http://203.0.113.25:8787/image/resources/upload/task/476401_0.jpg|http://203.0.113.25:8787/image/resources/upload/task/476401_1.jpg\",\n" +
            "\t\t\"parentId\": 476401,\n" +
            "\t\t\"cudate\": 1525933573230,\n" +
            "\t\t\"score\": 10,\n" +
            "\t\t\"projcode\": 34804,\n" +
            "\t\t\"gaindate\": 1525933628000,\n" +
            "\t\t\"bigclass\": \"市政设施（奖）\",\n" +
            "\t\t\"smallclass\": \"排水设施\",\n" +
            "\t\t\"money\": 20,\n" +
            "\t\t\"videourl\": \"\",\n" +
            "\t\t\"id\": 476455,\n" +
            "\t\t\"state\": 1,\n" +
            "\t\t\"awId\": 141569,\n" +
            "\t\t\"worktime\": 30,\n" +
            "\t\t\"lat\": \"30.192846\",\n" +
            "\t\t\"typename\": \"事件\"\n" +
            "\t}\n" +
            "}";
    /**
     * 调用PushManager.startWork后，sdk将对push
     * server发起绑定请求，这些请求完成后才能完成这次请求。
     * 绑定成功后保存channel id。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */



    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId)
    {

        // Every bind result is logged, failed or not, before the success check.
        Logger.log("PushMessageReceiver","onBind errorCode=" + errorCode + " appid=" + appid
                + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId);
        // Only errorCode 0 stores the channel id. On failure, any id saved earlier under the push
        // key is left as it was.
        if (errorCode == 0) {
            PrefsUtil.putString("push", channelId);
            Logger.log("PushMessageReceiver", "绑定成功");
        }

    }

    @Override
    public void onUnbind(Context context, int i, String s) {
        Logger.log("PushMessageReceiver","onUnbind   s " + s);
    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list1, String s) {
        // Both tag lists are dereferenced for their sizes, so the SDK must pass non-null lists.
        Logger.log("PushMessageReceiver","onSetTags   s " + s + "   " + list.size() + "    " + list1.size());
    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list1, String s) {
        Logger.log("PushMessageReceiver","onDelTags   s " + s + "    " + list.size() + "    " + list1.size());
    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {
        Logger.log("PushMessageReceiver","onListTags   s " + s + "   " + list.size() + "    ");
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容,为空或者json字符串
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onMessage(Context context, String message, String customContentString) {

        // Only message is forwarded; customContentString is logged and otherwise ignored.
        Logger.log("PushMessageReceiver","onListTags   s " + message + "  s1 " + customContentString + "    ");
        // Null or empty messages are dropped here, and showPushMessage also rejects blank ones.
        // Sound is always requested for notifications built from pushed messages.
        if (message != null && message.length() > 0) {
            PushNotificationHelper.showPushMessage(context, message, true);
        }
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {


        // Click events are only logged; this callback opens no screen.
        Logger.log("PushMessageReceiver", "onNotificationClicked   s " + title + "  s1 " + description + "   s2 " + customContentString);

    }
    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容，为空或者json字符串
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {

        // Arrival events are only logged; nothing is shown or stored.
        Logger.log("PushMessageReceiver", "onNotificationArrived   s " + title + "  s1 " + description + "   s2 " + customContentString);
    }
}
