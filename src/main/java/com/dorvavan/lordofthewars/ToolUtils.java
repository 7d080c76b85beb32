/*
 * Keeps the Facebook and Google bind ids as small files named by GameEnvironment constants, all
 * under DeviceInfo.getSDPath(). Each save replaces the whole file, and each read returns the whole
 * file as text, or "" on any failure.
 */
package com.dorvavan.lordofthewars;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and saves the account-link bind ids, one file each under DeviceInfo.getSDPath().
 */
public class ToolUtils {

	public static String readFaceBookIdBindProviderIDFile() {
		return readFile(GameEnvironment.FaceBookIdBindProviderID);
	}

	public static void saveFaceBookIdBindProviderIDFile(byte[] data) {
		saveFile(GameEnvironment.FaceBookIdBindProviderID, data);
	}

	public static String readGoogleIdBindProviderIDFile() {
		return readFile(GameEnvironment.GoogleIdBindProviderID);
	}

	public static void saveGoogleIdBindProviderIDFile(byte[] data) {
		saveFile(GameEnvironment.GoogleIdBindProviderID, data);
	}

	/**
	 * Gives "" when the file does not exist or cannot be read.
	 */
	private static String readFile(String name) {
		// The path is joined by plain concatenation and no separator is added.
		File file = new File(DeviceInfo.getSDPath() + name);
		if (!file.exists()) {
			return "";
		}
		// The buffer is sized from the file's length. An empty file gives a zero-length buffer, so
		// the loop is skipped and "" is returned.
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int read = 0;
			// read may return fewer bytes than asked for, so the loop repeats until the buffer is
			// full or the stream ends; if the stream ends early, only the bytes read are decoded.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
			// Bytes are decoded with the platform's default charset.
			return new String(data, 0, read);
		} catch (IOException e) {
			Log.e("gamelog", "read " + file, e);
			return "";
		}
	}

	private static void saveFile(String name, byte[] data) {
		File file = new File(DeviceInfo.getSDPath() + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Opening the stream truncates an existing file, so the new id replaces the old one;
			// errors are only logged, and the caller cannot tell that a save failed.
			out.write(data);
		} catch (IOException e) {
			Log.e("gamelog", "save " + file, e);
		}
	}
}
