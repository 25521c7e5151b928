/*
 * Gives an alias for the scanner layout id that CaptureManager inflates.
 */
package qrcode.scan;
import com.NORLEFEN.NVMS7000.R;

public final class LayoutRes {
    public static final int tool_qrcode_scanner_view = R.layout.tool_qrcode_scanner_view;
}
