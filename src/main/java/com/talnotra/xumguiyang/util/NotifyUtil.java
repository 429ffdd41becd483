/*
 * Turns an incoming push message into a system notification that opens a detail screen.
 * ParseState.parseNoteFlag reads a numeric kind from the message. That kind decides which parser
 * runs, which activity the intent targets and which string resource formats the text.
 * newMeaasgeIncomming fills a NotifyUtilParams and hands it to setNotify, which checks it, wraps
 * the intent in a PendingIntent and posts the notification. Every message is posted under the same
 * id, 1, so a newer notification replaces an older one still showing. An unknown kind or a failed
 * parse posts nothing.
 */
package com.talnotra.xumguiyang.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.R;
import com.talnotra.xumguiyang.activity.NoteDetailActivity;
import com.talnotra.xumguiyang.activity.TaskDetailActivity;
import com.talnotra.xumguiyang.db.model.NoteModel;
import com.talnotra.xumguiyang.db.model.TaskModel;
import com.talnotra.xumguiyang.http.parse.NoteModelParse;
import com.talnotra.xumguiyang.http.parse.ParseState;
import com.talnotra.xumguiyang.http.parse.TaskModelParse;

/**
 * Shows incoming messages as notifications in the notification panel.
 *
 */
public class NotifyUtil {
    /** new message notification*/
    private static final int NOFIFY_ID_NEW_MESSAGE = 1;
    /**
     * Kind of the last message parsed. It is static, so all calls share it and each call
     * overwrites it.
     */
    private static int flag=0;
    /**
     * Parses an incoming message and shows a notification that opens its detail screen.
     *
     * @param context
     * @param message
     * @param isVibrate
     */
    public static void newMeaasgeIncomming(Context context, String message,
            boolean isVibrate) {
        // Empty or whitespace-only messages return before any parsing.
        if (context == null || message == null || message.trim().length() <= 0) {
            return;
        }

        // Each branch sets intent only when its parser returns a model, so a null intent at the
        // end means nothing is posted.
        Intent intent = null;
        String msg = null;
        // Kind 1 is a task; kinds 0, 2, 3, 4 and 5 are notes that differ only in parser or string
        // resource. Any other value leaves intent null.
        flag=ParseState.parseNoteFlag(message);
        if(flag==1){
            // task message
            TaskModel taskModel=TaskModelParse.getInstance().parseNoteObject(message);
            if(taskModel!=null){
                intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("taskModel",taskModel);
                // Example: a task with getTaskType() of 1 gets the extra taskType=false and text
                // from message_ex formatted with qd. Any other type gets taskType=true and zc.
                if(taskModel.getTaskType()==1){
                    intent.putExtra("taskType",false);
                    msg = context.getString(R.string.message_ex,context.getString(R.string.qd));
                }else{
                    intent.putExtra("taskType",true);
                    msg = context.getString(R.string.message_ex,context.getString(R.string.zc));
                }

            }
        }else if(flag==0){
            // Kinds 0, 2, 4 and 5 use getMsgNoteModel. All note kinds pass news_type 1, so only
            // the text resource tells them apart.
            NoteModel noteModel=NoteModelParse.getInstance().getMsgNoteModel(message);
            if (noteModel != null) {
                intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("newsModel",noteModel);
                intent.putExtra("news_type",1);
                // The note's content fills the format argument of the chosen string resource.
                msg = context.getString(R.string.message, noteModel.getContent());
            }
        }else if(flag==2){
            NoteModel noteModel=NoteModelParse.getInstance().getMsgNoteModel(message);
            if (noteModel != null) {
                intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("newsModel",noteModel);
                intent.putExtra("news_type",1);
                msg = context.getString(R.string.message_zcsh, noteModel.getContent());
            }
        }else if(flag==3){
            // Only kind 3 parses with getMsgQdNoteModel.
            NoteModel noteModel=NoteModelParse.getInstance().getMsgQdNoteModel(message);
            if (noteModel != null) {
                intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("newsModel",noteModel);
                intent.putExtra("news_type",1);
                msg = context.getString(R.string.message_qdsh, noteModel.getContent());
            }
        }else if(flag==4){
            NoteModel noteModel=NoteModelParse.getInstance().getMsgNoteModel(message);
            if (noteModel != null) {
                intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("newsModel",noteModel);
                intent.putExtra("news_type",1);
                msg = context.getString(R.string.message_lasb, noteModel.getContent());
            }
        }else if(flag==5){
            NoteModel noteModel=NoteModelParse.getInstance().getMsgNoteModel(message);
            if (noteModel != null) {
                intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("newsModel",noteModel);
                intent.putExtra("news_type",1);
                msg = context.getString(R.string.message_hssb, noteModel.getContent());
            }
        }

        if (intent != null) {
            NotifyUtilParams params = new NotifyUtilParams();
            if (params != null) {
                params.mIcon = R.drawable.ic_launcher;
                params.mMessageString = msg;
                // The fixed id also serves as the PendingIntent request code in setNotify, so each
                // new message replaces both the shown notification and its pending intent.
                params.mNotifyId = NOFIFY_ID_NEW_MESSAGE;
                params.mNotifyName = R.string.app_name;
                params.mIsVibrate = isVibrate;
                // If the activity already exists in the task, bring it to the front and clear the activities above it
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                params.mIntent = intent;
                setNotify(context, params);
            }
        }
    }

    /**
     * Display Notification
     *
     * @param context
     * @param params  notification message, icon, id, app name and target intent
     *
     */
    public static void setNotify(Context context, NotifyUtilParams params) {
        // Posting goes ahead only if there is some text (a positive message resource id or a
        // non-blank mMessageString) and the icon, notify id and title resource are all positive.
        // mIntent is not checked here.
        if (params == null
                || !((params.mMessage > 0 || (params.mMessageString != null && params.mMessageString
                        .trim().length() > 0)) && params.mIcon > 0
                && params.mNotifyId > 0 && params.mNotifyName > 0)) {
            return;
        }
        NotificationManager notifyMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String string;
        // When both are set, a positive mMessage resource id wins over mMessageString.
        if (params.mMessage > 0) {
            string = context.getString(params.mMessage);
        } else {
            string = params.mMessageString;
        }

        // Checked again because a string resource can itself be blank.
        if (string != null && string.trim().length() > 0) {
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
            // intent, so the new extras are delivered instead of the old ones. FLAG_IMMUTABLE
            // stops the sender's extras from being changed when it fires.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context, params.mNotifyId, params.mIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // The same text serves as ticker and body. The title comes from the mNotifyName string
            // resource.
            Notification notify = new Notification.Builder(context).setSmallIcon(params.mIcon)
                    .setTicker(string).setWhen(System.currentTimeMillis())
                    .setContentTitle(context.getString(params.mNotifyName)).setContentText(string)
                    .setContentIntent(contentIntent).build();
            if (notify != null) {
                // The default sound is added only when mIsVibrate is true; default lights are
                // always on. FLAG_AUTO_CANCEL removes the notification once it is tapped.
                if (params.mIsVibrate) {
                    notify.defaults |= Notification.DEFAULT_SOUND;
                }
                notify.defaults |= Notification.DEFAULT_LIGHTS;
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                notifyMgr.notify(params.mNotifyId, notify);
            }
        }
    }

    /**
     * Mutable holder filled field by field. Ids left at 0 count as unset and fail setNotify's
     * checks. mIsVibrate starts as true.
     */
    public static class NotifyUtilParams {
        public String mMessageString = null;
        public int mMessage = 0;
        public int mNotifyId = 0;
        public int mIcon = 0;
        public int mNotifyName = 0;
        public Intent mIntent = null;
        public boolean mIsVibrate = true;

    }
}
