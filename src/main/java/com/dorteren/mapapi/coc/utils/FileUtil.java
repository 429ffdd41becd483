/*
 * Stores and restores one object per file with Java serialization, logging I/O and class errors
 * through CocFactory instead of throwing them. saveObject creates missing parent directories,
 * writes the object and reports success as a boolean; loadObject returns the object read or null.
 * Both close their streams in finally, first through release and then directly.
 */
package com.dorteren.mapapi.coc.utils;

import com.dorteren.mapapi.coc.CocFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {
	private static final String TAG = "FileUtil:";

	/**
	 * save object to file
	 * 
	 * @return if saving file successfully,return true,otherwise,return false.
	 */
	public static boolean saveObject(File file, Object obj) {
		// Null arguments throw, unlike I/O errors, which only make the method return false.
		if ((file == null) || (obj == null)) {
			throw new IllegalArgumentException(
					"file and obj params should not be null.");
		}
		
		//make sure the parent dir exist.
		file.getParentFile().mkdirs();
		FileOutputStream fileOut = null;
		ObjectOutputStream oos = null;
		try {
			fileOut = new FileOutputStream(file);
			oos = new ObjectOutputStream(fileOut);
			oos.writeObject(obj);
			oos.flush();
			// Returning inside try still runs finally, so the streams are closed before true
			// reaches the caller.
			return true;
		} catch (FileNotFoundException fne) {
			CocFactory.log(TAG + fne.getMessage());
		} catch (IOException ioe) {
			CocFactory.log(TAG + ioe.getMessage());
		} finally {
			release(oos);
			try {
				if (oos != null) {
					oos.close();
				}
				if (fileOut != null) {
					fileOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * load object from file
	 * 
	 * @return if loading object successfully,return obj,otherwise,return null.
	 */
	public static Object loadObject(File file) {
		Object obj = null;
		// A null or missing file is not an error: the method returns null without logging.
		if (file != null && file.exists()) {
			FileInputStream fileIn = null;
			ObjectInputStream ois = null;
			try {
				fileIn = new FileInputStream(file);
				 ois = new ObjectInputStream(fileIn);   
				 // Only the first object in the file is read, and the caller must cast it to the
				 // expected type.
				 obj = ois.readObject();
			} catch (FileNotFoundException fne) {
				CocFactory.log(TAG + fne.getMessage());
			} catch (IOException ioe) {
				CocFactory.log(TAG + ioe.getMessage());
			}catch(ClassNotFoundException cnfe){
				CocFactory.log(TAG + cnfe.getMessage());
			}finally{
				release(ois);
				try {
					if (ois != null) {
						ois.close();
					}
					if (fileIn != null) {
						fileIn.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	/**
	 * Closes only ObjectOutputStream and ObjectInputStream; null and every other type are ignored,
	 * and close errors are logged, not thrown.
	 */
	public static void release(Object obj) {
		if (obj != null) {
			if (obj instanceof ObjectOutputStream) {
				try {
					((ObjectOutputStream) obj).close();
				} catch (IOException ioex) {
					CocFactory.log(TAG + ioex.getMessage());
				}
			} else if (obj instanceof ObjectInputStream) {
				try {
					((ObjectInputStream) obj).close();
				} catch (IOException ioex) {
					CocFactory.log(TAG + ioex.getMessage());
				}
			}
		}
	}
}
