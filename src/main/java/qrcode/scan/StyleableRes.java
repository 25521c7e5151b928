/*
 * Gives aliases for the scanner view's styleable attribute indices and attribute array. These
 * cover corner color, length and width, the image, and the laser, line, mask, result and
 * result-point colors.
 */
package qrcode.scan;
import com.NORLEFEN.NVMS7000.R;

public final class StyleableRes {
  public static final int QrCodeScannerView_qr_cornerColor = R.styleable.QrCodeScannerView_qr_cornerColor;
  public static final int QrCodeScannerView_qr_cornerLength = R.styleable.QrCodeScannerView_qr_cornerLength;
  public static final int QrCodeScannerView_qr_cornerWidth = R.styleable.QrCodeScannerView_qr_cornerWidth;
  public static final int QrCodeScannerView_qr_image = R.styleable.QrCodeScannerView_qr_image;
  public static final int QrCodeScannerView_qr_laserColor = R.styleable.QrCodeScannerView_qr_laserColor;
  public static final int QrCodeScannerView_qr_lineColor = R.styleable.QrCodeScannerView_qr_lineColor;
  public static final int QrCodeScannerView_qr_maskColor = R.styleable.QrCodeScannerView_qr_maskColor;
  public static final int QrCodeScannerView_qr_resultColor = R.styleable.QrCodeScannerView_qr_resultColor;
  public static final int QrCodeScannerView_qr_resultPointColor = R.styleable.QrCodeScannerView_qr_resultPointColor;
  /**
   * This array is passed when reading the attributes; each index above selects one entry of the
   * typed values that are returned.
   */
  public static final int[] QrCodeScannerView = R.styleable.QrCodeScannerView;
}
