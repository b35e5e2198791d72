package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Stand-in for Google's instance ID client, which no registry serves, and for its server. The app
 * gets one random instance id a process; a token is made here from that id, the sender and the
 * scope. A sender id must be a project number, as GCM's are; any other is refused.
 */
public class InstanceID {

    private static InstanceID sInstance;

    private final String mId = UUID.randomUUID().toString();

    private InstanceID() {
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID();
        }
        return sInstance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        if (!authorizedEntity.matches("[0-9]+")) {
            throw new IOException("INVALID_SENDER");
        }
        String seed = mId + ":" + authorizedEntity + ":" + scope;
        return mId + ":" + UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8")));
    }
}
