/*
 * Extends the Unity player activity as a bridge between Unity script calls and the U8 SDK, plus a
 * few device queries. Unity calls the public methods; they parse JSON strings into SDK parameter
 * objects and hand the SDK call to the main thread. initSDK must run before the SDK is used, and
 * login starts it when the isInitSDK flag is false. The lifecycle methods call the matching U8SDK
 * method first and then super. OpenPhoto starts an image picker, and onActivityResult turns the
 * chosen image into Base64 and sends it to the stored Unity receiver.
 */
package com.jaldabex.mygs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Bt51wanActivity extends UnityPlayerActivity {
	/**
	 * Set by Battery(). onDestroy unregisters it only when it is non-null, so never calling
	 * Battery() is fine.
	 */
	private BatteryReceiver batteryReceiver;
	/**
	 * Created inside initSDK. onDestroy calls its quit() to end the listener's looper thread.
	 */
	private WanSDKListener sdkListener;
	/**
	 * Set to true only when the posted runnable in initSDK runs. A second initSDK call made before
	 * that posts another runnable, which then sees true and does nothing.
	 */
	private boolean isInitSDK;
	private String outPath;
	/**
	 * Name of the Unity GameObject that onActivityResult sends the Base64 image to, through its
	 * OnOpenPhotoReceipt method.
	 */
	private String receiver;

	/**
	 * Writes each byte as two lowercase hex digits and pads single digits with a leading 0, so
	 * {0x0A, (byte)0xFF} gives "0aff". An empty array gives "".
	 */
	public static String byte2hex(final byte[] b) {
		StringBuffer buffer = new StringBuffer(b.length);
		for (byte value : b) {
			// The 0xFF mask turns the signed byte into 0–255. Without it, (byte)-1 would become
			// "ffffffff".
			String str = Integer.toHexString(value & 0xFF);
			if (str.length() == 1)
				buffer.append("0").append(str);
			else
				buffer.append(str);
		}
		return String.valueOf(buffer);
	}

	/**
	 * Returns the "_data" column of the first row the query finds, or null when the cursor is null
	 * or empty. The finally block closes the cursor on every path, including exceptions.
	 */
	public static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String column = "_data";
		String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if ((cursor == null) || (!cursor.moveToFirst()))
				return null;
			int column_index = cursor.getColumnIndexOrThrow(column);
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public static String getPathByUri(Context context, Uri uri) {
		String path = null;
		if (uri.getScheme().compareTo("content") == 0) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { "_data" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}

		} else if (uri.getScheme().compareTo("file") == 0) {
			path = uri.toString().replace("file://", "");
			if (!path.startsWith("/mnt")) {
				path = "/mnt" + path;

			}
		}
		return path;
	}

	/**
	 * Path lookup used for request code 1. Document URIs are sent to a branch by provider
	 * authority. External storage turns the id "primary:DCIM/a.jpg" into the external storage
	 * directory plus "/DCIM/a.jpg", and volumes that are not primary give null. Downloads appends
	 * the numeric id to the public downloads URI. Media picks a collection by type and uses the
	 * part after ':' as _id. Content URIs that are not documents query "_data" directly, and file
	 * URIs use getPath().
	 */
	@SuppressLint("NewApi")
	public static String getPathByUri4kitkat(Context context, Uri uri) {
		String path = null;
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if ((isKitKat) && (DocumentsContract.isDocumentUri(context, uri))) {
			Uri contentUri;

			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				String type = split[0];
				if ("primary".equalsIgnoreCase(type))
					path = Environment.getExternalStorageDirectory() + "/"
							+ split[1];
			} else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				// Long.parseLong throws on a non-numeric id. onActivityResult catches that and
				// returns without sending anything.
				contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));

				path = getDataColumn(context, contentUri, null, null);
			} else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				String[] split = docId.split(":");
				String type = split[0];
				contentUri = null;
				if ("image".equals(type))
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				else if ("video".equals(type))
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				String[] selectionArgs = { split[1] };
				path = getDataColumn(context, contentUri, "_id=?",
						selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme()))
			path = getDataColumn(context, uri, null, null);
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			path = uri.getPath();
		}
		return path;
	}

	/**
	 * This check and the two below compare the URI authority with a fixed provider name.
	 * getPathByUri4kitkat uses them to choose its branch.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents"
				.equals(uri.getAuthority());
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents"
				.equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents"
				.equals(uri.getAuthority());
	}

	/**
	 * The json getters throw at the first missing or mistyped key. Fields set before that point
	 * keep their values, the rest stay at their defaults, and the object is still returned.
	 */
	private UserExtraData parseGameData(String data) {
		UserExtraData extraData = new UserExtraData();
		try {
			JSONObject json = new JSONObject(data);
			extraData.setDataType(json.getInt("dataType"));
			extraData.setRoleID(json.getString("roleID"));
			extraData.setRoleName(json
					.getString("roleName"));
			extraData.setRoleLevel(json
					.getString("roleLevel"));
			extraData.setServerID(json.getInt("serverID"));
			extraData.setServerName(json
					.getString("serverName"));
			extraData.setMoneyNum(json.getInt("moneyNum"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return extraData;
	}

	/**
	 * Fills the fields the same partial way on any exception. Ratio is always 0 and the notify URL
	 * is always empty, whatever the input. roleLevel is read as an int here but as a string in
	 * parseGameData.
	 */
	private PayParams parsePayParams(String data) {
		PayParams payParams = new PayParams();
		try {
			JSONObject json = new JSONObject(data);
			payParams.setOrderID(json.getString("orderID"));
			payParams
					.setProductId(json.getString("productId"));
			payParams.setProductName(json
					.getString("productName"));
			payParams.setProductDesc(json
					.getString("productDesc"));
			payParams.setPrice(json.getInt("price"));
			payParams.setServerId(json.getString("serverId"));
			payParams.setServerName(json
					.getString("serverName"));
			payParams.setRoleId(json.getString("roleId"));
			payParams.setRoleName(json.getString("roleName"));
			payParams.setRoleLevel(json.getInt("roleLevel"));
			payParams.setVip(json.getString("vip"));
			payParams.setExtension(json.getString("extension"));
			payParams.setRatio(0);
			payParams.setBuyNum(json.getInt("buyNum"));
			payParams.setCoinNum(json.getInt("coinNum"));
			payParams.setPayNotifyUrl("");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return payParams;
	}

	/**
	 * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as soon
	 * as it is registered and again on every change.
	 */
	public void Battery() {
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		this.batteryReceiver = new BatteryReceiver();
		registerReceiver(this.batteryReceiver, filter);
	}

	protected void OnCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * The request code tells onActivityResult which path lookup to use: 1 on KitKat and later, 2
	 * on older versions.
	 */
	public void OpenPhoto(String outPath, String receiver) {
		this.outPath = outPath;
		this.receiver = receiver;

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			startActivityForResult(intent, 1);
		} else {
			startActivityForResult(intent, 2);
		}

	}

	/**
	 * exit, login, logout, showAccountCenter and submitExtraData all pass their U8User call to
	 * U8SDK.runOnMainThread.
	 */
	public void exit() {
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().exit();
			}
		});
	}

	public String getCurrChannelName() {
		return U8SDK.getInstance().getCurrChannelName();

	}

	/**
	 * Returns the first IPv4 address that is not loopback, in interface enumeration order. IPv6
	 * addresses are skipped. Returns null when there is none or when listing the interfaces throws
	 * SocketException.
	 */
	public String getLocalIpAddress() {
		try {
			for (Iterator<NetworkInterface> interfaceIterator = Collections.list(
					NetworkInterface.getNetworkInterfaces()).iterator(); interfaceIterator
					.hasNext();) {
				NetworkInterface networkInterface = interfaceIterator.next();
				Iterator<InetAddress> addressIterator = Collections.list(
						networkInterface.getInetAddresses()).iterator();
				while (addressIterator.hasNext()) {
					InetAddress address = addressIterator.next();
					if ((address.isLoopbackAddress())
							|| (!(address instanceof Inet4Address)))
						continue;
					return address.getHostAddress();
				}
			}

		} catch (SocketException e) {
			Log.e("jaldabex", e.toString());
		}
		return null;
	}

	/**
	 * Finds the interface that owns the local IP and hex-encodes its hardware address. Any
	 * exception is printed and swallowed.
	 */
	public void getMac() {
		try {
			byte[] hardwareAddress = NetworkInterface.getByInetAddress(
					InetAddress.getByName(getLocalIpAddress()))
					.getHardwareAddress();
			byte2hex(hardwareAddress);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls getRealMetrics by reflection to get the full physical display size. The result has the
	 * form "width/height", for example "1080/2340", and is "0/0" if the call fails.
	 */
	public String getResolution() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		int width = 0;
		int height = 0;
		try {
			@SuppressWarnings("rawtypes")
			Class displayClass = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method getRealMetrics = displayClass.getMethod("getRealMetrics",
					new Class[] { DisplayMetrics.class });
			getRealMetrics.invoke(display, new Object[] { metrics });
			height = metrics.heightPixels;
			width = metrics.widthPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return String.valueOf(width) + "/" + String.valueOf(height);
	}

	public String getSystemAvailMem() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Gives "availMem/lowMemory/threshold", with both numbers in bytes, for example
		// "1523456000/false/226492416".
		return String.valueOf(memoryInfo.availMem) + "/"
				+ String.valueOf(memoryInfo.lowMemory) + "/"
				+ String.valueOf(memoryInfo.threshold);
	}

	public void initSDK() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!isInitSDK) {
					// The listener is set before init and onCreate.
					U8SDK.getInstance().setSDKListener(
							sdkListener = new WanSDKListener(Bt51wanActivity.this));
					U8SDK.getInstance().init(Bt51wanActivity.this);
					U8SDK.getInstance().onCreate();
					isInitSDK = true;
					Log.e("AA", "初始化");
					Toast.makeText(getApplicationContext(), "初始化", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}

	/**
	 * Returns true only for a non-null context with an active network that reports isAvailable().
	 * A null context returns false.
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			NetworkInfo networkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if ((networkInfo != null) && (networkInfo.isAvailable()))
				return true;
		}
		return false;
	}

	public boolean isSupportAccountCenter() {
		return U8User.getInstance().isSupport("showAccountCenter");
	}

	public boolean isSupportExit() {
		return U8User.getInstance().isSupport("exit");
	}

	public boolean isSupportLogout() {
		return U8User.getInstance().isSupport("logout");
	}

	public boolean isWifiConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
	}

	/**
	 * When the flag is false, initSDK posts the setup to the UI thread, and the login call is then
	 * passed to runOnMainThread.
	 */
	public void login() {
		if (!isInitSDK) {
			initSDK();
		}
		Log.e("AA","登录");
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().login();
			}
		});
	}

	public void logout() {
		Log.e("AA","登出");
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().logout();
			}
		});
	}

	/**
	 * Every result goes to the SDK first. After that, only request codes 1 and 2 with a non-null
	 * Intent and URI go on. Any error while finding the path, such as a null path reaching new
	 * File, ends the method silently.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		Uri uri = data.getData();
		if(uri == null)
			return;
		File file;
		try {
			String path;
			if (requestCode == 1) {
				path = getPathByUri4kitkat(this, data.getData());
				file = new File(path);
			} else if (requestCode == 2) {
				path = getPathByUri(this, data.getData());
				file = new File(path);
			} else {
				return;
			}
			if (file == null)
				return;
			if (!file.exists())
				return;
		} catch (Exception e) {
			return;
		}
		byte[] buffer = null;
		String str = null;
		FileInputStream fis = null;
		try {
			// The buffer is sized to the file length and filled by one read.
			buffer = new byte[(int) file.length()];
			fis = new FileInputStream(file);
			fis.read(buffer);
			fis.close();
		} catch (Exception e) {
			if (fis != null)
				try {
					fis.close();
				} catch (Exception e1) {
				}
			return;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}

		if (buffer == null)
			return;
		// Base64.DEFAULT inserts line breaks into the output.
		str = Base64.encodeToString(buffer, Base64.DEFAULT);
		UnityPlayer.UnitySendMessage(this.receiver, "OnOpenPhotoReceipt", str);
	}

	/**
	 * The SDK and super are torn down first. Then the battery receiver is unregistered and the
	 * listener's looper thread is stopped.
	 */
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
		if (this.batteryReceiver != null)
			unregisterReceiver(this.batteryReceiver);
		if (this.sdkListener != null)
			this.sdkListener.quit();
	}

	/**
	 * The Back key calls the SDK's exit only when the channel supports it. Every key returns
	 * false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (U8User.getInstance().isSupport("exit")) {
				U8User.getInstance().exit();
			}
		}
		return false;
	}

	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	public void onResume() {
		U8SDK.getInstance().onResume();
		super.onResume();
	}

	public void onStart() {
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}

	/**
	 * The JSON is parsed on the calling thread, and only the pay call is posted to the UI thread.
	 * The two logs record whether each step ran on the main thread.
	 */
	public void pay(String data) {
		Log.e("是否主线程调用AAA", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));

		final PayParams payParams = parsePayParams(data);
		runOnUiThread(new Runnable() {
			public void run() {
				
				Log.e("是否主线程调用BBB", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));

				U8Pay.getInstance().pay(payParams);
			}
		});
	}

	public void showAccountCenter() {
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().showAccountCenter();
			}
		});
	}

	public void submitExtraData(String data) {
		final UserExtraData extraData = parseGameData(data);
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().submitExtraData(extraData);
			}
		});
	}

	/**
	 * Sends the raw EXTRA_LEVEL value, or 0 when it is missing, as a string to the Unity object
	 * "role_head_ui(Clone)". The value is not scaled by EXTRA_SCALE.
	 */
	public class BatteryReceiver extends BroadcastReceiver {
		public BatteryReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent
					.getAction())) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				UnityPlayer.UnitySendMessage("role_head_ui(Clone)",
						"OnUpdateBattery", String.valueOf(level));
			}
		}
	}
}
