/*
 * Registers or unregisters this phone with a notification server by building a form-style
 * parameter string and checking whether the reply body is exactly "1". sendGcmRequest and
 * sendHttpRequest POST the parameters to client_api.do on the host and port from DdnsSettings.
 * sendHttpsRequest puts them in the query string of an inter.do URL whose host and port come from
 * the SDK server info, and it adds the account username and session token. enablePush and
 * disablePush pick the HTTP or HTTPS path from useHttp, need DDNS to be enabled, and keep the
 * outcome in the shared registered flag. Every failure returns false and raises an error code,
 * 5402 for register or 5403 for logout.
 */
package app.push.register;

import android.text.TextUtils;

import app.config.SystemConfig;
import app.oblatix.error.OblatixSdkErrorMapper;
import app.error.ErrorMessages;
import app.player.sdk.CloudSdkGateway;
import app.logging.Logger;
import app.util.http.SimpleHttpRequest;
import cloud.teltavo.HttpHelper;
import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EzvizAPI;
import ddns.resolve.DdnsSettings;

import java.util.Locale;

public class PushRegistrar {
	/**
	 * Set true only after a successful enable and false only after a successful disable. While it
	 * is true, enablePush returns at once and sends nothing.
	 */
	public boolean registered = false;

     /**
      * Uses the GCM register ID saved in SystemConfig instead of a caller token. Registering sends
      * token=<id>, and logging out sends deviceid=<id>.
      */
     public final boolean sendGcmRequest(boolean register) {
         String registerId = SystemConfig.getInstance().getGcmRegisterId();
         Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE"
                 +"registerID："+registerId);
         // With no saved ID, this raises 5400 and returns before any network call. This is also
         // the outcome of the pre-logout in sendHttpRequest when nothing was saved.
         if (TextUtils.isEmpty(registerId)) {
             ErrorMessages.getInstance().raise(5400);
             return false;
         }

         String sim = SystemConfig.getInstance().getHardwareCode();
         String ver = CustomApplication.getInstance().getConfig().getVersionName();

         StringBuffer buffer = new StringBuffer();

         // 消息类型：注册/注销
         buffer.append(register ? "action=register"
                 : "action=logout").append("&");

         // 硬件标识码
         buffer.append("username=").append(sim).append("&");
                 
         // 手机类型
         buffer.append("type=").append("4").append("&");

         // The sim key is sent with an empty value; the hardware code goes in username instead.
         buffer.append("sim=").append("").append("&");

         // The value for key "token" is the register ID of phone to Google Cloud Messaging.
         buffer.append(register ? "token=" : "deviceid=" ).append(registerId).append("&");

         // 版本号
         buffer.append("ver=").append(ver).append("&");
         
         // 应用类型
         buffer.append("app=").append(CustomApplication.getInstance().getConfig().getAppName());
         
         // POST 请求发送注册、注销手机信息到 Notification Server
         String host = DdnsSettings.getInstance().getName();
         int port = DdnsSettings.getInstance().getIndex();
         String url = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", host, port);
         String[][] headers = {{"Content-type", "application/x-www-form-urlencoded"}};
         String content = buffer.toString();
         String strResult = HttpHelper.sendRequest(url, "POST", headers, content).getBody();

         Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + (register ?
                 "  向推送服务器(GCM)注册手机    " : " 向推送服务器(GCM)注销手机 ") + "(" + host + ") 返回值："
                 + strResult+"  (“1”表示成功)");

    	 // The saved ID is cleared after every request that reaches this point, whatever the
    	 // reply. Later calls then stop at the empty-ID check.
    	 SystemConfig.getInstance().setGcmRegisterId("");
    	 Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE清空 GCM registerID");

         if(null == strResult) {
             if(register) {
                 ErrorMessages.getInstance().raise(5402);
             } else {
                 ErrorMessages.getInstance().raise(5403);
             }
             return false;
         }

         // Only the exact body "1" counts as success. "0", "1\n" or any other text takes the
         // failure branch.
         if("1".equals(strResult)) {
             return true;
         } else {
             if(register) {
                 ErrorMessages.getInstance().raise(5402);
             } else {
                 ErrorMessages.getInstance().raise(5403);
             }
             return false;
         }
    }
     
	/**
	 * Unlike the HTTP paths, the parameters go in the URL query rather than a POST body. The
	 * request also carries the account username, the hardware code as sim, and the access token as
	 * sessionid.
	 */
	public final boolean sendHttpsRequest(boolean register, String token) {
     	// An empty token fails with 5400 before any parameters or server info are read.
     	if (TextUtils.isEmpty(token)) {
     		ErrorMessages.getInstance().raise(5400);
     		return false;
     	}
     	
     	final String sim = SystemConfig.getInstance().getHardwareCode();
     	final String ver = CustomApplication.getInstance().getConfig().getVersionName();
     	
     	StringBuilder builder = new StringBuilder();

         // 消息类型：注册/注销
     	builder.append(register ? "action=register"
    			: "action=logout").append("&");
         
         // 帐号
         builder.append("username=").append(SystemConfig.getInstance().getSp7AccountUsername()).append("&");
         
         // 硬件标识码
         builder.append("sim=").append(sim).append("&");
         
         // 用户的token
         builder.append("sessionid=").append(
        		 CloudSdkGateway.getInstance().getAccessToken().getAccessToken()
        		 ).append("&");
         
         // 手机类型
         builder.append("type=").append("14").append("&");
         
         // 消息码
         builder.append(register ? "token=" : "deviceid=").append(token).append("&");
         
         // 版本号
         builder.append("ver=").append(ver).append("&");
         
         // 应用类型
         builder.append("appType=").append(CustomApplication.getInstance().getConfig().getAppName());
         String pushAddr = null;
         int pushHttpsPort = 0;
         try {
	         // Host and HTTPS port both come from getServerInfo, which is called once for each
	         // value. If it throws, its error code is mapped through OblatixSdkErrorMapper.
	         pushAddr = EzvizAPI.getInstance().getServerInfo().getPushAddr();
	         pushHttpsPort = EzvizAPI.getInstance().getServerInfo().getPushHttpsPort();
         } catch (BaseException e2) {
        	 e2.printStackTrace();
        	 OblatixSdkErrorMapper.getInstance().raise(e2.getErrorCode());
         }
         String url = String.format(Locale.getDefault(), "https://%s:%s/inter.do", pushAddr, pushHttpsPort);
         url += "?" + builder.toString();
     	
         String strResult = SimpleHttpRequest.send(url).getResponse();

         Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + (register ?
                 "  向推送服务器注册手机    " : " 向推送服务器注销手机 ") + "(" + pushAddr + ") 返回值："
                 + strResult+"  (“1”表示成功)");

         if(null == strResult) {
             if(register) {
                 ErrorMessages.getInstance().raise(5402);
             } else {
                 ErrorMessages.getInstance().raise(5403);
             }
             return false;
         }

         if("1".equals(strResult)) {
             return true;
         } else {
             if(register) {
                 ErrorMessages.getInstance().raise(5402);
             } else {
                 ErrorMessages.getInstance().raise(5403);
             }
             return false;
         }
	}
     
	/*
	 * 通过 client_api.do 接口注册/注销手机; 注册前先注销 GCM 的注册信息
	 */
	public final boolean sendHttpRequest(boolean register, String token)
     {
		// Before a new registration, any saved GCM registration is logged out first, and the
		// result of that call is ignored. This runs even when token turns out to be empty below.
		if (register) {
			sendGcmRequest(false);
		}

     	if (TextUtils.isEmpty(token)) {
     		ErrorMessages.getInstance().raise(5400);
     		return false;
     	}
     	
     	final String sim = SystemConfig.getInstance().getHardwareCode();
     	Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE"
     	        + "getHardwareCode：" + sim);
     	final String ver = CustomApplication.getInstance().getConfig().getVersionName();
     	
     	StringBuffer buffer = new StringBuffer();

        // 消息类型：注册/注销
     	buffer.append(register ? "action=register"
    			: "action=logout").append("&");
         
         // 硬件标识码
         buffer.append("username=").append(sim).append("&");
         
         // 手机类型
         buffer.append("type=").append("14").append("&");
         
         // Sim卡信息
         buffer.append("sim=").append("").append("&");
         
         // 消息码
         buffer.append(register ? "token=" : "deviceid=").append(token).append("&");
         
         // 版本号
         buffer.append("ver=").append(ver).append("&");
         
         // 应用类型
         buffer.append("app=").append(CustomApplication.getInstance().getConfig().getAppName());
     	
         // POST 请求发送注册、注销手机信息到 Notification Server
         String host = DdnsSettings.getInstance().getName();
         int port = DdnsSettings.getInstance().getIndex();
         String url = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", host, port);
         String[][] headers = {{"Content-type", "application/x-www-form-urlencoded"}};
         String content = buffer.toString();
         String strResult = HttpHelper.sendRequest(url, "POST", headers, content).getBody();
         // The request data is logged only after the request has returned.
         Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE"
                 + "请求数据：" + buffer.toString());

         Logger.debug("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE" + (register ?
                 "  向推送服务器注册手机    " : " 向推送服务器注销手机 ") + "(" + host + ") 返回值："
                 + strResult+"  (“1”表示成功)");

         if(null == strResult) {
             if(register) {
                 ErrorMessages.getInstance().raise(5402);
             } else {
                 ErrorMessages.getInstance().raise(5403);
             }
             return false;
         }

         if("1".equals(strResult)) {
             return true;
         } else {
             if(register) {
                 ErrorMessages.getInstance().raise(5402);
             } else {
                 ErrorMessages.getInstance().raise(5403);
             }
             return false;
         }
     }

     /**
      * @param useHttp 为 true 时通过 client_api.do 接口注册, 否则使用 HTTPS 通信
      */
     public boolean enablePush(boolean useHttp, String token) {
    	// The registered check comes before the DDNS check, so once registered this returns true
    	// even if DDNS is later disabled.
    	if(registered) {
    		return true;
    	}
    	
    	// When DDNS is disabled, this returns false without raising an error code or touching
    	// registered.
    	if (!DdnsSettings.getInstance().isEnabled()) {
        	return false;
        }
    	
    	if (useHttp) {
    		if (sendHttpRequest(true, token)) {
    			registered = true;
              	return true;
    		}
    	} else {
	    	if (sendHttpsRequest(true, token)) {
	    		registered = true;
	          	return true;
	    	}
    	}
    	
    	return false;
     }
     
     public boolean disablePush(boolean useHttp, String token) {
    	 // There is no registered check here, so a logout is sent whenever DDNS is enabled. The
    	 // flag is cleared only when the server replies "1".
    	 if(!DdnsSettings.getInstance().isEnabled()) {
    		 return false;
    	 }
    	 
    	 if (useHttp) {
    		 if(sendHttpRequest(false, token))
         	 {
    			 registered = false;
    			 return true;
             }
    	 } else {
    		 if(sendHttpsRequest(false, token))
        	 {
        		 registered = false;
        		 return true;
             }
    	 }
    	 
         return false;
     }
}
