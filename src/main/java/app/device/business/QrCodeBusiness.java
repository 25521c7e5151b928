/*
 * Builds, decodes and saves QR code images. joinList turns a device list and a password into a QR
 * string through MobileUtility and keeps it in qrContent, which getCacheDir hands back.
 * createThumbnail renders a string with createQrBitmap and centers a framed logo on it with
 * composeLogo. decodeQrCode reads a code from an image file by downsampling it through
 * decodeQrSampled. saveBitmap writes an image into the images folder and MediaStore, and copyFile
 * compares the password embedded in a QR string with a given one.
 */
package app.device.business;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.device.model.DeviceConnectInfo;
import app.device.qrcode.BitmapLuminanceSource;
import app.images.PictureVideoFragment;
import app.player.callback.ImageProcessor;
import app.util.ChannelPaths;
import app.logging.Logger;

import com.NORLEFEN.NVMS7000.app.CustomApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hik.mobileutility.MobileUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

public class QrCodeBusiness implements ImageProcessor {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	public static volatile ImageProcessor instance;
	/**
	 * Pixel width last computed by getQuality; it stays 0 until getQuality is called.
	 */
	public int qrWidth = 0;
	/**
	 * QR string last produced by joinList and returned by getCacheDir; it stays null until
	 * joinList stores a value.
	 */
	public String qrContent = null;

	public static ImageProcessor getInstance() {
		if (instance == null) {
			synchronized (QrCodeBusiness.class) {
				if (instance == null) {
					instance = new QrCodeBusiness();
				}
			}
		}
		return instance;
	}

	@Override
	public int getQuality(boolean isMin) {
		// Converts 256 dp (when isMin) or 512 dp to pixels for the current screen; at a density of
		// 2.0 that gives 512 or 1024, and the result is also stored in qrWidth.
		Resources resources = CustomApplication.getInstance().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float qrWidths = isMin ? 256.0F : 512.0F;
		qrWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, qrWidths, metrics);
		Logger.debug("QRCodeConfigBusiness", "mQRWidth --> " + qrWidth);
		return qrWidth;
	}

	/**
	 * Returns a copy of src with the logo framed on a white rounded square and scaled to one
	 * seventh of src's width at its center. src itself is never drawn on. A null src gives null, a
	 * null logo or a failed frame gives src itself, and a failed draw gives null, so callers must
	 * compare the result with src before recycling either one.
	 */
	public final Bitmap composeLogo(Bitmap src, Bitmap logo) {
		if (src == null) {
			return null;
		}
		if (logo == null) {
			return src;
		}

		Resources resources = CustomApplication.getInstance().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float marginDP = 10.0f;
		// The white frame is this margin on every side; at density 2.0 it is 20 px, so a 100 px
		// logo becomes a 140 px framed square.
		float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDP, metrics);
		int logoWidth = logo.getWidth() + 2 * (int) margin;
		int logoHeight = logo.getHeight() + 2 * (int) margin;
		Bitmap maleLogo = Bitmap.createBitmap(
				logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
		try {
			// canvas logo
			Canvas canvas = new Canvas(maleLogo);
			Rect r = canvas.getClipBounds();
			Paint bkgPaint = new Paint();
			bkgPaint.setColor(Color.WHITE);
			bkgPaint.setStyle(Paint.Style.FILL);
			bkgPaint.setAntiAlias(true);
			canvas.drawRoundRect(
					new RectF(0, 0, r.right, r.bottom),
					margin * 2,
					margin * 2,
					bkgPaint);
			canvas.drawBitmap(logo, margin, margin, null);
			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			// If framing fails, the method falls back to returning src unchanged.
			maleLogo = null;
			e.getStackTrace();
		}

		if (maleLogo == null) {
			return src;
		}

		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidths = maleLogo.getWidth();
		int logoHeights = maleLogo.getHeight();

		if (srcWidth == 0 || srcHeight == 0) {
			return null;
		}
		if (logoWidths == 0 || logoHeights == 0) {
			return src;
		}

		// the logo takes up 1/7 of the QR code width
		float scaleFactor = srcWidth * 1F / 7 / logoWidths;
		// Drawing happens on a mutable ARGB copy. Example: a src 700 px wide and a 140 px framed
		// logo give a scale factor of 700 / 7 / 140 = 0.714, so the logo ends up 100 px wide.
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		try {
			Canvas canvas = new Canvas(bitmap);
			// Scaling about the center, combined with the centered offset below, keeps the scaled
			// logo centered: in the example the logo is drawn at 280 and shrinks around 350 to
			// span 300 to 400.
			canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
			canvas.drawBitmap(maleLogo, (srcWidth - logoWidths) / 2, (srcHeight - logoHeights) / 2, null);
			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		} finally {
			// The framed logo is an intermediate bitmap and is recycled on every path.
			if (null != maleLogo && !maleLogo.isRecycled()) {
				maleLogo.recycle();
				maleLogo = null;
			}
		}

		return bitmap;
	}

	/**
	 * Creates a QR code bitmap with the given logo resource drawn in its center.
	 */
	@Override
	public Bitmap createThumbnail(String content, int qrWidth, int qrHeight, int qrId, boolean isSupports) {
		// qrBitmap is null when a size is zero or encoding fails; composeLogo then returns null,
		// and that null is returned here.
		Bitmap qrBitmap = createQrBitmap(content, qrWidth, qrHeight, isSupports);
		Resources resources = CustomApplication.getInstance().getResources();
		// If the resource cannot be decoded, composeLogo hands back qrBitmap itself.
		Bitmap logoBitmap = BitmapFactory.decodeResource(resources, qrId);
		Bitmap mergeBitmap = composeLogo(qrBitmap, logoBitmap);
		if (mergeBitmap == null) {
			return qrBitmap;
		}
		// The plain QR bitmap is recycled only when a separate merged copy has replaced it.
		if (mergeBitmap != qrBitmap && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
		return mergeBitmap;
	}

	/**
	 * Creates a QR code bitmap; with isSupports the background is transparent, else white.
	 */
	public Bitmap createQrBitmap(String content, int qrWidth, int qrHeight, boolean isSupports) {
		if (qrWidth == 0 || qrHeight == 0) {
			return null;
		}

		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// The UTF-8 hint lets non-ASCII content be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(content.toString(),
					BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

			int matrixWidth = qrWidth;
			int matrixHeight = qrHeight;
			int[] pixels = new int[matrixWidth * matrixHeight];
			for (int y = 0; y < matrixHeight; y++) {
				for (int x = 0; x < matrixWidth; x++) {
					if (matrix.get(x, y)) {
						// Set modules become opaque black; unset modules become fully transparent
						// when isSupports is true, and opaque white otherwise.
						pixels[y * matrixWidth + x] = 0xff000000;
					} else {
						pixels[y * matrixWidth + x] = isSupports ? 0x00000000 : 0xffffffff;
					}
				}
			}

			// ARGB_8888 is needed to keep the transparent background, while RGB_565 has no alpha
			// and uses two bytes per pixel instead of four.
			Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight,
					isSupports ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Decodes a QR code from an image file.
	 *
	 * @param filePath path of the image file
	 */
	@Override
	public Result decodeQrCode(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}

		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		// A bounds-only decode fills outHeight without allocating any pixels.
		options.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(filePath, options);

		options.inJustDecodeBounds = false;
		DisplayMetrics displayMetrics = CustomApplication.getInstance().getResources().getDisplayMetrics();
		float size = 512F;
		float qualityQr = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics);
		int oldHeight = options.outHeight;
		// The sample size is the image height divided by 512 dp in pixels, truncated and at least
		// 1; for example, a 3000 px high image at density 2.0 gives 3000 / 1024 = 2.
		int scale = (int) (oldHeight / qualityQr);
		if (scale <= 0) {
			scale = 1;
		}

		return decodeQrSampled(filePath, options, scale);
	}

	/**
	 * Decodes the image with the given sample size, retrying with a larger one
	 * until decoding succeeds or the image is 64 pixels wide or less.
	 */
	public final Result decodeQrSampled(String filePath, android.graphics.BitmapFactory.Options option, int scale) {
		if (TextUtils.isEmpty(filePath) || option == null) {
			return null;
		}

		option.inSampleSize = scale;
		Bitmap bmp = android.graphics.BitmapFactory.decodeFile(filePath, option);
		// This is where the retries stop: a missing image, or one decoded 64 px wide or less,
		// gives null.
		if (bmp == null || bmp.getWidth() <= 64) {
			return null;
		}

		BitmapLuminanceSource source = new BitmapLuminanceSource(bmp);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		Result result = null;
		MultiFormatReader reader = new MultiFormatReader();

		reader.setHints(hints);

		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}

		try {
			result = reader.decodeWithState(binaryBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			reader.reset();
		}

		if (result == null) {
			// Each retry samples more coarsely with scale plus one, so the decoded width shrinks
			// until a code is found or the 64 px limit is reached.
			return decodeQrSampled( filePath, option, scale + 1);
		}

		return result;
	}

	/**
	 * Returns the QR string kept by joinList, not a directory path.
	 */
	@Override
	public String getCacheDir() {
		return qrContent;
	}

	@Override
	public String saveBitmap(Bitmap bitmap) {
		// Writes the bitmap as a JPEG at quality 100 to the images folder, adds it to MediaStore
		// and recycles it on every path, so callers must not reuse it. Returns the file's path, or
		// null on failure.
		if (bitmap == null) {
			return null;
		}

		File path = new File(ChannelPaths.getImageDir());
		if (!path.exists()) {
			path.mkdirs();
		}

		String name = ChannelPaths.generateFileName();
		File file = new File(path, name);
		// DATE_TAKEN takes milliseconds while DATE_ADDED and DATE_MODIFIED take seconds, so the
		// same time is stored in both units.
		long nowTime = System.currentTimeMillis();
		try {
			long nowTimeS = nowTime / 1000;
			ContentValues values = new ContentValues();
			ContentResolver resolver = CustomApplication.getInstance().getContentResolver();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.TITLE, name);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.DATE_TAKEN, nowTime);
			values.put(MediaStore.Images.Media.DATE_ADDED, nowTimeS);
			values.put(MediaStore.Images.Media.DATE_MODIFIED, nowTimeS);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// The width and height columns are filled only on API 16 and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				values.put(MediaStore.Images.Media.WIDTH, bitmap.getWidth());
				values.put(MediaStore.Images.Media.HEIGHT, bitmap.getHeight());
			}
			OutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
			// The media row is inserted only after the JPEG has been flushed and closed.
			Uri uri = PictureVideoFragment.insertMedia(CustomApplication.getInstance(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, file);
			values.clear();
			// The size column is set in a second update because the file length is known only
			// after writing.
			values.put(MediaStore.Images.ImageColumns.SIZE, new File(file.getAbsolutePath()).length());
			resolver.update(uri, values, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}

		return file.toString();
	}

	@Override
	public String joinList(List<DeviceConnectInfo> deviceConnectInfoList, String qrPwd) {
		// A null or empty list returns null and leaves qrContent unchanged.
		if (deviceConnectInfoList == null || deviceConnectInfoList.isEmpty()) {
			return null;
		}

		String qrCodeStr = MobileUtility.getInstance().getDeviceQRStringEx(DeviceConnectInfo.toQrDeviceInfos(deviceConnectInfoList), qrPwd);
		// Stores the string so that getCacheDir can return it later.
		setQrContent(qrCodeStr);
		Logger.info("", "qrCodeStr0:" + qrCodeStr);
		return qrCodeStr;
	}

	/**
	 * Checks whether the password stored in the QR code string matches pwd.
	 *
	 * @param uri_2D QR code string
	 */
	@Override
	public boolean copyFile(String uri_2D, String pwd) {
		String qrCodePwd = MobileUtility.getInstance().findQRPassword(uri_2D);
		// An exact, case-sensitive comparison of the password found in the QR string with pwd.
		return qrCodePwd.equals(pwd);

	}

	public final void setQrContent(String qrContent) {
		this.qrContent = qrContent;
	}
}
