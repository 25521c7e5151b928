/*
 * Supplies the int ids that the three error mappers pass to resolveString, one field per message,
 * each read by field name. Two fields get their value in their declaration, and the rest are blank
 * finals assigned in the static block, which runs once when the class is first initialized. Those
 * blank finals are not compile-time constants. Code that uses them therefore reads the field at
 * run time instead of having the number copied in, and they cannot serve as case labels in a
 * switch.
 */
package app.oblatix.resource;

/**
 * Holds the integer ids that the Oblatix error mappers pass to resolveString. The values follow
 * field-name order. The 80 fields from kErrorAPIMax to kStreamErrorSessionNotExist get 2131559181
 * through 2131559260, each one greater than the last. kStreamErrorTokenNoPermission follows at
 * 2131559261.
 */
public final class OblatixErrorStringIds {
  /**
   * app_name is a constant variable, so its number is inlined into every class that uses it; it
   * lies well below the block the message ids share.
   */
  public static final int app_name = 2131558439;
  /**
   * Field order is plain character order with uppercase before lowercase. That is why
   * kErrorAPIMax, whose 'P' is uppercase, sorts ahead of kErrorAccessTokenError, whose 'c' is
   * lowercase.
   */
  public static final int service_oblatix_kErrorAPIMax;
  public static final int service_oblatix_kErrorAccessTokenError;
  public static final int service_oblatix_kErrorAlarmMsg;
  public static final int service_oblatix_kErrorAppkey;
  public static final int service_oblatix_kErrorAppkeyNotBind;
  public static final int service_oblatix_kErrorAppkeyNotExist;
  public static final int service_oblatix_kErrorBindByThirdPart;
  /**
   * The SDK mapper resolves this id for code 380121.
   */
  public static final int service_oblatix_kErrorCameraOffline;
  public static final int service_oblatix_kErrorChannelNoExist;
  public static final int service_oblatix_kErrorCloseTerminalToRetry;
  public static final int service_oblatix_kErrorCloudServe;
  public static final int service_oblatix_kErrorCodeSign;
  public static final int service_oblatix_kErrorCodeSignParam;
  public static final int service_oblatix_kErrorCodeSignTimeOut;
  public static final int service_oblatix_kErrorData;
  public static final int service_oblatix_kErrorDeviceAdd;
  public static final int service_oblatix_kErrorDeviceAlreadyAdded;
  public static final int service_oblatix_kErrorDeviceCode;
  public static final int service_oblatix_kErrorDeviceExist;
  public static final int service_oblatix_kErrorDeviceNotExist;
  /**
   * Both the SDK mapper and the stream mapper resolve this id, for codes 120007, 102003, 400901
   * and 25404.
   */
  public static final int service_oblatix_kErrorDeviceOffline;
  public static final int service_oblatix_kErrorDeviceTimeout;
  public static final int service_oblatix_kErrorEmptyMehtod;
  public static final int service_oblatix_kErrorFeatureCode;
  public static final int service_oblatix_kErrorFloorLimit;
  public static final int service_oblatix_kErrorFormating;
  public static final int service_oblatix_kErrorFrequentRequest;
  /**
   * The service mapper resolves this id and kErrorOperationFail for its codes 2 and 3.
   */
  public static final int service_oblatix_kErrorInvalidParams;
  public static final int service_oblatix_kErrorIp;
  public static final int service_oblatix_kErrorLeaveMsg;
  public static final int service_oblatix_kErrorLeftLimit;
  /**
   * Backs both 120003 and 120004 in the SDK mapper.
   */
  public static final int service_oblatix_kErrorLowSDK;
  public static final int service_oblatix_kErrorMultipleTalkAtSameTime;
  /**
   * Resolved by the SDK mapper for both 120006 and 400031.
   */
  public static final int service_oblatix_kErrorNet;
  public static final int service_oblatix_kErrorNoChannel;
  public static final int service_oblatix_kErrorNoClound;
  public static final int service_oblatix_kErrorNoInvited;
  public static final int service_oblatix_kErrorNoPermission;
  public static final int service_oblatix_kErrorNoSupport;
  public static final int service_oblatix_kErrorNoVideo;
  public static final int service_oblatix_kErrorOfflineAddBySelf;
  public static final int service_oblatix_kErrorOfflineAdded;
  public static final int service_oblatix_kErrorOfflineUnAdded;
  public static final int service_oblatix_kErrorOnlineAddBySelf;
  public static final int service_oblatix_kErrorOnlineAdded;
  public static final int service_oblatix_kErrorOnlineUnAdded;
  public static final int service_oblatix_kErrorOperationFail;
  public static final int service_oblatix_kErrorParam;
  public static final int service_oblatix_kErrorParseCallback;
  public static final int service_oblatix_kErrorPassAim;
  public static final int service_oblatix_kErrorPassFail;
  public static final int service_oblatix_kErrorPassPauseAppkey;
  public static final int service_oblatix_kErrorPassPermission;
  public static final int service_oblatix_kErrorPassStopAppkey;
  public static final int service_oblatix_kErrorPassword;
  public static final int service_oblatix_kErrorPtzCommodNotSupport;
  public static final int service_oblatix_kErrorPtzFail;
  public static final int service_oblatix_kErrorPtzNoPermission;
  public static final int service_oblatix_kErrorPtzResetting;
  public static final int service_oblatix_kErrorRightLimit;
  public static final int service_oblatix_kErrorSDKSecurity;
  public static final int service_oblatix_kErrorSerialNo;
  public static final int service_oblatix_kErrorServer;
  public static final int service_oblatix_kErrorShare;
  public static final int service_oblatix_kErrorShareToSelf;
  public static final int service_oblatix_kErrorSubAccountAdd;
  public static final int service_oblatix_kErrorTicket;
  public static final int service_oblatix_kErrorTokenErrorWithAppKey;
  public static final int service_oblatix_kErrorTokenTimeout;
  public static final int service_oblatix_kErrorUnOwned;
  public static final int service_oblatix_kErrorUnsupportPtz;
  public static final int service_oblatix_kErrorUpperLimit;
  public static final int service_oblatix_kErrorUserNotExist;
  public static final int service_oblatix_kErrorUserNotOwnVideo;
  /**
   * Every kStreamError name sorts after every kError name because 'S' follows 'E', so this group
   * takes the top of the sequence.
   */
  public static final int service_oblatix_kStreamErrorDvrVoiceOpened;
  /**
   * Shared by the service mapper's code 1 and the stream mapper's code 25405.
   */
  public static final int service_oblatix_kStreamErrorGetStreamTimeout;
  public static final int service_oblatix_kStreamErrorNoRecordFile;
  public static final int service_oblatix_kStreamErrorNoVideoSource;
  public static final int service_oblatix_kStreamErrorOverMaxLink;
  public static final int service_oblatix_kStreamErrorSessionNotExist;
  /**
   * Unlike the fields assigned in the static block, this one is initialized in its declaration
   * with a constant, so it is a constant variable and its number is inlined wherever it is used.
   */
  public static final int service_oblatix_kStreamErrorTokenNoPermission = 2131559261;

  static {
    // These assignments run in source order during class initialization. Each blank final above
    // must be assigned here exactly once or the class does not compile. A new field placed in name
    // order would need every later value raised by one to keep the run unbroken.
    service_oblatix_kErrorAPIMax = 2131559181;
    service_oblatix_kErrorAccessTokenError = 2131559182;
    service_oblatix_kErrorAlarmMsg = 2131559183;
    service_oblatix_kErrorAppkey = 2131559184;
    service_oblatix_kErrorAppkeyNotBind = 2131559185;
    service_oblatix_kErrorAppkeyNotExist = 2131559186;
    service_oblatix_kErrorBindByThirdPart = 2131559187;
    service_oblatix_kErrorCameraOffline = 2131559188;
    service_oblatix_kErrorChannelNoExist = 2131559189;
    service_oblatix_kErrorCloseTerminalToRetry = 2131559190;
    service_oblatix_kErrorCloudServe = 2131559191;
    service_oblatix_kErrorCodeSign = 2131559192;
    service_oblatix_kErrorCodeSignParam = 2131559193;
    service_oblatix_kErrorCodeSignTimeOut = 2131559194;
    service_oblatix_kErrorData = 2131559195;
    service_oblatix_kErrorDeviceAdd = 2131559196;
    service_oblatix_kErrorDeviceAlreadyAdded = 2131559197;
    service_oblatix_kErrorDeviceCode = 2131559198;
    service_oblatix_kErrorDeviceExist = 2131559199;
    service_oblatix_kErrorDeviceNotExist = 2131559200;
    // Worked check: kErrorDeviceOffline is the 21st field from kErrorAPIMax, so its value is
    // 2131559181 + 20 = 2131559201.
    service_oblatix_kErrorDeviceOffline = 2131559201;
    service_oblatix_kErrorDeviceTimeout = 2131559202;
    service_oblatix_kErrorEmptyMehtod = 2131559203;
    service_oblatix_kErrorFeatureCode = 2131559204;
    service_oblatix_kErrorFloorLimit = 2131559205;
    service_oblatix_kErrorFormating = 2131559206;
    service_oblatix_kErrorFrequentRequest = 2131559207;
    service_oblatix_kErrorInvalidParams = 2131559208;
    service_oblatix_kErrorIp = 2131559209;
    service_oblatix_kErrorLeaveMsg = 2131559210;
    service_oblatix_kErrorLeftLimit = 2131559211;
    service_oblatix_kErrorLowSDK = 2131559212;
    service_oblatix_kErrorMultipleTalkAtSameTime = 2131559213;
    service_oblatix_kErrorNet = 2131559214;
    service_oblatix_kErrorNoChannel = 2131559215;
    service_oblatix_kErrorNoClound = 2131559216;
    service_oblatix_kErrorNoInvited = 2131559217;
    service_oblatix_kErrorNoPermission = 2131559218;
    service_oblatix_kErrorNoSupport = 2131559219;
    service_oblatix_kErrorNoVideo = 2131559220;
    service_oblatix_kErrorOfflineAddBySelf = 2131559221;
    service_oblatix_kErrorOfflineAdded = 2131559222;
    service_oblatix_kErrorOfflineUnAdded = 2131559223;
    service_oblatix_kErrorOnlineAddBySelf = 2131559224;
    service_oblatix_kErrorOnlineAdded = 2131559225;
    service_oblatix_kErrorOnlineUnAdded = 2131559226;
    service_oblatix_kErrorOperationFail = 2131559227;
    // kErrorParam, at 2131559228, is the id for SDK code 110001, the first entry that mapper
    // writes.
    service_oblatix_kErrorParam = 2131559228;
    service_oblatix_kErrorParseCallback = 2131559229;
    service_oblatix_kErrorPassAim = 2131559230;
    service_oblatix_kErrorPassFail = 2131559231;
    service_oblatix_kErrorPassPauseAppkey = 2131559232;
    service_oblatix_kErrorPassPermission = 2131559233;
    service_oblatix_kErrorPassStopAppkey = 2131559234;
    service_oblatix_kErrorPassword = 2131559235;
    service_oblatix_kErrorPtzCommodNotSupport = 2131559236;
    service_oblatix_kErrorPtzFail = 2131559237;
    service_oblatix_kErrorPtzNoPermission = 2131559238;
    service_oblatix_kErrorPtzResetting = 2131559239;
    service_oblatix_kErrorRightLimit = 2131559240;
    service_oblatix_kErrorSDKSecurity = 2131559241;
    service_oblatix_kErrorSerialNo = 2131559242;
    service_oblatix_kErrorServer = 2131559243;
    service_oblatix_kErrorShare = 2131559244;
    service_oblatix_kErrorShareToSelf = 2131559245;
    service_oblatix_kErrorSubAccountAdd = 2131559246;
    service_oblatix_kErrorTicket = 2131559247;
    service_oblatix_kErrorTokenErrorWithAppKey = 2131559248;
    service_oblatix_kErrorTokenTimeout = 2131559249;
    service_oblatix_kErrorUnOwned = 2131559250;
    service_oblatix_kErrorUnsupportPtz = 2131559251;
    service_oblatix_kErrorUpperLimit = 2131559252;
    service_oblatix_kErrorUserNotExist = 2131559253;
    service_oblatix_kErrorUserNotOwnVideo = 2131559254;
    // The kStreamError group starts here at 2131559255, one above kErrorUserNotOwnVideo at
    // 2131559254.
    service_oblatix_kStreamErrorDvrVoiceOpened = 2131559255;
    service_oblatix_kStreamErrorGetStreamTimeout = 2131559256;
    service_oblatix_kStreamErrorNoRecordFile = 2131559257;
    service_oblatix_kStreamErrorNoVideoSource = 2131559258;
    service_oblatix_kStreamErrorOverMaxLink = 2131559259;
    // This is the last assignment in the block; kStreamErrorTokenNoPermission already has its
    // value from its declaration and is not set here.
    service_oblatix_kStreamErrorSessionNotExist = 2131559260;
  }
}
