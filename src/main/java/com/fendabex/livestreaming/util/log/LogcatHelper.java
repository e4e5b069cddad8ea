/*
 * Captures this process's logcat output into a file under the app's external files logs directory.
 * getInstance builds one shared instance, whose constructor runs init to check that external
 * storage is mounted and to create the directory, then records the process id. start launches a
 * LogDumper thread that runs logcat, keeps lines containing that id and writes them with a
 * timestamp to a new file. stop sets the thread's flag and drops the dumper so a later start opens
 * a fresh file.
 */
package com.fendabex.livestreaming.util.log;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 日志记录辅助类
 */
public class LogcatHelper {
	
	/**
	 * Set only when storage is mounted and init succeeds; it stays null otherwise.
	 */
	private static String PATH_LOGCAT;
	private static LogcatHelper INSTANCE = null;
	/**
	 * When false, start returns without creating any thread.
	 */
	private static boolean hasSDCard;
	
	private LogDumper mLogDumper = null;
	private int mPId;
	
	/**
	 * 初始化目录
	 * 
	 * @param context
	 */
	public void init(Context context) {
		try {
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				hasSDCard = true;
				PATH_LOGCAT = context.getExternalFilesDir("/logs")
						.getAbsolutePath();
				File file = new File(PATH_LOGCAT);
				if (!file.exists()) {
					file.mkdirs();
				}
			} else {
				hasSDCard = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks again inside the lock so two first calls racing each other build only one instance.
	 */
	public static LogcatHelper getInstance(Context mContext) {
		if (INSTANCE == null) {
			synchronized (syncRoot) {
				if (INSTANCE == null) {
					INSTANCE = new LogcatHelper(mContext);
				}
			}
		}

		return INSTANCE;
	}

	/**
	 * Lock
	 */
	private static Object syncRoot = new Object();

	/**
	 * 构造函数
	 */
	private LogcatHelper(Context mContext) {
		init(mContext);
		mPId = android.os.Process.myPid();
	}

	/**
	 * 开启日志
	 */
	public void start() {// 打开日志
		if (!hasSDCard) {
			return;
		}
		
		// A dumper already running is left as it is; a thread can be started only once.
		if (mLogDumper == null) {
			mLogDumper = new LogDumper(String.valueOf(mPId), PATH_LOGCAT);
			mLogDumper.start();
		}
	}

	/**
	 * 关闭日志
	 */
	public void stop() {
		if (mLogDumper != null) {
			// Only sets a flag; the thread notices it after its blocking readLine returns the next
			// line.
			mLogDumper.stopLogs(); 
			mLogDumper = null;
		}
	}

	/**
	 * 读写文件
	 */
	private class LogDumper extends Thread {

		private Process logcatProc;
		private BufferedReader mReader = null;
		private volatile boolean mRunning = true;
		String cmds = null;
		private FileOutputStream out = null;
		private String mPID;
		
		public LogDumper(String ppId, String dir) {
			mPID = ppId;
			try {
				// If the file cannot be opened, out stays null and run still reads logcat but
				// writes nothing.
				out = new FileOutputStream(new File(dir, "ml-" + MyDate.getFileName() + ".log"));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// exec runs no shell, so logcat gets only its own arguments; run keeps this process's
			// lines by their pid.
			cmds = "logcat *:e *:i";
		}
		
		public void stopLogs() {
			mRunning = false;
		}
		
		@Override
		public void run() {
			try {
				logcatProc = Runtime.getRuntime().exec(cmds);
				mReader = new BufferedReader(new InputStreamReader(logcatProc.getInputStream()), 1024);
				String line = null;
				while (mRunning && (line = mReader.readLine()) != null) {
					// Rechecked because stop may be called while readLine was blocked.
					if (!mRunning) {
						break;
					}
					if (line.length() == 0) {
						continue;
					}

					// A plain substring test, so a process id of 123 also matches a line that
					// contains 1234.
					if (out != null && line.contains(mPID)) {
						out.write((MyDate.getDateEN() + "  " + line + "\n").getBytes());
					}

				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The process is destroyed first so its stream ends, then the reader and file are
				// closed.
				if (logcatProc != null) {
					logcatProc.destroy();
					logcatProc = null;
				}

				if (mReader != null) {
					try {
						mReader.close();
						mReader = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					out = null;
				}
			}
		}
	}
	
}
