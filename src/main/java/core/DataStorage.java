/*
 * Stores objects as JSON text in local files and reads them back, using the serializer from
 * Util.getJsonConfig(). Loading goes through loadFile, which turns any read failure into "{}"; if
 * parsing then throws, the result is a fresh no-argument instance, or null if that cannot be
 * built. Saving serializes the object and reports success as a boolean. The one-argument forms use
 * the class's fully qualified name as the filename.
 */
package core;

import com.badlogic.gdx.Gdx;

import core.classes.Util;

public class DataStorage {
	/**
	 * Joined to the filename with no separator added, so a directory prefix must carry its own
	 * trailing slash.
	 */
	public static String DATA_PATH = "";

	/**
	 * Null data gives a default-constructed instance, or null if the constructor throws.
	 */
	public static <T> T convertStringToData(Class<T> _class, String data) {
		T result = null;

		if (data != null) {
			result = Util.getJsonConfig().fromJson(_class, data);
		} else {
			try {
				result = _class.newInstance();
			} catch (Exception e) {
				result = null;
			}
		}

		return result;
	}

	public static <T> T loadData(Class<T> classT) {
		return loadData(classT, classT.getName());
	}

	public static String loadFile(String filename) {
		String data;

		try {
			data = Gdx.files.local(DATA_PATH+filename).readString();
		} catch (Throwable t) {
			data = "{}";
		}

		return data;
	}

	public static <T> boolean saveData(T data, Class classT) {
		return saveData(data, classT, classT.getName());
	}

	public static boolean saveFile(String filename, String data) {
		boolean result = false;

		try {
			Gdx.files.local(DATA_PATH+filename).writeString(data, false);
			result = true;
		} catch (Throwable t) {
			result = false;
		}

		return result;
	}

	public static <T> boolean saveData(T data, Class classT, String filename) {
		if (data != null) {
			// Uses the object's runtime class rather than classT, so fields of a subclass are
			// written too.
			String json = Util.getJsonConfig().toJson(data, data.getClass());
			return saveFile(filename, json);
		}

		return false;
	}

	public static <T> T loadData(Class<T> classT, String filename) {
		String data;
		T result;

		try {
			data = loadFile(filename);

			if (data != null) {
				result = Util.getJsonConfig().fromJson(classT, data);
			} else {
				result = classT.newInstance();
			}
		} catch (Exception e) {
			try {
				result = classT.newInstance();
			} catch (Exception ex) {
				result = null;
			}
		}

		return result;
	}
}
