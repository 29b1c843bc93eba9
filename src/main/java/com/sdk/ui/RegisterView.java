/*
 * Builds a phone-number registration form. It stacks a title row, a phone field row, a
 * verification-code row with a send-code button, a register button and a link text inside one
 * fixed-size framed column. buildLayout runs once from the constructor and keeps the phone field,
 * code field and send-code button in public fields, which the getters also return. This class does
 * no processing of its own: onClick forwards clicks from a fixed set of ids to the listener given
 * to setClickListener. That listener has to be set before any of those views can be clicked.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

public class RegisterView extends LinearLayout implements OnClickListener{
    
  /**
   * Public and also returned by getters, so callers read the typed phone number and code directly
   * from these fields.
   */
  public EditText phoneInput, codeInput;
  
  public Button sendCodeButton;

  /**
   * Must be set before any forwarded view is clicked, because onClick calls it without a null
   * check.
   */
  private OnClickListener clickListener;
  
  public Context context;
  
  public RegisterView(Context context) {
    super(context);
    // Stored before buildLayout, which uses it for every view, size and drawable.
    this.context = context;
    buildLayout();
  }
  
  public EditText getPhoneInput() {
    return phoneInput;
  }
  
  public void setClickListener(OnClickListener listener) {
    this.clickListener = listener;
  }
  
  public Button getSendCodeButton() {
    return sendCodeButton;
  }
  
  public EditText getCodeInput() {
    return codeInput;
  }
  
  public void buildLayout() {
    setGravity(Gravity.CENTER);
    LinearLayout layout = new LinearLayout(context);
    layout.setGravity(Gravity.CENTER);
    ImageView img = new ImageView(context);
    // Id 118 is not among the ids onClick forwards, so taps on this image reach no listener.
    img.setId(118);
    img.setOnClickListener(this);
    TextView textView = new TextView(context);
    textView.setText("手机注册");
    textView.setPadding(0, DimenUtil.dpToPx(context,5), 0, DimenUtil.dpToPx(context,5));
    textView.setTextSize(25);
    textView.setTextColor(Color.BLACK);
    layout.addView(img,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    layout.addView(textView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    
    LinearLayout phoneLayout = new LinearLayout(context);
    phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
    phoneLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
    ImageView phoneImage = new ImageView(context);
    phoneImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_reisterphone"));
    phoneInput = new EditText(context);
    phoneInput.setTextSize(17);
    phoneInput.setSingleLine();
    // Removing the field's own background lets the phone row's background frame both the icon and
    // the field.
    phoneInput.setBackgroundDrawable(null);
    /**
     * 设置hint
     */
    phoneInput.setHint(" 请输入手机号码");
    phoneInput.setHintTextColor(Color.GRAY);
    phoneInput.setTextColor(Color.BLACK);
    // The icon and the field share a 40 dp height so they line up in the row.
    phoneLayout.addView(phoneImage,LayoutParams.WRAP_CONTENT, DimenUtil.dpToPx(context, 40));
    phoneLayout.addView(phoneInput,LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, 40));
    
    LinearLayout codeLayout = new LinearLayout(context);
    codeLayout.setOrientation(LinearLayout.HORIZONTAL);
    codeInput = new EditText(context);
    codeInput.setTextSize(17);
    codeInput.setSingleLine();
    codeInput.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
    codeInput.setHint(" 请输入效验码");
    codeInput.setTextColor(Color.BLACK);
    codeInput.setHintTextColor(Color.GRAY);
    // The code field wraps to its content width, while the button, with weight 0.5 and
    // MATCH_PARENT, takes the width left over in the row.
    codeLayout.addView(codeInput, LayoutParams.WRAP_CONTENT,DimenUtil.dpToPx(context, 45));
    LinearLayout.LayoutParams sendCodeButtonParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DimenUtil.dpToPx(context, 45));
    sendCodeButtonParam.weight=0.5f;
    sendCodeButtonParam.leftMargin=DimenUtil.dpToPx(context, 5);
    sendCodeButtonParam.rightMargin=DimenUtil.dpToPx(context, 5); 
    sendCodeButtonParam.topMargin=DimenUtil.dpToPx(context, 0); 
    sendCodeButtonParam.bottomMargin=DimenUtil.dpToPx(context, 2); 
    sendCodeButton = new Button(context);
    sendCodeButton.setText("获取验证码");
    // Id 109 is one of the ids onClick forwards, so what sending a code does is left to the
    // outside listener.
    sendCodeButton.setId(109);
    sendCodeButton.setOnClickListener(this);
    sendCodeButton.setTextSize(16);
    sendCodeButton.setTextColor(Color.WHITE);
    sendCodeButton.setBackgroundColor(Color.GRAY);
    codeLayout.addView(sendCodeButton,sendCodeButtonParam);
    Button regBtn = new Button(context);
    regBtn.setBackground(DrawableFactory.createButtonBackground(0xFFFF7E00,0xFFE27000,7,0));
    regBtn.setText("注册");
    regBtn.setTextSize(18);
    regBtn.setPadding(0, DimenUtil.dpToPx(context, 5), 0, DimenUtil.dpToPx(context, 5));
    regBtn.setTextColor(0xFFFFFFFF);
    // Id 104 is forwarded by onClick to the outside listener, which reads the fields itself.
    regBtn.setId(104);
    regBtn.setOnClickListener(this);
    

    
   
    LinearLayout formLayout = new LinearLayout(context);
    // This stacks the title, phone row, code row, register button and switch link top to bottom.
    formLayout.setOrientation(LinearLayout.VERTICAL);
    formLayout.setGravity(Gravity.CENTER);
    formLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
    TextView stipulateText = new TextView(context);
    stipulateText.setText(Html.fromHtml("<font color='#c9c2bc'>你也可以使用</font>"+"<font color='#f97b00'> &nbsp &nbsp &nbsp   用户注册 </font>"));
   
    stipulateText.setTextColor(Color.BLACK);
    // Id 112 is forwarded to the outside listener in the same way as the buttons.
    stipulateText.setId(112);
    stipulateText.setOnClickListener(this);
    // One params object is shared by all five rows, giving them identical 10 dp sides and spacing.
    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    rowParams.leftMargin = DimenUtil.dpToPx(context,10);
    rowParams.rightMargin = DimenUtil.dpToPx(context, 10);
    rowParams.topMargin = DimenUtil.dpToPx(context, 3);
    rowParams.bottomMargin = DimenUtil.dpToPx(context, 5);
    formLayout.addView(layout, rowParams);
    formLayout.addView(phoneLayout, rowParams);
    formLayout.addView(codeLayout, rowParams);
    formLayout.addView(regBtn, rowParams);
    formLayout.addView(stipulateText, rowParams);
    // The column gets a fixed scaled size of 410 by 380 inside this centred layout.
    addView(formLayout, DimenUtil.scaleWidth(context,410), DimenUtil.scaleHeight(context, 380));
    
  }

  @Override
  public void onClick(View v) {
    // Only ids 104, 109, 110 and 112 are passed on; a click from any other id is ignored here.
    switch (v.getId()) {
    case 104:
    case 109:
    case 110:
    case 112:
      clickListener.onClick(v);
      break;
    }
  }

}
