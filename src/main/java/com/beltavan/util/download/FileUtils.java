/*
 * Creates folders and files under the external storage root and copies an input stream into a file
 * there, counting the bytes written and obeying a cancel flag. write2SDFromInput clears the flag
 * and the count, makes the folder, creates the file, then copies in 1024-byte chunks. A call to
 * setCanlce or setCancel(true) during the copy stops the loop and deletes the file.
 * getDownFileLength reports how far the current copy has got.
 */
package com.beltavan.util.download;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
* 创建SD卡上的文件夹和文件
 */
public class FileUtils {
	private String tag = FileUtils.class.getSimpleName();
	/**
	 * Ends with "/", so relative names are appended directly, e.g. "apk/" + "a.apk" gives root +
	 * "/apk/a.apk".
	 */
	private String SDPATH;
	private int FILESIZE = 4 * 1024;

	/**
	 * Bytes written by the current copy; set back to 0 when each write2SDFromInput starts.
	 */
	private long downFileLength;

	private boolean isCancel;

	public String getSDPATH() {
		return SDPATH;
	}

	public FileUtils() {
		// 得到当前外部存储设备的目录
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * 
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// createNewFile returns false for a file that already exists; that is ignored, and the
		// existing file is later overwritten by FileOutputStream.
		file.createNewFile();
		return file;
	}

	/**
	 * 
	 * 在SD卡上创建目录
	 */
	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		// mkdir makes only the last path part, so its parent folders must already exist; a failure
		// is ignored.
		dir.mkdir();
		return dir;
	}

	/**
	 * 
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists();
	}

	/**
	 * 
	 * 输入流写到文件
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {

		// Both are reset so a cancel or count left from an earlier copy does not affect this one.
		setCancel(false);
		downFileLength = 0;

		File file = null;
		OutputStream output = null;
		BufferedInputStream inputReader = null;
		try {
			// 第一步:创建文件目录
			createSDDir(path);
			// path needs a trailing separator for the file to land inside the folder just made.
			file = createSDFile(path + fileName);
			// 第二步：开始写文件
			inputReader = new BufferedInputStream(input);
			output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			// The flag is checked after each read, so once cancel is set, one more chunk may be
			// read but it is not written.
			while ((len = inputReader.read(buffer)) != -1 && !isCancel()) {
				output.write(buffer, 0, len);
				downFileLength += len;
			}
			// On cancel the streams are closed and nulled so finally does not close them again,
			// and the partial file is deleted, though the File object is still returned.
			if (isCancel()) {
				inputReader.close();
				output.close();
				inputReader = null;
				output = null;
				file.delete();
			}
		} catch (Exception e) {
			// On an error the partial or empty file is deleted and the result is null.
			e.printStackTrace();
			if (file != null) {
				file.delete();
				file = null;
			}
		} finally {
			try {
				if (inputReader != null) {
					inputReader.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;

	}

	public void setCanlce() {
		setCancel(true);
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public long getDownFileLength() {
		return downFileLength;
	}

	public void setDownFileLength(long downFileLength) {
		this.downFileLength = downFileLength;
	}

}
