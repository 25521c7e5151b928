// Stands in for com.google.firebase.iid.FirebaseInstanceId (push SDK, not served here): the push token is the one in firebase.properties, or none.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.InputStream;
import java.util.Properties;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Settings: com/google/firebase/iid/firebase.properties on the class path, keys id and token. */
    public Task<InstanceIdResult> getInstanceId() {
        Properties settings = new Properties();
        try (InputStream in = FirebaseInstanceId.class.getResourceAsStream("firebase.properties")) {
            if (in != null) settings.load(in);
        } catch (Exception e) {
            return new Task<>(null);
        }
        String token = settings.getProperty("token", "").trim();
        // The task is already complete when returned, unlike Firebase's, which completes later
        // after a server call.
        return new Task<>(token.isEmpty() ? null : new InstanceIdResult(settings.getProperty("id", ""), token));
    }
}
