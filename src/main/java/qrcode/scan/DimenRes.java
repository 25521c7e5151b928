/*
 * Gives short aliases for the dimension resource ids of the viewfinder's corner length and width.
 */
package qrcode.scan;
import com.NORLEFEN.NVMS7000.R;

public final class DimenRes {
  public static final int tool_qrcode_cornerLength = R.dimen.tool_qrcode_cornerLength;
  public static final int tool_qrcode_cornerWidth = R.dimen.tool_qrcode_cornerWidth;
}
