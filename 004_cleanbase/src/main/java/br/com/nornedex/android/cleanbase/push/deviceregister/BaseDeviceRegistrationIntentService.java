/*
 * Fetches a push registration token in the background and hands it to a controller. The
 * constructor asks the subclass for the controller once and throws at once if it is null. Each
 * handled intent then requests a token for the subclass's sender ID in the messaging scope and
 * passes it to that stored controller.
 */
package br.com.nornedex.android.cleanbase.push.deviceregister;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.common.base.Preconditions;

import java.io.IOException;

public abstract class BaseDeviceRegistrationIntentService extends IntentService
        implements BaseDeviceRegistrationContract.Service {

    private static final String SERVICE_TAG = "BaseDeviceRegService";

    private BaseDeviceRegistrationContract.Controller mController;

    public BaseDeviceRegistrationIntentService(){
        super(SERVICE_TAG);
        mController = Preconditions.checkNotNull(getDeviceRegistrationController(),
                "DeviceRegistrationController cannot be null!");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        try {
            String token = instanceID.getToken(Preconditions.checkNotNull(getGCMSenderId(),
                    "GCMSenderId cannot be null!"), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            mController.processDeviceToken(token);
            Log.i(SERVICE_TAG, "GCM Registration Token received");
        } catch (IOException e) {
            Log.d(SERVICE_TAG, "Failed to complete token refresh", e);
        }
    }


    public abstract <T extends BaseDeviceRegistrationContract.Controller> T getDeviceRegistrationController();

    public abstract String getGCMSenderId();
}
