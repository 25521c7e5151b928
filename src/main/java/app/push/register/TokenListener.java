package app.push.register;

import android.text.TextUtils;

import app.config.SystemConfig;
import app.logging.Logger;
import b.d.a.b.h.e_2;

public final class TokenListener implements e_2<b.d.b.g.a_2> {
    @Override
    public void onSuccess(b.d.b.g.a_2 iD){
        String newToken = iD.a();
        Logger.info("newToken",newToken);
        if (!TextUtils.isEmpty(newToken)){
            SystemConfig.getInstance().setFcmRegisterId(newToken);
        }
    }
}
