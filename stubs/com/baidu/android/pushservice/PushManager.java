/* Stand-in for the Baidu push SDK: registers nothing and binds to no push server. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
