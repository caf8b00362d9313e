/*
 * Reads and writes Java-serialized objects through Object streams on a file path, and reads text
 * through FileUtil; failures reach callers as null, never as exceptions.
 */
package unnamed;

import com.calbedor.tools.FileUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Serialized objects and text kept in files; a missing or unreadable file gives null.
 */
public final class FileCache {

	public static Object loadObject(String path) {
		if (!FileUtil.exists(path)) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Read errors and deserialization errors both end here and give null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Does nothing without a path.
	 */
	public static void saveObject(Object object, String path) {
		if (path == null || path.equals("")) {
			return;
		}
		try {
			FileUtil.prepareFile(path);
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// A failed write deletes the file, so a half-written one is not read back later;
			// loadObject then finds no file and gives null.
			e.printStackTrace();
			FileUtil.delete(path);
		}
	}

	public static String loadText(String path) {
		return FileUtil.exists(path) ? FileUtil.readContent(path) : null;
	}
}
