/*
 * Shows a draggable floating button as an overlay window with a popup menu of user, page and
 * logout icons. getInstance creates one shared instance, and initView builds the menu, starts
 * FloatThread and adds both the button and an invisible full-screen anchor window to the
 * WindowManager. Touch handling moves the window, snaps it to the nearer side and passes short
 * presses to FloatClickListener as taps. FloatThread and FloatHandler share the state, enabled and
 * mode fields to swap in docked images after idle time.
 */
package com.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sdk.common.MApplication;
import com.sdk.common.MSDK;
import com.sdk.flow.LogoutManager;
import com.sdk.http.HttpTask;
import com.sdk.request.SdkConfig;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

/**
 * 悬浮窗
 * */
public class FloatView extends ImageView {

	private Context context;
	LinearLayout anchorLayout;
	LinearLayout menuLayout;
	LinearLayout rootLayout;
	ImageView userIcon, bookingIcon, exitIcon;
	public PopupWindow menuPopup;
	/**
	 * Field initializers run after super(context), so getContext() already returns the
	 * constructor's context here.
	 */
	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams layoutParams;// 全局变量
	/**
	 * The display size is read once in the constructor and not refreshed on rotation;
	 * onConfigurationChanged relies on these stored values to map positions.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * The UI thread writes state and enabled and FloatThread reads them, hence volatile; state 1
	 * means the docking message has been sent.
	 */
	volatile int state;
	volatile boolean enabled;
	/**
	 * In "10001" a tap opens the menu; FloatHandler sets "10002" when it docks the button.
	 */
	String mode;

	FloatThread hideThread;
	private static HttpTask logoutRequest;

	/**
	 * 用于更新悬浮窗在Y轴上的坐标，由于状态栏高度不是定值，所以需要动态计算
	 */
	private float rawY;

	/**
	 * 判断手指是移动还是点击
	 */
	private float pressX;
	private float pressY;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float rawX;

	/**
	 * 手指按下时在悬浮窗上的横坐标
	 */
	private float downX;

	/**
	 * 手指按下时在悬浮窗上的纵坐标
	 */
	private float downY;

	private static FloatView instance;

	OnClickListener menuClickListener = new MenuClickListener(this);
	OnClickListener clickListener;
	Handler handler = new FloatHandler(this);

	public FloatView(Context context) {
		super(context);
		layoutParams = MApplication.getWindowParams();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		state = 0;
		enabled = true;
		mode = "10001";
		hideThread = new FloatThread(this);
		this.context = context;

	}

	/**
	 * Only the first call's context is kept, and later contexts are ignored. FloatClickListener
	 * casts that context to Activity, so the first one must be an Activity.
	 */
	public static FloatView getInstance(Context context) {
		if (instance == null) {
			instance = new FloatView(context);
			instance.initView(context);

		}
		return instance;
	}

	public static void show(Context context) {
		FloatView floatView = getInstance(context);
		floatView.setVisibility(VISIBLE);
	}

	public static void hide(Context context) {
		FloatView floatView = getInstance(context);
		floatView.setVisibility(GONE);
	}

	public void initView(Context context) {
		int specWidth = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int specHeight = MeasureSpec.makeMeasureSpec(
				0, MeasureSpec.UNSPECIFIED);
		this.measure(specWidth, specHeight);
		setImageDrawable(DrawableFactory.getInstance().getDrawable(context,
				"img_float_left"));// 图片资源....
		// This call goes to the overridden setOnClickListener, so the listener lands in
		// clickListener and is invoked from onTouchEvent.
		this.setOnClickListener(new FloatClickListener(this,context));
		menuLayout = new LinearLayout(context);
		userIcon = new ImageView(context);
		userIcon.setImageDrawable(DrawableFactory.getInstance().getDrawable(
				context, "img_float_user"));
		bookingIcon = new ImageView(context);
		bookingIcon.setImageDrawable(DrawableFactory.getInstance().getDrawable(
				context, "img_float_booking"));
		userIcon.setId(10000);
		bookingIcon.setId(10001);
		exitIcon = new ImageView(context);
		exitIcon.setImageDrawable(DrawableFactory.getInstance().getDrawable(
				context, "img_float_exit"));
		exitIcon.setId(10003);
		menuLayout.setOrientation(LinearLayout.HORIZONTAL);
		menuLayout.addView(userIcon);
		menuLayout.addView(bookingIcon);
		menuLayout.addView(exitIcon);
		// rootLayout and menuLayout are the same layout; FloatHandler swaps its background to
		// match the side the button is docked on.
		rootLayout = menuLayout;
		rootLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_float_leftb"));
		bindClickListeners();
		menuPopup = new PopupWindow(menuLayout,
				ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dpToPx(context, 50), true);
		menuPopup.setTouchable(true);
		menuPopup.setOutsideTouchable(true);
		// Setting a background drawable lets a touch outside the popup dismiss it.
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
		hideThread.start();
		this.windowManager = (WindowManager) context.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        layoutParams = MApplication.getWindowParams();

        layoutParams.format = PixelFormat.RGBA_8888; // 设置图片格式，使背景透明
		// Not focusable combined with not touch modal lets touches outside the button reach the
		// windows beneath, and key input stays with the app.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 悬浮窗属性设置

        // 设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later accept only TYPE_APPLICATION_OVERLAY for app overlays; lower
            // levels use TYPE_PHONE or TYPE_TOAST.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = 0;
        layoutParams.y = 0;
        // 设置悬浮窗口长宽数据
        layoutParams.width =  WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height =  WindowManager.LayoutParams.WRAP_CONTENT;

        windowManager.addView(this, layoutParams);
        
        // 全屏的不可见布局，作为弹出菜单的锚点
        anchorLayout = new LinearLayout(context);
        // PopupWindow.showAtLocation needs a view attached to a window; this invisible full-screen
        // window at 0,0 supplies that parent, so popup offsets behave like screen positions.
        WindowManager.LayoutParams anchorParams = new WindowManager.LayoutParams();
        // 设置效果为背景透明.
        anchorParams.format = PixelFormat.RGBA_8888;
        anchorParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        anchorParams.type = layoutParams.type;
        anchorParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 设置悬浮球星的位置
        anchorParams.x = 0;
        anchorParams.y = 0;
        anchorParams.width = windowManager.getDefaultDisplay().getWidth();
        anchorParams.height = windowManager.getDefaultDisplay().getHeight();
        anchorLayout.setVisibility(View.INVISIBLE);
        windowManager.addView(anchorLayout, anchorParams);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		System.out.println("configurationChanged");
		// This swaps a right-edge x between the stored width and height, because rotation swaps
		// the screen's long and short sides: with 1080 by 1920 stored, x = 1080 becomes 1920.
		if (layoutParams.x == screenWidth)
			layoutParams.x = screenHeight;
		else {
			if (layoutParams.x == screenHeight)
				layoutParams.x = screenWidth;
		}
		// y keeps its proportion: with 1080 wide and 1920 high stored, entering landscape maps y =
		// 960 to 1080 * 960 / 1920 = 540.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layoutParams.y = (int) (screenWidth * ((double) layoutParams.y / (double) screenHeight));
		} else
			layoutParams.y = (int) (screenHeight * ((double) layoutParams.y / (double) screenWidth));
		windowManager.updateViewLayout(this, layoutParams);
		super.onConfigurationChanged(newConfig);
	}

	private void bindClickListeners() {
		this.userIcon.setOnClickListener(menuClickListener);
		this.bookingIcon.setOnClickListener(menuClickListener);
		this.exitIcon.setOnClickListener(menuClickListener);
	}

	public void openPage(String url, Context context, Class cls) {
		Intent intent = new Intent();
		// NEW_TASK is required when an activity is started from a non-Activity context such as the
		// application context callers pass here; SINGLE_TOP reuses an instance that is already on
		// top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("url", url);
		intent.setClass(context, cls);
		context.startActivity(intent);
	}

	public void requestLogout(Context context) {
		// When the agent is empty, MSDK.getagent is called with the view's own context before the
		// request is built.
		if ("".equals(SdkConfig.agent)) {
			MSDK.getagent(this.context);
		}
		
		// Goes through LogoutManager.loginOut with the current app id, key and agent. The
		// result is reported to LogoutCallback.
		logoutRequest = LogoutManager.getInstance().loginOut(context, 
				SdkConfig.appId, SdkConfig.appKey, SdkConfig.agent,
				new LogoutCallback(this,context));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.setImageDrawable(DrawableFactory.getInstance().getDrawable(context,
				"img_float"));
		
		Rect frame = new Rect();
		this.getWindowVisibleDisplayFrame(frame);
		// frame.top is taken as the status bar height, so rawY uses the same origin as
		// layoutParams.y.
		int statusBarHeight = frame.top;
		rawX = event.getRawX();
		rawY = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downX and downY are the finger's offset inside the button, so the window's corner
			// stays that far from the finger while dragging; a finger at raw x 300 with downX 40
			// puts the left edge at 260.
			downX = event.getX();
			downY = event.getY();
			pressX = rawX;
			pressY = rawY;
			break;
		case MotionEvent.ACTION_MOVE:
			updateWindowPosition();
			break;

		case MotionEvent.ACTION_UP:

			snapToEdge();
			downY = 0;
			downX = 0;
			float distanceX = Math.abs(rawX - pressX);
			float distanceY = Math.abs(rawY - pressY);
			// A release within 10 px of the press on both axes is a tap: a press at (100, 200) and
			// a release at (105, 206) calls clickListener.
			if (distanceX < 10 && distanceY < 10&&clickListener!=null) {
				this.clickListener.onClick(this);
			}
			break;
		}
		// Returning true consumes every event, so View's own click handling never runs and taps
		// reach clickListener only through this method.
		return true;
	}

	private void updateWindowPosition() {
		layoutParams.x = (int) (rawX - downX);
		layoutParams.y = (int) (rawY - downY);
		windowManager.updateViewLayout(this, layoutParams);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Stores the listener instead of registering it with View, because onTouchEvent decides
		// what counts as a tap.
		this.clickListener = l;
	}

	/**
	 * Snaps to the nearer edge of the screen as it stands: in landscape the longer side is the
	 * width. With a width of 1080, a left edge at 600 (more than 540) goes to x = 1080, and one at
	 * 400 goes to 0.
	 */
	private void snapToEdge() {
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int width = Math.max(screenWidth, screenHeight);
			layoutParams.x = (int) (rawX - downX) > width / 2 ? width
					: 0;
			layoutParams.y = (int) (rawY - downY);
			windowManager.updateViewLayout(this, layoutParams);
		} else {
			int width = Math.min(screenWidth, screenHeight);
			layoutParams.x = (int) (rawX - downX) > width / 2 ? width
					: 0;
			layoutParams.y = (int) (rawY - downY);
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	final void showMenu(View anchor, Activity mainActivity) {

		// An x below 540 opens the menu to the right of the button; any other x opens it to the
		// left.
		if (layoutParams.x < 540) {
			Log.e("www=====", "" + anchor.getWidth() + "yyy==" + layoutParams.y
					+ "========>" + rootLayout.getHeight() + "====>"
					+ anchor.getHeight() + "=====>"
					+ (layoutParams.y - (rootLayout.getHeight() - anchor.getHeight()) / 2));
			// 计算控件的实际高度.....
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			rootLayout.measure(w, h);
			// Offsets are relative to the full-screen anchor window, and y centers the 50 dp popup
			// on the button: y 300, a popup of 150 px and a button of 90 px give 300 - 30 = 270.
			menuPopup.showAtLocation(anchorLayout, Gravity.NO_GRAVITY,anchor.getWidth(),
					layoutParams.y-(DimenUtil.dpToPx(mainActivity, 50)-anchor.getHeight())/2);// 50是popwindow的高度

		}

		else {
			// 计算控件的实际高度.....
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			rootLayout.measure(w, h);

			// Measuring rootLayout first makes its measured size valid before the popup has been
			// laid out. The popup then ends at the button's left side: x 1080, a button of 90 px
			// and a menu of 300 px give 690.
			menuPopup.showAtLocation(anchorLayout, Gravity.NO_GRAVITY,
					layoutParams.x - anchor.getWidth() - rootLayout.getMeasuredWidth(),
					layoutParams.y
							- (rootLayout.getMeasuredHeight() - anchor.getHeight()) / 2);

		}

	}
}
