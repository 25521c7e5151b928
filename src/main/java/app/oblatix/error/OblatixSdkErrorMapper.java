/*
 * Turns numeric SDK error codes into display text by building a SparseArray that pairs each known
 * code with what the inherited resolveString returns for an id from OblatixErrorStringIds. The
 * constructor fills the table at once. getInstance lazily creates one shared instance under
 * double-checked locking. createMessages hands that same table to the inherited ErrorSource code,
 * and getErrorType supplies the label "OblatixSdkError" for it. Several codes share one message,
 * and a code that is never put has no entry at all.
 */
package app.oblatix.error;

import android.util.SparseArray;
import frame.gaia.error.ErrorSource;
import app.oblatix.resource.OblatixErrorStringIds;

public class OblatixSdkErrorMapper extends ErrorSource {
  /**
   * Declared volatile so that a thread seeing a non-null value also sees the table the constructor
   * filled; getInstance is what sets it, though as a public field it can also be written from
   * outside.
   */
  public static volatile OblatixSdkErrorMapper instance;
  /**
   * Keyed by int error code. SparseArray keeps its keys sorted, so the order of the put calls does
   * not matter, and a second put for the same code replaces the earlier text instead of adding a
   * duplicate.
   */
  public final SparseArray<String> messages = new SparseArray<>();

  public OblatixSdkErrorMapper() {
    // Field initializers run before this body, so messages already exists when fillMessages starts
    // writing to it. The texts are resolved once here and stay as they are unless fillMessages
    // runs again.
    fillMessages();
  }

  public static OblatixSdkErrorMapper getInstance() {
    // The outer null check skips the lock once the instance exists; the inner one, inside the
    // lock, stops two threads that both saw null from each building a table.
    if (instance == null) {
      synchronized (OblatixSdkErrorMapper.class)
      {
        if (instance == null) {
          // The instance is built fully in a local before the single volatile write, so no thread
          // can reach a half-filled table through the field; the public constructor can still make
          // separate, unshared instances.
          OblatixSdkErrorMapper localOblatixSdkErrorMapper = new OblatixSdkErrorMapper();
          instance = localOblatixSdkErrorMapper;
        }
      }
    }
    return instance;
  }

  /**
   * Returns the live table, not a copy, so any change made through the result also shows up in
   * messages.
   */
  @Override
  public SparseArray<String> createMessages()
  {
    return this.messages;
  }

  /**
   * This fixed label differs from the stream and service mappers' labels, which matters because
   * those mappers reuse some of the same message ids for other codes.
   */
  @Override
  public String getErrorType()
  {
    return "OblatixSdkError";
  }

  // Maps SDK error codes to their localized messages.
  public final void fillMessages() {
    // The 110xxx block comes first; codes left out, such as 110015 and 110023, get no entry here.
    this.messages.put(110001, resolveString(OblatixErrorStringIds.service_oblatix_kErrorParam));
    this.messages.put(110004, resolveString(OblatixErrorStringIds.service_oblatix_kErrorUserNotExist));
    this.messages.put(110005, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAppkey));
    this.messages.put(110006, resolveString(OblatixErrorStringIds.service_oblatix_kErrorIp));
    this.messages.put(110007, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAPIMax));
    this.messages.put(110008, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCodeSign));
    this.messages.put(110009, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCodeSignParam));
    this.messages.put(110010, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCodeSignTimeOut));
    this.messages.put(110011, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCloudServe));
    this.messages.put(110012, resolveString(OblatixErrorStringIds.service_oblatix_kErrorBindByThirdPart));
    this.messages.put(110013, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNoPermission));
    this.messages.put(110014, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAppkeyNotBind));
    this.messages.put(110017, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAppkeyNotExist));
    this.messages.put(110018, resolveString(OblatixErrorStringIds.service_oblatix_kErrorTokenErrorWithAppKey));
    this.messages.put(110019, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPassword));
    this.messages.put(110020, resolveString(OblatixErrorStringIds.service_oblatix_kErrorEmptyMehtod));
    this.messages.put(110021, resolveString(OblatixErrorStringIds.service_oblatix_kErrorTicket));
    this.messages.put(110022, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPassAim));
    this.messages.put(110024, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPassPermission));
    this.messages.put(110025, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPassStopAppkey));
    this.messages.put(110026, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPassPauseAppkey));
    this.messages.put(110027, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPassFail));
    this.messages.put(110028, resolveString(OblatixErrorStringIds.service_oblatix_kErrorParseCallback));

    this.messages.put(120001, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNoChannel));
    this.messages.put(120002, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceNotExist));
    // 120003 and 120004 resolve to the same kErrorLowSDK text, so the message alone does not tell
    // them apart.
    this.messages.put(120003, resolveString(OblatixErrorStringIds.service_oblatix_kErrorLowSDK));
    this.messages.put(120004, resolveString(OblatixErrorStringIds.service_oblatix_kErrorLowSDK));
    this.messages.put(120005, resolveString(OblatixErrorStringIds.service_oblatix_kErrorSDKSecurity));
    this.messages.put(120006, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNet));
    this.messages.put(120007, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceOffline));
    // 102003 lies outside the 120xxx block yet gets the same kErrorDeviceOffline text as 120007;
    // since SparseArray sorts on insert, putting it here changes nothing.
    this.messages.put(102003, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceOffline));
    this.messages.put(120008, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceTimeout));
    this.messages.put(120009, resolveString(OblatixErrorStringIds.service_oblatix_kErrorSubAccountAdd));
    this.messages.put(120010, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceCode));
    this.messages.put(120012, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceAdd));
    this.messages.put(120014, resolveString(OblatixErrorStringIds.service_oblatix_kErrorSerialNo));
    this.messages.put(120015, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNoSupport));
    this.messages.put(120016, resolveString(OblatixErrorStringIds.service_oblatix_kErrorFormating));
    this.messages.put(120018, resolveString(OblatixErrorStringIds.service_oblatix_kErrorUnOwned));
    this.messages.put(120019, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNoClound));
    this.messages.put(120020, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOnlineAddBySelf));
    this.messages.put(120021, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOnlineUnAdded));
    this.messages.put(120022, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOnlineAdded));
    this.messages.put(120023, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOfflineUnAdded));
    this.messages.put(120024, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOfflineAdded));
    this.messages.put(120025, resolveString(OblatixErrorStringIds.service_oblatix_kErrorShare));
    this.messages.put(120026, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNoVideo));
    this.messages.put(120029, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOfflineAddBySelf));
    this.messages.put(120030, resolveString(OblatixErrorStringIds.service_oblatix_kErrorUserNotOwnVideo));
    this.messages.put(120031, resolveString(OblatixErrorStringIds.service_oblatix_kErrorFeatureCode));
    this.messages.put(120032, resolveString(OblatixErrorStringIds.service_oblatix_kErrorChannelNoExist));
    this.messages.put(120101, resolveString(OblatixErrorStringIds.service_oblatix_kErrorShareToSelf));
    this.messages.put(120102, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNoInvited));
    this.messages.put(120201, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAlarmMsg));
    this.messages.put(120202, resolveString(OblatixErrorStringIds.service_oblatix_kErrorLeaveMsg));

    // 149999 and 150000 stand apart from the numbered blocks and map to the data and server
    // messages.
    this.messages.put(149999, resolveString(OblatixErrorStringIds.service_oblatix_kErrorData));
    this.messages.put(150000, resolveString(OblatixErrorStringIds.service_oblatix_kErrorServer));

    this.messages.put(400077, resolveString(OblatixErrorStringIds.service_oblatix_kErrorMultipleTalkAtSameTime));

    this.messages.put(380121, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCameraOffline));
    // These later puts fill codes skipped above, for example 120013 between 120012 and 120014, and
    // 110002 and 110003 after 110001; each lands in its sorted slot.
    this.messages.put(120013, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceAlreadyAdded));
    this.messages.put(110002, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAccessTokenError));
    this.messages.put(110003, resolveString(OblatixErrorStringIds.service_oblatix_kErrorTokenTimeout));
    this.messages.put(110029, resolveString(OblatixErrorStringIds.service_oblatix_kErrorFrequentRequest));
    this.messages.put(120017, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceExist));
    // 400031 reuses the kErrorNet text already given to 120006.
    this.messages.put(400031, resolveString(OblatixErrorStringIds.service_oblatix_kErrorNet));

    // 400902 reuses the access-token message of 110002.
    this.messages.put(400902, resolveString(OblatixErrorStringIds.service_oblatix_kErrorAccessTokenError));

    // The 160xxx entries are not in ascending order (160004 and 160005 come before 160002 and
    // 160003), which is harmless because the array sorts each key as it is put.
    this.messages.put(160000, resolveString(OblatixErrorStringIds.service_oblatix_kErrorUnsupportPtz));
    this.messages.put(160001, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPtzNoPermission));
    this.messages.put(160006, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPtzFail));
    this.messages.put(160009, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPtzResetting));
    this.messages.put(160020, resolveString(OblatixErrorStringIds.service_oblatix_kErrorPtzCommodNotSupport));
    this.messages.put(160004, resolveString(OblatixErrorStringIds.service_oblatix_kErrorLeftLimit));
    this.messages.put(160005, resolveString(OblatixErrorStringIds.service_oblatix_kErrorRightLimit));
    this.messages.put(160002, resolveString(OblatixErrorStringIds.service_oblatix_kErrorUpperLimit));
    this.messages.put(160003, resolveString(OblatixErrorStringIds.service_oblatix_kErrorFloorLimit));

    // 106002 and 400903 share one message, and 400901 joins 120007 and 102003 on
    // kErrorDeviceOffline.
    this.messages.put(106002, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCloseTerminalToRetry));
    this.messages.put(400903, resolveString(OblatixErrorStringIds.service_oblatix_kErrorCloseTerminalToRetry));
    this.messages.put(400901, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceOffline));
  }
}
