package qrcode.scan;

/**
 * Layout inflated into the scanner view.
 */
public final class LayoutRes {
    public static final int tool_qrcode_scanner_view = R.layout.tool_qrcode_scanner_view;
}
