/*
 * Holds connection constants: a device status enum, a shared timestamp format, and an enum mapping
 * numeric connection type codes to display labels.
 */
package app.config2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ConnectionConfig {
	/**
	 * 设备状态
	 */
	public enum DeviceStatus {
		NORMAL,
		UN_EXIST,
		OFFLINE,
		NOT_IN_CURRENT_AREA
	};
	
	/**
	 * SimpleDateFormat is not synchronized, so threads sharing this one instance need their own
	 * locking.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
	
	public static enum ConnectionType{
		//0.HiDDNS   1.IP/Domain   2.IP Server  3.PT Cloud Domain
		DDNS(0, "HiDDNS"),
		IP_DOMAIN(1, "IP/Domain"),
		IPSERVER(2, "IP Server"),
		HIK_CONNECT(3, "PT Cloud Domain");
		
		public int code = 0;
		public String label = "";
		private ConnectionType(int code, String label){
			this.code = code;
			this.label = label;
		}
		
		public static ConnectionType fromCode(int code){
			
			// Codes outside 0 to 3 return null, for example fromCode(4), so callers must check for
			// null.
			switch(code){
			case 0:
				return DDNS;
			case 1:
				return IP_DOMAIN;
			case 2:
				return IPSERVER;
			case 3:
				return HIK_CONNECT;
			default:
				return null;
			}
		}
		
		public String getLabel(){
			return label;
		}
		
		public int getCode(){
			return code;
		}
	}
}
