/*
 * Runs the password-recovery screen in two steps. First, a valid cellphone number is sent to
 * request an SMS code. Second, the code and a new password typed twice are validated, the password
 * is MD5-hashed, and a reset request is sent. Both steps go through
 * App.getInstance().requestJsonDataGet, and inner listener classes handle the results. After a
 * code is sent, a countdown timer disables the send button for 60 seconds. The timer is kept in a
 * field so onDestroy can cancel it.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.network.EncryptUtil;
import com.dorrevex.zzjyxxw.requestbean.FindPwdRequest;
import com.dorrevex.zzjyxxw.requestbean.SendMessageFindPwdRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.util.PhoneValidator;

public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    Button sendCode;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.pwd2)
    EditText pwd2;
    @BindView(R.id.commit)
    Button commit;
    /**
     * Both request objects are created once in onCreate and reused, so each send overwrites their
     * fields in place.
     */
    SendMessageFindPwdRequest sendMessageRequest;
    FindPwdRequest findPwdRequest;
    /**
     * Stays null until a code has been sent successfully, so onDestroy must check it before
     * cancelling.
     */
    private CodeCountDownTimer countDownTimer;
    @OnClick(R.id.send_code)
    public void onSendCode() {
        // The number is checked locally, so an invalid number never reaches the server and only
        // shows a toast.
        if(PhoneValidator.isCellphone(phone.getText().toString())){
            sendHttpCode();
        }else{
            App.getInstance().toast("请输入正确的手机号");
        }

    }
    @OnClick(R.id.commit)
    public void onCommit() {
        // The checks run in order and stop at the first failure. The empty-password check uses &&,
        // so it fires only when both fields are empty. If only one field is empty, the input falls
        // through to the format and equality checks.
        if(code.getText()==null||code.getText().length()<1){
            App.getInstance().toast("验证码不正确");
        }else if(pwd1.getText().length()<1&&pwd2.getText().length()<1){
            App.getInstance().toast("密码不能为空");
        }else if(!PhoneValidator.isValidPwd(pwd1.getText().toString())){
            App.getInstance().toast("密码格式不正确");
        }else if(pwd1.getText().toString().equals(pwd2.getText().toString())){
            sendHttpFindPwd();
        }else{
            App.getInstance().toast("两次密码不一样");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, because binding looks the views up in the
        // already inflated window.
        super.initActivity(savedInstanceState, R.layout.activity_find_pwd);
        sendMessageRequest = new SendMessageFindPwdRequest();
        findPwdRequest=new FindPwdRequest();
        setTitle("找回密码");
        ButterKnife.bind(this);
    }
    public void sendHttpCode() {
        sendMessageRequest.phone=phone.getText().toString();
        App.getInstance().requestJsonDataGet(this, sendMessageRequest, new SendCodeListener(), new FindPwdErrorListener());
    }

    public void sendHttpFindPwd() {
        findPwdRequest.phone=phone.getText().toString();
        findPwdRequest.notecode=code.getText().toString();
        // If hashing throws, the exception is only printed and the request below is still sent.
        try {
            findPwdRequest.password= EncryptUtil.Md5Encrypt(pwd1.getText().toString());
            findPwdRequest.confirmpassword= EncryptUtil.Md5Encrypt(pwd2.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        App.getInstance().requestJsonDataGet(this, findPwdRequest, new SetPwdListener(), new FindPwdErrorListener());
    }

    class SendCodeListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            // A status of 1 means success. Any other status shows the server's msg text.
            if (response.status == 1) {
                App.getInstance().toast("发送验证码成功,请注意查看手机");
                // The timer runs for 60000 ms and ticks every 1000 ms. The button text comes from
                // integer division, so 59500 ms left shows "59".
                countDownTimer = new CodeCountDownTimer( 60000,1000);
                countDownTimer.start();
            } else {
                App.getInstance().toast(response.msg);
            }
        }
    }
    class SetPwdListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            if (response.status == 1) {
                App.getInstance().toast("设置密码成功");
                // After a successful reset, the screen closes and the user returns to the screen
                // that opened it.
                finish();
            } else {
                App.getInstance().toast(response.msg);
            }
        }
    }
    class FindPwdErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().toast( error.getMessage());
        }
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's original text, colour, themed background and clickability once
            // the countdown ends.
            sendCode.setText("获取验证码");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_apptheme_btn));
            sendCode.setClickable(true);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Every tick re-applies the grey background and non-clickable state, so the button
            // stays locked for the whole countdown.
            sendCode.setTextSize(14);
            sendCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setClickable(false);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_btn));
        }

    }

}
