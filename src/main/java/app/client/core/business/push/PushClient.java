/*
 * Gives the app one lazily created push client; start only forwards to the token provider's
 * request and holds no state of its own.
 */
package app.client.core.business.push;

import app.push.register.PushTokenProvider;

/**
 * Starts the push service once the app has started: it asks for the push token, which the token
 * listener stores.
 */
public class PushClient {
    public static PushClient instance;

    public static synchronized PushClient getInstance() {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void start() {
        PushTokenProvider.requestToken();
    }
}
