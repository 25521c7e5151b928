/*
 * Starts and configures the HCNetSDK as soon as an instance is built, because the constructor
 * calls init. init starts the SDK, logs its build version and points ability lookup at the app's
 * package path and external storage. It then reads the SDK's local config, changes it to suit the
 * build's default skin and writes it back. After that it sets the connect time and, when the
 * feature switch allows, sends SDK logs to a file.
 */
package app.bootstrap;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.util.Log;

import com.hikvision.keyprotect.KeyProtect;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;

import app.config2.FeatureSwitch;
import app.config2.SkinConfig;
import app.config2.SkinConfig.Skin;

/**
 *@ClassName NetSdkInitControl
 *@Description NetSdk初始化
 */
public class NetSdkInitControl {
	public Context context;

	/**
	 * The context must be a ContextWrapper, because init runs here and casts it to read the
	 * package resource path.
	 */
	public NetSdkInitControl(Context context) {
		this.context = context;
		init();
	}

	public final void init() {
		HCNetSDK.getInstance().NET_DVR_Init();
		Log.i("NetSDKInitControl",
				"NetSDKInitControl sdkVersion:"
						+ HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
		String appPath = ((ContextWrapper) context).getPackageResourcePath();
		HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(appPath,
				Environment.getExternalStorageDirectory().getPath());
		// The config is read before it is changed, so the fields not touched below keep the SDK's
		// current values when it is written back.
		NET_DVR_SDKLOCAL_CFG nSDKLocalCfg = new NET_DVR_SDKLOCAL_CFG();
		HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(nSDKLocalCfg);
		nSDKLocalCfg.byEnableAbilityParse = 1;// 开启能力解析
		// GREEN and BULE fill byProtectKey through KeyProtect with a 128-byte output. The mixed
		// skins only set byCompatibleType: GREEN_AND_NORMAL sets 2, BULE_AND_NORMAL 1 and
		// BLUE_BLACK_AND_NORMAL 3. Any other skin leaves both fields as read.
		if (SkinConfig.defaultSkin == Skin.GREEN) {
			byte[] strKeyH = new byte[21];// protect key placeholder
			KeyProtect.getInstance().ENCRYPT_GetKey(strKeyH, strKeyH.length,
					nSDKLocalCfg.byProtectKey, 128);
		} else if (SkinConfig.defaultSkin == Skin.GREEN_AND_NORMAL) {
			nSDKLocalCfg.byCompatibleType = 2;
		} else if (SkinConfig.defaultSkin == Skin.BULE) {
			byte[] strKeyH = new byte[21];// protect key placeholder
			KeyProtect.getInstance().ENCRYPT_GetKey(strKeyH, strKeyH.length,
					nSDKLocalCfg.byProtectKey, 128);
		} else if (SkinConfig.defaultSkin == Skin.BULE_AND_NORMAL) {
			nSDKLocalCfg.byCompatibleType = 1;
		} else if (SkinConfig.defaultSkin == Skin.BLUE_BLACK_AND_NORMAL) {
			nSDKLocalCfg.byCompatibleType = 3;

		}
		// This is a separate check because OEM3_AND_NORMAL needs both a compatible type of 4 and
		// the protect key, and the chain above matches neither OEM3 value.
		if (SkinConfig.defaultSkin == Skin.OEM3
				|| SkinConfig.defaultSkin == Skin.OEM3_AND_NORMAL) {
			if (SkinConfig.defaultSkin == Skin.OEM3_AND_NORMAL) {
				nSDKLocalCfg.byCompatibleType = 4;
			}
			byte[] strKeyH = new byte[21];// protect key placeholder
			KeyProtect.getInstance().ENCRYPT_GetKey(strKeyH, strKeyH.length,
					nSDKLocalCfg.byProtectKey, 128);
		}
		HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(nSDKLocalCfg);
		HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);

		// File logging is set only after the config is applied, and only when NET_SDK_LOG is
		// enabled.
		if (FeatureSwitch.NET_SDK_LOG.isEnabled()) {
			setLogToFile();
		}
	}

	/**
	 * 设置日志保存路径：外部存储下的 "netsdklog" 目录
	 */
	private void setLogToFile() {
		String path = Environment.getExternalStorageDirectory().getPath();
		HCNetSDK.getInstance().NET_DVR_SetLogToFile(3,
				path + "/netsdklog/", true);
	}

}
