/*
 * Implements the U8 user plugin by handing each call to the MYnormalSDK singleton along with the
 * activity given at construction. Constructing it initializes the SDK and marks logout, account
 * center, exit and extra-data submission as supported on U8User.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.plugin.U8User;

/***
 * 用户接口
 */
public class MYnormalUser extends U8UserAdapter {
	
	private Activity context;
	private static final String TAG = MYnormalUser.class.getSimpleName();
	
	public MYnormalUser(Activity context) {
		this.context = context;
		// Init runs inside the constructor, so U8SDK must already hold its SDK params when this
		// object is created.
		initSDK();
	}
	
	// 初始化SDK
	public void initSDK() {
		// SDK内部日志，发布时需要去除
		Log.d(TAG, "==================SDK开始初始化==================");
	    //SDK初始化方法如下：
		MYnormalSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());

		/**
		 * 打开SDK相应功能
		 * **/
		// SDK注销功能接口支持
    	U8User.getInstance().setSupport("logout", true) ;
    	// SDK个人中心接口支持
    	U8User.getInstance().setSupport("showAccountCenter", true) ;
    	// SDK退出功能接口支持
    	U8User.getInstance().setSupport("exit", true) ;
    	// SDK数据提交功能接口支持
    	U8User.getInstance().setSupport("submitExtraData", true) ;

	}

	// SDK登录接口
	@Override
	public void login(){
		MYnormalSDK.getInstance().login(context);
		
		
	}
	
	// SDK注销接口
	@Override
	public void logout()
	{
		MYnormalSDK.getInstance().logout();
	}
	
	// SDK提交游戏角色数据接口
	@Override
	public void submitExtraData(UserExtraData extraData) {
		MYnormalSDK.getInstance().submitExtendData(extraData);
	}
	
	// SDK退出接口
	@Override
	public void exit() {
		MYnormalSDK.getInstance().sdkExit(context);
	}
	
	// SDK切换账号接口
	@Override
	public void switchLogin() {
		// Switching accounts is a logout followed at once by login; login's network check and
		// callbacks decide the outcome.
		MYnormalSDK.getInstance().logout();
		MYnormalSDK.getInstance().login(context);
	}
	
	
}
