/*
 * Collects a delivery address (name, phone, detailed address and a province/city/district picked
 * in a dialog) and then adds it, updates or deletes an existing one, or returns it to the calling
 * screen. An Address passed as the "address" extra turns on edit mode and pre-fills the form. The
 * "isFromOrder" extra makes the save button write the form into that Address and return it through
 * setResult, with no server call. The region picker is one dialog whose ListView shows
 * addrAdapterList, which is refilled with provinces, cities or districts from AddressDAO as the
 * user picks. The chosen names are kept in addrStrs by level. Requests go through AddressAPI, and
 * the listeners show a toast, set the activity result and leave the screen.
 */
package com.uc56.android.act.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.window.DialogHelper;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.regLogin.RegAddrAdapter;
import com.uc56.android.dao.AddressDAO;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.bean.City;
import com.uc56.core.API.customer.bean.District;
import com.uc56.core.API.customer.bean.Province;
import com.uc56.core.API.customer.resp.AddressResp;
import com.uc56.core.API.customer.resp.NonResultResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

public class AddNewAddressActivity extends BaseActivity {

	private EditText nameET;

	private EditText phoneNumET;

	private TextView addressTV;

	private EditText detailedAddrET;

	private ImageView checkBoxIV;

	private Button saveBtn;

	private Button delBtn;

	private Dialog addressDialog;

	private TextView dialogTitleTV;

	private ListView addressLV;

	private View backArrow;

	private RegAddrAdapter adapter;

	/**
	 * Backing list of the dialog adapter. It is refilled from provincesList, citiesList or
	 * districtsList on each level change, so every switch must clear it, refill it and call
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> addrAdapterList = new ArrayList<String>();

	/**
	 * Province objects are looked up by the row position of a tapped name in provincesList, so the
	 * two DAO queries must return rows in the same order; the same holds for cities and districts.
	 */
	private ArrayList<Province> provinces = new ArrayList<Province>();

	private ArrayList<String> provincesList = new ArrayList<String>();

	private ArrayList<City> cities = new ArrayList<City>();

	private ArrayList<String> citiesList = new ArrayList<String>();

	private ArrayList<District> districts = new ArrayList<District>();

	private ArrayList<String> districtsList = new ArrayList<String>();

	/**
	 * Picked names by level: index 0 is the province, 1 the city and 2 the district. All three
	 * must be non-empty for saveBtnClick or orderSubmitClick to proceed.
	 */
	private String[] addrStrs = new String[3];

	/**
	 * Region ids stored at the same indexes as addrStrs, taken from the object row of each picked
	 * name.
	 */
	private String[] addrIds = new String[3];

	private boolean isEditing; // 是否是编辑模式

	private Address editingAddress;

	private ViewGroup setDefaultLayout;

	/**
	 * Sent as the default flag on add and update. It is toggled by onSetDefaultAddrClick and
	 * forced to true when the edited address is already the default.
	 */
	private boolean isSetDefaultAddr;

	/**
	 * Set just before a delete request so that the listener shared with add can tell which
	 * operation finished.
	 */
	private boolean isDeleting;

	private boolean isFromOrder;

	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		loadEditingAddress();
	}

	/**
	 * Mode flags are read from the intent before the views are set up, because the title, the
	 * delete button, the save action and the default toggle all depend on them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {

		// 是否是从提交订单页面过来（修改地址）
		isFromOrder = getIntent().getBooleanExtra("isFromOrder", false);

		// 是否是编辑模式
		editingAddress = (Address) getIntent().getSerializableExtra("address");
		if (editingAddress != null) {
			isEditing = true;
			setTitle(TitleArgBuilder.getBackBtnTitle(context, "编辑地址"));
		} else {
			isEditing = false;
			setTitle(TitleArgBuilder.getBackBtnTitle(context, "新增地址"));
		}

		nameET = ((EditText) findViewById(R.id.edittext1));
		phoneNumET = ((EditText) findViewById(R.id.edittext2));
		detailedAddrET = ((EditText) findViewById(R.id.edittext3));
		checkBoxIV = ((ImageView) findViewById(R.id.imageview1));
		setDefaultLayout = (ViewGroup) findViewById(R.id.setDefault_layout);

		saveBtn = (Button) findViewById(R.id.btn1);
		setClick(saveBtn, "saveBtnClick");

		// Delete needs the id of an existing address, so the button appears only in edit mode and
		// never in order mode.
		if (isEditing && !isFromOrder) {
			delBtn = (Button) findViewById(R.id.btn2);
			setClick(delBtn, "delBtnClick");
			delBtn.setVisibility(View.VISIBLE);
		}

		// 是否是从提交订单页面过来（修改地址）
		if (isFromOrder) {
			saveBtn.setText("确定");
			// In order mode the button confirms locally through orderSubmitClick instead of
			// sending a request.
			setClick(saveBtn, "orderSubmitClick");

			setDefaultLayout.setVisibility(View.GONE);
		}

		addressTV = ((TextView) findViewById(R.id.textview2));

		// 地址模态窗口初始化
		addressDialog = new Dialog(context, com.alipay.android.app.sdk.R.style.input_dialog_style);
		View addrView = inflater.inflate(R.layout.view_dialog_address, null);
		dialogTitleTV = (TextView) addrView.findViewById(R.id.textview1);
		addressDialog.setContentView(addrView);
		// A touch outside the dialog does not close it. The cross button and a finished pick both
		// close it through onCrossClick.
		addressDialog.setCanceledOnTouchOutside(false);
		setClick(addrView.findViewById(R.id.btn1), "onCrossClick");
		backArrow = addrView.findViewById(R.id.btn2);
		setClick(backArrow, "onBackClick");
		addressLV = (ListView) addrView.findViewById(R.id.listview1);
		// The list height is fixed at 80% of the screen height; for example, a 1600 px screen
		// gives 1280 px.
		viewSizeHelper.setHeight(addressLV, (int) (screenHeight * 0.8));
		// The adapter gets one item listener per level, and its level is switched with
		// setProvince, setCity and setDistrict as the list contents change.
		adapter = new RegAddrAdapter(context, addrAdapterList, provincesItemClick, citiesItemClick, districtsItemClickListener);
		addressLV.setAdapter(adapter);

		// Provinces are loaded once here from the local DAO; cities and districts are queried
		// again on each pick.
		initProvinces();
	}

	/**
	 * 是否设为默认地址
	 * 
	 * @param view
	 */
	public void onSetDefaultAddrClick(View view) {
		// The icon and the flag are flipped together so the checkbox always shows the value that
		// will be sent.
		if (isSetDefaultAddr) {
			checkBoxIV.setImageResource(R.drawable.icon_global_checkbox_normal);
			isSetDefaultAddr = false;
		} else {
			checkBoxIV.setImageResource(R.drawable.icon_global_checkbox_selected);
			isSetDefaultAddr = true;
		}
	}

	/**
	 * 地址选择器点击事件
	 * 
	 * @param view
	 */
	public void onAddressClick(View view) {
		// Always restarts at the province level. Earlier picks stay in addrStrs until a province is
		// picked.
		dialogTitleTV.setText("选择所在省市");
		adapter.setProvince();
		backArrow.setVisibility(View.GONE);
		addrAdapterList.clear();
		addrAdapterList.addAll(provincesList);
		adapter.notifyDataSetChanged();
		addressDialog.show();
	}

	/**
	 * 地址选择器回退按钮
	 */
	public void onBackClick() {
		// Steps back one level: from cities to provinces, or from districts to the cities of
		// addrStrs[0]. citiesList still holds the last province's cities, so no query is repeated.
		// At province level nothing happens.
		if (adapter.isCity()) {
			dialogTitleTV.setText("选择所在省市");

			addrAdapterList.clear();
			addrAdapterList.addAll(provincesList);
			adapter.notifyDataSetChanged();
			backArrow.setVisibility(View.GONE);
			adapter.setProvince();
		} else if (adapter.isDistrict()) {

			dialogTitleTV.setText(addrStrs[0]);

			addrAdapterList.clear();
			addrAdapterList.addAll(citiesList);
			adapter.notifyDataSetChanged();
			backArrow.setVisibility(View.VISIBLE);
			adapter.setCity();
		}
	}

	/**
	 * 地址选择器关闭按钮
	 */
	public void onCrossClick() {
		if (addressDialog.isShowing()) {
			addressDialog.dismiss();
		}
	}

	public void saveBtnClick() {

		// Any empty text field or region name only shows a toast, and nothing is sent.
		if (StringUtil.isEmptyOrNull(nameET.getText().toString()) || StringUtil.isEmptyOrNull(phoneNumET.getText().toString())
				|| StringUtil.isEmptyOrNull(detailedAddrET.getText().toString()) || StringUtil.isEmptyOrNull(addrStrs[0])
				|| StringUtil.isEmptyOrNull(addrStrs[1]) || StringUtil.isEmptyOrNull(addrStrs[2])) {
			ToastHelper.alert(context, "请完善所有用户信息");
			return;
		}

		if (isEditing) {
			// The phone text fills two arguments with an empty string between them. Update reports
			// through updateAddressListener, while add shares addDeleteAddressListener with
			// delete.
			AddressAPI.getInstance(context).updateCertainAddress(editingAddress.getAddress_id(), addrStrs[0], addrStrs[1], addrStrs[2],
					nameET.getText().toString(), detailedAddrET.getText().toString(), phoneNumET.getText().toString(), "",
					phoneNumET.getText().toString(), isSetDefaultAddr, updateAddressListener);
		} else {
			AddressAPI.getInstance(context).addNewAddress(addrStrs[0], addrStrs[1], addrStrs[2], nameET.getText().toString(),
					detailedAddrET.getText().toString(), phoneNumET.getText().toString(), "", phoneNumET.getText().toString(),
					isSetDefaultAddr, addDeleteAddressListener);
		}
	}

	public void delBtnClick() {

		// The delete request is made inside the Handler given to DialogHelper.alert with the
		// confirm label, not directly here.
		DialogHelper.alert(context, "提示", "确认要删除该地址吗？",
				"确定", new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);

						isDeleting = true;
						AddressAPI.getInstance(context).deleteCertainAddress(editingAddress.getAddress_id(),
								addDeleteAddressListener);
					}
				}, true, "取消");

	}

	public void orderSubmitClick() {

		if (StringUtil.isEmptyOrNull(nameET.getText().toString()) || StringUtil.isEmptyOrNull(phoneNumET.getText().toString())
				|| StringUtil.isEmptyOrNull(detailedAddrET.getText().toString()) || StringUtil.isEmptyOrNull(addrStrs[0])
				|| StringUtil.isEmptyOrNull(addrStrs[1]) || StringUtil.isEmptyOrNull(addrStrs[2])) {
			ToastHelper.alert(context, "请完善所有用户信息");
			return;
		}

		// In order mode the edits are written into the Address that came with the intent and
		// returned as the "address" result extra. The server is not called.
		Intent intent = new Intent();

		editingAddress.setName(nameET.getText().toString());
		editingAddress.setTelephone(phoneNumET.getText().toString());
		editingAddress.setAddress(detailedAddrET.getText().toString());
		editingAddress.setProvince(addrStrs[0]);
		editingAddress.setCity(addrStrs[1]);
		editingAddress.setDistrict(addrStrs[2]);

		intent.putExtra("address", editingAddress);

		setResult(Activity.RESULT_OK, intent);

		// setResult runs before leaving, so the caller receives RESULT_OK together with the
		// intent.
		onBackPressed();
	}

	/*---------------------- 处理地址弹出框的数据和请求 START ----------------------*/

	private void initProvinces() {
		// Both lists are cleared first, so a repeated call does not duplicate rows.
		provinces.clear();
		provinces.addAll(AddressDAO.getInstance(context).queryAllProvinces());

		provincesList.clear();
		provincesList.addAll(AddressDAO.getInstance(context).queryAllProvinceNames());
	}

	private void loadEditingAddress() {
		// Does nothing in add mode. In edit mode addrStrs is seeded from the address, so saving
		// without reopening the picker keeps the old region. This label joins the names with no
		// separator: "A"+"B"+"C" gives "ABC", while picks made in the dialog use "/".
		if (editingAddress != null) {
			nameET.setText(editingAddress.getName());
			phoneNumET.setText(editingAddress.getTelephone());

			addrStrs[0] = editingAddress.getProvince();
			addrStrs[1] = editingAddress.getCity();
			addrStrs[2] = editingAddress.getDistrict();
			addressTV.setText(addrStrs[0] + addrStrs[1] + addrStrs[2]);

			detailedAddrET.setText(editingAddress.getAddress());

			// An address already marked default ("1") hides the set-default toggle and is saved
			// as default again.
			if (editingAddress.getIs_default() != null && editingAddress.getIs_default().equals("1")) {
				isSetDefaultAddr = true;
				setDefaultLayout.setVisibility(View.GONE);
			} else {
				setDefaultLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	public AdapterView.OnItemClickListener provincesItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes both addrAdapterList, which holds provincesList at this level, and
			// provinces.
			dialogTitleTV.setText(addrAdapterList.get(position));
			addrStrs[0] = addrAdapterList.get(position);
			// A new province drops the city and district picked before, and the label shows no
			// address until the pick is complete again.
			addrStrs[1] = addrStrs[2] = null;
			addressTV.setText("");
			addrIds[0] = provinces.get(position).getProvince_id();

			// The cities are fetched twice by the same province id, once as objects and once as
			// names; citiesItemClick relies on their rows lining up.
			cities.clear();
			cities.addAll(AddressDAO.getInstance(context).queryCitiesByProvinceID(provinces.get(position).getProvince_id()));

			citiesList.clear();
			citiesList.addAll(AddressDAO.getInstance(context).queryCityNamesByProvinceID(provinces.get(position).getProvince_id()));
			addrAdapterList.clear();
			addrAdapterList.addAll(citiesList);
			adapter.notifyDataSetChanged();
			backArrow.setVisibility(View.VISIBLE);
			adapter.setCity();
		}
	};

	public AdapterView.OnItemClickListener citiesItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same step one level down: the city name and id are stored, and the list switches to
			// that city's districts.
			dialogTitleTV.setText(addrAdapterList.get(position));
			addrStrs[1] = addrAdapterList.get(position);
			addrIds[1] = cities.get(position).getCity_id();
			districts.clear();
			districts.addAll(AddressDAO.getInstance(context).queryDistrictsByCityID(cities.get(position).getCity_id()));
			districtsList.clear();
			districtsList.addAll(AddressDAO.getInstance(context).queryDistrictNamesByCityID(cities.get(position).getCity_id()));
			addrAdapterList.clear();
			addrAdapterList.addAll(districtsList);
			adapter.notifyDataSetChanged();
			backArrow.setVisibility(View.VISIBLE);
			adapter.setDistrict();

			// A city without districts ends the pick here. The dialog closes and the label shows
			// only province/city; addrStrs[2] stays empty (the province pick cleared it), and saving
			// still requires it to be non-empty.
			if (addrAdapterList.size() == 0) {
				onCrossClick();
				addressTV.setText(addrStrs[0] + "/" + addrStrs[1]);
			}
		}
	};

	public AdapterView.OnItemClickListener districtsItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {

			Log.d("addr", "districtsItemClickListener");

			// Only here are all three names set, so the label shows the full path, for example
			// "province/city/district".
			addrStrs[2] = addrAdapterList.get(position);
			addrIds[2] = districts.get(position).getDistrict_id();

			onCrossClick();
			addressTV.setText(addrStrs[0] + "/" + addrStrs[1] + "/" + addrStrs[2]);
		}
	};

	/*---------------------- 处理地址弹出框的数据和请求 END ----------------------*/

	/*---------------------- 请求结果回调监听器 START ----------------------*/

	// 添加/删除地址回调监听器
	private APIListener<NonResultResp> addDeleteAddressListener = new APIListener<NonResultResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(NonResultResp t) {
			// Shared by add and delete. isDeleting is checked before isEditing because a delete
			// only happens in edit mode, where both flags are true.
			loading(false);
			setResult(Activity.RESULT_OK);

			if (isDeleting) {
				ToastHelper.alert(context, "地址删除成功");
			} else if (isEditing) {
				ToastHelper.alert(context, "地址编辑成功");
			} else {
				ToastHelper.alert(context, "地址添加成功");
			}

			onBackPressed();
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
			// On failure the screen still closes, with RESULT_CANCELED, so the user is returned
			// instead of staying to retry.
			setResult(Activity.RESULT_CANCELED);
			if (isDeleting) {
				ToastHelper.alert(context, "地址删除失败");
			} else if (isEditing) {
				ToastHelper.alert(context, "地址编辑失败");
			} else {
				ToastHelper.alert(context, "地址添加失败");
			}

			onBackPressed();
		}
	};

	// 更新地址回调监听器
	private APIListener<AddressResp> updateAddressListener = new APIListener<AddressResp>() {
		@Override
		public void onStart() {
			loading(true);
		}

		@Override
		public void onComplate(AddressResp t) {
			// Reports the same way as addDeleteAddressListener, but for the response type of
			// updateCertainAddress. The AddressResp body is not read.
			loading(false);
			setResult(Activity.RESULT_OK);
			if (isDeleting) {
				ToastHelper.alert(context, "地址删除成功");
			} else if (isEditing) {
				ToastHelper.alert(context, "地址编辑成功");
			} else {
				ToastHelper.alert(context, "地址添加成功");
			}
			onBackPressed();
		}

		@Override
		public void onFail(ApiException e) {
			loading(false);
			// As with add and delete, a failed update closes the screen with RESULT_CANCELED after
			// the failure toast.
			setResult(Activity.RESULT_CANCELED);
			if (isDeleting) {
				ToastHelper.alert(context, "地址删除失败");
			} else if (isEditing) {
				ToastHelper.alert(context, "地址编辑失败");
			} else {
				ToastHelper.alert(context, "地址添加失败");
			}
			onBackPressed();
		}
	};

	/*---------------------- 请求结果回调监听器 END ----------------------*/

}
