/*
 * Gives each app installation a random UUID that persists across launches. The UUID is kept as
 * text in a file under the app's files directory and cached in a static field after the first
 * read.
 */
package app.config;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	private static String INSTALLATION = "INSTALLATION";
	public static String installationId = null;

	/**
	 * Synchronized so concurrent first calls cannot both create the file. An I/O failure is
	 * rethrown unchecked and leaves the cache null, so the next call tries again.
	 */
	public synchronized static String getInstallationId(Context context) {
		if (installationId == null) {
			File installation = new File(context.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				installationId = readInstallationFile(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return installationId;
	}

	public static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		// Sizes the buffer from the file length, so the whole UUID text is read back in one go.
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	public static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}
