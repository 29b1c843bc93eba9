/*
 * Shows a dialog with a title, a message and one return button. The content is built in onCreate
 * from the message and context stored by the constructor. The button's clicks go unchanged to the
 * callback supplied at construction. The dialog does not close itself, so any dismissal is up to
 * that callback.
 */
package com.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;

public class ReminderDialog extends Dialog implements android.view.View.OnClickListener{

  private Context context;
  
  private String message;
  
  private DialogClickListener callback;
  
  private Button returnButton;
  
  /**
   * Only stores the arguments; the view tree is built later in onCreate, which Dialog runs when
   * the dialog is first created or shown.
   */
  public ReminderDialog(Context context, String message, DialogClickListener callback) {
    super(context);
    this.context = context;
    this.message = message;
    this.callback = callback;
  }
  
  @Override
  public void onClick(View v) {
    // The callback must be non-null, as it is called directly for every click.
    callback.onClick(v);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setTitle("温馨提示");
    
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    layout.setBackgroundDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
    
    LinearLayout.LayoutParams backgroundLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    backgroundLayoutParam.setMargins(DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10),DimenUtil.dpToPx(context, 10), DimenUtil.dpToPx(context, 10));
    TextView messageText = new TextView(context);
    messageText.setText("  "+message);
    messageText.setTextSize(17);
    messageText.setTextColor(Color.BLACK);
    messageText.setGravity(Gravity.CENTER);
    layout.addView(messageText, backgroundLayoutParam);
    returnButton = new Button(context);
    returnButton.setText("返回游戏");
    returnButton.setTextSize(17);
    returnButton.setSingleLine();
    // Id 117 lets the shared callback tell this button apart from other views it handles.
    returnButton.setId(117);
    returnButton.setTextColor(Color.WHITE);
    returnButton.setBackgroundDrawable(DrawableFactory.createButtonBackground(0xFFC0C0C0, 0xFFC0C0C0, 7, 0));
    returnButton.setOnClickListener(this);
    

    
    LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layout.addView(returnButton,buttonLayoutParam);
    // The content is given a fixed scaled size of 250 by 160, whatever the message length.
    setContentView(layout, new LinearLayout.LayoutParams(DimenUtil.scaleWidth(context,250), DimenUtil.scaleHeight(context, 160)));
    
  }

}
