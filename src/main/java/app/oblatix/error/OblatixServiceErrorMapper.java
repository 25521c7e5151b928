/*
 * Maps service codes 1, 2 and 3 to messages in the same way as the SDK mapper: the constructor
 * fills the table, getInstance shares one instance under a volatile double-checked lock,
 * createMessages returns the live SparseArray and getErrorType labels it "OblatixServiceError".
 */
package app.oblatix.error;

import android.util.SparseArray;
import frame.gaia.error.ErrorSource;
import app.oblatix.resource.OblatixErrorStringIds;

public class OblatixServiceErrorMapper extends ErrorSource {
  public static volatile OblatixServiceErrorMapper instance;
  public final SparseArray<String> messages = new SparseArray<>();

  public OblatixServiceErrorMapper() {
    fillMessages();
  }

  public static OblatixServiceErrorMapper getInstance() {
    if (instance == null) {
      synchronized (OblatixServiceErrorMapper.class)
      {
        if (instance == null) {
          OblatixServiceErrorMapper localOblatixServiceErrorMapper = new OblatixServiceErrorMapper();
          instance = localOblatixServiceErrorMapper;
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
    return "OblatixServiceError";
  }

  // Maps service error codes to their localized messages.
  public final void fillMessages() {
    // Code 1 shows the same stream-timeout text that the stream mapper gives code 25405, so one
    // message can come out of either table.
    this.messages.put(1, resolveString(OblatixErrorStringIds.service_oblatix_kStreamErrorGetStreamTimeout));
    this.messages.put(2, resolveString(OblatixErrorStringIds.service_oblatix_kErrorInvalidParams));
    this.messages.put(3, resolveString(OblatixErrorStringIds.service_oblatix_kErrorOperationFail));
  }
}
