/*
 * Builds a payment screen in code. A translucent full-screen backdrop centers a 410 dp card; its
 * header shows a logo and a back button, and its scrollable body lists the product name, the
 * amount and two tappable payment options. The options route through this view's onClick to
 * whatever listener setClickListener stored, while the back button reports straight to the
 * context. The constructor calls buildLayout, so all children exist once construction returns.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.model.PaymentInfo;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

/**
 * 支付界面
 * */
public class PaymentView extends LinearLayout implements View.OnClickListener {

	/**
	 * context is set inside buildLayout, not in the constructor, so a subclass that overrides
	 * buildLayout must assign it itself.
	 */
	protected Context context;
	protected LinearLayout listContainer;
	protected LinearLayout infoLayout;
	protected ImageView backButton;

	/**
	 * Target for payment option clicks; it stays null until setClickListener is called.
	 */
	private OnClickListener clickListener;
	
	public PaymentView(Context context,PaymentInfo info) {
		super(context);
		// buildLayout is protected and called from the constructor, so an override runs before any
		// subclass fields are initialized.
		this.buildLayout(context,info);
	}
	
	protected void buildLayout(Context context,PaymentInfo payinfo) {
		this.context=context;
		this.setOrientation(LinearLayout.VERTICAL);
		// In ARGB, 0xA0000000 is black at partial alpha, which dims whatever lies behind the card.
		this.setBackgroundColor(0xA0000000);
		this.setGravity(Gravity.CENTER);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		//view显示的范围.....
		listContainer = new LinearLayout(context);
		// The card has a fixed width of 410 dp, and its height grows with its content.
		LinearLayout.LayoutParams listContainerParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, 410),LayoutParams.WRAP_CONTENT);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		listContainer.setBackgroundColor(0xffefefef);
		this.addView(listContainer, listContainerParams);
		
		    /*
		     * 这里是iamge 和back按钮
		     */
			//头部....image..back.....
			RelativeLayout headAreaContainer = new RelativeLayout(context);
			headAreaContainer.setId(2);
			headAreaContainer.setBackgroundColor(0xfffcfcfc);
			headAreaContainer.setPadding(0, DimenUtil.dpToPx(context, 2),0, DimenUtil.dpToPx(context, 2));
			RelativeLayout.LayoutParams headAreaContainerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			headAreaContainerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			listContainer.addView(headAreaContainer, headAreaContainerParams);

			//----image
			LinearLayout headImageContainer = new LinearLayout(context);
			headImageContainer.setGravity(Gravity.CENTER);
			headImageContainer.setPadding(0, DimenUtil.dpToPx(context, 5),0, DimenUtil.dpToPx(context, 5));
			LinearLayout logoContainer = new LinearLayout(context);
			logoContainer.setGravity(Gravity.CENTER);
			{
				ImageView image = new ImageView(context);
				image.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_logo"));
				logoContainer.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			headImageContainer.addView(logoContainer);
			RelativeLayout.LayoutParams headImageContainerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// CENTER_IN_PARENT keeps the logo centered in the header, whatever the back button
			// beside it takes up.
			headImageContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			headAreaContainer.addView(headImageContainer,headImageContainerParams);

			{
				// top left
				backButton = new ImageView(context);
				RelativeLayout.LayoutParams backButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				backButton.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_fanhui_03"));
				backButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
				backButtonParams.leftMargin = DimenUtil.dpToPx(context, 15);
				backButton.setId(123);
				// The back button's clicks go to the context, not to clickListener, so the context
				// passed in must implement View.OnClickListener or this cast throws
				// ClassCastException; the context receives id 123.
				backButton.setOnClickListener((OnClickListener) context);
				headAreaContainer.addView(backButton, backButtonParams);
			}
			
			

		 //------
			LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The ScrollView lets the info scroll when the card is taller than the screen, and it
			// takes infoLayout as its single child.
			ScrollView infoScroll = new ScrollView(context);
			listContainer.addView(infoScroll, infoParams);
				
				//充值信息
			    infoLayout = new LinearLayout(context);
				infoLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				infoLayoutParams.setMargins(DimenUtil.dpToPx(context, 15),0,DimenUtil.dpToPx(context, 5), DimenUtil.dpToPx(context, 3));
				infoScroll.addView(infoLayout, infoLayoutParams);
				//商品............
				TextView productName=new TextView(context);
				productName.setTextColor(Color.BLACK);
				// Each label joins fixed Chinese text with a value from PaymentInfo; a null
				// product name prints as "null".
				productName.setText("商品名称 ：  "+payinfo.getProductName());
				productName.setTextSize(17);
				productName.setPadding(DimenUtil.dpToPx(context, 5), 0, 0, 0);
				infoLayout.addView(productName);
				//金额............
				TextView amountMoney=new TextView(context);
				amountMoney.setTextColor(Color.BLACK);
				amountMoney.setTextSize(17);
				amountMoney.setPadding(DimenUtil.dpToPx(context, 5), 0, 0, 0);
				// The amount is followed by the yuan unit.
				amountMoney.setText("金额 ：    "+Integer.valueOf(payinfo.getAmount())+" 元");
				infoLayout.addView(amountMoney);
				//选择支付方式
				TextView selectpay=new TextView(context);
				selectpay.setText("请选择支付方式 ：");
				selectpay.setTextColor(Color.BLACK);
				selectpay.setTextSize(17);
				selectpay.setPadding(DimenUtil.dpToPx(context, 5), 0, 0, 0);
				infoLayout.addView(selectpay);
				//支付宝
				LinearLayout alipayOption = new LinearLayout(context);
				alipayOption.setOrientation(LinearLayout.VERTICAL);
				// Ids 131 and 132 let the listener set through setClickListener tell Alipay from
				// WeChat; both options call this view's onClick.
				alipayOption.setId(131);
				alipayOption.setGravity(Gravity.CENTER);
				alipayOption.setOnClickListener(this);
				ImageView alipayImage = new ImageView(context);
				alipayImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_zfb"));
				// Both options use this one params object for their image and their title, each
				// wrapped to its content and stacked vertically.
				LinearLayout.LayoutParams optionItemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				TextView alipayTitle=new TextView(context);
				alipayTitle.setTextColor(Color.BLACK);
				alipayTitle.setTextSize(17);
				alipayTitle.setText("支付宝");
				
				alipayOption.addView(alipayImage, optionItemParams);
				alipayOption.addView(alipayTitle, optionItemParams);
				
				//微信
				LinearLayout wechatOption = new LinearLayout(context);
				wechatOption.setOrientation(LinearLayout.VERTICAL);
				wechatOption.setId(132);
				wechatOption.setOnClickListener(this);
				wechatOption.setGravity(Gravity.CENTER);
				ImageView wechatImage = new ImageView(context);
				wechatImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_wx"));
				TextView wechatTitle=new TextView(context);
				wechatTitle.setTextColor(Color.BLACK);
				wechatTitle.setTextSize(17);
				wechatTitle.setText("微信");
				
				wechatOption.addView(wechatImage, optionItemParams);
				wechatOption.addView(wechatTitle, optionItemParams);
				
				//支付宝微信
				LinearLayout optionsRow = new LinearLayout(context);
			    optionsRow.setOrientation(LinearLayout.HORIZONTAL);
			    optionsRow.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Both options share these params with equal weight 0.5, so they split the row
				// evenly with 5 dp side margins.
				optionParams.weight=0.5f;
				optionParams.leftMargin=DimenUtil.dpToPx(context, 5);
				optionParams.rightMargin=DimenUtil.dpToPx(context, 5);
				optionParams.topMargin=DimenUtil.dpToPx(context, 10);
				optionParams.bottomMargin=DimenUtil.dpToPx(context, 10);
				optionsRow.addView(alipayOption,optionParams);
				optionsRow.addView(wechatOption,optionParams);
				// The row joins infoLayout last, under the prompt to choose a payment method.
				infoLayout.addView(optionsRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * This may be called at any time after construction; option clicks made before it are dropped.
	 */
	public void setClickListener(OnClickListener l) {
		this.clickListener = l;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, a payment option click does nothing.
		if(clickListener!=null){
			clickListener.onClick(v);
		}
	}
}
