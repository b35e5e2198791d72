/*
 * Tests the push base services through minimal subclasses. On a token refresh, TokenListener names
 * Registration as the service to start. Registration passes each fetched token to a controller
 * that records it, and Messages records each delivered bundle. refreshToken drives the two
 * registration services in order, and the message test starts Messages directly with an intent.
 */
package br.com.nornedex.android.cleanbase;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import br.com.nornedex.android.cleanbase.push.deviceregister.BaseDeviceRegistrationContract;
import br.com.nornedex.android.cleanbase.push.deviceregister.BaseDeviceRegistrationIntentService;
import br.com.nornedex.android.cleanbase.push.deviceregister.BaseInstanceIDListenerService;
import br.com.nornedex.android.cleanbase.push.notification.BaseGcmListenerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    /**
     * These fields are static because Robolectric creates each service instance itself, so the
     * nested subclasses can only reach test state through statics. setUp clears the lists before
     * every test.
     */
    static final List<String> tokens = new ArrayList<>();
    static final List<Bundle> messages = new ArrayList<>();
    static String senderId;

    public static class TokenListener extends BaseInstanceIDListenerService {
        public Class<?> getDeviceRegistrationIntentService() { return Registration.class; }
    }

    public static class Registration extends BaseDeviceRegistrationIntentService {
        @SuppressWarnings("unchecked")
        public BaseDeviceRegistrationContract.Controller getDeviceRegistrationController() {
            return new BaseDeviceRegistrationContract.Controller() {
                public void processDeviceToken(String deviceToken) {
                    tokens.add(deviceToken);
                }
            };
        }

        /**
         * This is read during registration, so refreshToken sets it before starting either
         * service.
         */
        public String getGCMSenderId() { return senderId; }
    }

    public static class Messages extends BaseGcmListenerService {
        public void processPushBundle(Bundle data) { messages.add(data); }
    }

    @Before
    public void setUp() {
        tokens.clear();
        messages.clear();
    }

    private void refreshToken(String sender) {
        senderId = sender;
        // Starting the listener must start Registration. The started intent is taken from the
        // application's shadow, and Registration is then built with that intent and handled
        // synchronously.
        Robolectric.buildService(TokenListener.class).create().startCommand(0, 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Registration.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(Registration.class, started).create().handleIntent();
    }

    @Test
    public void tokenRefreshRegistersATokenForTheSender() {
        // Three refreshes give three tokens. The same sender twice gives the same token, and a
        // different sender gives a different one.
        refreshToken("1029384756");
        refreshToken("1029384756");
        refreshToken("5647382910");
        assertEquals(3, tokens.size());
        assertEquals(tokens.get(0), tokens.get(1));
        assertNotEquals(tokens.get(0), tokens.get(2));
    }

    @Test
    public void failedFetchDoesNotReachTheController() {
        // A sender id that cannot be registered makes the fetch fail, and nothing reaches the
        // controller.
        refreshToken("not-a-project");
        assertTrue(tokens.isEmpty());
    }

    @Test
    public void messageBundleReachesProcessPushBundle() {
        // The "from" extra is not in the bundle handed to processPushBundle, while other extras
        // are. A message with no "from" is still delivered.
        Robolectric.buildService(Messages.class, new Intent().putExtra("from", "1029384756").putExtra("title", "Oferta"))
                .create().startCommand(0, 1);
        Robolectric.buildService(Messages.class, new Intent().putExtra("title", "Pedido enviado")).create().startCommand(0, 2);
        assertEquals(2, messages.size());
        assertEquals("Oferta", messages.get(0).getString("title"));
        assertFalse(messages.get(0).containsKey("from"));
        assertEquals("Pedido enviado", messages.get(1).getString("title"));
    }
}
