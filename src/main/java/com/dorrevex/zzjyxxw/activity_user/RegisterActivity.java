/*
 * Registers an account by phone number in three steps. First an image captcha is loaded for a
 * device identifier. Then an SMS code is requested with the phone number and the captcha text.
 * Finally the names, the SMS code and two passwords are submitted. onSendCode and onRegister run
 * client-side checks before each network call. The two request objects are created once and
 * refilled from the fields before every send. A successful SMS request starts a 60-second
 * countdown that keeps the send button disabled, and that timer is cancelled in onDestroy. A
 * successful registration closes the screen.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.network.EncryptUtil;
import com.dorrevex.zzjyxxw.requestbean.RegisterRequest;
import com.dorrevex.zzjyxxw.requestbean.SendMessageRegisterRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.util.DeviceIdProvider;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.util.PhoneValidator;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code_graph)
    EditText code_graph;
    @BindView(R.id.img_graph)
    ImageView img_graph;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.truename)
    EditText truename;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.pwd2)
    EditText pwd2;

    @BindView(R.id.send_code)
    Button sendCode;
    @BindView(R.id.register)
    Button register;


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    SendMessageRegisterRequest smsRequest;
    RegisterRequest registerRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_register);

        setTitle("注册");
        // The same deviceId goes into the captcha URL and later into smsRequest.Identiy, so both
        // calls carry one identifier.
        deviceId = DeviceIdProvider.getPesudoUniqueID();

        // Built once, after deviceId is set. Tapping the image reloads exactly this URL.
        captchaUrl = ApiUrls.baseUrl + "/appcode.jgp?Identiy=" + deviceId;

        smsRequest  = new SendMessageRegisterRequest();
        registerRequest = new RegisterRequest();
        GlideUtils.glideNoCache(captchaUrl, img_graph, R.mipmap.bg_yanzhengm_baild);

    }

    /**
     * The field initializers run before onCreate, which then overwrites both values.
     */
    String captchaUrl = "";
    public String deviceId = "";

    @OnClick(R.id.img_graph)
    public void onImg_graph() {
        GlideUtils.glideNoCache(captchaUrl, img_graph, R.mipmap.bg_yanzhengm_baild);
    }



    @OnClick(R.id.send_code)
    public void onSendCode() {
        // The phone number is checked first, then that the captcha field is non-empty. The request
        // goes out only if both pass.
        if (!PhoneValidator.isCellphone(phone.getText().toString())) {
            App.getInstance().toast("请输入正确的手机号");
            return;
        }
        if (code_graph.getText().toString() == null || code_graph.getText().toString().length() < 1){
            App.getInstance().toast("请输入图形验证码");
            return;
        }
        sendHttpCode();
    }

    @OnClick(R.id.register)
    public void onRegister(){
        // The checks run in a fixed order, and each failure shows one toast and returns, so the
        // user sees only the first problem.
        if (nickname.getText().toString() == null|| nickname.getText().toString().length() < 1){
            App.getInstance().toast("昵称不能为空");
            return;
        }
        if (truename.getText().toString() == null|| truename.getText().toString().length() < 1){
            App.getInstance().toast("真实姓名不能为空");
            return;
        }
        if (!PhoneValidator.isCellphone(phone.getText().toString())){
            App.getInstance().toast("请输入正确的手机号");
            return;
        }
        if (code.getText() == null || code.getText().length() < 1){
            App.getInstance().toast("验证码不正确");
            return;
        }
        if (pwd1.getText().length() < 1 && pwd2.getText().length() < 1){
            App.getInstance().toast("密码不能为空");
            return;
        }
        //密码为6-20
        if (!PhoneValidator.isValidPwd(pwd1.getText().toString())){
            // Only pwd1 is checked against the length rule; pwd2 is compared to it afterwards, so
            // a matching pwd2 meets the same rule.
            App.getInstance().toast("密码为6-20位");
            return;
        }
        if (pwd1.getText().toString().equals(pwd2.getText().toString())){
            sendHttpRegister();
        }else{
            App.getInstance().toast("两次密码不一样");
        }
    }

    public void sendHttpCode() {
        smsRequest.phone = phone.getText().toString();
        smsRequest.Identiy = deviceId;
        smsRequest.code = code_graph.getText().toString().trim();
        App.getInstance().requestJsonDataGet(RegisterActivity.this, smsRequest, new SendCodeResponseListener(), new RegisterErrorListener());
    }

    public void sendHttpRegister(){
        registerRequest.phone = phone.getText().toString();
        registerRequest.notecode = code.getText().toString();
        try {
            // Both passwords are sent as MD5 hashes from EncryptUtil. If hashing throws, the stack
            // trace is printed and the request still posts with whatever the password fields
            // already hold.
            registerRequest.password = EncryptUtil.Md5Encrypt(pwd1.getText().toString());
            registerRequest.confirmpassword =EncryptUtil.Md5Encrypt(pwd2.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerRequest.nickname= nickname.getText().toString();
        registerRequest.truename= truename.getText().toString();
        // Registration is sent as a POST, while the SMS code request is a GET. Both share
        // RegisterErrorListener, which shows the error message as a toast.
        App.getInstance().requestJsonDataPost(RegisterActivity.this, registerRequest, new RegisterResponseListener(), new RegisterErrorListener());
    }

    class RegisterResponseListener implements Response.Listener<BaseResponse>{

        @Override
        public void onResponse(BaseResponse response) {
            // A status of 1 means success. Any other status shows the server's msg and keeps the
            // screen open for another try.
            if (response.status == 1){
                App.getInstance().toast("注册成功,您的手机号为登陆账号");
                RegisterActivity.this.finish();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    class SendCodeResponseListener implements Response.Listener<BaseResponse>{

        @Override
        public void onResponse(BaseResponse response) {
            if (response.status == 1){
                App.getInstance().toast("发送验证码成功,请注意查看手机");
                // Runs for 60,000 ms with 1,000 ms ticks.
                countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
                countDownTimer.start();

            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    class RegisterErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().toast(error.getMessage());

        }
    }

    private CodeCountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick shows the whole seconds left (for example, 45,300 ms shows 45) and reapplies
         * the gray, non-clickable state. The button stays unusable until onFinish.
         */
        public void onTick(long millisUntilFinished) {
            sendCode.setTextSize(14);
            sendCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setClickable(false);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_btn));
        }

        /**
         * Restores the original label, the theme background and clickability so another code can
         * be requested.
         */
        public void onFinish() {
            sendCode.setText("获取验证码");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_apptheme_btn));
            sendCode.setClickable(true);
        }
    }

}
