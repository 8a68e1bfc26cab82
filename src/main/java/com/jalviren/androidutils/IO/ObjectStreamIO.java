/*
 * Saves and loads single objects with Java serialization, one file per object, and deletes such
 * files; each call opens and closes its own stream.
 */
package com.jalviren.androidutils.IO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stores one Serializable object per file, the file being {@code name} under directory {@code path}.
 */
public class ObjectStreamIO {

	public static Object input(String path, String name) throws IOException, ClassNotFoundException {
		// A missing file surfaces as FileNotFoundException, and the caller casts the result.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(path, name)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static void output(String path, Object obj, String name) throws IOException {
		File dir = new File(path);
		// Creates missing parent directories; an existing file of that name is overwritten.
		dir.mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}

	public static void remove(String path, String name) {
		new File(path, name).delete();
	}

}
