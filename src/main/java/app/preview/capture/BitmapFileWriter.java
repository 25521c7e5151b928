/*
 * Writes captured images to files. Each save method first gets the target file through
 * prepareFile, then streams JPEG-compressed bitmap data or raw frame bytes into it. If writing
 * throws, the file is deleted, and any opened stream is flushed and closed afterwards.
 * decodeScaledBitmap turns an encoded frame buffer into a 264 by 264 bitmap for saveFrameDecoded.
 * getInstance lazily creates one shared instance.
 */
package app.preview.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.playback.player.FrameBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileWriter implements BitmapWriter {
	public static BitmapFileWriter instance;

	public static synchronized BitmapFileWriter getInstance() {
		if (instance == null) {
			instance = new BitmapFileWriter();
		}
		return instance;
	}
	
	/**
	 * Returns null when the bytes cannot be decoded; otherwise the decoded image is stretched to
	 * exactly 264 by 264 regardless of its aspect ratio.
	 */
	public final Bitmap decodeScaledBitmap(final byte[] buffer, final int length, final int width, final int height) {
		// 69696 = 264 * 264, the size of the scaled output
		int sampleSize = (int)Math.abs(Math.sqrt((double)(width * height / 69696)) - 0.5);
		
		// The sample size comes from integer division, then a square root minus one half,
		// truncated. For 1920 by 1080, 2073600 / 69696 = 29, the root is 5.39, minus 0.5 gives
		// 4.89, so 4. Anything under 69696 pixels gives 0, which the decoder treats like 1.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		
		Bitmap srcBmp = BitmapFactory.decodeByteArray(buffer, 0, length, opts);
		if (srcBmp == null) {
			return null;
		}
		
		Bitmap destBmp = Bitmap.createScaledBitmap(srcBmp, 264, 264, true);
		
		return (null == destBmp ? null : destBmp);
	}
	
	/**
	 * Creates the file when absent and returns null only if creation throws; an existing file is
	 * returned as is and is later truncated by the FileOutputStream.
	 */
	public final File prepareFile(final String filename) {
		File file = new File(filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
				return null;
			}
		}
		
		return file;
	}
	
	public boolean saveBitmap(final Bitmap bmp, final String filename) {
		File file = prepareFile(filename);
		if (file == null) {
			return false;
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Quality 100 is the JPEG maximum; any exception deletes the partly written file and
			// reports false.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			file.delete();
			return false;
		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
	}
	
	public boolean saveFrame(final FrameBuffer frame, final String filename) {
		File file = prepareFile(filename);
		if (file == null) {
			return false;
		}
		
		FileOutputStream fos = null;
		
		try {
			fos = new FileOutputStream(file);
			// Writes the first frame.dataType bytes of frame.data, so that field acts as the byte
			// count here.
			fos.write(frame.data, 0, frame.dataType);
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			file.delete();
			return false;
		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	public boolean saveBitmapIfPresent(final Bitmap bmp, final String filename) {
		File file = prepareFile(filename);
		if (file == null) {
			return false;
		}
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// A null bitmap still yields true and leaves an empty file, because opening the stream
			// truncates it.
			if (null != bmp) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			file.delete();
			return false;
		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	public boolean saveFrameDecoded(final FrameBuffer frame, final String filename) {
		File file = prepareFile(filename);
		if (file == null) {
			return false;
		}
		
		// Decoding happens before the stream is opened; if it returns null, the result is an empty
		// file and true.
		Bitmap bmp = decodeScaledBitmap(frame.data, frame.dataType, frame.width, frame.height);
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			if (null != bmp) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			return true;
		} catch (Exception exception) {
			exception.printStackTrace();
			file.delete();
			return false;
		} finally {
			if (null != fos) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
		}
	}
}
