/*
 * Bound service that gives in-process clients a binder returning the service itself. On the first
 * bind it also registers a DbServiceBroadcastReceiver for the DB service action.
 */
package com.talnotra.xumguiyang.db.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

public class DbService extends Service {
    private MyBinder mBinder;
    private DbServiceBroadcastReceiver mReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        if (mBinder == null) {
            mBinder = new MyBinder();
        }
        if (mReceiver == null) {
            mReceiver = new DbServiceBroadcastReceiver();
            registerReceiver(mReceiver, new IntentFilter(DbServiceBroadcastReceiver.DB_SERVICE_BROADCASTER_FILTER));
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false tells the system not to call onRebind for later binds.
        unregisterReceiver(mReceiver);
        return false;
    }


    public class MyBinder extends Binder {
        public DbService getService() {
            return DbService.this;
        }

    }
}
