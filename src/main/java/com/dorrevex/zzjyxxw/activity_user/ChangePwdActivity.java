/*
 * Lets a logged-in user change the password with a code sent to the mobile number on record.
 * onCreate displays that number; send_code checks it and asks the server for a code; commit checks
 * the code, the password rule and that both entries match, then sends MD5 hashes of both entries.
 * Both calls go through App.requestJsonDataGet. Their replies reach inner listeners, which show
 * the server's msg whenever status is not 1. A successful send starts a 60-second
 * CodeCountDownTimer that locks the send button, and a successful change closes the screen.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.network.EncryptUtil;
import com.dorrevex.zzjyxxw.requestbean.ChangePwdRequest;
import com.dorrevex.zzjyxxw.requestbean.SendMessageChangePwdRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.util.PhoneValidator;

//修改密码：验证码发到当前手机号

public class ChangePwdActivity extends BaseActivity
{
    /**
     * This is a TextView, not an input: the number comes from the login info and is only
     * displayed, and its binding class looks it up with that type.
     */
    @BindView(R.id.phone)
    TextView phone;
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
     * Stays null until the first successful code send, and a new timer is created on every later
     * one.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * Both request beans are created once in onCreate and reused; their fields are overwritten
     * just before each send.
     */
    SendMessageChangePwdRequest sendMessageRequest;
    ChangePwdRequest changePwdRequest;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The bound views are used on the next lines, so this layout setup has to come before
        // them.
        super.initActivity(savedInstanceState,R.layout.activity_change_pwd);
        setTitle("修改密码");
        // Reads the login info without a null check, so this screen relies on being opened only
        // while logged in.
        phone.setText(App.getInstance().getLoginInfo().Mobile);

        sendMessageRequest=new SendMessageChangePwdRequest();
        changePwdRequest=new ChangePwdRequest();
    }

    @OnClick({R.id.send_code, R.id.commit})
    public void onViewClicked(View view)
    {
        switch (view.getId()){
            case R.id.send_code:{
                // The number shown here is still checked, so a stored mobile that fails
                // PhoneValidator blocks sending a code.
                if(!PhoneValidator.isCellphone(phone.getText().toString())){
                    App.getInstance().toast("请输入正确的手机号");
                    return;
                }
                sendHttpCode();
            }
                break;
            case R.id.commit:{
                // Only emptiness is checked here; whether the code is right is left to the server.
                if(code.getText().toString().length()<1){
                    App.getInstance().toast("验证码不正确");
                }else if(!PhoneValidator.isValidPwd(pwd1.getText().toString())){
                    App.getInstance().toast("密码为6-20位");
                }else if(pwd1.getText().toString().equals(pwd2.getText().toString())){
                    sendHttpChangePwd();
                }else{
                    App.getInstance().toast("两次密码不一样");
                }
            }
                break;
        }
    }

    public void sendHttpCode()
    {
        sendMessageRequest.phone=phone.getText().toString();
        App.getInstance().requestJsonDataGet(this,sendMessageRequest,new SendCodeListener(),new ChangePwdErrorListener());
    }

    public void sendHttpChangePwd()
    {
        changePwdRequest.Notecode=code.getText().toString();
        // The request carries the MD5 hashes of the two entries, not the typed text.
        try {
            changePwdRequest.password= EncryptUtil.Md5Encrypt(pwd1.getText().toString());
            changePwdRequest.confirmpassword= EncryptUtil.Md5Encrypt(pwd2.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.getInstance().requestJsonDataGet(this,changePwdRequest,new ChangePwdListener(),new ChangePwdErrorListener());
    }

    /**
     * Shared by both requests; it shows Volley's error message as the toast.
     */
    class ChangePwdErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            App.getInstance().toast(error.getMessage());
        }
    }

    class SendCodeListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            // A status of 1 means success; any other value shows the server's msg and leaves the
            // button free.
            if(response.status==1){
                App.getInstance().toast("发送验证码成功,请注意查看手机");
                // 60000 ms in steps of 1000 ms gives about sixty ticks that count the label down.
                countDownTimer = new CodeCountDownTimer(60000, 1000);
                countDownTimer.start();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    class ChangePwdListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            if(response.status==1){
                App.getInstance().toast("修改密码成功");
                finish();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    /**
     * This is an inner, non-static class so it can reach sendCode and getDrawable on the activity.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish(){
            // When the count ends, the label, colour and background go back to their normal look
            // and the button takes clicks again.
            sendCode.setText("获取验证码");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_apptheme_btn));
            sendCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){
            sendCode.setTextSize(14);
            // Integer division floors the value: 59800 ms left gives 59800/1000 = 59, shown as
            // "59秒后重新发送".
            sendCode.setText((millisUntilFinished/1000)+"秒后重新发送");
            sendCode.setTextColor(Color.WHITE);
            // Turning clicks off on every tick is what blocks another send until onFinish.
            sendCode.setClickable(false);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_btn));
        }
    }
}
