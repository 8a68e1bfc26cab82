/*
 * Shows the customer's saved addresses. Cached addresses are drawn first, then page 1 is requested
 * from the address API, and its listener redraws the list and refreshes the cache. loadAddresses
 * takes the first address flagged "1" out into a separate default panel, and puts the rest into
 * addrsAdapterList (the list the adapter was built on) and into the left tab's copy. The
 * isFromOrder extra decides whether tapping an address hands it back to the caller as the
 * "address" result or opens it for editing. A RESULT_OK from any child screen triggers a fresh
 * fetch.
 */
package com.uc56.android.act.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.address.adapter.AddressAdapter;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.AddressActivityEntry;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.AddressAPI;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.resp.AddressesResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

/**
 * 地址管理Activity
 */
public class AddressManagingActivity extends BaseActivity {

	private ListView addressLV;
	private AddressAdapter addrsAdapter;
	/**
	 * Backing list shared with addrsAdapter. It is always cleared and refilled in place and never
	 * reassigned, so the adapter keeps the same list and notifyDataSetChanged is enough to redraw.
	 */
	private ArrayList<Address> addrsAdapterList = new ArrayList<Address>();
	/**
	 * Per-tab copies; a tab click copies one of these into addrsAdapterList.
	 */
	private ArrayList<Address> addrsLeftTab = new ArrayList<Address>();
	private ArrayList<Address> addrsRightTab = new ArrayList<Address>();
	private ImageView tabLeftIV, tabRightIV;
	private RelativeLayout tabLeft, tabRight, defaultAddressLayout;
	private boolean isFromOrder;// 是否为下单选择地址
	private LinearLayout addressLayout;
	private TextView nonAddressTV;
	/**
	 * Address shown in the default panel and returned or edited when that panel is clicked; only
	 * loadAddresses assigns it.
	 */
	private Address defaultAddress;

	/* (non-Javadoc)
	 * @see com.uc56.android.act.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_managing);
		// loadData uses nonAddressTV, addressLayout and the adapter, so those must already have
		// been found by initView before this call.
		this.loadData();
	}

	/**
	 * 标题栏右侧"新增地址"点击事件
	 */
	private View.OnClickListener addNewAddressClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AddressActivityEntry.toAddNewAddressActivity(context);
		}
	};

	/* (non-Javadoc)
	 * @see com.uc56.android.act.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		this.setTitle(TitleArgBuilder.getBackAndRightTVTitle(context, "我的地址",
				"新增地址", addNewAddressClick));
		// Read once here so the list's click behaviour below is fixed for this launch; a missing
		// extra means edit mode.
		this.isFromOrder = this.getIntent().getBooleanExtra("isFromOrder",
				false);
		this.tabLeft = (RelativeLayout) this.findViewById(R.id.layout1);
		this.tabLeftIV = (ImageView) this.findViewById(R.id.imageview1);
		// The string matches the name of a public method below, so renaming onTabLeftClick,
		// onTabRightClick or defaultAddressLayoutClick means changing these strings as well.
		this.setClick(this.tabLeft, "onTabLeftClick");
		this.tabRight = (RelativeLayout) this.findViewById(R.id.layout2);
		this.tabRightIV = (ImageView) this.findViewById(R.id.imageview2);
		this.setClick(this.tabRight, "onTabRightClick");
		this.defaultAddressLayout = (RelativeLayout) this.findViewById(R.id.layout3);
		this.setClick(this.defaultAddressLayout, "defaultAddressLayoutClick");
		this.addressLV = (ListView) this.findViewById(R.id.listview1);
		this.addrsAdapter = new AddressAdapter(this.context, this.addrsAdapterList);
		this.addressLV.setAdapter(this.addrsAdapter);
		
		/**
		 * 判断是否为下单状态， 如是则选择事件为选择该地址后返回下单界面，反之为编辑该地址
		 */
		if (this.isFromOrder)
			this.addressLV.setOnItemClickListener(this.onOrderAddressListener);
		else
			this.addressLV.setOnItemClickListener(this.onEditingAddressClick);
        this.nonAddressTV = (TextView) this.findViewById(R.id.non_address_tv);
        this.addressLayout = (LinearLayout) this.findViewById(R.id.address_layout);
	}
	
	/**
	 * 默认地址点击事件
	 */
	public void defaultAddressLayoutClick() {
		// The panel is hidden whenever loadAddresses found no default, so this handler is only
		// reachable after defaultAddress has been assigned.
		if (this.isFromOrder) {
			Intent intent = new Intent();
			intent.putExtra("address", this.defaultAddress);
			// The result is set before onBackPressed so it travels back with this screen as it
			// closes.
			this.setResult(Activity.RESULT_OK, intent);
			this.onBackPressed();
		} else {
			AddressActivityEntry.toEditAddressActivity(context, this.defaultAddress, false);
		}
	}

	/**
	 * 左侧标签点击事件
	 */
	public void onTabLeftClick() {
		this.tabLeftIV.setVisibility(View.VISIBLE);
		this.tabRightIV.setVisibility(View.GONE);
		this.addrsAdapterList.clear();
		this.addrsAdapterList.addAll(this.addrsLeftTab);
		this.addrsAdapter.notifyDataSetChanged();
	}

	/**
	 * 右侧标签点击事件
	 */
	public void onTabRightClick() {
		this.tabLeftIV.setVisibility(View.GONE);
		this.tabRightIV.setVisibility(View.VISIBLE);
		this.addrsAdapterList.clear();
		this.addrsAdapterList.addAll(this.addrsRightTab);
		this.addrsAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Fills the default panel from defaultAddress, which must be non-null. The zone line joins
	 * province, city and district with no separator, so "A", "B", "C" shows as "ABC".
	 */
	private void initDefaultAddr() {
		((TextView) this.defaultAddressLayout.findViewById(R.id.textview1)).setText(this.defaultAddress.getAddress());
		((TextView) this.defaultAddressLayout.findViewById(R.id.textview2)).setText(this.defaultAddress.getProvince() + this.defaultAddress.getCity() + this.defaultAddress.getDistrict());
		((TextView) this.defaultAddressLayout.findViewById(R.id.textview3)).setText(this.defaultAddress.getName());
		((TextView) this.defaultAddressLayout.findViewById(R.id.textview4)).setText(this.defaultAddress.getTelephone());
	}

	/**
	 * 读取地址数据：先显示缓存，再请求接口
	 */
	private void loadData() {
		// 如果已经有缓存的地址信息，先显示地址列表
		if (CacheManager.CustomerAddressInfo.get() != null && CacheManager.CustomerAddressInfo.get().size() != 0) {
			// The cache is shown only when it holds at least one address; null or empty shows the
			// no-address view instead. In both cases a request for page 1, sized by the configured
			// pageSize, follows.
			this.loadAddresses(CacheManager.CustomerAddressInfo.get());
		} else {
			// 没有地址则显示"没有地址信息"
			this.nonAddressTV.setVisibility(View.VISIBLE);
			this.addressLayout.setVisibility(View.GONE);
		}
		// 请求最新地址信息
		AddressAPI.getInstance(context).getAddressList(1, ContextProperties.getConfig().pageSize, this.addressesApiListener);
	}

	
	/**
	 * 编辑地址点击事件
	 */
	private AdapterView.OnItemClickListener onEditingAddressClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes addrsAdapterList, which holds only the non-default addresses,
			// because loadAddresses removed the default before filling it.
			AddressActivityEntry.toEditAddressActivity(context, addrsAdapterList.get(position), false);
		}
	};
	
	/**
	 * 下单地址点击事件
	 */
	private AdapterView.OnItemClickListener onOrderAddressListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// Same indexing as the edit listener: the default address is never in this list and is
			// returned through the panel click instead.
			intent.putExtra("address", addrsAdapterList.get(position));
			AddressManagingActivity.this.setResult(Activity.RESULT_OK, intent);
			AddressManagingActivity.this.onBackPressed();
			LogCat.d("ADDRESS", "position=" + position + " resultCode=" + addrsAdapterList.get(position));
		}
	};

	/**
	 * 获取地址列表事件
	 */
	private APIListener<AddressesResp> addressesApiListener = new APIListener<AddressesResp>() {
		
		@Override
		public void onStart() {
		}
		
		@Override
		public void onComplate(AddressesResp response) {
			// Ends the loading state that onActivityResult switches on; onStart does nothing, so
			// the first fetch from loadData shows no loading state.
			AddressManagingActivity.this.loading(false);
			// An empty or missing server list switches to the no-address view but leaves the cache
			// and the tab lists as they were.
			if (response.getInfo().getAddresses() == null || response.getInfo().getAddresses().size() == 0) {
				AddressManagingActivity.this.nonAddressTV.setVisibility(View.VISIBLE);
				AddressManagingActivity.this.addressLayout.setVisibility(View.GONE);
			} else {
				// The cache is written when there is none yet or it differs from the server list.
				if (CacheManager.CustomerAddressInfo.get() == null || !CacheManager.CustomerAddressInfo.get().equals(response.getInfo().getAddresses())) {
					CacheManager.CustomerAddressInfo.set(response.getInfo().getAddresses());
				}
				// Redraws from the server list whether or not the cache was rewritten.
				AddressManagingActivity.this.loadAddresses(response.getInfo().getAddresses());
			}
		}
		
		@Override
		public void onFail(ApiException e) {
			// On failure, whatever was drawn from the cache stays on screen and only a toast is
			// shown.
			AddressManagingActivity.this.loading(false);
			ToastHelper.alert(AddressManagingActivity.this.context, "地址读取失败");
		}
	};
	
	/**
	 * 将地址数据加载
	 * @param addresses
	 */
	private void loadAddresses(ArrayList<Address> addresses) {
		this.nonAddressTV.setVisibility(View.GONE);
		this.addressLayout.setVisibility(View.VISIBLE);
		boolean hasDefault = false;
		// Only the first address whose flag equals "1" becomes the default; any later flagged ones
		// stay in the list. The break after the removal matters, since continuing a for-each loop
		// after removing from an ArrayList can throw ConcurrentModificationException.
		for(Address address : addresses) {
			if (address.getIs_default().equals("1")) {
				hasDefault = true;
				this.defaultAddress = address;
				this.initDefaultAddr();
				// Removes from the caller's list itself, so the default appears only in the panel
				// and not a second time in the list.
				addresses.remove(address);
				break;
			}
		}
		if (!hasDefault)
			this.defaultAddressLayout.setVisibility(View.GONE);
		else
			this.defaultAddressLayout.setVisibility(View.VISIBLE);
		// Switching to the loaded list also resets the view to the left tab's content, though the
		// tab markers are left as they were.
		this.addrsAdapterList.clear();
		this.addrsAdapterList.addAll(addresses);
		// The loaded addresses are the delivery addresses (收货地址), the left tab's list.
		this.addrsLeftTab.clear();
		this.addrsLeftTab.addAll(addresses);
		this.addrsAdapter.notifyDataSetChanged();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child returning RESULT_OK, whatever the request code, causes a full refetch with the
		// loading state on, so edits and new addresses show up on return.
		if (resultCode == Activity.RESULT_OK) {
			this.loading(true);
			AddressAPI.getInstance(context).getAddressList(1, ContextProperties.getConfig().pageSize, this.addressesApiListener);
		}
	}
	
}
