/*
 * Declares empty service and controller roles for handling incoming push messages.
 */
package br.com.nornedex.android.cleanbase.push.notification;

/**
 * GCM contracts
 */
public interface BaseGcmListenerContract {

    interface Service {
    }

    interface Controller {
    }
}
