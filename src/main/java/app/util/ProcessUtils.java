/*
 * Reports whether the caller runs in the app's main process by finding its own pid among running
 * processes and comparing that name to the package name.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import app.logging.Logger;

import java.util.List;

public class ProcessUtils {
	
	@SuppressWarnings("deprecation")
	public static boolean isMainProcess(Context context){
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = context.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			// A process whose name differs from the package name, even with the same pid, falls
			// through to false.
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                Logger.logError("Tools","userPid init");
                return true;
			}
		}
        Logger.logError("Tools","getuipushpid init");
        return false;
	}
}
