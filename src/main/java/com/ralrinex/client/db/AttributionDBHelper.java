/*
 * Looks up the region and area code for a phone number in a bundled binary data file. init must
 * run first. It parses a comma-separated boundary table from an asset into the static range array
 * and copies the data asset into app-private storage, because the lookups open that copy as a
 * file. getMobilePhoneAddress picks a lookup from the number's shape. Each lookup seeks to
 * fixed-width records placed by range and splits one readUTF string on commas.
 */
package com.ralrinex.client.db;

import android.content.Context;

import com.ralrinex.library.file.FileIndexSearch;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class AttributionDBHelper {

	private final static String ATTRIBUTION_BYTE_RANGE = "NUMBE_RANGE";
	private final static String ATTRIBUTION_DATA_FILE_NAME = "NUMBER_DATA";
	private final String ATTRIBUTION_SOURCE_FILE_NAME = "mobile_source.txt";
	// 缓存
	private HashMap<String, String> areaCache = new HashMap<String, String>();
	/**
	 * Shared by all instances; it starts with one slot so getTheRange treats it as unloaded (fewer
	 * than 9 entries) and reads the asset on first use.
	 */
	private static volatile int[] range = new int[1];

	private static AttributionDBHelper helper;

	private Context context;

	public AttributionDBHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Parses comma-separated integers into a fixed 10-slot array; missing values stay 0, so "3,7"
	 * gives [3,7,0,...,0].
	 */
	private static int[] changeStringToIntArry(String str) {
		int[] a = new int[10];
		String[] temp = str.split(",");
		for (int i = 0; i < temp.length; i++) {
			a[i] = Integer.parseInt(temp[i]);
		}
		return a;
	}

	/**
	 * 从本地区域缓存里获取该区域
	 * 
	 * @param key
	 * @return
	 */
	private String getAreaCache(String key) {
		if (areaCache.get(key) == null)
			return null;
		else
			return areaCache.get(key);
	}

	/**
	 * Returns null until init has been called.
	 */
	public static AttributionDBHelper getHelper() {
		return helper;
	}

	/**
	 * Double-checked load: the asset is parsed only while the array has fewer than 9 entries, so
	 * later init calls reuse the table.
	 */
	private static int[] getTheRange(Context context, String range_name) throws IOException {
		if (range == null || range.length < 9) {
			synchronized (range) {
				if (range == null || range.length < 9) {
					loadRangeFile(context, range_name);
				}
			}
		}
		return range;
	}

	/**
	 * Keeps the first helper created; later calls reuse it but still refresh range and re-check
	 * the data copy. I/O failures are only printed.
	 */
	public static void init(Context context) {
		if (helper == null) {
			helper = new AttributionDBHelper(context);
		}
		try {
			// 获取range信息
			range = getTheRange(context, ATTRIBUTION_BYTE_RANGE);
			loadFileIntoSystem(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将文件存储到data/com.packgename/files目录下面，以便使用fileinputstream去读取
	 * 
	 * @param context
	 * @throws IOException
	 */
	private static void loadFileIntoSystem(Context context) throws IOException {
		String[] internal_files = context.fileList();
		boolean isFileExit = false;
		for (String fileName : internal_files) {
			if (fileName.equals("NUMBER_DATA")) {
				InputStream check = context.openFileInput("NUMBER_DATA");
				try {
					// An existing copy counts only if more than 1000 bytes are available;
					// otherwise it is overwritten from the asset.
					isFileExit = check.available() > 1000;
				} finally {
					check.close();
				}
				break;
			}
		}
		if (!isFileExit) {
			int len = -1;
			byte[] buffer = new byte[4096];
			InputStream is = context.getAssets().open("NUMBER_DATA");
			OutputStream fos = context.openFileOutput("NUMBER_DATA", Context.MODE_PRIVATE);
			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len);
			}
			is.close();
			fos.flush();
			fos.close();

		}
	}

	/**
	 * 加载随包发布的range文件
	 * 
	 * @param context
	 * @param range_name
	 * @throws IOException
	 */
	private static void loadRangeFile(Context context, String range_name) throws IOException {
		InputStream inStream = context.getAssets().open(range_name);
		// available() is taken as the whole asset length and read in one call.
		int length = inStream.available();
		byte[] buffer = new byte[length];
		inStream.read(buffer);
		String res = EncodingUtils.getAsciiString(buffer);

		if (res != null) {
			range = changeStringToIntArry(res);
		}

		inStream.close();
	}

	/**
	 * 将区域信息存入缓存
	 * 
	 * @param key
	 * @param area
	 */
	private void setAreaCache(String key, String area) {
		if (areaCache.get(key) == null) {
			areaCache.put(key, area);
		}
	}

	public String[] getMobilePhone(String key) {
		// 归属地 [0],区号 [1]
		String[] result = new String[] { "", "" };
		try {
			int offset = -1;
			// Only the first seven digits are used; a shorter or non-numeric string throws, and
			// the catch below returns the empty pair.
			key = key.substring(0, 7);
			int pre = Integer.valueOf(key);
			// Integer division keeps the first two digits, e.g. 1381234 / 100000 = 13, which picks
			// the index segment between neighbouring range entries.
			int attribution_code = (pre / 100000);
			if (attribution_code == 13) {
				offset = FileIndexSearch.lookupOffset(context, ATTRIBUTION_DATA_FILE_NAME, 0, range[0], Integer.valueOf(key));
			} else if (attribution_code == 14) {
				offset = FileIndexSearch.lookupOffset(context, ATTRIBUTION_DATA_FILE_NAME, range[0], range[1], Integer.valueOf(key));
			} else if (attribution_code == 15) {
				offset = FileIndexSearch.lookupOffset(context, ATTRIBUTION_DATA_FILE_NAME, range[1], range[2], Integer.valueOf(key));
			} else if (attribution_code == 17) {
				offset = FileIndexSearch.lookupOffset(context, ATTRIBUTION_DATA_FILE_NAME, range[2], range[3], Integer.valueOf(key));
			} else if (attribution_code == 18) {
				offset = FileIndexSearch.lookupOffset(context, ATTRIBUTION_DATA_FILE_NAME, range[3], range[4], Integer.valueOf(key));
			} else {
				return result;
			}

			// Only the last three decimal digits of the looked-up value are used, as a 1-based
			// record number; 0 leaves the result empty.
			int rec_No = offset % 1000;
			if (rec_No > 0) {
				DataInputStream raf = new DataInputStream(context.openFileInput(ATTRIBUTION_DATA_FILE_NAME));
				// Records are 44-byte slots from range[4], so record 3 starts at range[4] + 88.
				raf.skip(range[4] + (rec_No - 1) * 44);

				// 归属地
				String[] address = raf.readUTF().split(",");
				// Equal first and second fields are shown once: "A,A,010" gives "A", while
				// "A,B,0755" gives "A B".
				if (address[0].equals(address[1])) {
					result[0] = address[0];
				} else {
					result[0] = address[0] + " " + address[1];
				}

				// 区号
				result[1] = address[2];
				raf.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 号码的归属地检索
	public String[] getMobilePhoneAddress(String phoneNum) {
		String[] result = new String[] { "", "" };
		try {
			// Checks run in this order, so a number starting with 1 and at least 7 long is always
			// treated as mobile; numbers matching no branch keep the empty pair.
			if (phoneNum.startsWith("1") && phoneNum.length() >= 7) {
				result = getMobilePhone(phoneNum);
			} else if (phoneNum.startsWith("00") && phoneNum.length() > 12) {
				result = getNationalAddress(phoneNum);
			} else if (phoneNum.length() >= 10) {
				result = getTelAddress(phoneNum);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 国际号码
	 * 
	 * @param phoneNumber
	 * @return
	 * @throws IOException
	 */
	public String[] getNationalAddress(String phoneNumber) throws IOException {
		String[] result = new String[] { "", "" };
		// Takes the four characters after the leading 00, e.g. "0086123456789" gives "8612".
		String key = phoneNumber.substring(2, 6);
		File dataFile = context.getFileStreamPath(ATTRIBUTION_DATA_FILE_NAME);
		RandomAccessFile raf = new RandomAccessFile(dataFile, "r");
		for (int i = 0; i < range[9]; i++) {
			// Records here are 35-byte slots from range[5], scanned one by one up to range[9]
			// records.
			raf.seek(range[5] + i * 35);
			String[] address = raf.readUTF().split(",");
			// When the scan reaches index range[6], range[7] or range[8], the key loses its last
			// character, so later records are compared with a shorter code, e.g. "8612" then
			// "861".
			if (i == range[6] || i == range[7] || i == range[8]) {
				key = key.substring(0, key.length() - 1);
			}
			if (key.equals(address[1])) {
				result[0] = address[0];
				result[1] = address[1];
				break;
			}
		}
		raf.close();
		return result;
	}

	/**
	 * 电话号码区域
	 * 
	 * @param phoneNumber
	 * @return
	 * @throws IOException
	 */
	public String[] getTelAddress(String phoneNumber) throws IOException {
		String[] result = new String[] { "", "" };
		// Codes starting 01 or 02 take three characters, others four: 01012345678 gives 010 and
		// 07551234567 gives 0755.
		String key = phoneNumber.startsWith("01") || phoneNumber.startsWith("02") ? phoneNumber.substring(0, 3)
				: phoneNumber.substring(0, 4);

		File dataFile = context.getFileStreamPath(ATTRIBUTION_DATA_FILE_NAME);
		RandomAccessFile raf = new RandomAccessFile(dataFile, "r");
		// Scans the first 413 44-byte slots from range[4], comparing the third field with the
		// code; the first match wins.
		for (int i = 0; i < 413; i++) {
			raf.seek(range[4] + i * 44);
			String[] address = raf.readUTF().split(",");
			if (key.equals(address[2])) {
				if (address[0].equals(address[1])) {
					result[0] = address[0];
				} else {
					result[0] = address[0] + " " + address[1];
				}
				result[1] = address[2];
				break;
			}
		}
		raf.close();
		return result;
	}

}
