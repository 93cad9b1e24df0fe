package com.jallavan.android.utils.file;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.FileUtils;

/**
 * The app's folder under external storage. getInstance must run before getRootPath; the folder
 * from the first call wins.
 */
public class FileUtil {

	private static FileUtil fileUtil;
	private static String rootPath;

	private FileUtil(String folder) {
		rootPath = new File(Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
	}

	public static FileUtil getInstance(String folder) {
		if (fileUtil == null) {
			fileUtil = new FileUtil(folder);
		}
		return fileUtil;
	}

	public static String getRootPath() {
		return rootPath;
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
	 */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Copies the whole stream into the file, creating its folders, and closes the stream. The copy
	 * is made beside the file and then takes its place, so a reader never sees a partial file and
	 * a failed copy leaves none. A null stream, as a failed download gives, throws IOException.
	 */
	public static void inputStreamToFile(InputStream is, File file) throws IOException {
		if (is == null) {
			throw new IOException("No stream for " + file);
		}
		FileUtils.forceMkdirParent(file);
		File part = File.createTempFile(file.getName(), null, file.getParentFile());
		try {
			FileUtils.copyInputStreamToFile(is, part);
			if (!part.renameTo(file)) {
				throw new IOException("Cannot replace " + file);
			}
		} finally {
			part.delete();
		}
	}
}
