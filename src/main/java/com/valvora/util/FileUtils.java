/*
 * Reads and writes whole text files by path, creating missing parent directories and the file
 * first. writeFile deletes any existing file and writes the string in UTF-8; readFileToString
 * reads it back line by line with the default charset. Errors are printed and swallowed, so a
 * failed read returns null and a failed write gives the caller no signal.
 */
package com.valvora.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

	/**
	 * Public and non-final, so changing it alters the charset of every later writeFile.
	 */
	public static String FILE_STRING_TYPE_DEFALUT = "UTF-8";

	private static final String TAG = "FileUtil";

	/**
	 * 创建文件
	 * 
	 * @param file
	 */
	private static void mkdir(File file) {
		try {
			if (!file.exists()) {
				// A bare file name has no parent, so getParentFile() is null here; the exception
				// is caught and printed.
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean deleteFile(File file) {
		// True only when an existing regular file was deleted; directories, missing files and null
		// give false.
		boolean tag = false;
		if (null != file) {
			try {
				if (file.exists() && file.isFile()) {

					try {
						tag = file.delete();
					} catch (Exception e) {
						Log.e(TAG, "delete file error", e);
						// If delete throws, the file is scheduled for removal when the process
						// exits and false is returned.
						file.deleteOnExit();
					}
				}
			} catch (Exception e) {
				// 无法访问文件时返回false
			}
		}

		return tag;
	}

	/**
	 * 读取文件内容到字符串
	 * 
	 * @param filePath
	 */
	public static String readFileToString(String filePath) {
		FileInputStream in = null;
		InputStreamReader inr = null;
		BufferedReader buf = null;
		String result = null;
		try {
			File file = new File(filePath);
			// A missing file is created empty first, so reading an absent path returns an empty
			// string rather than null.
			mkdir(file);
			in = new FileInputStream(file);
			inr = new InputStreamReader(in);
			buf = new BufferedReader(inr);
			String s = null;
			StringBuffer sb = new StringBuffer();
			while ((s = buf.readLine()) != null) {
				// readLine strips line terminators and nothing is added back, so a file holding a,
				// newline, b reads as ab.
				sb.append(s);
			}
			result = sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (buf != null) {
				try {
					buf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inr != null) {
				try {
					inr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 写入文件
	 * 
	 * @param filePath
	 * @param string
	 */
	public static void writeFile(String filePath, String string) {
		FileOutputStream out = null;
		OutputStreamWriter outw = null;
		BufferedWriter bufw = null;
		try {
			File file = new File(filePath);
			// Deleting then recreating the file makes each write replace the old contents rather
			// than append.
			deleteFile(file);
			mkdir(file);
			out = new FileOutputStream(file);
			outw = new OutputStreamWriter(out, FILE_STRING_TYPE_DEFALUT);
			bufw = new BufferedWriter(outw);
			bufw.write(string);
			bufw.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outw != null) {
				try {
					outw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufw != null) {
				try {
					bufw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
