/*
 * Creates directories and files under a Brisato folder on external storage and writes stream
 * contents into them. createSDFileIncludeDir prepares the target, adding an empty .nomedia marker
 * whenever it makes a new directory. write2SDFromInput calls it before copying a stream into the
 * file.
 */
package com.brisato.payment;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileUtils {

	private static final String SDPATH = Environment
			.getExternalStorageDirectory() + "/";

	public static final String BASE_PATH = SDPATH + "Brisato/";

	public static final String UPDATE_DIRPATH = BASE_PATH + "Update/";

	/**
	 * Relative form of UPDATE_DIRPATH, without the external storage root.
	 */
	public static final String UPDATE_DIRPATH2 = "/Brisato/Update/";
	/**
	 * 
	 * 创建文件夹及文件
	 * 
	 */
	public static File createSDFileIncludeDir(String dir, String filename) {
		File file, dirFile;
		Boolean created = false;
		dirFile = new File(dir);
		if (!dirFile.exists()) {
			created = dirFile.mkdirs();
			if (created) {
				try {
					File noMediaFile = new File(dir, ".nomedia");
					noMediaFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// dir and filename are joined by plain concatenation, so dir must end with a path
		// separator, as the constants here do.
		file = new File(dir + filename); // 目录+文件名
		// An existing file is returned as is; a new one is returned only if createNewFile
		// succeeds, otherwise null.
		if (!file.exists()) {
			try {
				created = file.createNewFile();
				if (created)
					return file;
			} catch (IOException e) {

				return null;
			}
			file = null;
		}
		return file;
	}

	/**
	 * 
	 * 将字节流写入文件， 如果目录不存在，则建目录
	 * 
	 */
	public File write2SDFromInput(String dir, String filename,
			InputStream input) {
		File file = null;
		FileOutputStream output = null;
		file = createSDFileIncludeDir(dir, filename);
		if (null == file)
			return null;
		// With a null input the prepared file is returned untouched.
		if (null != input) {
			try {
				try {
					// The whole stream is buffered in memory before the file is opened for
					// writing.
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = input.read(buffer)) != -1) {
						baos.write(buffer, 0, len);
					}
					input.close();
					byte[] bytes = baos.toByteArray();
					baos.close();

					output = new FileOutputStream(file);
					output.write(bytes);

				} catch (Exception e) {
					e.printStackTrace();
					// On any failure the partly written file is deleted and null is returned.
					if (null != file && file.exists())
						file.delete();
					file = null;
				} finally {
					if (null != output) {
						output.close();
					}
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return file;

	}

}
