/*
 * Turns numbered errors from several sources into user-facing text, and routes raised errors to
 * the source that owns their type. One lazily created shared instance fills seven SparseArray
 * tables when it is built. There is one table per error type string, each keyed by numeric code
 * and holding text already resolved from string resources. describe reads these tables, or for
 * this class's own type the pair's own description, and falls back to "type: code" when it finds
 * no text. dispatchError does not use the tables: it picks the ErrorSource singleton that matches
 * the pair's type and calls raise with the code on it.
 */
package app.error;

import android.text.TextUtils;
import android.util.SparseArray;

import app.oblatix.error.OblatixSdkErrorMapper;
import app.oblatix.error.OblatixServiceErrorMapper;
import app.oblatix.error.OblatixStreamErrorMapper;
import app.player.error.PlayerErrorCodes;
import app.player.errors.PlayComponentErrors;
import app.logging.Logger;
import com.NORLEFEN.NVMS7000.R;
import device.hcnet.errors.ErrorCodeMap;
import frame.gaia.error.ErrorPair;
import frame.gaia.error.ErrorSource;

/**
 * Extends ErrorSource so it can itself receive raise calls, under its own type string and with
 * ivmsMessages as its table.
 */
public class ErrorMessages extends ErrorSource {
  /**
   * volatile makes the fully built instance visible to threads that skip the lock in getInstance
   * after another thread assigned it.
   */
  public static volatile ErrorMessages instance = null;

  /**
   * Double-checked locking: the unlocked null check avoids taking the class lock on every call,
   * and the second check inside the lock stops two threads that both saw null from each building
   * an instance. The first caller pays for populateMessages, which resolves every string resource
   * listed there.
   */
  public static ErrorMessages getInstance() {
    if (instance == null) {
      synchronized (ErrorMessages.class) {
        if (instance == null) {
          instance = new ErrorMessages();
        }
      }
    }
    return instance;
  }

  /**
   * The seven table initializers run before this body, so populateMessages always writes into
   * empty, non-null tables. An instance made directly with this public constructor gets its own
   * tables, apart from the one getInstance shares.
   */
  public ErrorMessages() {
    populateMessages();
  }

  /**
   * Each table has its own numbering, so one number can mean different things. For example, code 1
   * is the unknown-error text here but the password-error text in hcNetMessages.
   */
  public final SparseArray<String> ivmsMessages = new SparseArray<>();
  public final SparseArray<String> hcNetMessages = new SparseArray<>();
  public final SparseArray<String> playerMessages = new SparseArray<>();
  public final SparseArray<String> oblatixSdkMessages = new SparseArray<>();
  public final SparseArray<String> oblatixServiceMessages = new SparseArray<>();
  public final SparseArray<String> oblatixStreamMessages = new SparseArray<>();
  public final SparseArray<String> playComponentMessages = new SparseArray<>();

  /**
   * Matches the literal used by the case in describe, the branch in dispatchError and the log tag
   * there, so all of them must change together.
   */
  @Override public String getErrorType() {
    return "IVMS4500Error";
  }

  /**
   * Hands the base class the same ivmsMessages object that populateMessages fills, not a copy.
   */
  @Override public SparseArray<String> createMessages() {
    return ivmsMessages;
  }

  /**
   * Chooses a table by the pair's type string, looks up the code and returns the text found. A
   * switch on a String throws NullPointerException for a null type, so the pair must carry a type.
   * A type string that matches no case skips every table and goes straight to the fallback.
   */
  public String describe(ErrorPair errorPair) {
    String errorType = errorPair.getErrorType();
    int errorCode = errorPair.getErrorCode();
    String description = "";
    switch (errorType) {
      case "IVMS4500Error":
        // Pairs of this class's own type carry their text themselves, so ivmsMessages is not
        // consulted here.
        description = errorPair.getDescription();
        break;
      case "HCNetSdkError":
        if (hcNetMessages != null) {
          // SparseArray.get returns null when the code has no entry, and the final check treats
          // that like empty text.
          description = hcNetMessages.get(errorCode);
        }
        break;
      case "PlayerSdkError":
        if (playerMessages != null) {
          description = playerMessages.get(errorCode);
        }
        break;
      case "OblatixSdkError":
        if (oblatixSdkMessages != null) {
          description = oblatixSdkMessages.get(errorCode);
        }
        break;
      case "OblatixServiceError":
        if (oblatixServiceMessages != null) {
          description = oblatixServiceMessages.get(errorCode);
        }
        break;
      case "OblatixStreamError":
        if (oblatixStreamMessages != null) {
          description = oblatixStreamMessages.get(errorCode);
        }
        break;
      case "PlayComponentError":
        if (playComponentMessages != null) {
          description = playComponentMessages.get(errorCode);
        }
        break;
      default:
        break;
    }
    // TextUtils.isEmpty is true for both null and "", so a missing entry or an empty description
    // yields the type and code joined by ": ". For example, hcNetMessages has no entry for 3, so a
    // pair of that type with code 3 becomes its type string followed by ": 3".
    return !TextUtils.isEmpty(description) ? description
        : (errorType + ": " + errorCode);
  }

  /**
   * Forwards a pair to the ErrorSource singleton that owns its type by calling raise with the
   * code; what happens next is up to that source. It recognises the same seven type strings that
   * describe switches on. equals is called on the pair's type, so a null type throws
   * NullPointerException before any branch is chosen.
   */
  public void dispatchError(ErrorPair error) {
    String errorType = error.getErrorType();
    int errorCode = error.getErrorCode();
    ErrorSource errorSource;
    if (errorType.equals("HCNetSdkError")) {
      errorSource = ErrorCodeMap.getInstance();
    } else if (errorType.equals("PlayerSdkError")) {
      errorSource = PlayerErrorCodes.getInstance();
    } else if (errorType.equals("OblatixSdkError")) {
      errorSource = OblatixSdkErrorMapper.getInstance();
    } else if (errorType.equals("OblatixServiceError")) {
      errorSource = OblatixServiceErrorMapper.getInstance();
    } else if (errorType.equals("OblatixStreamError")) {
      errorSource = OblatixStreamErrorMapper.getInstance();
    } else if (errorType.equals("PlayComponentError")) {
      errorSource = PlayComponentErrors.getInstance();
    } else if (errorType.equals("IVMS4500Error")) {
      // Codes of this class's own type are raised on this object, whose table is ivmsMessages.
      errorSource = this;
    } else {
      // Any other type is logged and replaced by code
      // 1. The original code survives only in this log line.
      Logger.error("IVMS4500Error", "errorType = " + errorType + ", errorCode = " + errorCode);
      // ivmsMessages maps code 1 to the unknown-error text, so this replacement raise still has a
      // message.
      raise(1);
      // errorSource is never assigned on this path, so the method has to leave before the final
      // raise.
      return;
    }
    // The code goes through unchanged; each source reads it in its own numbering.
    errorSource.raise(errorCode);
  }

  /**
   * Fills every table with text resolved once, when this runs, and later reads return the stored
   * strings. SparseArray keeps its keys sorted for binary-search lookup, so the order of these put
   * calls does not matter. Putting a key a second time replaces its earlier text. Several codes
   * share one resource, such as 47 and 5200 for the intercom-exception text.
   */
  public void populateMessages() {
    // This is the code dispatchError raises for unrecognised types, so this entry backs that
    // fallback.
    ivmsMessages.put(1,
        describe(R.string.kOblatixUnknownError));
    ivmsMessages.put(23,
        describe(R.string.kErrorDeviceNumFull));
    ivmsMessages.put(24,
        describe(R.string.kErrorDeviceNameNull));
    ivmsMessages.put(33,
        describe(R.string.kErrorDeviceNameExist));
    ivmsMessages.put(31,
        describe(R.string.kErrorDeviceExist));
    ivmsMessages.put(47,
        describe(R.string.kErrorIntercomException));
    ivmsMessages.put(58,
        describe(R.string.kOblatixErrorNet));
    ivmsMessages.put(65,
        describe(R.string.kErrorPlaybackException));
    ivmsMessages.put(1102,
        describe(R.string.kErrorDeviceCannotUpgrade));
    ivmsMessages.put(5200,
        describe(R.string.kErrorIntercomException));
    ivmsMessages.put(5202,
        describe(R.string.kErrorStartIntercomFail));
    ivmsMessages.put(5201,
        describe(R.string.kNetDvrErrorDvrVoiceOpened));
    ivmsMessages.put(5204,
        describe(R.string.kErrorIntercomAudioNotSupport));
    ivmsMessages.put(5500,
        describe(R.string.kErrorStartRecordFail));
    ivmsMessages.put(5501,
        describe(R.string.kExternalStoragyInsufficientSpace));
    ivmsMessages.put(5300,
        describe(R.string.kErrorPlaybackNoRecording));
    ivmsMessages.put(5301,
        describe(R.string.kErrorPlaybackException));
    ivmsMessages.put(5102,
        describe(R.string.kErrorDdnsIdentityExist));
    ivmsMessages.put(5108,
        describe(R.string.kErrorDeviceNameNull));
    ivmsMessages.put(5100,
        describe(R.string.kErrorDeviceNameExist));
    ivmsMessages.put(5109,
        describe(R.string.kErrorDeviceAddrNull));
    ivmsMessages.put(5111,
        describe(R.string.kErrorDdnsAddrNull));
    ivmsMessages.put(5112,
        describe(R.string.kErrorDdnsIdentityNull));
    ivmsMessages.put(5110,
        describe(R.string.kErrorDevicePortNull));
    ivmsMessages.put(5113,
        describe(R.string.kErrorDeviceUserNameNull));
    ivmsMessages.put(5114,
        describe(R.string.kErrorApplicationPasswordNull));
    ivmsMessages.put(5101,
        describe(R.string.kErrorDeviceExist));
    ivmsMessages.put(5115,
        describe(R.string.kErrorFavoriteNameNull));
    ivmsMessages.put(5105,
        describe(R.string.kErrorFavoriteNameExist));
    ivmsMessages.put(5104,
        describe(R.string.kErrorFavoriteNumFull));
    ivmsMessages.put(5602,
        describe(R.string.kErrorApplicationPasswordWrong));
    ivmsMessages.put(5603,
        describe(R.string.kErrorApplicationPasswordNotMatch));
    ivmsMessages.put(5600,
        describe(R.string.kPleaseCheckNetwork));
    ivmsMessages.put(5902,
        describe(R.string.kStreamEncrptTip));
    ivmsMessages.put(5400,
        describe(R.string.kErrorNotificationGetToken));
    ivmsMessages.put(5401,
        describe(R.string.kErrorNotificationGetPushServerAddress));
    ivmsMessages.put(5402,
        describe(R.string.kErrorNotificationPushServerRegToken));
    ivmsMessages.put(5403,
        describe(R.string.kErrorNotificationPushServerUnregToken));
    ivmsMessages.put(5404,
        describe(R.string.kErrorNotificationPushServerResetBadge));
    ivmsMessages.put(5405,
        describe(R.string.kErrorNotificationDdnsServerRegDevice));
    ivmsMessages.put(5406,
        describe(R.string.kErrorNotificationDdnsServerUnregDevice));
    ivmsMessages.put(5407,
        describe(R.string.kNonsupportGCM));
    ivmsMessages.put(2018,
        describe(R.string.kErrorDeviceLock));
    // Repeats the wrong-password text stored under 5602, so both codes display the same message.
    ivmsMessages.put(2024,
        describe(R.string.kErrorApplicationPasswordWrong));
    ivmsMessages.put(2011,
        describe(R.string.kOblatixErrorDeviceTimeout));
    ivmsMessages.put(2005, describe(
        R.string.kOblatixErrorParam));
    // In this block, 1100010 and 1100012 share the upgrade-error text, and 1100011 reuses the
    // network-error text also stored under 58.
    ivmsMessages.put(1100002,
        describe(R.string.kNetworkNotLan));
    ivmsMessages.put(1100005, describe(
        R.string.kPackageCheckError));
    ivmsMessages.put(1100006,
        describe(R.string.kUpgradePackageLanguageNotMatch));
    ivmsMessages.put(1100007,
        describe(R.string.kUpgradePackageWriteFlashError));
    ivmsMessages.put(1100008,
        describe(R.string.kUpgradePackageTypeNotMatch));
    ivmsMessages.put(1100009,
        describe(R.string.kUpgradePackageVersionNotMatch));
    ivmsMessages.put(1100010,
        describe(R.string.kUpgradeError));
    ivmsMessages.put(1100011,
        describe(R.string.kOblatixErrorNet));
    ivmsMessages.put(1100012,
        describe(R.string.kUpgradeError));
    ivmsMessages.put(1100013,
        describe(R.string.kPackageDownLoadError));
    ivmsMessages.put(1100014,
        describe(R.string.kIsNotLAN));
    /** Build play component msgs */
    playComponentMessages.put(6,
        describe(R.string.kErrorRecordFull));
    /** Build hcNetSdk msgs */
    hcNetMessages.put(1,
        describe(R.string.kNetDvrErrorPasswordError));
    hcNetMessages.put(4,
        describe(R.string.kNetDvrErrorChannelError));
    hcNetMessages.put(5,
        describe(R.string.kNetDvrErrorOverMaxLink));
    // 426 and 5 share the over-max-link text, and 2 and 13 share the operation-not-permitted text,
    // so describe returns the same string for either code of each pair.
    hcNetMessages.put(426,
        describe(R.string.kNetDvrErrorOverMaxLink));
    hcNetMessages.put(52,
        describe(R.string.kNetDvrErrorMaxUserNum));
    hcNetMessages.put(401,
        describe(R.string.kNetDvrErrorNoEnoughPri));
    hcNetMessages.put(7,
        describe(R.string.kNetDvrErrorNetworkConnectFail));
    hcNetMessages.put(8,
        describe(R.string.kNetDvrErrorNetworkSendError));
    hcNetMessages.put(9,
        describe(R.string.kNetDvrErrorNetworkRecvError));
    hcNetMessages.put(10,
        describe(R.string.kNetDvrErrorNetworkRecvTimeOut));
    hcNetMessages.put(11,
        describe(R.string.kNetDvrErrorNetworkErrorData));
    hcNetMessages.put(2,
        describe(R.string.kNetDvrErrorOperNoPermit));
    hcNetMessages.put(13,
        describe(R.string.kNetDvrErrorOperNoPermit));
    hcNetMessages.put(23,
        describe(R.string.kNetDvrErrorNoSupport));
    hcNetMessages.put(96,
        describe(R.string.kNetDvrErrorDdnsDevOffline));
    hcNetMessages.put(29,
        describe(R.string.kNetDvrErrorNoOperation));
    hcNetMessages.put(91,
        describe(R.string.kNetDvrErrorNoOperation));
    hcNetMessages.put(252,
        describe(R.string.kAlreadyActivate));
    hcNetMessages.put(153,
        describe(R.string.kUserAccountLocked));
    hcNetMessages.put(97,
        describe(R.string.kNetDvrErrorDdnsInterError));
    // Reuses the no-recording text that ivmsMessages stores under 5300.
    hcNetMessages.put(1001, describe(R.string.kErrorPlaybackNoRecording));
    /** Build oblatix sdk msgs*/
    oblatixSdkMessages.put(400901,
        describe(R.string.kErrorDeviceOffline));
    // Codes here come from several ranges, starting with 110, 120, 160, 400 and others, but
    // lookups are exact, so no range is treated as a group.
    oblatixSdkMessages.put(110001,
        describe(R.string.kOblatixErrorParam));
    oblatixSdkMessages.put(110004,
        describe(R.string.kUserNameOrEmailNotExist));
    oblatixSdkMessages.put(110005,
        describe(R.string.kOblatixErrorAppkey));
    oblatixSdkMessages.put(110006,
        describe(R.string.kOblatixErrorIp));
    oblatixSdkMessages.put(110007,
        describe(R.string.kOblatixErrorAPIMax));
    oblatixSdkMessages.put(110008,
        describe(R.string.kOblatixErrorCodeSign));
    oblatixSdkMessages.put(110009,
        describe(R.string.kOblatixErrorCodeSignParam));
    oblatixSdkMessages.put(110010,
        describe(R.string.kOblatixErrorCodeSignTimeOut));
    oblatixSdkMessages.put(110011,
        describe(R.string.kOblatixErrorCloudServe));
    oblatixSdkMessages.put(110012,
        describe(R.string.kOblatixErrorBindByThirdPart));
    oblatixSdkMessages.put(110013,
        describe(R.string.kOblatixErrorNoPermission));
    oblatixSdkMessages.put(110014,
        describe(R.string.kOblatixErrorAppkeyNotBind));
    oblatixSdkMessages.put(110017,
        describe(R.string.kOblatixErrorAppkeyNotExist));
    oblatixSdkMessages.put(110018,
        describe(R.string.kOblatixErrorTokenErrorWithAppKey));
    oblatixSdkMessages.put(110019,
        describe(R.string.kOblatixErrorPassword));
    oblatixSdkMessages.put(110021,
        describe(R.string.kOblatixErrorTicket));
    oblatixSdkMessages.put(110027,
        describe(R.string.kOblatixErrorPassFail));
    oblatixSdkMessages.put(110028,
        describe(R.string.kOblatixErrorParseCallback));
    oblatixSdkMessages.put(120001,
        describe(R.string.kOblatixErrorNoChannel));
    oblatixSdkMessages.put(120002,
        describe(R.string.kDeviceNotExist));
    oblatixSdkMessages.put(120003,
        describe(R.string.kOblatixErrorLowSDK));
    oblatixSdkMessages.put(120004,
        describe(R.string.kOblatixErrorLowSDK));
    oblatixSdkMessages.put(120005,
        describe(R.string.kOblatixErrorSDKSecurity));
    oblatixSdkMessages.put(120006,
        describe(R.string.kOblatixErrorNet));
    // 400031 and 120006 both give the network-error text, and 400901, 120007 and 102003 all give
    // the device-offline text.
    oblatixSdkMessages.put(400031,
        describe(R.string.kOblatixErrorNet));
    oblatixSdkMessages.put(120007,
        describe(R.string.kErrorDeviceOffline));
    oblatixSdkMessages.put(102003,
        describe(R.string.kErrorDeviceOffline));
    oblatixSdkMessages.put(120008,
        describe(R.string.kOblatixErrorDeviceTimeout));
    oblatixSdkMessages.put(120009,
        describe(R.string.kOblatixErrorSubAccountAdd));
    oblatixSdkMessages.put(120010,
        describe(R.string.kOblatixErrorDeviceCode));
    oblatixSdkMessages.put(400035,
        describe(R.string.kInputLocalDeviceVerifyCodeHint));
    oblatixSdkMessages.put(400036,
        describe(R.string.kOblatixErrorDeviceCode));
    oblatixSdkMessages.put(120012,
        describe(R.string.kOblatixErrorDeviceAdd));
    oblatixSdkMessages.put(120026,
        describe(R.string.kOblatixErrorNoVideo));
    oblatixSdkMessages.put(120013,
        describe(R.string.kDeviceHasAdded));
    oblatixSdkMessages.put(120025,
        describe(R.string.kOblatixErrorShare));
    oblatixSdkMessages.put(120014,
        describe(R.string.kOblatixErrorSerialNo));
    oblatixSdkMessages.put(120015,
        describe(R.string.kOblatixErrorNoSupport));
    oblatixSdkMessages.put(120016,
        describe(R.string.kOblatixErrorFormating));
    oblatixSdkMessages.put(120018,
        describe(R.string.kOblatixErrorUnOwned));
    oblatixSdkMessages.put(120019,
        describe(R.string.kOblatixErrorNoCloud));
    oblatixSdkMessages.put(120020,
        describe(R.string.kOblatixErrorOnlineAddBySelf));
    oblatixSdkMessages.put(120021,
        describe(R.string.kOblatixErrorOnlineUnAdded));
    oblatixSdkMessages.put(120022,
        describe(R.string.kOblatixErrorOnlineAdded));
    oblatixSdkMessages.put(120031,
        describe(R.string.kOblatixErrorFeatureCode));
    oblatixSdkMessages.put(120032,
        describe(R.string.kOblatixErrorChannelNoExist));
    oblatixSdkMessages.put(120201,
        describe(R.string.kOblatixErrorAlarmMsg));
    oblatixSdkMessages.put(120202,
        describe(R.string.kOblatixErrorLeaveMsg));
    oblatixSdkMessages.put(149999,
        describe(R.string.kOblatixErrorData));
    oblatixSdkMessages.put(150000,
        describe(R.string.kOblatixErrorServer));
    oblatixSdkMessages.put(400077,
        describe(R.string.kOblatixErrorMultipleTalkAtSameTime));
    oblatixSdkMessages.put(380121,
        describe(R.string.kOblatixErrorCameraOffline));
    oblatixSdkMessages.put(110002,
        describe(R.string.kErrorAccessTokenError));
    oblatixSdkMessages.put(110003,
        describe(R.string.kOblatixErrorTokenTimeout));
    oblatixSdkMessages.put(110029,
        describe(R.string.kOblatixErrorFrequentRequest));
    oblatixSdkMessages.put(120017,
        describe(R.string.kErrorDeviceExist));
    oblatixSdkMessages.put(120023,
        describe(R.string.kOblatixErrorOfflineUnAdded));
    oblatixSdkMessages.put(120024,
        describe(R.string.kOblatixErrorOfflineAdded));
    oblatixSdkMessages.put(120029,
        describe(R.string.kOblatixErrorOfflineAddBySelf));
    // Reuses the access-token text of 110002; the stream table stores it again under 25406.
    oblatixSdkMessages.put(400902,
        describe(R.string.kErrorAccessTokenError));
    oblatixSdkMessages.put(160000,
        describe(R.string.kNetDvrErrorNoSupport));
    oblatixSdkMessages.put(160001,
        describe(R.string.kOblatixErrorPtzNoPermission));
    oblatixSdkMessages.put(160002,
        describe(R.string.kOblatixErrorUpperLimit));
    oblatixSdkMessages.put(160003,
        describe(R.string.kOblatixErrorFloorLimit));
    oblatixSdkMessages.put(160004,
        describe(R.string.kOblatixErrorLeftLimit));
    oblatixSdkMessages.put(160005,
        describe(R.string.kOblatixErrorRightLimit));
    oblatixSdkMessages.put(160006,
        describe(R.string.kOblatixErrorPtzFail));
    oblatixSdkMessages.put(160009,
        describe(R.string.kOblatixErrorPtzResetting));
    oblatixSdkMessages.put(160020,
        describe(R.string.kOblatixErrorPtzCommodNotSupport));
    oblatixSdkMessages.put(106002,
        describe(R.string.kOblatixErrorCloseTerminalToRetry));
    // 160000 and 102030 both reuse the not-supported text that hcNetMessages stores under 23.
    oblatixSdkMessages.put(102030,
        describe(R.string.kNetDvrErrorNoSupport));
    /** Build Oblatix stream msgs */
    oblatixStreamMessages.put(25406,
        describe(R.string.kErrorAccessTokenError));
    oblatixStreamMessages.put(25404,
        describe(R.string.kErrorDeviceOffline));
    oblatixStreamMessages.put(25546,
        describe(R.string.kStreamErrorOverMaxLink));
    oblatixStreamMessages.put(25454,
        describe(R.string.kStreamErrorSessionNotExist));
    // Reuses the over-max-link text of hcNetMessages codes 5 and 426 rather than the
    // stream-specific text under 25546. Separately, 25545 and 25600 share one share-timeout text.
    oblatixStreamMessages.put(25410,
        describe(R.string.kNetDvrErrorOverMaxLink));
    oblatixStreamMessages.put(25545,
        describe(R.string.kOblatixErrorDeviceShareTimeOut));
    oblatixStreamMessages.put(25600,
        describe(R.string.kOblatixErrorDeviceShareTimeOut));
    oblatixStreamMessages.put(25451,
        describe(R.string.kStreamTypeNotSupport));
    /** Build player component */
    playComponentMessages.put(5902,
        describe(R.string.kStreamEncrptTip));
  }

  /**
   * The text of a string resource, as the code tables store it.
   */
  public String describe(int resId) {
    // Delegates to the inherited resolveString and returns its result as-is. An empty result
    // stored in a table makes describe fall back to the type and code.
    return resolveString(resId);
  }
}
