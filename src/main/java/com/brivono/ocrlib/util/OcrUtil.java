/*
 * Gathers small static helpers for the OCR library. loadNativeLibraries copies two bundled native
 * libraries into the app's files directory when needed and loads them. Nested classes convert
 * between bytes and hex, BCD or big- and little-endian integers, parse and build single-byte-tag
 * TLV data, and build command byte arrays. Other helpers post tasks to the main or a background
 * looper, check hardware and permissions, and build simple view effects. log and flush share one
 * lazily created FileLogger.
 */
package com.brivono.ocrlib.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.brivono.ocrlib.impl.IBank;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class OcrUtil {
	private static String tag = "Util";
	private static FileLogger logger = null;
	static OcrUtil instance = new OcrUtil();
	/**
	 * Creates the FileLogger writing to "ocrLog.txt" on first use, so logging needs no separate
	 * setup call.
	 */
	public static void log(int priority, String tag, String msg) {
		if (logger == null) logger = new FileLogger("ocrLog.txt");
		logger.log(priority, tag, msg);
	}
	/**
	 * Does nothing if log has never been called, since no logger exists yet.
	 */
	public static void flush() {
		if (logger == null) return;
		logger.flush();
	}
	/**
	 * Returns true only when the state is exactly MEDIA_MOUNTED, so a read-only mount also gives
	 * false.
	 */
	public static boolean isExternalStorageMounted() {
		boolean isStorage = true;

		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			isStorage = false;
		}

		return isStorage;
	}
	/**
	 * Returns a value in the inclusive range a..b, or -1 when a > b or either bound is negative.
	 * For a=3, b=5, Math.random()*3 lies in [0,3); adding 3 and truncating gives 3, 4 or 5.
	 */
	public static int randomInt(int a, int b) {
		if ((a > b) || (a < 0) || (b < 0))
			return -1;

		return ((int) ((Math.random() * (b - a + 1)) + a));
	}

	/**
	 * For each of the two libraries, loads the copy in the files directory if its MD5 matches the
	 * bundled class-path resource. Otherwise it first overwrites that copy from the resource. The
	 * resource folder comes from Build.CPU_ABI: arm64-v8a when it matches exactly, armeabi-v7a for
	 * any other ABI.
	 */
	public static void loadNativeLibraries(Context context) {
		File[] fileArr = new File[] {
				new File(context.getFilesDir() + File.separator
						+ "libcvfinance_api.so"),
				new File(context.getFilesDir() + File.separator
						+ "libjnidispatch.so") };
		String[] fileName = new String[] { "/", "/" };

		if (Build.CPU_ABI.equalsIgnoreCase("arm64-v8a")) {
			fileName[0] += "arm64-v8a";
			fileName[1] += "arm64-v8a";
		} else {
			fileName[0] += "armeabi-v7a";
			fileName[1] += "armeabi-v7a";
		}
		fileName[0] += "/libcvfinance_api.so";
		fileName[1] += "/libjnidispatch.so";

		for (int i = 0; i < 2; i++) {
			log(Log.ERROR,tag,"fileArr: "+ i);
			File file = fileArr[i];
			if (file.exists()) {
				InputStream fis = null;
				// A one-byte placeholder can never equal a 16-byte MD5 digest, so a failed read of
				// the existing file forces the copy below.
				byte[] digest1 = new byte[1];
				try {
					fis = new FileInputStream(file);
					MessageDigest md = MessageDigest.getInstance("md5");
					int len;
					byte[] buff = new byte[1024];
					while ((len = fis.read(buff)) > 0)
						md.update(buff, 0, len);

					digest1 = md.digest();
				} catch (FileNotFoundException e) {
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fis != null)
						try {
							fis.close();
						} catch (IOException e) {
						}
				}

				InputStream fis2 = null;
				try {
					fis2 = instance.getClass()
							.getResourceAsStream(fileName[i]);
					MessageDigest md = MessageDigest.getInstance("md5");
					int len;
					byte[] buff = new byte[1024];
					while ((len = fis2.read(buff)) > 0)
						md.update(buff, 0, len);

					byte[] digest2 = md.digest();

					// On a match the existing copy is loaded and the re-copy is skipped. A
					// mismatch or any exception falls through to the copy.
					if (Arrays.equals(digest1, digest2)) {
						System.load(file.getAbsolutePath());
						log(Log.ERROR, tag,"load file1:" + file.getAbsolutePath());
						continue;
					}
				} catch (FileNotFoundException e) {
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fis2 != null)
						try {
							fis2.close();
						} catch (IOException e) {
						}
				}
			}
			// Reached when the file is missing, its digest differs from the resource, or hashing
			// failed. The resource is streamed over the file before System.load.
			InputStream resourceAsStream = instance.getClass()
					.getResourceAsStream(fileName[i]);
			log(Log.ERROR, tag,"resourceAsStream: "+ resourceAsStream);

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);

				int len;
				byte[] buff = new byte[1024];
				while ((len = resourceAsStream.read(buff)) > 0)
					fos.write(buff, 0, len);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (IOException localIOException2) {
					}
				if (resourceAsStream != null)
					try {
						resourceAsStream.close();
					} catch (IOException e) {
					}
			}

			System.load(file.getAbsolutePath());

			log(Log.ERROR, tag,"load file2:" + file.getAbsolutePath());
		}
	}

	public static class HexUtil {

		private static final char[] HEX_CHARS = new char[] { '0', '1', '2', '3',
				'4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		/**
		 * 反转数组内容
		 * 
		 * @param in
		 * @return
		 */
		public static byte[] reverse(byte[] in) {
			byte[] reData = new byte[in.length];
			for (int i = 0; i * 2 < in.length; i++) {
				reData[i] = in[in.length - i - 1];
				reData[in.length - i - 1] = in[i];
			}
			return reData;
		}

		/**
		 * Swaps the ends inward, up to the index before the middle, and mutates the caller's
		 * array.
		 */
		public static void reverseInPlace(byte[] in) {
			for (int i = 0; i < in.length / 2; i++) {
				byte tmp = in[i];
				in[i] = in[in.length - i - 1];
				in[in.length - i - 1] = tmp;
			}
		}

		public static String toHex(byte[] byteArray) {
			if (byteArray == null) {
				return "";
			}
			return toHex(byteArray, 0, byteArray.length);
		}

		/**
		 * Writes n bytes starting at index s as uppercase hex, two chars per byte. Masking with
		 * 0x0f after the shift drops sign-extension bits, so byte 0xAB gives "AB".
		 */
		public static String toHex(byte[] d, int s, int n) {
			if (d == null) {
				return "";
			}
			char[] ret = new char[n * 2];
			int x = 0;
			for (int i = s, e = s + n; i < e; ++i) {
				byte v = d[i];
				ret[x++] = HEX_CHARS[(v >> 4) & 0x0f];
				ret[x++] = HEX_CHARS[v & 0x0f];
			}
			return new String(ret);
		}

		/**
		 * Emits the bytes from last to first, e.g. {0x12, 0x34} gives "3412".
		 */
		public static String toHexReversed(byte[] d, int s, int n) {
			char[] ret = new char[n * 2];
			int x = 0;
			for (int i = s + n - 1; i >= s; --i) {
				byte v = d[i];
				ret[x++] = HEX_CHARS[(v >> 4) & 0x0f];
				ret[x++] = HEX_CHARS[v & 0x0f];
			}
			return new String(ret);
		}

		/**
		 * Lowercases the input and strips spaces, then reads pairs high nibble first, e.g. "0A 1b"
		 * gives {0x0A, 0x1B}. With an odd number of characters the last one is ignored.
		 */
		public static byte[] fromHex(String hexString) {
			if (hexString == null) {
				throw new IllegalArgumentException(
						"this hexString must not be empty");
			}

			hexString = hexString.toLowerCase().replace(" ", "");
			byte[] byteArray = new byte[hexString.length() / 2];
			int k = 0;
			for (int i = 0; i < byteArray.length; i++) {// 因为是16进制，最多只会占用4位，转换成字节需要两个16进制的字符，高位在前低位在后
				byte high = (byte) (Character.digit(hexString.charAt(k), 16) & 0xff);
				byte low = (byte) (Character.digit(hexString.charAt(k + 1), 16) & 0xff);
				byteArray[i] = (byte) (high << 4 | low);
				k += 2;
			}
			return byteArray;
		}

		public static int toUnsigned(byte b) {
			return b & 0xff;
		}
	}

	public static class TlvUtil {
		/**
		 * tlv数据生成
		 *
		 * @param btTag
		 * @param pbValue
		 * @param nStart
		 * @param nValueLen
		 * @return
		 */
		public static byte[] buildTlv(byte btTag, byte[] pbValue, int nStart,
				int nValueLen) {
			int nLenSize = 2;
			byte[] pbReturn;

			// With tag 0x02 and a first value byte of 0x80 or above, a 0x00 byte is put before the
			// value and counted in the length, e.g. value {0x90, 0x01} gives 02 03 00 90 01.
			if ((btTag & 0xff) == 0x02 && (pbValue[nStart] & 0xff) >= 0x80) {
				pbReturn = new byte[nValueLen + 1 + nLenSize];
				pbReturn[nLenSize++] = 0x00;
			} else {
				pbReturn = new byte[nValueLen + nLenSize];
			}
			pbReturn[0] = btTag;
			// nLenSize is 2, or 3 when the 0x00 prefix was added, so this stores nValueLen or
			// nValueLen + 1.
			pbReturn[1] = (byte) (nLenSize + nValueLen - 2);
			System.arraycopy(pbValue, nStart, pbReturn, nLenSize, nValueLen);

			return pbReturn;
		}

		/**
		 * Walks top-level TLVs from offset 0 and returns a copy of the value of the nTimes-th one
		 * whose tag matches. An nTimes of 1 or less means the first. Values are skipped, not
		 * descended into. Returns null if the end is reached first. Example: 01 02 AA BB 02 01 CC
		 * with tag 0x02 gives {CC}.
		 */
		public static byte[] findTlvValue(byte[] pbInput, int nInputLen,
				byte btTag, int nTimes) {
			int nStart = 0;
			int nLen = nInputLen;
			int nLen_t = 0;
			int i;

			if (nStart >= nLen) {
				return null;
			}

			while (true) {
				byte btTag_t = pbInput[nStart++];
				nLen_t = pbInput[nStart++] & 0xFF;
				// A length byte up to 0x80 is taken as the length itself. Above 0x80, its low 7
				// bits count the following big-endian length bytes, e.g. 82 01 00 means 256.
				if (nLen_t > 0x80) {
					int nLenSize;
					nLenSize = nLen_t & 0x7f;
					nLen_t = 0;
					for (i = 0; i < nLenSize; i++) {
						nLen_t = nLen_t << 8;
						nLen_t += pbInput[nStart++] & 0xFF;
					}
				}
				if (btTag_t == btTag) {
					nTimes--;
					if (nTimes <= 0) {
						break;
					}
				}
				nStart += nLen_t;
				if (nStart >= nLen) {
					return null;
				}

			}

			byte[] pbReturn = new byte[nLen_t];
			System.arraycopy(pbInput, nStart, pbReturn, 0, nLen_t);
			return pbReturn;
		}

		/**
		 * Same walk as findTlvValue, but returns the whole matching TLV including tag and length
		 * bytes. For the example above it gives 02 01 CC.
		 */
		public static byte[] findTlvValueCompact(byte[] pbInput, int nInputLen,
				byte btTag, int nTimes) {
			int nStart = 0;
			int nLen = nInputLen;
			int nLen_t = 0;
			int i;

			if (nStart >= nLen) {
				return null;
			}

			while (true) {
				int nTlvStart = nStart;
				byte btTag_t = pbInput[nStart++];
				nLen_t = pbInput[nStart++] & 0xFF;
				if (nLen_t > 0x80) {
					int nLenSize;
					nLenSize = nLen_t & 0x7f;
					nLen_t = 0;
					for (i = 0; i < nLenSize; i++) {
						nLen_t = nLen_t << 8;
						nLen_t += pbInput[nStart++] & 0xFF;
					}
				}
				if (btTag_t == btTag) {
					nTimes--;
					if (nTimes <= 0) {
						// nStart - nTlvStart is the header size: tag byte, length byte and any
						// extra length bytes.
						byte[] pbReturn = new byte[nStart - nTlvStart + nLen_t];
						System.arraycopy(pbInput, nTlvStart, pbReturn, 0,
								pbReturn.length);
						return pbReturn;
					}
				}
				nStart += nLen_t;
				if (nStart >= nLen) {
					return null;
				}
			}
		}

	}

	public static class BcdUtil {

		/**
		 * bcd转int
		 *
		 * @param pbBcd
		 * @param nBcdLen
		 * @return
		 */
		public static int bcdToInt(byte[] pbBcd, int nBcdLen) {
			int n = 0;
			for (int i = 0; i < nBcdLen; i++) {
				n = n * 10 + ((pbBcd[i] >> 4) & 0xf);
				n = n * 10 + ((pbBcd[i]) & 0xf);
			}
			return n;
		}

		public static int bcdToInt(byte[] pbBcd) {
			return bcdToInt(pbBcd, pbBcd.length);
		}

	}

	public static class StreamUtil {

		/**
		 * Keeps reading until exactly len bytes fill out from offset. It throws if the stream ends
		 * early, and loops again on a zero-byte read.
		 */
		public static void readFully(InputStream in, byte[] out, int offset,
				int len) throws IOException {
			for (int i = offset; i < offset + len;) {
				int tlen = in.read(out, i, offset + len - i);
				if (tlen < 0) {
					throw new IOException(
							"the end of the stream has been reached.");
				}
				i += tlen;
			}
		}

	}

	public static class ClickHelper {

		/**
		 * Runs action once maxClicks clicks arrive with each gap under intervalMillis. With 5 and
		 * 500 ms, five quick clicks fire it, and a pause of 500 ms or more resets the count to 0.
		 */
		public static class MultiClickCounter {
			private int maxClicks;
			private int intervalMillis;
			private Handler handler;
			private Runnable action;
			private Runnable resetTask;
			private int count = 0;

			public MultiClickCounter(int intervalMillis, int maxClicks,
					Runnable action) {
				super();
				this.intervalMillis = intervalMillis;
				this.maxClicks = maxClicks;
				this.action = action;
				// The no-argument Handler binds to the constructing thread's Looper, so the
				// counter must be built on a looper thread.
				handler = new Handler();

				resetTask = new Runnable() {
					@Override
					public void run() {
						count = 0;
					}
				};

			}

			public void click() {

				// Cancels the pending reset so that each click restarts the interval window.
				handler.removeCallbacks(resetTask);

				count++;

				if (count >= maxClicks) {
					count = 0;
					action.run();
				} else {
					handler.postDelayed(resetTask, intervalMillis);
				}
			}

		}

	}

	public static class BigEndianUtil {
		/**
		 * long->大端bhyte[].比如需要一个4byte，则传4，返回4byte的大端byte[]
		 * @param value
		 *            long值
		 * @param len
		 *            需要转换的长度
		 * @return byte[]
		 */
		public static byte[] toBytes(long value, int len) {
			byte[] re = new byte[len];
			toBytes(value, len, re);
			return re;
		}

		public static void toBytes(long value, int len, byte[] out) {
			toBytes(value, len, out, 0);
		}

		/**
		 * Writes the low len bytes of value most significant first at offset. toBytes(0x1234, 4)
		 * gives 00 00 12 34. Higher bytes beyond len are dropped.
		 */
		public static void toBytes(long value, int len, byte[] out, int offset) {
			for (int i = 0; i < len; i++) {
				out[len - i - 1 + offset] = (byte) (value >> (i * 8) & 0xFF);
			}
		}

		/**
		 * Accumulates bytes most significant first, e.g. {0x12, 0x34} gives 0x1234. Adding 256 to
		 * negative bytes makes each one unsigned. Beyond four bytes the earliest ones shift out of
		 * the int.
		 */
		public static int fromBytes(byte[] intBytes, int start, int len) {
			int tmp, fromByte = 0;

			for (int i = start; i < start + len; i++) {
				if (intBytes[i] < 0) {
					tmp = intBytes[i] + 256;
				} else {
					tmp = intBytes[i];
				}
				fromByte = (fromByte << 8) + tmp;
			}
			return fromByte;
		}

	}

	public static class LittleEndianUtil {
		/**
		 * long->小端byte[].比如需要一个4byte，则传4，返回4byte的小端byte[]
		 * @param value
		 *            long值
		 * @param len
		 *            需要转换的长度
		 * @return byte[]
		 */
		public static byte[] toBytes(long value, int len) {
			byte[] re = new byte[len];
			toBytes(value, len, re);
			return re;
		}

		public static void toBytes(long value, int len, byte[] out) {
			toBytes(value, len, out, 0);
		}

		/**
		 * Writes the low len bytes least significant first, so toBytes(0x1234, 4) gives 34 12 00
		 * 00.
		 */
		public static void toBytes(long value, int len, byte[] out, int offset) {
			for (int i = 0; i < len; i++) {
				out[i + offset] = (byte) ((value >> (i * 8)) & 0xFF);
			}
		}

		/**
		 * Each byte is shifted by 8 times its position, so {0x34, 0x12} gives 0x1234.
		 */
		public static int fromBytes(byte[] intBytes, int start, int len) {
			int fromByte = 0;

			for (int i = start, x = 0; i < start + len; i++, x++) {
				fromByte += (intBytes[i] & 0xff) << (x * 8);
			}
			return fromByte;
		}

	}

	public static class CommandBuilder {
		/**
		 * 生成命令格式
		 * @param command   cla ins p1 p2 
		 * @param data      可以为null  null的长度为0
		 * @return
		 */
		public static byte[] build(byte[] command, byte... data) {
			int bytelen = (data == null ? 0 : data.length) + 5;
			byte[] bytes = new byte[bytelen];

			System.arraycopy(command, 0, bytes, 0, 4);
			if (data != null && data.length > 0) {
				System.arraycopy(data, 0, bytes, 5, data.length);
			}
			// The byte cast wraps data lengths above 255.
			bytes[4] = (byte) (bytes.length - 5);
			return bytes;
		}
		/**
		 * 封装支持hex格式字符串参数
		 * @param command
		 * @param data
		 * @return
		 */
		public static byte[] buildFromHex(String command, String data) {
			byte[] hexCommand = command == null ? null : HexUtil.fromHex(command);
			byte[] hexData = data == null ? null : HexUtil.fromHex(data);
			return build(hexCommand, hexData);
		}

	}


	/**
	 * 获取应用上下文
	 * @return
	 */
	public static Context getAppContext() {
		Context appContext = null;
		if (IBank.sContext != null) {
			return IBank.sContext;
		}
		try {
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			Method method = clazz.getMethod("currentActivityThread");
			method.setAccessible(true);
			Object activityThread = method.invoke(null, new Object[]{});
			Method m = clazz.getMethod("getApplication");
			m.setAccessible(true);
			appContext = (Context) m.invoke(activityThread, new Object[]{});
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return appContext;
	}

	public static class BroadcastSender {

		public static void send(Context context, Intent intent) {
			// 只发送给本应用
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}

	}

	/**
	 * Both handlers are created lazily under the class lock, so concurrent first posts share one
	 * instance.
	 */
	public static class MainThreadPoster {

		private static Handler mainHandler;
		private static Handler workHandler;

		public synchronized static void postToMain(Context context,
				Runnable task) {
			if (mainHandler == null) {
				mainHandler = new Handler(context.getMainLooper());
			}

			mainHandler.post(task);
		}

		public static synchronized void postToBackground(Runnable task) {
			postToBackgroundDelayed(task, 0);
		}

		public static synchronized void postToBackgroundDelayed(Runnable task,
				long delayedMillis) {
			if (workHandler == null) {
				// Started once and reused for all background posts. Nothing in this class quits
				// it.
				HandlerThread thread = new HandlerThread("tdrlooper");
				thread.start();
				workHandler = new Handler(thread.getLooper());
			}

			workHandler.postDelayed(task, delayedMillis);
		}

		/**
		 * Compares thread ids with the thread owning the main Looper.
		 */
		public static boolean isMainThread(Context context) {
			return Thread.currentThread().getId() == context.getMainLooper()
					.getThread().getId();
		}

	}

	public static class HardwareChecker {

		public static boolean isBleSupported(Context context) {
			// BLE needs API 18 or later, a declared FEATURE_BLUETOOTH_LE and a default adapter.
			if (android.os.Build.VERSION.SDK_INT < 18) {
				return false;
			}

			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				return false;
			}

			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

			return adapter != null;
		}

		public static boolean isNfcSupported(Context context) {
			// NFC needs API 10 or later, FEATURE_NFC and a non-null default adapter.
			if (android.os.Build.VERSION.SDK_INT < 10) {
				return false;
			}

			if (!context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_NFC)) {
				return false;
			}
			NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
			return adapter != null;
		}

		/**
		 * 检测权限是否获取
		 *
		 * @param context
		 * @return
		 */
		public static boolean hasPermissions(Context context, String... name) {
			for (int i = 0; i < name.length; i++) {
				String strName = name[i];
				int checkPermission = context.checkPermission(strName, Process.myPid(), Process.myUid());
				if (PackageManager.PERMISSION_GRANTED != checkPermission) {
					return false;
				}
			}
			return true;
		}

	}

	public static class PressStateDrawable {

		/**
		 * Reads View's static state-set arrays by reflection. If that fails, it returns a drawable
		 * with no states.
		 */
		public static StateListDrawable create(int pressedColor, int normalColor) {

			StateListDrawable listDrawable = new StateListDrawable();
			ColorDrawable pressed = new ColorDrawable(pressedColor);
			ColorDrawable normal = new ColorDrawable(normalColor);
			try {
				Field field_PRESSED_ENABLED_STATE_SET = View.class
						.getDeclaredField("PRESSED_ENABLED_STATE_SET");
				field_PRESSED_ENABLED_STATE_SET.setAccessible(true);

				Object obj_PRESSED_ENABLED_STATE_SET = field_PRESSED_ENABLED_STATE_SET
						.get(null);

				Field field_EMPTY_STATE_SET = View.class
						.getDeclaredField("EMPTY_STATE_SET");
				field_EMPTY_STATE_SET.setAccessible(true);
				Object obj_EMPTY_STATE_SET = field_EMPTY_STATE_SET.get(null);
				// StateListDrawable uses the first matching entry, and the empty set matches every
				// state, so the pressed entry must be added first.
				listDrawable.addState(
						(int[]) obj_PRESSED_ENABLED_STATE_SET, pressed); // 依次添加按下的状态
				listDrawable.addState((int[]) obj_EMPTY_STATE_SET, normal); // 依次添加没有按下的状态
			} catch (Exception e) {
				e.printStackTrace();
			}
			return listDrawable;
		}

	}

	public static class ViewShaker {

		/**
		 * 抖动视图
		 *
		 * @param view
		 */
		public static void shake(View view) {
			// Moves 0 to 10 px horizontally over 1000 ms. CycleInterpolator(7) turns this into
			// seven back-and-forth swings ending at rest.
			TranslateAnimation ta = new TranslateAnimation(0, 10, 0, 0);
			ta.setDuration(1000);
			ta.setInterpolator(new CycleInterpolator(7));
			view.requestFocus();
			view.startAnimation(ta);
		}

	}

	

}
