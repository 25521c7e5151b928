/*
 * Three fixed EnumSets of ZXing BarcodeFormat values, grouped by kind and exposed as public
 * constants.
 */
package qrcode.scan;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats the scanner looks for: product codes, industrial codes and 2D codes.
 */
public final class DecodeFormats {
    /**
     * One-dimensional retail codes: the UPC and EAN variants plus RSS_14 and RSS_EXPANDED.
     */
    public static final Set<BarcodeFormat> primaryFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    /**
     * One-dimensional industrial codes: Code 39, 93 and 128, ITF and Codabar.
     */
    public static final Set<BarcodeFormat> secondaryFormats = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    /**
     * Two-dimensional symbologies: QR, Data Matrix, Aztec and PDF417.
     */
    public static final Set<BarcodeFormat> tertiaryFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);
}
