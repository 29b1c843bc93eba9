/*
 * Builds, entirely in code, a fixed-size account registration panel. It has a header with a back
 * icon and a centred logo, then a scrollable column with username and password rows, a
 * show-password toggle beside an agreement link, and a register button. The constructor runs
 * buildLayout once, which keeps the input fields and the toggle icon in fields for later use. Each
 * click on a view wired to this class goes first to the listener from setClickListener, if one is
 * set. After that, only id 124 is handled here: it flips the password field between masked and
 * plain text and swaps the check icon. getUsername and getPassword return the fields' current
 * text.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

public class LoginView2 extends LinearLayout implements OnClickListener{

   /**
    * Kept for buildLayout and onClick, which need it to create every child view, convert sizes and
    * load drawables by name.
    */
   private Context context;
   
   /**
    * Horizontal rows that each pair an icon with an input field; both are filled in buildLayout
    * and placed inside the scrolling column.
    */
   private LinearLayout userRow,passwordRow;
   
   private EditText userInput,passwordInput;

   private ImageView showPasswordIcon;
   
   /**
    * True while the password field shows plain text. buildLayout sets it and each click on id 124
    * inverts it, so it decides which input type the next toggle applies.
    */
   private boolean passwordVisible;
   
   /**
    * Optional outside listener; while it is null, clicks are handled only by the local switch in
    * onClick.
    */
   private  OnClickListener clickListener;

   private TextView showPasswordText,agreementText;
   
   /**
    * Has id 121 and this class as its listener, but onClick has no case for it, so its clicks
    * reach only the outside listener.
    */
   private Button registerButton;
   
  public LoginView2(Context context) {
    super(context);
    // Must be stored before buildLayout runs, because buildLayout reads this field for every view
    // and size it creates.
    this.context = context;
    
    buildLayout();
  }
  
  /**
   * Creates the whole view tree and appends it to this layout. The method is public, so a second
   * call would add a second panel and repoint the fields to the new views.
   */
  public void buildLayout() {
    setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setGravity(Gravity.CENTER);
    setOrientation(LinearLayout.VERTICAL);
    
    LinearLayout.LayoutParams layoutParams;
    
    // The same scaled width of 410 is used for the header here, the scroll area and the outer
    // panel, so all three line up.
    layoutParams = new LinearLayout.LayoutParams(DimenUtil.scaleWidth(context,410),LayoutParams.WRAP_CONTENT);
    
     LinearLayout   backgroundLayout = new LinearLayout(context);
     backgroundLayout.setOrientation(LinearLayout.VERTICAL);
     backgroundLayout.setGravity(Gravity.CENTER);
     backgroundLayout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context,"img_login_check"));
     
     RelativeLayout layout = new RelativeLayout(context);
     ImageView backImage = new ImageView(context);
     // Id 116 has no case in onClick, so a tap on the back icon only reaches the outside listener.
     backImage.setId(116);
     backImage.setOnClickListener(this);
     backImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context,"img_fanhui_03"));
     
     RelativeLayout.LayoutParams backImageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     backImageParam.leftMargin = DimenUtil.dpToPx(context,15);
     backImageParam.addRule(RelativeLayout.CENTER_VERTICAL);
     layout.addView(backImage, backImageParam);
     
     ImageView logoImage =new ImageView(context);
     logoImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_logo"));
     
     RelativeLayout.LayoutParams logoImageParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     logoImageParam.topMargin = DimenUtil.dpToPx(context,5);
     logoImageParam.bottomMargin = DimenUtil.dpToPx(context,5);
     logoImageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
     layout.addView(logoImage, logoImageParam);
     
     
     backgroundLayout.addView(layout,layoutParams);
     LinearLayout secondLayout = new LinearLayout(context);
     secondLayout.setOrientation(LinearLayout.VERTICAL);
     ScrollView scrollView = new ScrollView(context);
     scrollView.setVerticalScrollBarEnabled(true);
     // A wrap-content height lets the form column grow taller than the scroll view, which then
     // scrolls it.
     scrollView.addView(secondLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
     backgroundLayout.addView(scrollView, DimenUtil.scaleWidth(context,410), LayoutParams.MATCH_PARENT);
     
     TextView textView = new TextView(context);
     textView.setText("用户注册");
     textView.setTextSize(20);
     textView.setPadding(0,DimenUtil.dpToPx(context,5), 0,DimenUtil.dpToPx(context,5));
     
     
     //iniet用户layout
     userRow = new LinearLayout(context);
     userRow.setOrientation(LinearLayout.HORIZONTAL);
     userRow.setGravity(Gravity.CENTER_VERTICAL);
     userRow.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context,"img_login_check"));
     ImageView userImage = new ImageView(context);
     userImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_user"));
     LinearLayout.LayoutParams userImageParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     userImageParam.leftMargin = DimenUtil.dpToPx(context,10);
     userRow.addView(userImage,userImageParam);
     userInput = new EditText(context);
     userInput.setTextColor(Color.BLACK);
     // Clearing the field's own background leaves the row's background as the only frame around
     // the icon and the text.
     userInput.setBackgroundDrawable(null);
     userInput.setPadding(DimenUtil.dpToPx(context,10), 0, 0, 0);
     LinearLayout.LayoutParams userInputParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
     // Weight 1 makes the input take all the width left after the icon.
     userInputParam.weight=1;
     userInputParam.topMargin = DimenUtil.dpToPx(context, 5);
     userInputParam.bottomMargin = DimenUtil.dpToPx(context, 5);
     userRow.addView(userInput, userInputParam);

     
    //initet 密码layout
    passwordRow = new LinearLayout(context);
    passwordRow.setGravity(Gravity.CENTER_VERTICAL);
    passwordRow.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context,"img_login_check"));
    passwordRow.setOrientation(LinearLayout.HORIZONTAL);
    ImageView keyImage = new ImageView(context);
    keyImage.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_key"));
    // The key icon and the password field reuse the user row's LayoutParams objects, so both rows
    // get the same margins. Any later change to userImageParam or userInputParam therefore changes
    // both rows.
    passwordRow.addView(keyImage,userImageParam);
    // Starts as visible, matching the pressed check icon set below and the unmasked text an
    // EditText shows by default.
    passwordVisible = true;
     passwordInput = new EditText(context);
     passwordInput.setTextSize(16);
     passwordInput.setBackgroundDrawable(null);
     passwordInput.setTextColor(Color.BLACK);
    passwordInput.setPadding(DimenUtil.dpToPx(context,10), 0, 0, 0);
    passwordRow.addView(passwordInput,userInputParam);

    
    // One params object is shared by every row in the column, giving all of them the same 15 dp
    // sides and 5 dp gaps.
    LinearLayout.LayoutParams rowLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    rowLayoutParam.leftMargin = DimenUtil.dpToPx(context, 15);
    rowLayoutParam.rightMargin= DimenUtil.dpToPx(context, 15);
    rowLayoutParam.topMargin = DimenUtil.dpToPx(context, 5);
    rowLayoutParam.bottomMargin = DimenUtil.dpToPx(context, 5);
    secondLayout.addView(userRow,rowLayoutParam);
    secondLayout.addView(passwordRow,rowLayoutParam);
    
     
    RelativeLayout showPasswordLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams showPasswordRowParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    showPasswordRowParam.leftMargin = DimenUtil.dpToPx(context, 10);
    showPasswordRowParam.addRule(RelativeLayout.CENTER_VERTICAL);
    LinearLayout showPasswordRow = new LinearLayout(context);
    showPasswordRow.setOrientation(LinearLayout.HORIZONTAL);
    showPasswordIcon = new ImageView(context);
    showPasswordIcon.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check_pressed"));
    // The icon and the label below share id 124, so tapping either one toggles the password.
    showPasswordIcon.setId(124);
    showPasswordIcon.setOnClickListener(this);
    showPasswordRow.addView(showPasswordIcon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    showPasswordText = new TextView(context);
    showPasswordText.setText("显示密码  ");
    showPasswordText.setId(124);
    showPasswordText.setTextColor(0xFF636362);
    showPasswordText.setPadding(DimenUtil.dpToPx(context, 5), 0, 0, 0);
    showPasswordText.setOnClickListener(this);
    showPasswordRow.addView(showPasswordText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    showPasswordLayout.addView(showPasswordRow, showPasswordRowParam);
    agreementText = new TextView(context);
    agreementText.setText("用户服务协议");
    agreementText.setTextColor(0xFF636362);
    agreementText.setId(120);
    agreementText.setOnClickListener(this);
    
    RelativeLayout.LayoutParams agreementTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Pinned to the right edge while the show-password row is vertically centred at the left, so
    // both sit on one line.
    agreementTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    showPasswordLayout.addView(agreementText, agreementTextParam);
    secondLayout.addView(showPasswordLayout, rowLayoutParam);
    registerButton = new Button(context);
    registerButton.setId(121);
    registerButton.setTextSize(18);
    registerButton.setText("立即注册");
    registerButton.setTextColor(Color.WHITE);
    registerButton.setBackgroundDrawable(DrawableFactory.createButtonBackground(0xFFFF7E00,0xFFE27000,7,0));
    registerButton.setOnClickListener(this);
    registerButton.setGravity(Gravity.CENTER);    
    TextView stipulateText = new TextView(context);
    stipulateText.setText(Html.fromHtml("<font color='#c9c2bc'>为了账号安全，请选择 </font>"+"<font color='#f97b00'> &nbsp &nbsp &nbsp  手机注册</font>"));
    stipulateText.setId(113);
    stipulateText.setOnClickListener(this);
    stipulateText.setTextColor(Color.BLACK);
    
    secondLayout.addView(registerButton,rowLayoutParam);
    // The panel gets a fixed scaled size of 410 by 380, and the scroll view holds form content
    // that does not fit in it.
    addView(backgroundLayout, DimenUtil.scaleWidth(context,410), DimenUtil.scaleHeight(context,380));
  }
  
  public void setClickListener(OnClickListener listener) {
    this.clickListener = listener;
  }
  
  public String getUsername() {
    return userInput.getText().toString();
  }
  
  public String getPassword() {
    return passwordInput.getText().toString();
  }

/**
 * The outside listener sees each click before the local switch runs, so for id 124 it observes
 * passwordVisible still holding its value from before the toggle.
 */
@Override
public void onClick(View v) {
	if (clickListener != null) {
        clickListener.onClick(v);
      }
      switch (v.getId()) {
      // Example: the first tap, with passwordVisible true, masks the text, shows the unpressed
      // icon and stores false. The next tap takes the else branch and restores plain text, the
      // pressed icon and true.
      case 124:
        // toggle between masked and visible password
        if (passwordVisible) {
          passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          showPasswordIcon.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
          passwordVisible = false;
        } else {
          passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          showPasswordIcon.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check_pressed"));
          passwordVisible = true;
        }
        break;
      }
}
}
