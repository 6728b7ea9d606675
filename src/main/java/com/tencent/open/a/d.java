/*
 * Android storage and file helpers kept as static nested classes: a mounted check for external
 * storage, a snapshot of a directory's total and available bytes taken with StatFs, recursive
 * deletion, a SimpleDateFormat factory and a bit-mask test. The snapshot of external storage is
 * built only when the mounted check passes.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;

public class d {
	public static final class c {
		public static boolean a() {
			String state = Environment.getExternalStorageState();
			return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
		}
		
		/**
		 * Returns null when storage is neither mounted nor mounted read-only, so callers must
		 * check before use.
		 */
		public static d_2 b() {
			return a() ? d_2.b(Environment.getExternalStorageDirectory()) : null;
		}
	}

	public static class d_2 {
		private File a;
		private long b;
		private long c;

		public File a() {
			return a;
		}

		public void a(File file) {
			this.a = file;
		}

		public long b() {
			return b;
		}

		public void a(long total) {
			this.b = total;
		}

		public long c() {
			return c;
		}

		public void b(long available) {
			this.c = available;
		}

		/**
		 * Byte sizes are block counts times block size, e.g. 1000 blocks of 4096 bytes give
		 * 4,096,000; the values are read once and do not follow later changes.
		 */
		public static d_2 b(File file) {
			d_2 info = new d_2();
			info.a(file);

			StatFs stat = new StatFs(file.getAbsolutePath());
			long blockSize = stat.getBlockSize();

			long total = stat.getBlockCount();
			long available = stat.getAvailableBlocks();

			info.a(total * blockSize);
			info.b(available * blockSize);
			return info;
		}

		@Override
		public String toString() {
			return String.format("[%s : %d / %d]", a().getAbsolutePath(), c(), b());
		}
	}

	public static final class b {
		/**
		 * Children go first because a non-empty directory cannot be deleted; a file that fails to
		 * delete is retried at JVM exit; null or a path that is neither file nor directory returns
		 * false.
		 */
		public static boolean a(File file) {
			boolean deleted = false;
			if (file == null) {
				deleted = false;
			} else {
				if (file.isFile()) {
					deleted = file.delete();
					if (!deleted) {
						file.deleteOnExit();
					}
				} else if (file.isDirectory()) {
					File[] list = file.listFiles();
					int length = list.length;
					for (int i = 0; i < length; ++i) {
						File item = list[i];
						a(item);
					}
					deleted = file.delete();
				}
			}
			return deleted;
		}
	}

	public static final class e {
		public static SimpleDateFormat a(String pattern){
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			return format;
		}
	} 

	public static final class a_2 {
		/**
		 * True only when every bit of flag is set in v: v=6, flag=2 gives 2==2, true; flag=0 is
		 * always true.
		 */
		public static final boolean a(int v, int flag) {
			return (v & flag) == flag;
		}
	} 
}
