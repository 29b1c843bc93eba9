/*
 * Lays out a single horizontal list row: black text at size 16 that takes the spare width through
 * weight 1, followed by an icon loaded from DrawableFactory, each with 5dp margins, on a
 * background drawable built by DrawableFactory. The textView and iconView fields are filled in
 * later by ItemAdapter.getView.
 */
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


	/**
	 * Runs from the constructor; calling it again would add a second inner row.
	 */
	public void initLayout(Context context)
	{
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		textView = new TextView(context); 
		textView.setTextSize(16); 
		textView.setTextColor(Color.BLACK); 


		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = DimenUtil.dpToPx(context, 5); 
		textParams.topMargin = DimenUtil.dpToPx(context, 5); 
		textParams.bottomMargin = DimenUtil.dpToPx(context, 5); 
		textParams.weight = 1.0f;
		layout.addView(textView, textParams); 


		iconView = new ImageView(context); 
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = DimenUtil.dpToPx(context, 5);
		iconParams.topMargin = DimenUtil.dpToPx(context, 5);
		iconParams.bottomMargin = DimenUtil.dpToPx(context, 5);
		iconView.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_user"));
		layout.addView(iconView, iconParams);

		this.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable =DrawableFactory.getInstance().createDrawable(-5395027, -592138);
		this.setBackgroundDrawable(drawable);

		// Adds the inner horizontal layout to this view so it fills the row's width and wraps its
		// height.
		addView(layout,LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}

}
