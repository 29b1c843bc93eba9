package com.sdk.flow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

/**
 * 下拉列表项视图
 */
class ItemView extends LinearLayout {

	final ItemAdapter adapter;
	TextView textView;
	ImageView iconView;

	@SuppressWarnings("deprecation")
	public ItemView(ItemAdapter adapter, Context context) { 
		super(context);
		this.adapter=adapter;
		initLayout(context);

	}


	public void initLayout(Context context)
	{
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		textView = new TextView(context); 
		textView.setTextSize(16); 
		textView.setTextColor(Color.BLACK); 


		LinearLayout.LayoutParams para160 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		para160.leftMargin = DimenUtil.dpToPx(context, 5); 
		para160.topMargin = DimenUtil.dpToPx(context, 5); 
		para160.bottomMargin = DimenUtil.dpToPx(context, 5); 
		para160.weight = 1.0f;
		layout.addView(textView, para160); 


		iconView = new ImageView(context); 
		LinearLayout.LayoutParams para402 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		para402.leftMargin = DimenUtil.dpToPx(context, 5);
		para402.topMargin = DimenUtil.dpToPx(context, 5);
		para402.bottomMargin = DimenUtil.dpToPx(context, 5);
		iconView.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_user"));
		layout.addView(iconView, para402);

		this.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable =DrawableFactory.getInstance().createDrawable(-5395027, -592138);
		this.setBackgroundDrawable(drawable);

		addView(layout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}

}
