/*
 * Enumerates server address and port pairs; the public, non-final fields of each constant can be
 * reassigned at runtime, and the change is then seen app-wide.
 */
package app.config2;

/**
 * 服务器的地址配置
 */
public enum DdnsServer{
	HIK_ONLINE_DDNS ("api.dyndns.example", -1), //默认配置
	CUSTOM_DDNS("usapi.dyndns.example", 314),
	NO_DDNS		    ("", -1);		  //无ddns配置

	public String address = "api.dyndns.example";
	public int port = -1;
	private DdnsServer(String address, int port) {
		this.address = address;
		this.port = port;
	}

    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
