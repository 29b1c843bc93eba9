/*
 * Adapts the MSDK channel library to the U8SDK callback model through one lazily created
 * singleton. The two-argument initSDK must run first: it stores the activity, appID and appkey
 * that later MSDK calls use, starts MSDK init, and registers lifecycle forwarding plus a logout
 * listener. login, pay and submitExtendData then call MSDK and report outcomes through
 * U8SDK.onResult codes and onLoginResult. The state field tracks progress from default to inited
 * to logined, and isInited and isLogined compare its enum order.
 */
package com.u8.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Log;

import com.sdk.common.ApiListenerInfo;
import com.sdk.common.ExitListener;
import com.sdk.common.InitListener;
import com.sdk.common.MSDK;
import com.sdk.common.UserApiListenerInfo;
import com.sdk.model.LoginMessageinfo;
import com.sdk.model.PaymentInfo;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * SDK接口
 */
public class MYnormalSDK {
	
    // SDK状态枚举
	enum SDKState {
		/**
		 * Declaration order matters: isInited and isLogined compare ordinals, so StateLogin counts
		 * as inited but not as logined.
		 */
		StateDefault,		// 默认
		StateIniting,		// 初始化中
		StateInited,		// 初始化完成
		StateLogin,			// 登录中
		StateLogined,		// 登录完成
	}
	
	private static final String TAG = MYnormalSDK.class.getSimpleName();
	
	
	/**
	 * initSDK sets StateIniting, the init success callback StateInited, login success
	 * StateLogined, and the MSDK logout listener back to StateInited; an init failure leaves it at
	 * StateIniting.
	 */
	private SDKState state = SDKState.StateDefault;		// SDK当前状态

	/**
	 * Created on the first getInstance call and never reset.
	 */
	private static MYnormalSDK instance;
	private int appID;
	private String appkey;
	
	private String uid;
	/**
	 * Only the two-argument initSDK sets this; every MSDK call uses it, not the activity passed to
	 * login, pay or sdkExit.
	 */
	private Activity GameActivity;
	private boolean  isLandscape;
	private String appName;
	private boolean showExit = false;

	// 单例获取SDK实例
	public static MYnormalSDK getInstance() {
		if (instance == null) {
			instance = new MYnormalSDK();
		}
		return instance;
	}
	
	// 解析SDK参数
	private void parseSDKParams(SDKParams params) {
		// 解析参数
		appID = params.getInt("appID");
		appkey =  params.getString("appKey");
		appName = params.getString("AppName");
		
		// SDK内部日志，发布时需要去除
		Log.d(TAG, "获取appid = " + appID );
		// Only whether the key is present is logged, never its value.
		Log.d(TAG, "获取appKey = " + (appkey == null ? "null" : "***"));
		
	}

	// SDK初始化接口
	public void initSDK(Activity context, SDKParams sdkParams) {
		GameActivity = context;
		// Params must be parsed first, because the one-argument initSDK passes appID and appkey
		// straight to MSDK.initInterface.
		parseSDKParams(sdkParams);
		initSDK(context);
	}
	
	/**
	 * Reads GameActivity, appID and appkey but sets none of them, so calling it alone relies on an
	 * earlier two-argument initSDK.
	 */
	public void initSDK(Activity context) {
		//SDK初始化方法如下：	
		state = SDKState.StateIniting;
		Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		// For any other orientation value, isLandscape keeps its previous value.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
			 isLandscape = true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
			 isLandscape = false;
		}
		//调用线程测试
		Log.d("是否调用主线程(初始化)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
		// The init outcome reaches U8SDK.onResult as code 1 on success or 2 on failure; only
		// success moves state forward.
		MSDK.initInterface(GameActivity, appID, appkey,  new InitListener() {
			
			@Override
			public void fail(String string) {
		 	        	U8SDK.getInstance().onResult(2, "sdk init fail");
			}
			
			@Override
			public void Success(String msg) {			
				//调用线程测试
				Log.d("是否调用主线程(初始化suc)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
				state = SDKState.StateInited;
				U8SDK.getInstance().onResult(1, "sdk init success");
			}
		});
		// Forwards activity lifecycle events to MSDK; onBackPressed, onStart and onActivityResult
		// do nothing. The MSDK user listener is installed in onCreate, so it exists only after
		// U8SDK calls onCreate on this callback.
		U8SDK.getInstance().setActivityCallback(new IActivityCallback() {
			 
			 @Override
			 public void onCreate() {				 
				    MSDK.setUserListener(GameActivity, new UserApiListenerInfo(){
				    	@Override
				    	public void onLogout(Object eventResult) {
				    		super.onLogout(eventResult);
				    		// A logout started from MSDK drops state back to inited, then tells
				    		// U8SDK through onLogout and result code 8.
				    		state = SDKState.StateInited;
				    		U8SDK.getInstance().onLogout();
				    		U8SDK.getInstance().onResult(8, "logout");
							Log.d(TAG, "登出成功！ ");
				    		
				    	}
				    });
			 }

			 @Override
			 public void onDestroy() {
				 MSDK.onDestroy(GameActivity);
			 }

			 @Override
			 public void onPause() {
				 MSDK.onPause(GameActivity);
			 }

			 @Override
			 public void onRestart() {
				 MSDK.onRestart(GameActivity);
			 }

			 @Override
			 public void onResume() {	
				 MSDK.onResume(GameActivity);				
			 }

			 @Override
			 public void onStop() {					
				 MSDK.onstop(GameActivity);
			 }

			 @Override
			 public void onNewIntent(Intent intent) {
				 MSDK.onNewIntent(GameActivity, intent);
			 }

			 @Override
			 public void onBackPressed() {
			
			 }

			 @Override
			 public void onStart() {
		
			 }

			 @Override
			 public void onActivityResult(int requestCode, int resultCode, Intent data) {

			 }
		});


	}
	
	// SDK登录接口
	public void login(Activity context) {
		// SDK内部日志，发布时需要去除
		
		Log.d(TAG, "==================SDK开始登录==================");
	
		// Without a network, reports result code 0 and returns before MSDK is called, so state
		// does not change.
		if (!SDKTools.isNetworkAvailable(context)) {//查看网络是否可用
            U8SDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
    	//调用线程测试
		Log.d("是否调用主线程(登录)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
		
		MSDK.login(GameActivity, appID, appkey, new ApiListenerInfo(){
			@Override
			public void onSuccess(Object eventResult) {//登录成功返回
				//调用线程测试
				Log.d("是否调用主线程(登录suc)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
				// A null result is ignored: state stays as it was and U8SDK gets no callback.
				if(eventResult != null) {
					LoginMessageinfo msg =(LoginMessageinfo)eventResult;
					String result = msg.getResult();
					String message = msg.getMsg();
					String gametoken = msg.getGametoken();//获得游戏的token值
					String times = msg.getTime();
					String uid = msg.getUid();//获得UID
					String sessid = msg.getSessid();
					
					//下面tag为调试参数打印
					 Log.d(TAG, "登录结果:" + result + "msg=" + message +  "gametoken="+ "***"  +  "time="  + times + "uid=" + uid + "sessid=" + "***");

                     // State is set before the callbacks so isLogined is already true inside
                     // U8SDK's login handlers.
                     state = SDKState.StateLogined;
                     U8SDK.getInstance().onResult(4, "sdk login success");//得到登录事件
				    // The token becomes sid, uid becomes expansion, and sessid and time joined by
				    // a bar become the version; for example sessid abc and time 100 give abc|100.
				    U8SDK.getInstance().onLoginResult(encodeLoginResult(gametoken, uid, sessid + "|" + times));//将值传给U8渠道账户中心.
				}
			}

		});

	}

	/**
	 * Maps onto the LoginResult constructor: the channel is fixed, U8SDK's appID becomes gameID,
	 * uid fills both expansion and uid, and timestamp fills both version and expand.
	 */
	private LoginResult encodeLoginResult(String token, String uid, String timestamp) {
		//组装登录成功的数据
		String sdkVersion = "1.0.0";
		String sp_id = "miyunormal";
		String appid = U8SDK.getInstance().getAppID();//获取appid
		LoginResult res = new LoginResult(token, sp_id, uid, appid, sdkVersion, timestamp);//组装渠道账户中心所需值
		Log.d(TAG, "登陆成功上传参数 = " + res.getUid());
		return res;
	}
	
	// SDK注销接口
	public void logout()
	{
    	//调用线程测试
		Log.d("是否调用主线程(登出)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
		
		

	}

	// SDK支付接口
	public void pay(Activity context, final PayParams data) {
		
		Log.d(TAG, "==================SDK开始支付==================");
		
		Log.d("是否调用主线程(支付)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
		
		// The MSDK order takes appID and appkey from initSDK and the role, server and product
		// fields from PayParams; agent, extra info, test flag and uid are sent empty.
		PaymentInfo info = new PaymentInfo();
		info.setAppid(appID);
		info.setAppKey(appkey);
		info.setAgent("");
		info.setAmount(String.valueOf(data.getPrice()));//购买商品的价格
		info.setBillno(data.getOrderID());//商户订单号（推荐使用数字与字母结合）
		info.setExtrainfo("");
		info.setGamename("摸金日记");//游戏名称
		info.setIstest("");
		info.setRoleid(data.getRoleId());//角色id
		info.setRolename(data.getRoleName());//角色名字
		info.setRolelevel(String.valueOf(data.getRoleLevel()));//角色等级
		info.setServerid(data.getServerId());//服务器id
		info.setServername(data.getServerName());//服务器名字
		
		info.setProductId(data.getProductId());//商品id
		info.setProductName(data.getProductName());//商品名称
		info.setUid("");//游戏用户id
		/***支付回调接口***/
		MSDK.payment(GameActivity, info,  new ApiListenerInfo() {
			
			@Override
			public void onSuccess(Object eventResult) {
				super.onSuccess(eventResult);
				if(eventResult!=null){
					Log.d(TAG, "充值成功：" + eventResult.toString());
				}
				// Code 10 is reported whether or not MSDK passed a result object.
				U8SDK.getInstance().onResult(10, "Pay Success");
			}
			
			@Override
			public void onFail(Object eventResult) {
				Log.d(TAG, "充值界面关闭，无充值：" + eventResult.toString());
				// Failure reports code 11; the log text treats it as the pay screen closing
				// without payment.
				U8SDK.getInstance().onResult(11, "Pay Fail");//充值失败
			
			}
		});
	}
	
	
	// SDK提交游戏角色数据接口
	@SuppressLint("SimpleDateFormat")
	public void submitExtendData(UserExtraData data) {
		
		Log.d(TAG, "==================SDK数据提交==================");
		Log.d("是否调用主线程(数据)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
		
	
		
		 JSONObject param = new JSONObject();  
		 try {
			 //组装值
			 param.put("roleId", data.getRoleID());  
			 param.put("roleName", data.getRoleName());  
			 param.put("roleNevel", data.getRoleLevel());  
			 param.put("serverId", data.getServerID());  
			 param.put("serverName", data.getServerName());  
			 param.put("moneyNum", data.getMoneyNum());  

				// SDK内部日志，发布时需要去除
			 Log.d(TAG, "提交参数 = " + data.toJsonString());
		 } catch (JSONException e) {  
			 e.printStackTrace();  
		 }    

		 // Only create-role, enter-game and level-up reach MSDK.setExtData, as createRole,
		 // enterServer and levelUp; exit-game and select-server are only logged, and any other
		 // type does nothing.
		 if (data.getDataType() == UserExtraData.TYPE_CREATE_ROLE)
		 {// 创建角色数据提交，请勿遗漏
			 Log.d(TAG, "创建角色数据提交");
	            // Server ID and money are turned into strings by appending an empty string; two
	            // empty strings and two current-time millisecond stamps fill the remaining
	            // arguments.
	            MSDK.setExtData(GameActivity, "createRole", data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getServerID() + "", data.getServerName(), data.getMoneyNum() + "", "", "",  System.currentTimeMillis() + "",  System.currentTimeMillis()  + "");
	          Log.d("创建角色ming", data.getRoleName()) ;
	        }
		 else if (data.getDataType() == UserExtraData.TYPE_ENTER_GAME)
		 {// 进入游戏数据提交，请勿遗漏
	      Log.d(TAG, "进入游戏数据提交");
	                
	          MSDK.setExtData(GameActivity, "enterServer", data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getServerID() + "", data.getServerName(), data.getMoneyNum() + "", "", "",  System.currentTimeMillis() + "",  System.currentTimeMillis()  + "");
	        }
		 else if (data.getDataType() == UserExtraData.TYPE_LEVEL_UP) {// 角色升级数据提交，请勿遗漏
	            // 角色升级时调用，上传角色升级后的等级。需要传入当前角色等级
		      Log.d(TAG, "角色升级数据提交");
	            
	          MSDK.setExtData(GameActivity, "levelUp", data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getServerID() + "", data.getServerName(), data.getMoneyNum() + "", "", "",  System.currentTimeMillis() + "",  System.currentTimeMillis()  + "");

	        }
		 else if (data.getDataType() == UserExtraData.TYPE_EXIT_GAME) {// 退出游戏数据提交，请勿遗漏
			 Log.d(TAG, "退出游戏数据提交");
		                

		 }
		 else if (data.getDataType() == UserExtraData.TYPE_SELECT_SERVER) {// 服务器选择提交，请勿遗漏
			 Log.d(TAG, "选择服务器数据提交");

		 }


	}
	
	public void sdkExit(Activity context) {
    	//调用线程测试
		Log.d("是否调用主线程(退出)", String.valueOf(Thread.currentThread() == Looper.getMainLooper().getThread()));
		
		// Only MSDK's exit success ends the process through System.exit(0); a failure does
		// nothing, and the context argument is not used.
		MSDK.exit(GameActivity, new ExitListener() {

			@Override
			public void fail(String msg) {

			}

			@Override
			public void ExitSuccess(String msg) {
				 System.exit(0);
			}
		});

		
	}
	

	public void showAccountCenter() {

	}
	
	public boolean isInited() {
		// True in StateInited, StateLogin and StateLogined.
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
	
	public boolean isLogined() {
		// True only in StateLogined, the last constant.
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}
}
