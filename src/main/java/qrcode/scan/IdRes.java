/*
 * Gives aliases for resource ids used as view ids and as Message what codes. The decode,
 * succeeded, failed and quit ids route messages between CaptureManager, DecodeHandler and the
 * result handler.
 */
package qrcode.scan;
import com.NORLEFEN.NVMS7000.R;

public final class IdRes {
    public static final int tool_qrcode_return_scan_result = R.id.tool_qrcode_return_scan_result;
    public static final int preview_view = R.id.preview_view;
    public static final int tool_qrcode_decode = R.id.tool_qrcode_decode;
    public static final int tool_qrcode_decode_failed = R.id.tool_qrcode_decode_failed;
    public static final int tool_qrcode_decode_succeeded = R.id.tool_qrcode_decode_succeeded;

    public static final int tool_qrcode_quit = R.id.tool_qrcode_quit;
    public static final int tool_qrcode_restart_preview = R.id.tool_qrcode_restart_preview;
    public static final int viewfinder_view = R.id.viewfinder_view;

}
