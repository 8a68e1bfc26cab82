/*
 * Collects a newly registered customer's name, gender and region, then submits them as a profile
 * update. Gender is picked in a small dialog. Region is picked in one dialog whose single list is
 * refilled level by level: provinces, then cities, then districts, read from the local address
 * store, with each name list kept parallel to its object list so one position indexes both. The
 * title bar's finish action checks the name and region, then calls the user update API. On success
 * it marks the user logged in, starts a fetch of saved addresses into the cache, caches the
 * returned customer and hands it back as the activity result.
 */
package com.uc56.android.act.regLogin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.dao.AddressDAO;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.UserAPI;
import com.uc56.core.API.customer.bean.City;
import com.uc56.core.API.customer.bean.District;
import com.uc56.core.API.customer.bean.Province;
import com.uc56.core.API.customer.resp.AddressesResp;
import com.uc56.core.API.customer.resp.CustomerResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

/**
 * The click methods use views and dialogs that initView creates, so none of them may run before
 * initView.
 */
public class RegisterStep3Activity extends BaseActivity {
	
	private View backArrow;
	
	private TextView genderTV;
	private Dialog genderDialog;
	
	private TextView addressTV;
	private Dialog addressDialog;
	private ListView addressLV;
	private TextView dialogTitleTV;
	private RegAddrAdapter adapter;
	/**
	 * The one list the address dialog shows. Each level change clears it, copies in that level's
	 * names and notifies the adapter, so its positions line up with that level's object list.
	 */
	private ArrayList<String> addrAdapterList = new ArrayList<String>();
	
	// 省份
	private ArrayList<Province> provinces = new ArrayList<Province>();
	// 省份名称列表
	private ArrayList<String> provincesList = new ArrayList<String>();
	// 城市列表
	private ArrayList<City> cities = new ArrayList<City>();
	// 城市名称列表
	private ArrayList<String> citiesList = new ArrayList<String>();
	// 区县列表
	private ArrayList<District> districts = new ArrayList<District>();
	// 区县名称列表
	private ArrayList<String> districtsList = new ArrayList<String>();
	
	// 地址详情
	private String[] addrStrs = new String[3];
	// 地址编码
	private String[] addrIds = new String[3];
	
	private EditText nameET;
	/**
	 * Starts true in initView, matching the label set there, and is passed unchanged to the update
	 * call.
	 */
	private boolean isMale;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_step3);
	}
	
	public void onGenderClick(View view) {
		genderDialog.show();
	}
	
	/**
	 * Bound by name through setClick in initView, so renaming this or onFemaleClick means changing
	 * those strings too.
	 */
	public void onMaleClick() {
		genderTV.setText("男");
		isMale = true;
		// The shared close routine dismisses whichever dialog is open, here the gender one.
		onCrossClick();
	}
	
	public void onFemaleClick() {
		genderTV.setText("女");
		isMale = false;
		onCrossClick();
	}
	
	/**
	 * Always restarts at the province level. Earlier picks stay in addrStrs and addrIds until a
	 * new pick overwrites them; a province pick puts the address text back to its placeholder.
	 */
	public void onAddressClick(View view) {
		dialogTitleTV.setText("选择所在省市");
		adapter.setProvince();
		backArrow.setVisibility(View.GONE);
		addrAdapterList.clear();
		addrAdapterList.addAll(provincesList);
		adapter.notifyDataSetChanged();
		addressDialog.show();
	}
	
	public void onBackClick() {
		// Steps back one level: districts go back to the chosen province's cities, and cities go
		// back to provinces. At province level nothing happens, and the arrow is hidden there.
		if(adapter.isCity()) {
			dialogTitleTV.setText("选择所在省市");
			addrAdapterList.clear();
			addrAdapterList.addAll(provincesList);
			adapter.notifyDataSetChanged();
			backArrow.setVisibility(View.GONE);
			adapter.setProvince();
		} else if(adapter.isDistrict()) {
			// The province pick stored its name in addrStrs[0], so the title returns to the
			// province name, as it showed after that pick.
			dialogTitleTV.setText(addrStrs[0]);
			addrAdapterList.clear();
			addrAdapterList.addAll(citiesList);
			adapter.notifyDataSetChanged();
			backArrow.setVisibility(View.VISIBLE);
			adapter.setCity();
		}
	}
	
	public void onCrossClick() {
		// The isShowing checks let one routine serve both dialogs' close buttons, the gender picks
		// and the final district pick.
		if(genderDialog.isShowing()) {
			genderDialog.dismiss();
		}
		if(addressDialog.isShowing()) {
			addressDialog.dismiss();
		}
	}
	
	// 重写退回按钮事件
	@Override
	public void onBackPressed() {
		// The caller gets the cancel code instead of the default back result, and nothing is
		// submitted.
		setResult(RESULT_LOGIN_CANCEL);
		finish();
	}

	@Override
	protected void initView() {
		setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "填写信息", "完成", finishOnClickListener));
		
		nameET = (EditText) findViewById(R.id.edittext1);
		genderTV = (TextView) findViewById(R.id.textview1);
		
		genderDialog = new Dialog(context, com.alipay.android.app.sdk.R.style.input_dialog_style);
		View genderView = inflater.inflate(R.layout.view_dialog_gender, null);
		isMale = true;
		genderTV.setText("男");
		genderDialog.setContentView(genderView);
		// Neither dialog closes on an outside tap. They close only through onCrossClick or a
		// finished pick.
		genderDialog.setCanceledOnTouchOutside(false);
		setClick(genderView.findViewById(R.id.btn1), "onCrossClick");
		setClick(genderView.findViewById(R.id.btn2), "onMaleClick");
		setClick(genderView.findViewById(R.id.btn3), "onFemaleClick");
		
		addressTV = (TextView) findViewById(R.id.textview2);
		
		addressDialog = new Dialog(context, com.alipay.android.app.sdk.R.style.input_dialog_style);
		View addrView = inflater.inflate(R.layout.view_dialog_address, null);
		dialogTitleTV = (TextView) addrView.findViewById(R.id.textview1);
		addressDialog.setContentView(addrView);
		addressDialog.setCanceledOnTouchOutside(false);
		setClick(addrView.findViewById(R.id.btn1), "onCrossClick");
		backArrow = addrView.findViewById(R.id.btn2);
		setClick(backArrow, "onBackClick");
		addressLV = (ListView) addrView.findViewById(R.id.listview1);
		// Sizes the list to 80% of the screen height. For example, a screen height of 1920 gives
		// 1536.
		viewSizeHelper.setHeight(addressLV, (int) (screenHeight * 0.8));
		// The adapter receives all three item listeners. The handlers below switch its mode with
		// setProvince, setCity and setDistrict after each refill.
		adapter = new RegAddrAdapter(context, addrAdapterList, provincesItemClick, citiesItemClick, districtsItemClickListener);
		addressLV.setAdapter(adapter);
		
		// 初始化省份
		initProvinces();
	}
	
	/** 初始化省份 */
	private void initProvinces() {
		// Objects and names come from two separate queries. The handlers index provinces by a
		// position in the name list, so both queries must return the same count and order.
		provinces.clear();
		provinces.addAll(AddressDAO.getInstance(context).queryAllProvinces());
		provincesList.clear();
		provincesList.addAll(AddressDAO.getInstance(context).queryAllProvinceNames());
	}
	
	/** 省份列表点击 */
	public AdapterView.OnItemClickListener provincesItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dialogTitleTV.setText(addrAdapterList.get(position));
			addrStrs[0] = addrAdapterList.get(position);
			// The old city and district no longer go with it: no region counts as chosen until a
			// district is picked.
			addressTV.setText("省市/区县");
			// The position from the tapped name also selects the province object, which supplies
			// the ID used for the city queries.
			addrIds[0] = provinces.get(position).getProvince_id();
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
	
	/** 城市列表点击 */
	public AdapterView.OnItemClickListener citiesItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			dialogTitleTV.setText(addrAdapterList.get(position));
			addrStrs[1] = addrAdapterList.get(position);
			// As with provinces, the city name and city object share the tapped position. The two
			// district queries below rely on the same ordering.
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
		}
	};
	
	/** 区县列表点击 */
	public AdapterView.OnItemClickListener districtsItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.d("addr", "districtsItemClickListener");
			// The address text shows a region only once it is set here, after all three levels
			// have been picked, so addrStrs holds a full province, city and district whenever the
			// text differs from its placeholder.
			addrStrs[2] = addrAdapterList.get(position);
			// Picking position 2, for example, takes the third district name and the third
			// district object.
			addrIds[2] = districts.get(position).getDistrict_id();
			onCrossClick();
			// Joins the three names with slashes. Picks A, B and C, for example, show "A/B/C".
			addressTV.setText(""+addrStrs[0]+"/"+addrStrs[1]+"/"+addrStrs[2]);
		}
	};

	// 完成按钮
	private View.OnClickListener finishOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The name is checked first, so an empty name is reported even when the region is also
			// unset.
			if(!StringUtil.isEmptyOrNull(nameET.getText().toString())) {
				// A region counts as chosen only when the address text differs from the
				// placeholder, which is exactly the state the district handler leaves it in.
				if(!addressTV.getText().toString().trim().equals("省市/区县")) {
					// Only the three region names are sent. The result arrives in
					// userUpdateApiListener.
					UserAPI.getInstance(context).update(nameET.getText().toString(), isMale, addrStrs[0], addrStrs[1], addrStrs[2], userUpdateApiListener);
				} else {
					ToastHelper.alert(context, "请选择您的地区");
				}
			} else {
				ToastHelper.alert(context, "请填写您的姓名");
			}
		}
	};
	
	private APIListener<CustomerResp> userUpdateApiListener = new APIListener<CustomerResp>() {

		@Override
		public void onStart() {
			// Shows the loading state while the update request runs.
			loading(true);
		}

		@Override
		public void onComplate(CustomerResp t) {
			// The login flag is set before the address fetch starts. The fetch's result is handled
			// by addressesApiListener, even though this activity finishes right after.
			setLogin(true);
			
			AddressAPI.getInstance(context).getAddressList(1, ContextProperties.getConfig().pageSize, addressesApiListener);
			
			Intent intent = new Intent();
			// The same customer object goes into the result intent under "customer" and into the
			// customer cache.
			intent.putExtra("customer", t.getInfo().getCustomer());
			CacheManager.CustomerInfo.set(t.getInfo().getCustomer());
			setResult(RESULT_LOGIN_SUCCESS, intent);
			finish();
		}

		@Override
		public void onFail(ApiException e) {
			ToastHelper.alert(context, "用户信息提交失败，请稍后再试");
			// Shows the failure alert and opens the home screen with FLAG_ACTIVITY_CLEAR_TOP,
			// which clears activities above an existing home instance.
			StartActivityHelper.toActivity(context, HomeActivity.class, new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 7);
		}
	};
	
	private APIListener<AddressesResp> addressesApiListener = new APIListener<AddressesResp>() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplate(AddressesResp t) {
			// Only a successful fetch writes the address cache. The start and failure callbacks do
			// nothing.
			CacheManager.CustomerAddressInfo.set(t.getInfo().getAddresses());
		}

		@Override
		public void onFail(ApiException e) {
		}
	};
	
}
