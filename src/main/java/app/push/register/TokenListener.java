/*
 * Handles a successful Firebase instance ID lookup by logging the token and saving it as the FCM
 * register ID. An empty token leaves the stored value unchanged.
 */
package app.push.register;

import android.text.TextUtils;

import app.config.SystemConfig;
import app.logging.Logger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

public final class TokenListener implements OnSuccessListener<InstanceIdResult> {
    @Override
    public void onSuccess(InstanceIdResult iD){
        String newToken = iD.getToken();
        Logger.info("newToken",newToken);
        if (!TextUtils.isEmpty(newToken)){
            SystemConfig.getInstance().setFcmRegisterId(newToken);
        }
    }
}
