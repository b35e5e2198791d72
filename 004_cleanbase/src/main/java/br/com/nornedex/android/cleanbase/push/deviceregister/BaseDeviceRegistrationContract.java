/*
 * Declares the service and controller roles for device registration; the controller receives each
 * fetched token.
 */
package br.com.nornedex.android.cleanbase.push.deviceregister;

/**
 * Push notification registration contracts
 */
public interface BaseDeviceRegistrationContract {

    interface Service {
    }

    interface Controller {

        void processDeviceToken(String deviceToken);
    }
}
