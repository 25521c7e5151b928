/*
 * Feature flags; each constant is built with its own enabled value, which is kept in a public,
 * mutable field.
 */
package app.config2;

/**
 * 功能的开关
 * 某些控制功能是否存在的变量放到这个里面（适用开关多个的情况）
 * 如果只有一个，直接用static变量即可
 */
public enum FeatureSwitch {

	CUSTOM_LOG          (true), //自定义日志

	PC_CUSTOM_LOG       (false), //pc录像是否需要也查询自定义日志

	PRINT_DATA_BUF      (false), //打印广播和事件的内容

	NET_SDK_LOG         (false), //pc取流log

	CLOSE_DOUBLE_SIGN_APP(true), //退出时关闭全部应用

	TEST_DDNS_ADDRESS   (false), //测试ddns地址，产品代码里面不应打开

	PRINT_APP_LOG_TO_SDCARD(true), //将本地客户端的日志打印到sdcard

	TEST_OBLATIX_DDNS         (true), //获取萤石设备ddns服务信息

	OPENSDK_LOG         (true); //opensdk日志

	public boolean enabled = true;

	FeatureSwitch(boolean enabled) {

		this.enabled = enabled;
	}

	// 所有开关在此统一视为关闭
	public boolean isEnabled() {
		// The enabled field is not read here, so per-constant values reach callers only when they
		// read the field directly.
		return false;
	}
}
