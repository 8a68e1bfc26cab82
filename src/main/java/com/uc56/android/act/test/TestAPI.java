/*
 * A test screen that fires single customer API calls from buttons and discards their results.
 * initView binds five buttons to the public handlers below through setClick, passing each
 * handler's name as a string, so a handler and its string must be renamed together. Each handler
 * gets an API singleton for the activity context and makes one request. The anonymous listeners
 * have empty bodies, and some calls pass no listener at all.
 */
package com.uc56.android.act.test;

import android.os.Bundle;
import android.widget.Button;

import com.zalvebex.customer.android.R;
import com.uc56.android.act.BaseActivity;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.OrderAPI;
import com.uc56.core.API.customer.StoreInfoAPI;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.resp.LoginResultResp;
import com.uc56.core.API.customer.resp.StoreInfoResp;
import com.uc56.core.API.customer.resp.VerifyCodeResp;
import com.uc56.core.API.exception.ApiException;

public class TestAPI extends BaseActivity{

    private Button itemListBTN;
    private Button loginBTN;
    private Button storeInfoBTN;
    private Button verifyCodeBTN;
    private Button cateBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_api);
    }

    @Override
    protected void initView() {
        itemListBTN = (Button) findViewById(R.id.btn1);
        setClick(itemListBTN, "itemListBTNOnClick");
        loginBTN = (Button) findViewById(R.id.btn2);
        setClick(loginBTN, "loginBTNOnClick");
        storeInfoBTN = (Button) findViewById(R.id.btn3);
        setClick(storeInfoBTN, "storeInfoBTNOnClick");
        verifyCodeBTN = (Button) findViewById(R.id.btn4);
        setClick(verifyCodeBTN, "verifyCodeBTNOnClick");
        cateBTN = (Button) findViewById(R.id.btn5);
        setClick(cateBTN, "cateBTNOnClick");
        // The button with id btn7 is bound without being kept in a field, since nothing else in
        // the class uses it.
        setClick(findViewById(R.id.btn7), "orderDetailOnClick");
    }

    public void itemListBTNOnClick() {
        // Despite its name, this handler requests store info rather than an item list, and it
        // passes null as the listener.
        StoreInfoAPI.getInstance(context).getInfo(null);
    }

    public void loginBTNOnClick() {
        // Logs in with fixed phone and password strings; the reply reaches only the empty listener
        // below.
        UserAPI.getInstance(context).login("13800000000", "YOUR_PASSWORD", new APIListener<LoginResultResp>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onComplate(LoginResultResp t) {

            }

            @Override
            public void onFail(ApiException e) {

            }

        });
    }

    public void storeInfoBTNOnClick() {
        StoreInfoAPI.getInstance(context).getInfo(new APIListener<StoreInfoResp>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onComplate(StoreInfoResp t) {

            }

            @Override
            public void onFail(ApiException e) {

            }

        });
    }

    public void verifyCodeBTNOnClick() {
        UserAPI.getInstance(context).sendVerifyCode("13800000000", new APIListener<VerifyCodeResp>(){

            @Override
            public void onStart() {

            }

            @Override
            public void onComplate(VerifyCodeResp t) {

            }

            @Override
            public void onFail(ApiException e) {

            }

        });
    }

    public void cateBTNOnClick() {

    }

    public void orderDetailOnClick() {
        // Asks for the detail of the order with id "86", with a null listener.
        OrderAPI.getInstance(context).getOrderDetail("86", null);
    }

}
