/*
 * Receives incoming push messages and forwards each message's data bundle to the subclass's
 * processPushBundle hook; the sender identifier passed in is not used.
 */
package br.com.nornedex.android.cleanbase.push.notification;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public abstract class BaseGcmListenerService extends GcmListenerService
        implements BaseGcmListenerContract.Service {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        processPushBundle(data);
    }

    /**
     * Process the notification data coming from the push notification.
     */
    public abstract void processPushBundle(Bundle data);
}
