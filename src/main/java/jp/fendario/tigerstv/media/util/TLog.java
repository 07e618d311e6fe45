/*
 * Static logging helper that builds one line per call and sends it to Logcat, to an append-only
 * log file, to both or to neither, chosen by a bit mask. Every public level method passes its
 * android.util.Log priority to writeLog, which formats the parameters and adds the heap usage, a
 * stack trace and the thread name. iStart and iEnd time work in up to 16 shared slots: iStart
 * claims the lowest free slot and iEnd releases the highest used one, so nested timings must end
 * in reverse order. All settings are static and affect every caller in the process.
 */
package jp.fendario.tigerstv.media.util;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class TLog {

	public static final String LOG_TAG = "TigersTV";

	/**
	 * Bit flags: Logcat is bit 1 and the file is bit 2, so 3 enables both and 0 disables all
	 * output.
	 */
	public static final int LOG_KIND_NONE			= 0;
	public static final int LOG_KIND_LOGCAT			= 1;
	public static final int LOG_KIND_LOGFILE		= 2;
	public static final int LOG_KIND_LOGCAT_LOGFILE	= 3;

	private static boolean dispHeap = true;

	/**
	 * Starts as Logcat only, and setLogKind stores any value without a range check.
	 */
	private static int mLogKind		= LOG_KIND_LOGCAT;
	private static final File FILE = new File("/sdcard/Android/data/jp.fendario.tigerstv/tigerstv.log");

	private static String logTag = LOG_TAG;
	private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
	static DecimalFormat df = new DecimalFormat("[heap:0,000kB]");

	public static void v(String msg, Object... params) {
		writeLog(Log.VERBOSE, msg, null, params);
	}

	public static void d(String msg, Object... params) {
		writeLog(Log.DEBUG, msg, null, params);
	}

	public static void i(String msg, Object... params) {
		writeLog(Log.INFO, msg, null, params);
	}

	public static void i(String msg, Throwable exception, Object... params) {
		writeLog(Log.INFO, msg, exception, params);
	}

	public static void w(String msg, Object... params) {
		writeLog(Log.WARN, msg, null, params);
	}

	public static void w(String msg, Throwable exception, Object... params) {
		writeLog(Log.WARN, msg, exception, params);
	}

	public static void e(String msg, Object... params) {
		writeLog(Log.ERROR, msg, null, params);
	}

	public static void e(String msg, Throwable exception, Object... params) {
		writeLog(Log.ERROR, msg, exception, params);
	}

	public static void setLogKind(int logKind) {
		mLogKind = logKind;
	}

	public static void setDispHeap(boolean dispHeap) {
		TLog.dispHeap = dispHeap;
	}

	// 処理時間測定
	private static final int MAX_CHECK_TIME = 16;
	/**
	 * Each slot holds a System.currentTimeMillis start time.
	 */
	private static long[] startTime = new long[MAX_CHECK_TIME];

	// 全ての配列要素を未使用(-1)にしておく
	static {
		Arrays.fill(startTime, -1L);
	}

	public static void iStart(String msg) {
		if(mLogKind == LOG_KIND_NONE) return;	// ログを出力しない場合は処理を抜ける

		// 未使用のstartTimeの配列要素を探して開始時刻をセットする
		for(int i=0; i<MAX_CHECK_TIME; i++) {
			if(startTime[i] != -1) continue;

			// When all 16 slots are taken, no slot is claimed and the start time is dropped, but
			// the start line is still logged.
			startTime[i] = System.currentTimeMillis();
			break;
		}

		i("==start checkTime== " + msg);
	}

	public static void iEnd(String msg) {
		if(mLogKind == LOG_KIND_NONE) return;	// ログを出力しない場合は処理を抜ける

		// セットされたstartTimeの配列要素を探して処理時間を算出し、配列要素を未使用にする
		long time = 0;
		// Scanning from the top ends the most recently claimed slot when calls nest. For example,
		// with slots 0 and 1 set, the first iEnd measures slot 1. If no slot is set, time stays 0
		// and "0(ms)" is logged.
		for(int i=MAX_CHECK_TIME-1; i>=0; i--) {
			if(startTime[i] == -1) continue;

			time = System.currentTimeMillis()-startTime[i];
			startTime[i] = -1;
			break;
		}

		i("==end checkTime " + time + "(ms) == " + msg);
	}

	private static void writeLog(final int priority, String msg, Throwable exception, Object... params) {
		PrintWriter writer = null;
		try {
			// パラメータがある時は成形する
			if(params != null && params.length > 0) {
				// Formatting runs only when parameters are given, so a message containing % and no
				// parameters is logged unchanged.
				msg = String.format(msg, params);
			}

			// メモリ量を記録するオプションがONになっている場合
			if(dispHeap == true) {
				// ヒープメモリの使用量を記録
				final long heap = Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory();
				// Bytes become kB, for example 2,097,152 bytes gives "[heap:2,048kB]".
				// The shared formatters are not thread-safe, so each use holds its lock.
				synchronized (df) {
					msg = df.format(heap/1024) + msg;
				}
			}

			// exceptionを出力する
			if(exception != null) {
				msg += "\n" + Log.getStackTraceString(exception) ;
			}

			// The thread name goes on last, so the result reads like "[main]
			// [heap:2,048kB]message", followed by the stack trace.
			msg = String.format("[%s] %s", Thread.currentThread().getName(), msg);

			// ログファイルへの出力オプションが指定されている場合は記録する（VERBOSEは除く）
			if( ((mLogKind & LOG_KIND_LOGFILE)>0) 
					&& (priority != Log.VERBOSE) ) {
				final File file = FILE;
				final File parent = file.getParentFile();
				// If the directory still cannot be created, the exists check below skips the file
				// write without any error.
				if(! parent.exists()) {
					parent.mkdirs();
				}

				if(parent.exists()) {
					// The file is opened in append mode on every call and closed in finally, so
					// each entry costs one open and one close.
					writer = new PrintWriter(
							new OutputStreamWriter(
									new FileOutputStream(file, true))
							);
					synchronized (SDF) {
						writer.printf("%s [%-5s] [%-6s] %s\n",
								SDF.format(new Date()), level(priority), logTag, msg );
					}
				}
			}

			// Logcatへのログ出力あり？
			if( (mLogKind & LOG_KIND_LOGCAT)>0 ) {
				// Logcat receives the message without the file's timestamp and level columns,
				// because Logcat records those itself.
				Log.println(priority, logTag, msg);
			}
		} catch(Exception e) {
			// A bad format string or an I/O error ends up here. The entry is lost from every
			// output that had not yet been written.
			e.printStackTrace();
		} finally {
			close(writer);
		}
	}

	/**
	 * Null is ignored, and any exception from close is swallowed.
	 */
	public static void close(Closeable c) {
		try {
			if(c == null) return;
			c.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Converts a priority into the level name used in the file. Any unknown value is written as
	 * DEBUG.
	 */
	private static String level(int level) {
		String ret = "";
		switch (level) {
		case Log.VERBOSE: ret = "VERBOSE"; break;
		case Log.DEBUG:   ret = "DEBUG"; break;
		case Log.INFO:    ret = "INFO"; break;
		case Log.WARN:    ret = "WARN"; break;
		case Log.ERROR:   ret = "ERROR"; break;
		case Log.ASSERT:  ret = "ASSERT"; break;
		default: ret = "DEBUG"; break;
		}
		return ret;
	}
}
