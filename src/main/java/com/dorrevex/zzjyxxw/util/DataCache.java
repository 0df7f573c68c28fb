/*
 * Writes objects and lists as Java-serialized files in the app's files directory, reads them back,
 * and deletes files or whole directory trees. Each name is appended directly to the directory's
 * path string. Reads return null when the file is missing or can't be deserialized, and remove the
 * file only when its stored class no longer matches. Saves overwrite the file and report success
 * as a boolean.
 */
package com.dorrevex.zzjyxxw.util;

import com.dorrevex.zzjyxxw.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * 写入、读取缓存文件
 */
public class DataCache {
	/**
	 * Set when the class loads, so App.getInstance() must already return the application when
	 * DataCache is first used.
	 */
	static File cacheDir = App.getInstance().getFilesDir();

	// 浏览记录
	public static final String Params_browse_cache = "Params_browse_cache";

	/**
	 * Works depth-first: a plain file is deleted, and a directory has its contents removed before
	 * it is deleted. When listFiles returns null the directory is still deleted directly, and a
	 * path that doesn't exist is left alone.
	 */
	static void deleteRecursively(File f) {
		if (f.isFile()) {
			f.delete();
		} else if (f.isDirectory()) {
			File[] contents = f.listFiles();
			if (contents != null) {
				if (contents.length == 0) {
					f.delete();
				} else {
					for (int i = 0; i < contents.length; i++) {
						deleteRecursively(contents[i]);
					}
					f.delete();
				}
			} else {
				f.delete();
			}
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param filename
	 */
	public static void deleteDataCache(final String filename) {
		String filepath = cacheDir + filename;
		File f = new File(filepath);
		deleteRecursively(f);
	}

	/**
	 * 判断缓存文件是否存在
	 * 
	 * @param filepath
	 */
	public static boolean isExistDataCache(String filepath) {
		File data = new File(filepath);
		return data.exists();
	}

	/**
	 * 读取对象
	 * 
	 * @param filename
	 */
	public static Object readObject(String filename) {
		String filepath = cacheDir + filename;
		if (!isExistDataCache(filepath))
			return null;
		Object reObject = null;
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filepath));
			in = new ObjectInputStream(fis);
			reObject = in.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			// Only InvalidClassException removes the file, so the next read finds nothing. Other
			// failures keep the file and return null.
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = new File(filepath);
				data.delete();
			}
		} finally {
			// Closing a stream that was never opened throws on null and is swallowed, so both
			// closes are attempted whichever step failed.
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return reObject;
	}

	/**
	 * 读取对象列表
	 * 
	 * @param filename
	 */
	@SuppressWarnings("unchecked")
	public static List<? extends Serializable> readObjectList(String filename) {
		String filepath = cacheDir + filename;
		if (!isExistDataCache(filepath))
			return null;
		List<? extends Serializable> list = null;
		ObjectInputStream in = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filepath));
			in = new ObjectInputStream(fis);
			// The cast checks nothing about element types. A stored object that isn't a List fails
			// here, is caught, and yields null.
			list = (List<? extends Serializable>) in.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = new File(filepath);
				data.delete();
			}
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return list;
	}

	/**
	 * 保存对象
	 * 
	 * @param ser
	 * @param filename
	 */
	public static boolean saveObject(Object ser, String filename) {
		// FileOutputStream replaces any existing file. True is returned only after writeObject and
		// flush succeed, and an object that isn't serializable makes it return false.
		String filepath = cacheDir + filename;
		boolean isFile = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(new File(filepath));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isFile = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isFile;
	}

	/**
	 * 保存List
	 * 
	 * @param ser
	 * @param filename
	 */
	public static boolean saveObjectList(List<? extends Serializable> ser,
			String filename) {
		// Works like saveObject, and the list and its elements must be serializable.
		// readObjectList is the matching reader.
		String filepath = cacheDir + filename;
		boolean isFile = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream(new File(filepath));
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			isFile = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return isFile;
	}
}
