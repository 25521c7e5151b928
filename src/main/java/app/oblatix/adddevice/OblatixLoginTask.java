/*
 * AsyncTask holding the parameters of an account login: context, account id, country code, phone
 * number, verification code and a remember flag, all set by the constructor. doInBackground
 * returns true without reading any of them, and resultCode stays 0.
 */
package app.oblatix.adddevice;

import android.content.Context;
import android.os.AsyncTask;

public class OblatixLoginTask extends AsyncTask<Void, Void, Boolean> {
    public int resultCode = 0;
    public Context context = null;
    public String accountId = null;
    public String countryCode = null;
    public String phoneNumber = null;
    public String verifyCode = null;
    public boolean remember = false;

    public OblatixLoginTask(Context context, String accountId, String countryCode, String phoneNumber, String verifyCode, boolean remember) {
        this.context = context;
        this.accountId = accountId;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.remember = remember;
    }

    @Override
    public Boolean doInBackground(Void... arrVoid) {
        return true;
    }
}
