/*
 * Builds an exit-confirmation dialog in code. The constructor assembles a vertical layout with a
 * prompt and a row of two buttons and keeps it in contentView. onCreate installs that layout and
 * wires both buttons to the dialog itself. Each click is passed unchanged to the ExitCallback
 * given at construction, which can tell the buttons apart by their ids: 115 for continue and 116
 * for exit.
 */
package com.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

/**
 * 退出dialog
 * */
public class ExitDialog extends Dialog implements View.OnClickListener{
	
	public Context context;
	public ExitCallback callback;
	public View contentView;
	public Button continueButton;
	public Button exitButton;

	
	/**
	 * The view tree is built here but attached only in onCreate, so the fields hold the layout and
	 * buttons until then.
	 */
	public ExitDialog(Context context,ExitCallback callback) {
		super(context);
		this.context = context;
		this.callback = callback;
		setTitle("退出游戏吗？？");
		
		LinearLayout rootLayout=new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(this.context,"img_login_check"));
		
		//文本显示
		TextView tv=new TextView(this.context);
		tv.setText("退出游戏吗？？");
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		
		//按钮
		LinearLayout exitbuttons=new LinearLayout(context);
		exitbuttons.setOrientation(LinearLayout.HORIZONTAL);
		exitbuttons.setGravity(Gravity.CENTER);
			{
				//继续按钮
				continueButton = new Button(this.context);
				continueButton.setText("继续游戏");
				continueButton.setSingleLine();
				continueButton.setTextSize(17);
				continueButton.setId(115);
				continueButton.setTextColor(Color.WHITE);
				continueButton.setBackgroundDrawable(DrawableFactory.createButtonBackground(0xFFFF7E00,0xFFE27000,7,0));
			}
			{
				//退出按钮
				exitButton = new Button(this.context);
				exitButton.setText("退出");
				exitButton.setSingleLine();
				exitButton.setTextSize(17);
				exitButton.setId(116);
				exitButton.setTextColor(Color.WHITE);
				exitButton.setBackgroundDrawable(DrawableFactory.createButtonBackground(0xFF94C500, 0xFF7DA600, 7, 0));
			}
			//按钮参数配置
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			param.setMargins(DimenUtil.dpToPx(this.context, 10),DimenUtil.dpToPx(this.context, 0),DimenUtil.dpToPx(this.context, 10),0);
			// One params object serves both buttons, and equal weight 1 splits the row in half;
			// exit sits on the left because it is added first.
			param.weight=1;
			exitbuttons.addView(exitButton,param);
			exitbuttons.addView(continueButton,param);
			
		rootLayout.addView(tv, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The button row is a fixed strip: its width comes from DimenUtil.scaleWidth of 360 and
		// its height is 50 dp, placed under the prompt.
		LinearLayout.LayoutParams outparam=new LinearLayout.LayoutParams(DimenUtil.scaleWidth(this.context, 360), DimenUtil.dpToPx(this.context, 50));
		outparam.setMargins(DimenUtil.dpToPx(this.context, 10),DimenUtil.dpToPx(this.context, 15),DimenUtil.dpToPx(this.context, 10),DimenUtil.dpToPx(this.context, 10));
		rootLayout.addView(exitbuttons,outparam);
		
		this.contentView = rootLayout;
		
	}
	
	@Override
	public void onClick(View v) {
		// A dialog built with a null callback throws a NullPointerException on the first click.
		callback.onClick(v);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(contentView);
		// Listeners are attached only after setContentView, so clicks reach onClick only once
		// show() has created the dialog.
		exitButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);
	}
}
