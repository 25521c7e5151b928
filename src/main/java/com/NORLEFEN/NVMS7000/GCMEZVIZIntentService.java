package com.NORLEFEN.NVMS7000;

import com.oblatix.push.sdk.GCMSDKIntentService;

/**
 * GCM实现服务
 */
public class GCMEZVIZIntentService extends GCMSDKIntentService {
}
