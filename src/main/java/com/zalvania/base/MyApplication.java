/*
 * Holds process-wide state for the app: a static stack of open activities, a network flag, the
 * screen size, device identifiers and the image loader. onCreate fills these once at startup and
 * registers a connectivity receiver that keeps netWorkFlag current. It installs CrashHandler last,
 * passing the app name held in FOLDER. Base activities push themselves in their onCreate and leave
 * through popActivity. The pop methods finish each activity they remove, so the stack and the open
 * activities stay in step.
 */
package com.zalvania.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zalvania.banche.R;
import com.zalvania.http.NetWorkUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序本身
 * 
 */
public class MyApplication extends Application {

	/** 窗口宽度 */
	public static int sWidth;
	/** 窗口高度 */
	public static int sHeight;

	/**
	 * Starts as "FOLDER" and is replaced by the app name in onCreate before CrashHandler receives
	 * it.
	 */
	public static String FOLDER = "FOLDER";

	/**
	 * Set in onCreate; getAppContext returns null before that.
	 */
	private static Context context;
	/** 程序的栈结构 */
	public static Stack<Activity> activityStack = null;

	public static List<Activity> activityPassword;

	// 网络是否可用
	public static boolean netWorkFlag = false;
	// 网络连接工具用于检查网络是否可用
	private NetWorkUtils netUtil = new NetWorkUtils();

	public static ImageLoader iLoader;

	public double latitude;
	public double longitude;
	public String address = "";
	public String street;
	public String city;
	public static final String LocationBroadCast = "com.fangjia.Location";

	/*********** 震动 *************/
	public Vibrator mVibrator;

	public static String IMEI;// 设备唯一标志
	public static String phoneId; // 设备的电话号码

	@Override
	public void onCreate() {
		super.onCreate();

		context = getApplicationContext();

		activityStack = new Stack<Activity>();
		activityPassword = new ArrayList<Activity>();

		FOLDER = getResources().getString(R.string.app_name);

		// Sampled once here; after this, only NetWorkStatusChangeReceiver updates it.
		netWorkFlag = netUtil.isNetworkAvailable(context);
		// 检查网络
		registerReceiver(new NetWorkStatusChangeReceiver(), new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));

		// 获取窗口宽高
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// Pixel size of the default display at startup; it is not refreshed on rotation.
		sWidth = dm.widthPixels;
		sHeight = dm.heightPixels;

		initImageLoader(context);

		// getDeviceId and getLine1Number need the phone-state permission; the line number can be
		// null when the SIM does not expose it.
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = tManager.getDeviceId();
		phoneId = tManager.getLine1Number();
		/*** 此方法用来注册异常捕获器 ***/
		CrashHandler mCrashHandler = CrashHandler.getInstance();
		mCrashHandler.init(this, FOLDER);
	}

	/** 返回整个应用程序的Context **/
	public static Context getAppContext() {
		return context;
	}

	/**
	 * Inner (non-static) so it can reach netUtil; each connectivity broadcast re-reads
	 * availability instead of using the intent's extras.
	 */
	public class NetWorkStatusChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			netWorkFlag = netUtil
					.isNetworkAvailable(getApplicationContext());
		}
	}

	/**
	 * 初始化imageLoader,与配置选项
	 * 
	 * @param context
	 */
	private void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"fanmeimei/image/");

		DisplayImageOptions.Builder oBuilder = new DisplayImageOptions.Builder()
				// 合适尺寸
				.imageScaleType(ImageScaleType.EXACTLY)
				// 加载流经过内存缓存
				.cacheInMemory(true)
				// 加载流经过SDcard缓存
				.cacheOnDisc(true)
				// 加载的时候显示用的图片
				.showImageOnLoading(R.drawable.default_head)
				// URL为空的时候显示的图片
				.showImageForEmptyUri(R.drawable.default_head)
				// 加载失败时显示的图片
				.showImageOnFail(R.drawable.default_head);

		// LIFO ordering loads the most recently requested images first; the memory cache holds 2 *
		// 1024 * 1024 = 2097152 bytes.
		DisplayImageOptions options = oBuilder.build();
		// UNiversalImageLoader图片加载器的配置项
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				// 显示图片的参数
				.defaultDisplayImageOptions(options)
				// 加载线程的优先级
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 内存中不缓存同一图片的多种尺寸
				.denyCacheImageMultipleSizesInMemory()
				// 将保存的时候的URI地址用MD5 加密
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// 图片下载顺序
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.denyCacheImageMultipleSizesInMemory()

				// 设置了内存缓存大小（优先使用）
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				// 内存大小
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				// 自定义缓存路径
				.discCache(new UnlimitedDiscCache(cacheDir))
				.writeDebugLogs()// 打印debug log
				.build();

		ImageLoader.getInstance().init(config);

		iLoader = ImageLoader.getInstance();
		iLoader.init(ImageLoaderConfiguration.createDefault(getAppContext()));
	}

	/**
	 * 将activity入栈，并打印栈内数据
	 * 
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		// Logs the whole stack from bottom to top as simple class names. For example,
		// [MainActivity, LoginActivity] prints " ->MainActivity ->LoginActivity" after the header
		// line, and a nested class keeps its Outer$Inner form.
		activityStack.push(activity);

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("进入:\n");
		for (int i = 0; i < activityStack.size(); i++) {
			String name = activityStack.get(i).getClass().getName();
			stringBuffer.append(" ->");
			stringBuffer.append(name.substring(name.lastIndexOf(".") + 1,
					name.length()));
		}

		System.out.println(stringBuffer);
	}

	/**
	 * 将多个Activity入栈
	 * 
	 * @param activities
	 */
	public void pushActivities(Activity... activities) {
		// Unlike pushActivity, this pushes in argument order without logging.
		for (int i = 0; i < activities.length; i++) {
			activityStack.push(activities[i]);
		}
	}

	/**
	 * 将Activity出栈
	 * 
	 * @param activity
	 *            待出栈的Activity
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			// finish runs even if the activity is not on the stack; remove then drops its first
			// equal entry.
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 将其他Activity出栈
	 * 
	 * @param cls
	 *            保留的Activity类型
	 */
	protected void popExceptActivity(Class<?>... cls) {
		// Keeps null entries and entries whose exact class is listed (subclasses do not count).
		// With no classes given, the inner loop never runs and nothing is removed. For example,
		// stack [A, B, C] with {A} finishes C, then B.
		int stackSize = activityStack.size();
		int clsSize = cls.length;
		Activity act = null;
		// 从栈顶向下遍历，删除元素不影响尚未访问的下标
		for (int i = stackSize - 1; i >= 0; i--) {
			act = activityStack.get(i);
			for (int j = 0; j < clsSize; j++) {
				// An entry stays when its exact class is one of the listed types; it is removed
				// once the last listed type has not matched it.
				if (act == null || act.getClass() == cls[j]) {
					break;
				}
				if (j == clsSize - 1) {
					act.finish();
					activityStack.remove(i);
				}
			}
		}
	}

	/**
	 * Finishes and removes every entry whose exact class is listed, scanning from the top so that
	 * all duplicates are caught; null entries stay.
	 */
	protected void popSelectedActivity(Class<Activity>... cls) {
		int stackSize = activityStack.size();
		int clsSize = cls.length;
		Activity act = null;
		// 从栈顶向下遍历，删除元素不影响尚未访问的下标
		for (int i = stackSize - 1; i >= 0; i--) {
			act = activityStack.get(i);
			for (int j = 0; j < clsSize; j++) {
				if (act != null && act.getClass() == cls[j]) {
					act.finish();
					activityStack.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * 将除栈顶外的其他Activity出栈
	 */
	public void popExceptLastActivity() {
		// Removes from the bottom (index 0) until only the top entry is left; stacks of size 0 or
		// 1 are untouched.
		while (activityStack.size() > 1) {
			Activity act = activityStack.get(0);
			if (act != null) {
				Log.e("act", act.getClass().getName());
				act.finish();
				activityStack.remove(0);
			}
		}
	}

	/**
	 * 将栈中最后一个Activity出栈
	 */
	public void popLastActivity() {
		// lastElement throws NoSuchElementException on an empty stack, so callers need at least
		// one entry.
		Activity activity = activityStack.lastElement();
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	public static void popFirstActivity() {
		// get(0) throws ArrayIndexOutOfBoundsException on an empty stack; the method is static, so
		// it can be called without the application instance.
		Activity activity = activityStack.get(0);
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 将栈内所有的Activity出栈
	 */
	public void popAllActivity() {
		if (activityStack != null) {
			Activity activity = null;
			int count = activityStack.size();
			// Finishes entries bottom-up and stops at the first null entry; clear() then empties
			// the stack either way.
			for (int i = 0; i < count; i++) {
				activity = activityStack.get(i);
				if (activity != null) {
					activity.finish();
				} else {
					break;
				}
			}
			// 清空栈
			activityStack.clear();
		}
	}

}
