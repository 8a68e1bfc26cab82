/*
 * Wraps the user account calls of a remote API. Each public method builds a request object, sets
 * its method string, and hands it to the inherited request call along with the caller's listener
 * and the expected response class. The calls cover checking a telephone, sending a verification
 * code, logging in with that code, updating the profile, logging out and fetching the current
 * user, all through one shared instance.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.req.LoginReq;
import com.uc56.core.API.customer.req.UserExistsReq;
import com.uc56.core.API.customer.req.UserUpdateReq;
import com.uc56.core.API.customer.req.VerifyCodeReq;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.customer.resp.LoginResultResp;
import com.uc56.core.API.customer.resp.TelephoneExistResp;
import com.uc56.core.API.customer.resp.VerifyCodeResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户
 * 
 */
public class UserAPI extends BaseAPI {

	/**
	 * Created on the first getInstance call and kept in this static field afterwards.
	 */
	private static UserAPI instance;

	private UserAPI(Context context) {
		super(context);
	}

	/**
	 * Later calls build no new object. They only replace the context held by the existing one, so
	 * it always holds the context passed most recently.
	 */
	public static UserAPI getInstance(Context context) {
		if (instance == null) {
			instance = new UserAPI(context);
		} else {
			instance.context = context;
		}
		return instance;
	}

	public void isExist(String telephone, APIListener<TelephoneExistResp> apiListener) {
		final UserExistsReq req = new UserExistsReq();
		req.telephone = telephone;
		req.method = "kancart.user.isexists";
		request(req, apiListener, TelephoneExistResp.class);
	}

	public void sendVerifyCode(String telephone, APIListener<VerifyCodeResp> apiListener) {
		final VerifyCodeReq req = new VerifyCodeReq();
		req.telephone = telephone;
		req.method = "kancart.user.verifycode";
		request(req, apiListener, VerifyCodeResp.class);
	}

	public void login(String telephone, String verify_code, APIListener<LoginResultResp> apiListener) {
		final LoginReq req = new LoginReq();
		req.telephone = telephone;
		req.verify_code = verify_code;
		req.method = "kancart.user.login";
		request(req, apiListener, LoginResultResp.class);
	}

	/**
	 * The boolean maps to the sex string: true sends "male" and false sends "female". Telephone
	 * and email stay unset on this request.
	 */
	public void update(String name, boolean male, String province, String city, String district, APIListener<CustomerResp> apiListener) {
		final UserUpdateReq req = new UserUpdateReq();
		req.name = name;
		req.sex = male ? "male" : "female";
		req.province = province;
		req.city = city;
		req.district = district;
		req.method = "kancart.user.update";
		request(req, apiListener, CustomerResp.class);
	}

	/**
	 * Sends sex exactly as given instead of deriving it from a boolean, and also sets telephone
	 * and email. It uses the same method string as update.
	 */
	public void userUpdate(String name, String sex, String province, String city, String district, String head_image, String telephone, String email, APIListener<CustomerResp> apiListener) {
		final UserUpdateReq req = new UserUpdateReq();
		req.name = name;
		req.sex = sex;
		req.province = province;
		req.city = city;
		req.district = district;
		req.telephone = telephone;
		req.email = email;
		req.method = "kancart.user.update";
		// The map is passed even when empty. An entry under the key head_image is added only when
		// head_image is not null.
		Map<String, String> files = new HashMap<String, String>();

		if (head_image != null) {
			files.put("head_image", head_image);
		}
		request(req,files, apiListener, CustomerResp.class);
	}

	public void logout(APIListener<BaseResp> apiListener) {
		// Reuses UserUpdateReq with only the method string set, so no profile fields are sent.
		final UserUpdateReq req = new UserUpdateReq();
		req.method = "kancart.user.logout";
		request(req, apiListener, BaseResp.class);
	}

	public void getUser(APIListener<CustomerResp> apiListener) {
		// As in logout, only the method string is set. Among the calls here, this one alone passes
		// an extra false argument to request.
		final UserUpdateReq req = new UserUpdateReq();
		req.method = "kancart.user.get";
		request(req, apiListener, CustomerResp.class, false);
	}

}
