/*
 * Reports the state and space of external storage using StatFs on the external storage directory.
 * Free and total sizes are the block count times the block size in bytes, turned into GB by
 * dividing by 1024 three times. isStorageFull builds on getAvailaleSize, while isStorageEnough
 * compares raw bytes.
 */
package com.milavan.middleware.common.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Sd卡检测工具类 占用空间 大小检测
 * 
 */
public class StorageUtil {
	/**
	 * 获取SDCard剩余存储空间
	 * 
	 * @return SDCard可用空间，单位为GB
	 */
	public static double getAvailaleSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// The product is taken in long before the 1.0 turns it into a double; for example, 262144
		// free blocks of 4096 bytes make 1073741824 bytes, which returns 1.0.
		return (availableBlocks * blockSize * 1.0) / 1024 / 1024 / 1024;
	}

	/**
	 * 获取SDCard总存储空间
	 * 
	 * @return SDCard总空间，单位为GB
	 */
	public static double getAllSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long allBlocks = stat.getBlockCount();
		return (blockSize * allBlocks * 1.0) / 1024 / 1024 / 1024;

	}

	/**
	 * 检测SDCard是否存在
	 * 
	 * @return 是否存在标记
	 */
	public static boolean isStorageCardAvailable() {
		boolean exist = false;
		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
		boolean memoryCardStatus = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (memoryCardStatus) {
			exist = true;
		}
		return exist;
	}

	/**
	 * 当前手机是否可用存储空间不足规定值。 规定值 0.03G
	 */
	public static boolean isStorageFull() {
		boolean full = false;
		double availaleSize = getAvailaleSize();
		// 0.03 GB is about 30.7 MB (0.03 × 1024), and exactly that amount still counts as full.
		if (availaleSize <= 0.03) {
			full = true;
		}
		return full;
	}

	/**
	 * 判断手机剩余资源是否大于写入空间
	 * 
	 * @param size
	 *            需要写入的大小 单位是 byte
	 */
	public static boolean isStorageEnough(long size) {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// The comparison is strict, so free space equal to size returns false.
		if ((availableBlocks * blockSize) > size) {
			return true;
		}
		return false;
	}

}
