/*
 * When the instance ID token is refreshed, starts the registration service class named by the
 * subclass with an explicit intent, so a new token gets fetched; a null class throws instead.
 */
package br.com.nornedex.android.cleanbase.push.deviceregister;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.google.common.base.Preconditions;

public abstract class BaseInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this,
                Preconditions.checkNotNull(getDeviceRegistrationIntentService(),
                        "DeviceRegistrationService cannot be null!"));
        startService(intent);
    }


    public abstract Class<?> getDeviceRegistrationIntentService();

}
