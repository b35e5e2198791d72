package com.google.android.gms.gcm;

/**
 * Stand-in for Google's GCM client, which no registry serves: only the member this library calls.
 */
public class GoogleCloudMessaging {

    /**
     * Scope of a token that lets the sender push messages to this app.
     */
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
