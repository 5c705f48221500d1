/*
 * Binary-searches a private app file of 4-byte big-endian integers between byte offsets start and
 * end, comparing each value divided by 1000 with quality. An exact match returns the undivided
 * integer at that slot. Otherwise it returns the entry just before the final low position.
 */
package com.ralrinex.library.file;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件索引查找
 * 
 */
public final class FileIndexSearch {

	/**
	 * 查找指定Bitrate的文件偏移
	 * 
	 * @throws IOException
	 */
	public static int lookupOffset(Context context, String name, int start, int end, int quality)
			throws IOException {
		int low = start;
		int high = end - 4;

		RandomAccessFile rafIndex = new RandomAccessFile(context.getFileStreamPath(name), "r");
		try {
			// 二分法查找对应的位置
			int address;
			while (low <= high) {
				// Dividing each bound by 4 before averaging keeps mid on a 4-byte boundary; for
				// example, low 0 and high 20 give (0 + 5) / 2 * 4 = 8.
				int mid = (low / 4 + high / 4) / 2 * 4;

				rafIndex.seek(mid);
				int bitRate = rafIndex.readInt() / 1000;
				if (bitRate < quality) {
					low = mid + 4;
				} else if (bitRate > quality) {
					high = mid - 4;
				} else {
					rafIndex.seek(mid);
					address = rafIndex.readInt();

					return address;
				}
			}

			// For example, a search ending with low 12 gives mid 16 and reads offset 8, the last
			// entry compared as below quality.
			int mid = (1 + low / 4) * 4;
			rafIndex.seek(mid - 8);
			address = rafIndex.readInt();

			return address;
		} finally {
			rafIndex.close();
		}
	}

}
