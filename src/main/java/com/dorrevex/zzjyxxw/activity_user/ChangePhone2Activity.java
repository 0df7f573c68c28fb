/*
 * Second step of changing the phone number: the user enters a new number, requests an SMS code,
 * then submits number and code. Both buttons check the number format first. A successful send
 * starts a 60-second countdown that disables the send button and shows the seconds left. A
 * successful commit writes the new number into the saved login record, sets RESULT_OK and closes.
 * Server refusals show the response message, and network errors show the Volley error message.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.Changephonecommit2Request;
import com.dorrevex.zzjyxxw.requestbean.SendMessageChangephone2Request;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;
import com.dorrevex.zzjyxxw.util.PhoneValidator;

//修改手机号第二步：绑定新手机号

public class ChangePhone2Activity extends BaseActivity
{
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    Button sendCode;
    @BindView(R.id.commit)
    Button commit;

    /**
     * Holds the latest countdown. A new one replaces it on each successful send.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * Both request objects are created once in onCreate and reused. Their fields are overwritten
     * before each request.
     */
    SendMessageChangephone2Request sendMessageRequest;
    Changephonecommit2Request commitRequest;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState,R.layout.activity_change_phone2);
        setTitle("绑定新手机");

        sendMessageRequest=new SendMessageChangephone2Request();
        commitRequest=new Changephonecommit2Request();
    }

    @OnClick({R.id.send_code, R.id.commit})
    public void onViewClicked(View view)
    {
        // The format check runs before either branch, so neither request goes out with an invalid
        // number.
        if(!PhoneValidator.isCellphone(phone.getText().toString())){
            App.getInstance().toast("请输入正确的手机号");
            return;
        }
        switch (view.getId()){
            case R.id.send_code:
                sendMessageRequest.phone=phone.getText().toString();
                App.getInstance().requestJsonDataGet(this,sendMessageRequest,new SendCodeListener(),new ChangePhone2ErrorListener());
                break;
            case R.id.commit:
                // Only emptiness is checked here. Whether the code is correct is left to the
                // server.
                if(code.getText().toString().length()<1){
                    App.getInstance().toast("请输入验证码");
                }else{
                    // commitRequest.phone is also what CommitListener later saves as the new
                    // number.
                    commitRequest.phone=phone.getText().toString();
                    commitRequest.Notecode=code.getText().toString();
                    App.getInstance().requestJsonDataGet(this,commitRequest,new CommitListener(),new ChangePhone2ErrorListener());
                }
                break;
        }
    }

    class ChangePhone2ErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            App.getInstance().toast(error.getMessage());
        }
    }

    class SendCodeListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            // Status 1 is success. Any other status shows the server's message and starts no
            // countdown.
            if(response.status==1){
                App.getInstance().toast("发送验证码成功,请注意查看手机");
                // Runs 60000 ms in total and ticks every 1000 ms.
                countDownTimer = new CodeCountDownTimer(60000, 1000);
                countDownTimer.start();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    /**
     * The new number is kept in the login record; ChangePhone1Activity closes on this result.
     */
    class CommitListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            if(response.status==1){
                App.getInstance().toast("修改手机号成功");
                LoginResponse.Data loginInfo = App.getInstance().getLoginInfo();
                // Only Mobile changes. The rest of the saved login record is written back as it
                // was.
                loginInfo.Mobile = commitRequest.phone;
                App.getInstance().saveLoginInfo(loginInfo);
                // The result is set before finish, so the caller receives it.
                setResult(RESULT_OK);
                finish();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish(){
            // Restores the button's text, colour and background, and makes it clickable again.
            sendCode.setText("获取验证码");
            sendCode.setTextColor(Color.WHITE);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_apptheme_btn));
            sendCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){
            sendCode.setTextSize(14);
            // Example: 42300 ms left gives 42300/1000 = 42, shown as "42秒后重新发送". Integer division
            // rounds down.
            sendCode.setText((millisUntilFinished/1000)+"秒后重新发送");
            sendCode.setTextColor(Color.WHITE);
            // The button is made unclickable on every tick, so no new send can start during the
            // countdown.
            sendCode.setClickable(false);
            sendCode.setBackgroundDrawable(getDrawable(R.drawable.shape_gray_btn));
        }
    }
}
