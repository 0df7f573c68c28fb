/*
 * Lets the user type a new email address and submits it when the right-hand title button is
 * tapped. A single UpdateUserInfoRequest, made in onCreate, is reused. Each tap copies the field's
 * text into it and sends a GET through App. The response listener closes the screen only on status
 * 1 and otherwise shows the server's message, while network errors show the error message as a
 * toast.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.UpdateUserInfoRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

public class ChangeEmailActivity extends BaseActivity
{
    @BindView(R.id.email)
    EditText email;
    UpdateUserInfoRequest request;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState,R.layout.activity_change_email);
        setTitle("修改邮箱");
        setRightTitle("确定");

        request=new UpdateUserInfoRequest();
    }

    @OnClick(R.id.title_right)
    public void onViewClicked()
    {
        // Length is the only check, so an empty field shows a toast and sends nothing, and any
        // non-empty text is sent as it stands.
        if(email!=null&&email.getText().toString().length()>=1){
            request.email = email.getText().toString();
            App.getInstance().requestJsonDataGet(ChangeEmailActivity.this,request,new ChangeEmailResponseListener(),new ChangeEmailErrorListener());
        }else{
            App.getInstance().toast("新邮箱不能为空");
        }
    }

    class ChangeEmailErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            App.getInstance().toast(error.getMessage());
        }
    }
    class ChangeEmailResponseListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            // Status 1 is the only value treated as success; any other status keeps the screen
            // open so the user can try again.
            if(response.status==1){
                App.getInstance().toast("修改邮箱成功");
                finish();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }

}
