/*
 * Maps stream error codes to messages in the same way as the SDK mapper. The constructor fills a
 * SparseArray, and getInstance lazily shares one instance under a volatile double-checked lock.
 * createMessages returns that live table, and getErrorType labels it "OblatixStreamError". Its
 * codes are five-digit values, so they do not collide with the six-digit SDK codes or the service
 * codes 1 to 3, though each mapper keeps its own table anyway.
 */
package app.oblatix.error;

import android.util.SparseArray;
import frame.gaia.error.ErrorSource;
import app.oblatix.resource.OblatixErrorStringIds;

public class OblatixStreamErrorMapper extends ErrorSource {
  public static volatile OblatixStreamErrorMapper instance;
  public final SparseArray<String> messages = new SparseArray<>();

  public OblatixStreamErrorMapper() {
    fillMessages();
  }

  public static OblatixStreamErrorMapper getInstance() {
    if (instance == null) {
      synchronized (OblatixStreamErrorMapper.class)
      {
        if (instance == null) {
          OblatixStreamErrorMapper localOblatixStreamErrorMapper = new OblatixStreamErrorMapper();
          instance = localOblatixStreamErrorMapper;
        }
      }
    }
    return instance;
  }

  @Override
  public SparseArray<String> createMessages()
  {
    return this.messages;
  }

  @Override
  public String getErrorType()
  {
    return "OblatixStreamError";
  }

  // Maps stream error codes to their localized messages.
  public final void fillMessages() {
    // 10077 and 30010 share the kStreamErrorDvrVoiceOpened text.
    this.messages.put(10077, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorDvrVoiceOpened));
    this.messages.put(30010, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorDvrVoiceOpened));
    // 25404 resolves the same device-offline id that the SDK mapper uses for 120007, 102003 and
    // 400901.
    this.messages.put(25404, resolveString(OblatixErrorStringIds.service_oblatix_kErrorDeviceOffline));
    this.messages.put(25546, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorOverMaxLink));
    this.messages.put(25454, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorSessionNotExist));
    this.messages.put(25405, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorGetStreamTimeout));
    this.messages.put(25402, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorNoRecordFile));
    // 25410 repeats the over-max-link message already set for 25546, so both codes read alike to
    // the user.
    this.messages.put(25410, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorOverMaxLink));
    this.messages.put(25544, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorNoVideoSource));
  }
}
