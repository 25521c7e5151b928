/*
 * Gives an alias for the raw beep sound resource that BeepManager loads.
 */
package qrcode.scan;
import com.NORLEFEN.NVMS7000.R;

public final class RawRes {
  public static final int tool_qrcode_beep = R.raw.tool_qrcode_beep;
}
