package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Google's GCM message service, which no registry serves. Each start hands the
 * intent's sender (extra "from") and its other extras, the message data, to onMessageReceived.
 */
public abstract class GcmListenerService extends Service {

    private static final String EXTRA_FROM = "from";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            data.putAll(intent.getExtras());
        }
        String from = data.getString(EXTRA_FROM);
        data.remove(EXTRA_FROM);
        onMessageReceived(from, data);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
