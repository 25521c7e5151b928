/*
 * Compares the hash code of the first signature of the app package with a fixed constant and, when
 * they differ, deliberately throws an ArrayIndexOutOfBoundsException to stop the app.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * @Description 签名校验
 */
public class SignatureChecker {

    public static void checkSignature(Context context){

        int realCode = 0;
        final int code = 2139721063;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.NORLEFEN.NVMS7000", PackageManager.GET_SIGNATURES);

            Signature mSignature = packageInfo.signatures[0];
            // If the lookup throws, realCode stays 0, which counts as a mismatch.
            realCode = mSignature.hashCode();

        } catch (Exception e) {
            e.printStackTrace();
        }


        if(code != realCode){
            // 签名不一致时故意触发数组越界使应用崩溃
            int [] array = new int [10];
            // Index 10 is one past the end of the ten-element array, so this line always throws.
            array[10] = realCode;
        }
    }
}
