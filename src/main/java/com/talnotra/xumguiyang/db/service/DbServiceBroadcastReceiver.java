package com.talnotra.xumguiyang.db.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnotra.xumguiyang.util.UserPreferences;

public class DbServiceBroadcastReceiver extends BroadcastReceiver {
    /**
     * DbService registers this receiver under this action, so senders must use it as the intent
     * action to reach onReceive.
     */
    public static final String DB_SERVICE_BROADCASTER_FILTER = "guiyang_xum_db_service_broadcaster_filter";
    public static final String DB_SERVICE_BROADCAST_METHOD = "db_service_broadcast_method";
    public static final String DB_SERVICE_BROADCAST_JSON_DATA = "db_service_broadcast_json_data";
    public static final String DB_SERVICE_BROADCAST_METHOD_CREATE_USER = "db_service_broadcast_method_create_user";
    public static final String DB_SERVICE_BROADCAST_METHOD_GET_CITY_LIST = "db_service_broadcast_method_get_city_list";
    public static final String DB_SERVICE_BROADCAST_METHOD_GET_NOTICE_LIST = "db_service_broadcast_method_get_notice_list";
    public static final String DB_SERVICE_BROADCAST_METHOD_GET_NOTICE_DELETE = "db_service_broadcast_method_get_notice_delete";
    public static final String DB_SERVICE_BROADCAST_METHOD_GET_PROJECT_RECORD_LIST = "db_service_broadcast_method_get_project_record_list";
    private UserPreferences mUserPreferences = null;

    /**
     * Boolean form: puts result into "http_broadcast_result" unchanged, next to the returned
     * callback id.
     */
    private void broadcastToOriginal(Context context, Intent intent,
                                     Boolean result) {
        if (intent.hasExtra("http_broadcast_original_callback")) {
            int action = intent.getIntExtra("http_broadcast_original_callback", -1);
            Intent broadcastIntent = new Intent("TALNOTRA_GUIYANGXUM://");
            broadcastIntent.putExtra("http_broadcast_result", result);
            broadcastIntent.putExtra("http_broadcast_message", action);
            context.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Int form: sends the status unchanged as "http_broadcast_result_status" and derives
     * "http_broadcast_result" from it. For example, -100 gives false, while 0 or -1 gives true.
     */
    private void broadcastToOriginal(Context context, Intent intent,
                                     int result) {
        if (intent.hasExtra("http_broadcast_original_callback")) {
            int action = intent.getIntExtra("http_broadcast_original_callback", -1);
            Intent broadcastIntent = new Intent("TALNOTRA_GUIYANGXUM://");
            if (result == -100) {
                broadcastIntent.putExtra("http_broadcast_result", false);
            } else {
                broadcastIntent.putExtra("http_broadcast_result", true);
            }
            broadcastIntent.putExtra("http_broadcast_result_status", result);
            broadcastIntent.putExtra("http_broadcast_message", action);
            context.sendBroadcast(broadcastIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mUserPreferences = UserPreferences.getInstance(context);
        if (intent.hasExtra(DB_SERVICE_BROADCAST_METHOD)) {
            // Work goes on only when a method is named and either JSON data is present or the
            // method is the city-list query, which may come without JSON.
            if (intent.hasExtra(DB_SERVICE_BROADCAST_JSON_DATA) || intent.getStringExtra(DB_SERVICE_BROADCAST_METHOD).equals(DB_SERVICE_BROADCAST_METHOD_GET_CITY_LIST)) {
                String jsonData = intent.getStringExtra(DB_SERVICE_BROADCAST_JSON_DATA);
                Boolean result = false;
                String dbServieceActionType = intent
                        .getStringExtra(DB_SERVICE_BROADCAST_METHOD);

                // Uses the Boolean overload, so this reply carries no
                // "http_broadcast_result_status" extra.
                broadcastToOriginal(context, intent, result);
            }
        }

    }

}
