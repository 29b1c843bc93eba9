/*
 * Builds a login form in code: a logo, a title bar, an account row with a drop-down arrow, a
 * password row with a show-or-hide control, a forgot-password link, a login button and a row of
 * small text links, all inside a fixed-size box whose lower part scrolls. The constructor stores
 * the context and runs initView, which creates the views and keeps the inputs and a few controls
 * in fields. Callers fill and read the inputs through setAccount, getAccount, setPassword and
 * getPassword, and receive taps through setClickListener. onClick handles the auto-login toggle
 * and the password masking itself and forwards every other tapped id.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.sdk.util.DimenUtil;
import com.sdk.util.DrawableFactory;
import com.sdk.util.PrefsUtil;

/**
 * Tap handling is split: onClick handles id 106 (auto-login toggle) and id 124 (password
 * visibility) itself and forwards every other id to clickListener. Several views share ids, such
 * as registerButton and regText both using 104, so a listener that switches on id treats them as
 * one action.
 */
public class LoginView extends LinearLayout implements View.OnClickListener {
    private EditText accountInput;

    private EditText passwordInput;

    public LinearLayout passwordRow;

    public LinearLayout accountRow;

    private Context context;

    /**
     * Starts as the negation of the value PrefsUtil reads in initView and flips on each id-106
     * tap; nothing in this class writes it back to preferences.
     */
    public boolean autoLogin;

    /**
     * Tracks whether passwordInput currently shows its text. onClick reads it to pick the next
     * input type, so it must change together with setInputType.
     */
    public boolean passwordVisible;

    /**
     * Null until setClickListener is called; onClick checks for null and drops forwarded taps
     * until then.
     */
    private View.OnClickListener clickListener;

    private LinearLayout logoContainer;

    private TextView forgotPasswordLink;

    public ImageView accountIcon;

    private ImageView autoLoginCheck;

    public ImageView dropdownArrow;

    public Button loginButton;

    public Button registerButton;

    public LoginView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Builds this -> entryView (a fixed scaled box) -> a logo strip on top and a ScrollView below
     * that holds the vertical column of rows: title bar, account row, password row,
     * forgot-password row, login button row and text links. It adds to this layout every time it
     * runs.
     */
    public void initView() {
        DrawableFactory factory = DrawableFactory.getInstance();
        setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        LinearLayout entryView = new LinearLayout(context);
        entryView.setOrientation(LinearLayout.VERTICAL);
        entryView.setGravity(Gravity.CENTER);
        entryView.setBackground(factory.getDrawable(context, "img_login_check"));
        // entryView is attached before its children exist; views added to it afterwards still
        // show, since this layout holds the same object.
        this.addView(entryView, DimenUtil.scaleWidth(context,410), DimenUtil.scaleHeight(context,380));

        logoContainer = new LinearLayout(context);
        logoContainer.setGravity(Gravity.CENTER);
        ImageView logoImageView = new ImageView(context);
        logoImageView.setImageDrawable(factory.getDrawable(context, "img_logo"));
        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        logoContainer.addView(logoImageView, logoParam);

        // The logo strip takes a fixed scaled height of 62, and scrollMiddleView below gets
        // MATCH_PARENT, so the scroll area fills what remains of the box's scaled height of 380.
        entryView.addView(logoContainer, LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(context,62));


        // The rows below can exceed the box's remaining height, and the ScrollView lets them
        // scroll instead of being cut off.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(true);

        LinearLayout scrollMiddleView = new LinearLayout(context);
        scrollMiddleView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams scrollViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollViewParam.gravity = Gravity.CENTER_VERTICAL;
        scrollMiddleView.addView(scrollView, scrollViewParam);

        LinearLayout.LayoutParams scrollMiddleViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        entryView.addView(scrollMiddleView, scrollMiddleViewParam);

        LinearLayout scrollInnerView = new LinearLayout(context);
        scrollInnerView.setOrientation(LinearLayout.VERTICAL);
        scrollInnerView.setGravity(Gravity.CENTER_VERTICAL);
        scrollView.addView(scrollInnerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout titleLayout = new RelativeLayout(context);
        TextView topText = new TextView(context);
        topText.setText("用户登录");
        topText.setTextSize(18);
        topText.setTextColor(Color.rgb(123, 167, 0));
        // Id 13 is set on topText, but the rule on hotImgLayout below uses 13 only as a non-zero
        // flag, not as a reference to this view.
        topText.setId(13);
        topText.setPadding(DimenUtil.dip2px(context, 10), DimenUtil.dip2px(context, 5), 0, DimenUtil.dip2px(context, 3));
        scrollInnerView.addView(titleLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams topTextPram = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topTextPram.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayout.addView(topText, topTextPram);

        TextView hotText = new TextView(context);
        hotText.setBackground(null);
        hotText.setText("热门推荐");
        hotText.setTextColor(Color.rgb(255, 126, 0));
        ImageView fireImg = new ImageView(context);

        fireImg.setPadding(DimenUtil.dip2px(context, 3), 0, 0, DimenUtil.dip2px(context, 2));
        LinearLayout hotImgLayout = new LinearLayout(context);
        hotImgLayout.setPadding(DimenUtil.dip2px(context, 10), DimenUtil.dip2px(context, 8), DimenUtil.dip2px(context, 15), 0);
        // 108 has no case in onClick, so taps on this area reach clickListener through the default
        // branch.
        hotImgLayout.setId(108);
        hotImgLayout.setOnClickListener(this);
        hotImgLayout.setOrientation(LinearLayout.HORIZONTAL);
        hotImgLayout.setGravity(Gravity.BOTTOM);
        hotImgLayout.addView(hotText);
        hotImgLayout.addView(fireImg);

        RelativeLayout.LayoutParams hotTextPram = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_RIGHT is an on/off rule, and RelativeLayout treats any non-zero subject as
        // on, so the 13 here simply pins hotImgLayout to the right edge. The same holds for the 4,
        // 101 and 11 passed with this rule further down.
        hotTextPram.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 13);
        titleLayout.addView(hotImgLayout, hotTextPram);


        // Shared by accountRow, passwordRow and forgetPwdLayout, so their side and bottom margins
        // change together.
        LinearLayout.LayoutParams paramInputView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramInputView.leftMargin = DimenUtil.dip2px(context, 10);
        paramInputView.rightMargin = DimenUtil.dip2px(context, 10);
        paramInputView.bottomMargin = DimenUtil.dip2px(context, 5);


        accountRow = new LinearLayout(context);
        accountRow.setGravity(Gravity.CENTER_VERTICAL);
        accountRow.setBackground(factory.getDrawable(context, "img_login_check"));
        accountRow.setOrientation(LinearLayout.HORIZONTAL);

        accountIcon = new ImageView(context);
        accountIcon.setImageDrawable(factory.getDrawable(context, "img_login_user"));
        // Shared by accountIcon and passwordIcon, so both icons get the same 10dp left margin.
        LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        iconParam.leftMargin = DimenUtil.dip2px(context, 10);
        accountRow.addView(accountIcon, iconParam);

        accountInput = new EditText(context);
        accountInput.setTextSize(16);
        accountInput.setHint("请输入帐号");
        accountInput.setTextColor(Color.BLACK);
        accountInput.setSingleLine();
        accountInput.setBackground(null);
        // Shared by accountInput and passwordInput. With MATCH_PARENT width and the only weight in
        // each row, the input is first measured at the full row width and then shrunk by the
        // overflow, so it ends up exactly the width left after the icon and the right-hand tap
        // area; its height is a scaled 49.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.scaleHeight(context,49));
        param.weight = 1;
        accountInput.setPadding(DimenUtil.dip2px(context, 10), 0, 0, 0);
        accountRow.addView(accountInput, param);

        LinearLayout arrowBtnLayout = new LinearLayout(context);
        // 105 reaches clickListener through onClick's default branch; the whole layout around the
        // arrow is the tap target, enlarged by arrowParam's margins.
        arrowBtnLayout.setId(105);
        arrowBtnLayout.setOnClickListener(this);

        dropdownArrow = new ImageView(context);
        dropdownArrow.setImageDrawable(factory.getDrawable(context, "img_login_pull_down"));

        // Reused for the eye image in the password row, so the arrow and the eye get the same 10
        // side and 5 top and bottom margins from dip2px.
        LinearLayout.LayoutParams arrowParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParam.topMargin = DimenUtil.dip2px(context, 5);
        arrowParam.leftMargin = DimenUtil.dip2px(context, 10);
        arrowParam.rightMargin = DimenUtil.dip2px(context, 10);
        arrowParam.bottomMargin = DimenUtil.dip2px(context, 5);
        arrowBtnLayout.addView(dropdownArrow, arrowParam);
        accountRow.addView(arrowBtnLayout);

        scrollInnerView.addView(accountRow, paramInputView);

        passwordRow = new LinearLayout(context);
        passwordRow.setGravity(Gravity.CENTER_VERTICAL);
        passwordRow.setBackground(factory.getDrawable(context, "img_login_check"));
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);

        ImageView passwordIcon = new ImageView(context);
        // This icon has id 109 but no click listener, so taps on it never reach onClick.
        passwordIcon.setId(109);
        passwordIcon.setImageDrawable(factory.getDrawable(context, "img_login_key"));
        passwordRow.addView(passwordIcon, iconParam);

        passwordInput = new EditText(context);
        passwordInput.setTextSize(16);
        passwordInput.setBackgroundDrawable(null);
        passwordInput.setHint("请输入密码");
        passwordInput.setSingleLine(true);
        // Starts masked; this must agree with passwordVisible being set to false below, because
        // onClick uses that flag to choose the next type.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTextColor(Color.BLACK);
        passwordInput.setPadding(DimenUtil.dip2px(context, 10), 0, 0, 0);
        passwordRow.addView(passwordInput, param);

        LinearLayout viewLayout = new LinearLayout(context);
        ImageView rightImage = new ImageView(context);
        rightImage.setImageDrawable(factory.getDrawable(context, "img_cansee"));
        // 124 is handled inside onClick rather than forwarded, so the listener never sees
        // visibility taps.
        viewLayout.setId(124);
        viewLayout.setOnClickListener(this);

        passwordVisible = false;
        viewLayout.addView(rightImage, arrowParam);
        passwordRow.addView(viewLayout);
        scrollInnerView.addView(passwordRow, paramInputView);


        // The auto-login row is built but not attached to the layout.
        LinearLayout autoLoginView = new LinearLayout(context);
        autoLoginView.setOrientation(LinearLayout.HORIZONTAL);
        autoLoginCheck = new ImageView(context);
        autoLoginCheck.setId(106);
        autoLoginCheck.setOnClickListener(this);
        // autoLogin is true when the stored flag is false. Example: a stored true gives autoLogin
        // false and the img_login_check_pressed image.
        autoLogin = !PrefsUtil.getBoolean(context, "dq", "login");

        autoLoginCheck.setImageDrawable(autoLogin ? factory.getDrawable(context, "img_login_check") :
                factory.getDrawable(context, "img_login_check_pressed"));
        autoLoginView.addView(autoLoginCheck, DimenUtil.dip2px(context, 25), DimenUtil.dip2px(context, 25));
        TextView autoLoginText = new TextView(context);
        autoLoginText.setText("自动登录");
        // Shares id 106 with autoLoginCheck, so a tap on the label toggles the same state as a tap
        // on the check image.
        autoLoginText.setId(106);
        autoLoginText.setOnClickListener(this);
        autoLoginText.setTextColor(Color.rgb(70, 70, 70));
        autoLoginText.setTextSize(13);
        LinearLayout.LayoutParams autoLoginTextParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        autoLoginTextParam.leftMargin = DimenUtil.dip2px(context, 5);
        autoLoginTextParam.topMargin = DimenUtil.dip2px(context, 5);
        autoLoginView.addView(autoLoginText, autoLoginTextParam);

        RelativeLayout forgetPwdLayout = new RelativeLayout(context);
        autoLoginView.setId(4);


        LinearLayout pwdForgetView = new LinearLayout(context);
        pwdForgetView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams findPwdVPram = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places pwdForgetView, and with it the forgot-password link, at the right end of its row.
        findPwdVPram.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
        forgetPwdLayout.addView(pwdForgetView, findPwdVPram);
        scrollInnerView.addView(forgetPwdLayout, paramInputView);

        TextView userLicense = new TextView(context);
        userLicense.setId(107);
        userLicense.setGravity(Gravity.CENTER);
        userLicense.setTextColor(Color.rgb(109, 128, 152));
        userLicense.setText("用户协议 |");
        userLicense.setOnClickListener(this);

        forgotPasswordLink = new TextView(context);
        forgotPasswordLink.setGravity(Gravity.CENTER);
        forgotPasswordLink.setTextColor(Color.rgb(255, 90, 0));
        // The HTML underline tag gives the text a link look; the view has id 102, which onClick
        // forwards through its default branch.
        forgotPasswordLink.setText(Html.fromHtml("<u>忘记密码?</u>"));
        forgotPasswordLink.setId(102);
        forgotPasswordLink.setOnClickListener(this);
        forgotPasswordLink.setTextSize(13);

        LinearLayout.LayoutParams freeParamForgetPwd = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        freeParamForgetPwd.leftMargin = DimenUtil.dip2px(context, 5);
        pwdForgetView.addView(forgotPasswordLink, freeParamForgetPwd);


        RelativeLayout reSizeableBtnLayout = new RelativeLayout(context);
        reSizeableBtnLayout.setGravity(Gravity.CENTER);
        // MATCH_PARENT width makes loginButton span the whole row, which is reSizeableBtnLayout's
        // width minus its 15 padding on each side.
        final RelativeLayout.LayoutParams loginButtonParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        loginButtonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        loginButton = new Button(context);
        loginButton.setText("立即登录");
        loginButton.setTextSize(16);
        loginButton.setTextColor(Color.WHITE);
        // 101 goes to clickListener, which must start the login itself; this view does not read
        // the fields on a tap.
        loginButton.setId(101);
        loginButton.setBackground(DrawableFactory.createButtonBackground(-7027456, -8542720, 7, 0));
        loginButton.setOnClickListener(this);
        reSizeableBtnLayout.addView(loginButton, loginButtonParam);

        // The register button is built but not attached to the layout.
        final RelativeLayout.LayoutParams registerButtonParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        registerButton = new Button(context);
        registerButton.setText("立即注册");
        registerButton.setTextSize(16);
        registerButton.setId(104);
        registerButton.setTextColor(Color.WHITE);
        registerButton.setBackground(DrawableFactory.createButtonBackground(-33280, -1937408, 7, 0));
        registerButton.setOnClickListener(this);
        registerButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 101);
        reSizeableBtnLayout.setPadding(DimenUtil.dip2px(context, 15), DimenUtil.dip2px(context, 8), DimenUtil.dip2px(context, 15), 0);
        scrollInnerView.addView(reSizeableBtnLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout linkLayout = new RelativeLayout(context);
        linkLayout.setGravity(Gravity.CENTER);
        final RelativeLayout.LayoutParams directTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        directTextParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        TextView directText = new TextView(context);
        directText.setTextSize(11);
        directText.setTextColor(Color.rgb(99, 100, 98));
        // 111 has no case in onClick and reaches clickListener through the default branch.
        directText.setId(111);

        linkLayout.addView(directText, directTextParam);

        final RelativeLayout.LayoutParams regTextParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        TextView regText = new TextView(context);
        directText.setText("直接进入");
        directText.setOnClickListener(this);
        // regText reuses registerButton's id 104, so the listener sees the same id whichever of
        // the two is tapped.
        regText.setId(104);
        regText.setText("账号注册");
        regText.setOnClickListener(this);
        regText.setTextColor(Color.rgb(99, 100, 98));
        regText.setTextSize(11);
        // The 11 only switches the rule on: regText sits at the right edge of linkLayout and
        // directText, aligned left, at the left edge.
        regTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 11);
        linkLayout.addView(regText, regTextParam);
        LinearLayout.LayoutParams linkLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linkLayoutParam.setMargins(DimenUtil.dip2px(context, 10), DimenUtil.dip2px(context, 15), DimenUtil.dip2px(context, 10), 0);
        // Weight 1 with MATCH_PARENT height lets the link row take any spare height left in
        // scrollInnerView.
        linkLayoutParam.weight = 1;
        scrollInnerView.addView(linkLayout, linkLayoutParam);
    }

    public void setClickListener(View.OnClickListener btnClickListener) {
        this.clickListener = btnClickListener;
    }

    /**
     * Replaces the account text; a later getAccount returns it until the user edits the field.
     */
    public void setAccount(String account) {
        accountInput.setText(account);
    }

    /**
     * Returns the text exactly as typed, untrimmed; an empty field gives an empty string, not
     * null.
     */
    public String getAccount() {
        return accountInput.getText().toString();
    }

    public void setPassword(String password) {
        passwordInput.setText(password);
    }

    /**
     * Same rule as getAccount: the typed text, untrimmed, whichever input type is showing.
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    /**
     * Exposes the field itself so the caller can change it directly.
     */
    public EditText getPasswordInput() {
        return passwordInput;
    }

    /**
     * Only ids 106 and 124 change local state. Any other id, including 101 login, 102 forgot
     * password, 104 register, 105 arrow, 108 and 111, is passed to clickListener, or dropped when
     * none is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 106:
                // Picks the image from the value before the flip: true shows img_login_check,
                // false shows img_login_check_pressed, and then the flag is inverted.
                if (autoLogin) {
                    autoLoginCheck.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check"));
                } else {
                    autoLoginCheck.setImageDrawable(DrawableFactory.getInstance().getDrawable(context, "img_login_check_pressed"));
                }
                autoLogin = !autoLogin;
                break;
            case 124:
                // Switching between the PASSWORD and VISIBLE_PASSWORD variations of
                // TYPE_CLASS_TEXT keeps the typed text; only the masking changes.
                if (passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
                break;
            default:
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                break;
        }
    }
}
