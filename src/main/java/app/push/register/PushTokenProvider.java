/*
 * Starts an asynchronous Firebase instance ID lookup and returns the FCM register ID stored so
 * far.
 */
package app.push.register;

import app.config.SystemConfig;

import com.google.firebase.iid.FirebaseInstanceId;

public class PushTokenProvider {
	public static String requestToken(){
		FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new TokenListener());
		return SystemConfig.getInstance().getFcmRegisterId();
	}

	public static void reset(){}
}
