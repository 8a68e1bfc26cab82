/*
 * Sends address-book calls for the customer side. Each public method fills a fresh request object
 * and tags it with a method name string. It then passes that request, the caller's listener and
 * the expected response class to the inherited request(). One lazily created instance is shared,
 * and each getInstance call swaps in the given context.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.customer.req.AddressAddReq;
import com.uc56.core.API.customer.req.AddressDeleteReq;
import com.uc56.core.API.customer.req.AddressGetReq;
import com.uc56.core.API.customer.req.AddressListReq;
import com.uc56.core.API.customer.req.AddressUpdateReq;
import com.uc56.core.API.customer.resp.AddressResp;
import com.uc56.core.API.customer.resp.AddressesResp;
import com.uc56.core.API.customer.resp.NonResultResp;

public class AddressAPI extends BaseAPI {
	/**
	 * Shared by every getInstance caller, and null until the first call.
	 */
	private static AddressAPI instance;

	private AddressAPI(Context context) {
		super(context);
	}

	/**
	 * The first call builds the instance. Later calls keep it but overwrite its context, so the
	 * instance holds whichever context was passed last.
	 */
	public static AddressAPI getInstance(Context context) {
		if (instance == null) {
			instance = new AddressAPI(context);
		} else {
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Page number and size go into the request unchanged, with no range check here.
	 */
	public void getAddressList(int pageNo, int pageSize, APIListener<AddressesResp> apiListener) {
		AddressListReq req = new AddressListReq();
		req.page_no = pageNo;
		req.page_size = pageSize;

		// Each method differs from its siblings mainly in this method string and in the response
		// class it passes to request().
		req.method = "kancart.user.address.list";
		request(req, apiListener, AddressesResp.class);
	}

	public void getCertainAddress(String addressId, APIListener<AddressResp> apiListener) {
		AddressGetReq req = new AddressGetReq();
		req.address_id = addressId;

		req.method = "kancart.user.address.get";
		request(req, apiListener, AddressResp.class);
	}

	public void deleteCertainAddress(String addressId, APIListener<NonResultResp> apiListener) {
		AddressDeleteReq req = new AddressDeleteReq();
		req.address_id = addressId;

		req.method = "kancart.user.address.remove";
		request(req, apiListener, NonResultResp.class);
	}

	/**
	 * Every field is copied exactly as given, including address_id, which picks the record to
	 * change. Null arguments therefore become null fields.
	 */
	public void updateCertainAddress(String addressId, String province, String city, String district,
                                     String name, String address, String mobile, String postcode,
                                     String telephone, boolean isDefault, APIListener<AddressResp> apiListener) {
		AddressUpdateReq req = new AddressUpdateReq();
		req.address_id = addressId;
		req.province = province;
		req.city = city;
		req.district = district;
		req.name = name;
		req.address = address;
		req.mobile = mobile;
		req.postcode = postcode;
		req.telephone = telephone;
		// The boolean becomes a numeric flag: true gives 1 and false gives 0.
		req.is_default = isDefault ? 1 : 0;

		req.method = "kancart.user.address.update";
		request(req, apiListener, AddressResp.class);
	}

	/**
	 * Unlike the update call, this sends no address id, and the reply is parsed as NonResultResp
	 * instead of AddressResp.
	 */
	public void addNewAddress(String province, String city, String district, String name, String address,
                              String mobile, String postcode, String telephone, boolean isDefault, APIListener<NonResultResp> apiListener) {
		AddressAddReq req = new AddressAddReq();
		req.province = province;
		req.city = city;
		req.district = district;
		req.name = name;
		req.address = address;
		req.mobile = mobile;
		req.postcode = postcode;
		req.telephone = telephone;
		req.is_default = isDefault ? 1 : 0;

		req.method = "kancart.user.address.add";
		request(req, apiListener, NonResultResp.class);
	}


}
