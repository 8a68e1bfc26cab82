/*
 * Courier account calls: existence check, login, logout, registration, profile read and update,
 * and phone and password changes. Each method copies its arguments into a request object, sets an
 * "expressman.user." method name and passes it to BaseAPI.request with the response class for the
 * listener. getInstance shares one instance and replaces its context on each call.
 */
package com.uc56.core.API.courier;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.courier.req.UserChangepwdReq;
import com.uc56.core.API.courier.req.UserChangetelReq;
import com.uc56.core.API.courier.req.UserGetReq;
import com.uc56.core.API.courier.req.UserLoginReq;
import com.uc56.core.API.courier.req.UserLogoutReq;
import com.uc56.core.API.courier.req.UserRegisterReq;
import com.uc56.core.API.courier.req.UserUpdateReq;
import com.uc56.core.API.courier.resp.UserChangepwdResp;
import com.uc56.core.API.courier.resp.UserChangetelResp;
import com.uc56.core.API.courier.resp.UserGetResp;
import com.uc56.core.API.courier.resp.UserIsexistsResp;
import com.uc56.core.API.courier.resp.UserLogoutResp;
import com.uc56.core.API.courier.resp.UserRegisterResp;
import com.uc56.core.API.courier.resp.UserUpdateResp;
import com.uc56.core.API.customer.req.UserExistsReq;

public class UserAPI extends BaseAPI {

	private static UserAPI instance = null;
	
	/**
	 * This public constructor makes an instance apart from the one getInstance shares.
	 */
	public UserAPI(Context context) {
		super(context);
	}
	public static UserAPI getInstance(Context context) {
		if(instance == null){
			instance = new UserAPI(context);
		} else {
			// The shared instance keeps the most recent caller's context.
			instance.context = context;
		}
		return instance;
	}

	// 验证登陆名
	public void UserIsexist(String telephone,
			final APIListener<UserIsexistsResp> apiListener) {
		// Uses the customer package's UserExistsReq, with only telephone set.
		UserExistsReq req = new UserExistsReq();
		req.telephone = telephone;
		req.method="expressman.user.isexists";
		request(req, apiListener, UserIsexistsResp.class);
	}

	// 登陆
	public void login(String telephone, String password,
			final APIListener<BaseResp> apiListener) {
		UserLoginReq req = new UserLoginReq();
		req.telephone = telephone;
		req.password = password;
		req.method="expressman.user.login";
		// The reply is parsed as a plain BaseResp, not a login-specific response type.
		request(req, apiListener, BaseResp.class);
	}

	// 登出
	public void logout(final APIListener<UserLogoutResp> apiListener) {
		UserLogoutReq req = new UserLogoutReq();
		// Only the method name is sent; no fields are set.
		req.method="expressman.user.logout";
		request(req, apiListener, UserLogoutResp.class);
	}

	// 注册
	public void register(String telephone, String name, String password,
			final APIListener<UserRegisterResp> apiListener) {
		UserRegisterReq req = new UserRegisterReq();
		req.telephone = telephone;
		req.name = name;
		req.password = password;
		req.method="expressman.user.register";
		request(req, apiListener, UserRegisterResp.class);
	}

	// 更新
	public void userUpdate(String name,String sex,String no,String id_card,String head_image,
			APIListener<UserUpdateResp> apiListener) {
		// Every profile field is copied as given, and no argument is checked here.
		UserUpdateReq req = new UserUpdateReq();
		req.name = name;
		req.sex = sex;
		req.no = no;
		req.id_card = id_card;
		req.head_image = head_image;
		req.method="expressman.user.update";
		request(req, apiListener, UserUpdateResp.class);
	}

	// 获得用户信息
	public void getUser
			(APIListener<UserGetResp> apiListener) {
		UserGetReq req = new UserGetReq();
		req.method="expressman.user.get";
		// The only call in this class that uses the request overload with an extra false argument.
		request(req, apiListener, UserGetResp.class, false);
	}
	/**
	 * 更改手机API
	 * @param password
	 * @param new_telephone
	 * @param apiListener
	 */
	public void changetel(String password,String new_telephone,APIListener<UserChangetelResp> apiListener)
	{
		UserChangetelReq req = new UserChangetelReq();
		// Sends the current password with the new number.
		req.password=password;
		req.new_telephone=new_telephone;
		req.method="expressman.user.changetel";
		request(req, apiListener, UserChangetelResp.class);
	}
	
	/**
	 * 更改用户密码api
	 * 
	 * @param old_password
	 * @param new_password
	 * @param apiListener
	 */
	public void changepwd(String old_password,String new_password,APIListener<UserChangepwdResp> apiListener)
	{
		UserChangepwdReq req= new UserChangepwdReq();
		// Both the old and the new password are copied as given, with no check or comparison here.
		req.old_password=old_password;
		req.new_password=new_password;
		req.method="expressman.user.changepwd";
		request(req, apiListener, UserChangepwdResp.class);
	}
}
