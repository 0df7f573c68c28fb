/*
 * Lets the user enter a new nickname and saves it when the right-hand title button is tapped. A
 * single UpdateNickNameRequest, made in onCreate, is reused. Each tap copies the text into its
 * NickName field and sends it as a POST through App. The response listener finishes the screen
 * only when the status is 1 and otherwise shows the server's message, while network errors show
 * their message as a toast.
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
import com.dorrevex.zzjyxxw.requestbean.UpdateNickNameRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;

//修改昵称

public class ChangeNickNameActivity extends BaseActivity
{
    @BindView(R.id.name)
    EditText name;
    UpdateNickNameRequest request;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.initActivity(savedInstanceState,R.layout.activity_change_nick_name);
        setTitle("修改昵称");
        setRightTitle("保存");

        request=new UpdateNickNameRequest();
    }

    @OnClick(R.id.title_right)
    public void onViewClicked() {
        // Only non-empty text is sent; an empty field just shows a prompt and makes no request.
        if(name!=null && name.getText().toString().length()>=1){
            request.NickName = name.getText().toString();
            App.getInstance().requestJsonDataPost(ChangeNickNameActivity.this,request,new ChangeNickNameResponseListener(),new ChangeNickNameErrorListener());
        }else{
            App.getInstance().toast("请输入昵称");
        }
    }

    class ChangeNickNameErrorListener implements Response.ErrorListener{
        @Override
        public void onErrorResponse(VolleyError error){
            App.getInstance().toast(error.getMessage());
        }
    }

    class ChangeNickNameResponseListener implements Response.Listener<BaseResponse>{
        @Override
        public void onResponse(BaseResponse response){
            // Only status 1 counts as success and closes the screen; any other status shows the
            // message and leaves the input for another try.
            if(response.status==1){
                App.getInstance().toast("修改昵称成功");
                finish();
            }else{
                App.getInstance().toast(response.msg);
            }
        }
    }
}
