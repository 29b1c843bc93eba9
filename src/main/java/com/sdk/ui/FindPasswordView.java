/*
 * Builds a password-reset form entirely in code and forwards its taps to one outside listener. The
 * constructor stores the context and then runs initView, which creates every child view, keeps the
 * phone, code and new-password inputs and the send button in fields, and nests everything in one
 * fixed-size box centered in this layout. Callers read the inputs through the getters and set a
 * listener with setActionListener. onClick passes taps on the back image, the send button and the
 * reset button to that listener, which tells them apart by view id.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

/**
 * A password-reset form with a phone number field, a code field with a send button, a new-password
 * field and a reset button, drawn inside a fixed-size box. The view checks none of the inputs.
 * Taps on the back image and the send and reset buttons go to the listener set with
 * setActionListener.
 */
public class FindPasswordView extends LinearLayout implements View.OnClickListener {

    public EditText codeInput;

    public EditText phoneInput;

    public Button getCodeButton;

    public EditText newPasswordInput;

    /**
     * Set only through setActionListener and null until then. onClick calls it without a null
     * check, so it must be set before the user can tap the back image, send button or reset
     * button.
     */
    public OnClickListener actionListener;

    /**
     * Kept because initView builds every child view from this field rather than from a parameter.
     */
    public Context context;

    public FindPasswordView(Context context) {
        super(context);
        // The context must be stored before initView runs, since initView reads this field for
        // every view it creates.
        this.context = context;
        initView();
    }

    /**
     * Hands back the button itself, so the caller can change its text or state after construction.
     */
    public Button getCodeButton() {
        return getCodeButton;
    }

    public void setActionListener(OnClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public EditText getPhoneInput() {
        return phoneInput;
    }

    public EditText getCodeInput() {
        return codeInput;
    }

    public EditText getNewPasswordInput() {
        return newPasswordInput;
    }

    /**
     * Builds the tree this -> entryView -> topMsg (header) and entryFields (form rows), then fills
     * the public input fields. It is public and adds to this layout each time it runs, so a second
     * call would add a second form and point the fields at the new widgets.
     */
    public void initView() {
        LinearLayout topMsg = new LinearLayout(context);
        topMsg.setOrientation(LinearLayout.VERTICAL);
        topMsg.setGravity(Gravity.CENTER);

        LinearLayout topLayout = new LinearLayout(context);

        ImageView backImage = new ImageView(context);
        // 116 is one of the three ids onClick forwards, so it must stay in step with the switch
        // there.
        backImage.setId(116);
        backImage.setOnClickListener(this);

        TextView titleText = new TextView(context);
        titleText.setText("找回密码");
        titleText.setPadding(0, 5, 0, 5);

        titleText.setTextSize(25);
        titleText.setTextColor(Color.BLACK);

        DrawableFactory drawableFactory = DrawableFactory.getInstance();
        backImage.setImageDrawable(drawableFactory.getDrawable(context, "img_fanhui_03"));

        // A RelativeLayout lets the back image hug the left edge, centered vertically, while the
        // title is centered across the full width independent of the image.
        RelativeLayout backLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams backImageParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
        backLayout.addView(backImage, backImageParam);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        backLayout.addView(titleText, titleParam);
        LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayoutParam.topMargin = 10;
        topLayout.addView(backLayout, topLayoutParam);

        // This one params object is reused for every row added to entryFields (phone, code, new
        // password, reset), so changing a margin here moves all of them.
        LinearLayout.LayoutParams entryViewLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        entryViewLayout.leftMargin = DimenUtil.dip2px(context, 10);
        entryViewLayout.rightMargin = DimenUtil.dip2px(context, 10);
        entryViewLayout.topMargin = DimenUtil.dip2px(context, 3);
        entryViewLayout.bottomMargin = DimenUtil.dip2px(context, 3);

        topMsg.addView(topLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout entryView = new LinearLayout(context);
        entryView.setGravity(Gravity.CENTER);
        entryView.setBackgroundDrawable(drawableFactory.getDrawable(context, "img_login_check"));
        entryView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout entryFields = new LinearLayout(context);
        entryFields.setOrientation(LinearLayout.VERTICAL);
        entryFields.setGravity(Gravity.CENTER);

        LinearLayout phoneRow = new LinearLayout(context);
        phoneRow.setOrientation(LinearLayout.VERTICAL);
        phoneRow.setGravity(Gravity.CENTER_HORIZONTAL);

        // This object is shared by phoneInput in the vertical phoneRow and getCodeButton in the
        // horizontal codeRow. A change in width, height, weight or margins affects both.
        LinearLayout.LayoutParams rightBtnParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 45));
        rightBtnParam.weight = 1;
        rightBtnParam.leftMargin = DimenUtil.dip2px(context, 5);
        rightBtnParam.rightMargin =  DimenUtil.dip2px(context, 5);
        rightBtnParam.topMargin=  DimenUtil.dip2px(context, 2);
        rightBtnParam.bottomMargin =  DimenUtil.dip2px(context, 2);

        phoneInput = new EditText(context);
        phoneInput.setHint("请输入手机号");
        phoneInput.setTextColor(Color.BLACK);
        phoneInput.setHintTextColor(Color.GRAY);
        phoneInput.setTextSize(16);
        phoneInput.setSingleLine(false);
        phoneInput.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
        phoneRow.addView(phoneInput, rightBtnParam);
        entryFields.addView(phoneRow, entryViewLayout);

        LinearLayout codeRow = new LinearLayout(context);
        codeInput = new EditText(context);
        codeInput.setTextSize(17);
        codeInput.setSingleLine();
        codeInput.setHint(" 输入效验码");
        codeInput.setTextColor(Color.BLACK);
        codeInput.setHintTextColor(Color.GRAY);
        codeInput.setPadding(DimenUtil.scaleWidth(context, 5), 0, 0, 0);
        codeInput.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DimenUtil.dip2px(context, 45));
        // Both codeInput and getCodeButton ask for MATCH_PARENT width, so the row is overfilled by
        // one row width and the shortfall is taken back in proportion to weight: codeInput loses
        // 0.6/1.6 of the row and the button 1/1.6. Before margins, codeInput ends near 5/8 of the
        // row and the button near 3/8, so raising this weight would shrink the field, not widen
        // it.
        params.weight = 0.6F;
        params.leftMargin = DimenUtil.dip2px(context, 5);
        params.rightMargin = DimenUtil.dip2px(context, 5);
        codeRow.addView(codeInput, params);

        getCodeButton = new Button(context);
        getCodeButton.setText("获取验证码");
        // 109 is matched in onClick and forwarded, letting the listener tell a send tap from a
        // reset tap.
        getCodeButton.setId(109);
        getCodeButton.setOnClickListener(this);
        getCodeButton.setTextSize(16);
        getCodeButton.setTextColor(Color.WHITE);
        getCodeButton.setBackgroundColor(Color.GRAY);
        getCodeButton.setPadding(0, DimenUtil.scaleWidth(context, 2), 0, DimenUtil.dip2px(context, 2));
        codeRow.addView(getCodeButton, rightBtnParam);
        entryFields.addView(codeRow, entryViewLayout);

        LinearLayout newPasswordRow = new LinearLayout(context);
        TextView newPasswordLabel = new TextView(context);
        newPasswordLabel.setText(" 新密码:");
        newPasswordLabel.setTextSize(16);
        newPasswordLabel.setTextColor(Color.rgb(142, 128, 113));
        newPasswordRow.addView(newPasswordLabel, LayoutParams.WRAP_CONTENT, DimenUtil.dip2px(context, 40));
        newPasswordInput = new EditText(context);
        newPasswordInput.setTextSize(17);
        newPasswordInput.setSingleLine();
        newPasswordInput.setHint("6-20位字符");
        newPasswordInput.setTextColor(Color.BLACK);
        // The input draws no background of its own; the row behind it carries the box image, so
        // label and input appear as one framed field, both 40 tall from dip2px.
        newPasswordInput.setBackgroundDrawable(null);
        newPasswordInput.setPadding(DimenUtil.dip2px(context, 3), DimenUtil.dip2px(context, 3), 0, 0);
        newPasswordRow.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
        newPasswordRow.addView(newPasswordInput, LayoutParams.WRAP_CONTENT, DimenUtil.dip2px(context, 40));
        entryFields.addView(newPasswordRow, entryViewLayout);


        // A LinearLayout holding a TextView acts as the reset button; it becomes tappable through
        // setOnClickListener, and its id 110 is one that onClick forwards.
        LinearLayout resetButton = new LinearLayout(context);
        resetButton.setGravity(Gravity.CENTER);
        resetButton.setBackgroundDrawable(DrawableFactory.createButtonBackground(-33280, -1937408, 7, 0));
        resetButton.setId(110);
        resetButton.setOnClickListener(this);
        TextView resetButtonText = new TextView(context);
        resetButtonText.setText("重置密码并进入游戏");
        resetButtonText.setTextSize(18);
        resetButtonText.setPadding(0, DimenUtil.dip2px(context, 5), 0, DimenUtil.dip2px(context, 5));
        resetButtonText.setTextColor(Color.WHITE);
        resetButton.addView(resetButtonText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        entryFields.addView(resetButton, entryViewLayout);

        // The customer service labels are built but not attached to the layout.
        LinearLayout customServiceView = new LinearLayout(context);
        customServiceView.setOrientation(LinearLayout.HORIZONTAL);
        customServiceView.setGravity(Gravity.CENTER);
        TextView phoneService = new TextView(context);
        phoneService.setText("客服电话:" + "400-555-0100");
        phoneService.setTextSize(14);
        phoneService.setTextColor(Color.rgb(142, 128, 113));
        phoneService.setPadding(15, 0, 0, 5);
        TextView qqService = new TextView(context);
        qqService.setText("客服QQ:123456789");
        qqService.setTextSize(14);
        qqService.setTextColor(Color.rgb(142, 128, 113));
        qqService.setPadding(0, 0, 0, 5);
        LinearLayout phoneLayout = new LinearLayout(context);
        phoneLayout.setGravity(Gravity.CENTER);
        phoneLayout.addView(phoneService);
        LinearLayout qqLayout = new LinearLayout(context);
        qqLayout.setGravity(Gravity.CENTER);
        qqLayout.addView(qqService);
        entryFields.addView(customServiceView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Centers the fixed-size entryView inside this layout when this layout is larger than the
        // box.
        this.setGravity(Gravity.CENTER);

        // Shared by topMsg and entryFields so the header and the form rows have the same width as
        // the box added below.
        LinearLayout.LayoutParams formParam = new LinearLayout.LayoutParams(DimenUtil.scaleWidth(context,410), LinearLayout.LayoutParams.WRAP_CONTENT);

        entryView.addView(topMsg,formParam);
        entryView.addView(entryFields, formParam);

        // The box has a fixed scaled width and height and, unlike the login form, no scroll
        // container, so rows that need more height than this are not scrollable.
        addView(entryView, DimenUtil.scaleWidth(context,410), DimenUtil.scaleHeight(context,380));
    }


    @Override
    public void onClick(View view) {
        // Only ids 109, 110 and the back image's 116 are passed on.
        switch(view.getId()) {
            // Taps on the send button (109), the reset button (110) and the back image (116) share
            // one branch; the listener receives the tapped view and must switch on its id.
            case 109:
            case 110:
            case 116:
                actionListener.onClick(view);
                break;
        }
    }
}
