/*
 * First step of changing the phone number. The screen shows the logged-in mobile number, asks the
 * server to send a verification code, and checks the typed code before opening
 * ChangePhone2Activity. A successful send stores the code from the response in verifyCode and
 * starts a 60-second countdown that disables the send button; commit then compares the typed text
 * with verifyCode. The second screen is started for a result with request code 1, and a RESULT_OK
 * from it also finishes this screen.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.content.Intent;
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
import com.dorrevex.zzjyxxw.util.PhoneValidator;
import com.dorrevex.zzjyxxw.requestbean.SendMessageChangephone1Request;
import com.dorrevex.zzjyxxw.responsebean.SendMessageChangePhone1Response;

//修改手机号第一步

public class ChangePhone1Activity extends BaseActivity
{
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    Button sendCode;
    @BindView(R.id.commit)
    Button commit;

    public CodeCountDownTimer countDownTimer;
    public SendMessageChangephone1Request request;
    /**
     * verifyCode stays empty until a send succeeds. Commit rejects empty input first, so no code
     * can match before then.
     */
    public String verifyCode = "";

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in onViewClicked. Any other
        // outcome, such as the user backing out of the second screen, leaves this screen open.
        if(requestCode==1){
            if(resultCode==RESULT_OK){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would go on updating this screen's views after it is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState,R.layout.activity_change_phone1);
        setTitle("验证旧手机");
        // The number shown is read from the stored login info, not typed by the user.
        phone.setText(App.getInstance().getLoginInfo().Mobile);

        request=new SendMessageChangephone1Request();
    }

    @OnClick({R.id.send_code, R.id.commit})
    public void onViewClicked(View view)
    {
        switch (view.getId()){
            case R.id.send_code:{
                // The number checked is the one on screen. sendHttpCode sets no fields on the
                // request itself.
                if(!PhoneValidator.isCellphone(phone.getText().toString())){
                    App.getInstance().toast("请输入正确的手机号");
                    return;
                }
                sendHttpCode();
            }
                break;
            case R.id.commit:{
                // Empty input is rejected first. Otherwise the text must equal verifyCode exactly,
                // including case and any spaces.
                if(code.getText()==null||code.getText().toString().length()<1){
                    App.getInstance().toast("请输入验证码");
                }else{
                    if(!code.getText().toString().equals(verifyCode)){
                        App.getInstance().toast("验证码不正确");
                    }else{
                        Intent intent = new Intent(ChangePhone1Activity.this,ChangePhone2Activity.class);
                        startActivityForResult(intent,1);
                    }
                }
            }
                break;
        }
    }

    public void sendHttpCode()
    {
        App.getInstance().requestJsonDataGet(this,request,new ChangePhone1ResponseListener(),new ChangePhone1ErrorListener());
    }

    class ChangePhone1ErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            App.getInstance().toast(error.getMessage());
        }
    }
    class ChangePhone1ResponseListener implements Response.Listener<SendMessageChangePhone1Response>{
        @Override
        public void onResponse(SendMessageChangePhone1Response response){
            if(response.status==1){
                App.getInstance().toast("发送验证码成功,请注意查看手机");
                verifyCode = response.data.code;

                // Runs for 60000 ms in 1000 ms steps. onTick relabels the button about once a
                // second, and onFinish restores it.
                countDownTimer = new CodeCountDownTimer(60000, 1000);
                countDownTimer.start();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    /**
     * Drives the send button while a code is pending. Each tick rewrites the label with the whole
     * seconds left and keeps the button grey and unclickable. onFinish switches it back to the
     * theme style and makes it clickable again.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish(){
            sendCode.setText("获取验证码");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_apptheme_btn));
            sendCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){
            sendCode.setTextSize(14);
            // Integer division truncates, so for example 42999 ms left shows as 42.
            sendCode.setText((millisUntilFinished/1000)+"秒后重新发送");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setClickable(false);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_btn));
        }
    }
}
