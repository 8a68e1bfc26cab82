/*
 * Base screen that caches the inflater, screen metrics and a size helper in onCreate, and calls
 * initView right after each setContentView so subclasses can look up their views there. It also
 * offers shared helpers for the title bar, reflective click binding, the loading indicator, toasts
 * and dialogs, background work and navigation. Login state is a boolean in shared preferences;
 * isLogin(true) opens the register flow, and onActivityResult routes its answer to two callbacks
 * that subclasses override.
 */
package com.uc56.android.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.jalviren.androidutils.equipment.SDCardUtil;
import com.jalviren.androidutils.pool.ThreadPool;
import com.jalviren.androidutils.window.ToastHelper;
import com.uc56.android.act.common.LoadingController;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArg;
import com.uc56.android.act.entry.BaseActivityEntry;
import com.uc56.android.act.entry.RegisterActivityEntry;
import com.uc56.android.act.listener.ActionClick;
import com.uc56.android.context.ContextProperties;
import com.uc56.core.API.customer.bean.Customer;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Base of the app's screens. setContentView calls initView, so subclasses bind their views there.
 * Login goes through the register screens (request 1002), which answer 1000 with the customer on
 * success and 1001 when the user backs out.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Only results that arrive with this request code reach the login callbacks.
	 */
	public static final int REQUEST_CODE_LOGIN = 1002;
	public static final int RESULT_LOGIN_SUCCESS = 1000;
	public static final int RESULT_LOGIN_CANCEL = 1001;

	public BaseActivity context;
	public LayoutInflater inflater;
	/**
	 * The screen sizes are read once in onCreate from DisplayUtil.
	 */
	public int screenWidth;
	public int screenHeight;
	public int statusBarHeight;
	public ViewSizeHelper viewSizeHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		inflater = getLayoutInflater();
		DisplayUtil displayUtil = DisplayUtil.getInstance(this);
		screenWidth = displayUtil.getWidth();
		screenHeight = displayUtil.getHeight();
		statusBarHeight = displayUtil.getStatusBarHeight();
		viewSizeHelper = ViewSizeHelper.getInstance(this);
	}

	/** 初始化页面View, called by setContentView **/
	protected abstract void initView();

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// initView runs after the layout is inflated, so findViewById works there; setContentView
		// overloads taking a View are not overridden and don't call it.
		initView();
	}

	/** The root view of the layout given to setContentView. */
	public View getLayoutResView() {
		// android.R.id.content is the frame that holds the layout, and its first child is the
		// inflated root.
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Fills the title bar of the layout the same way BaseTabPage.setTitle does: an empty text, a
	 * zero icon or a null listener leaves the layout's value, and on the right the text wins over
	 * the icon.
	 */
	public void setTitle(TitleArg titleArg) {
		// Ids are looked up in this screen's layout, which must contain every one of these title
		// views.
		TextView titleTV = (TextView) findViewById(R.id.title_middle_tv);
		ImageView titleIV = (ImageView) findViewById(R.id.title_middle_iv);
		View titleLeftLayout = findViewById(R.id.title_left_layout);
		ImageView titleLeftIV = (ImageView) findViewById(R.id.title_left_iv);
		View titleRightLayout = findViewById(R.id.title_right_layout);
		TextView titleRightTV = (TextView) findViewById(R.id.title_right_tv);
		ImageView titleRightIV = (ImageView) findViewById(R.id.title_right_iv);
		// 中部区域
		if (!StringUtil.isEmptyOrNull(titleArg.getTitleTVStr())) {
			titleTV.setText(titleArg.getTitleTVStr());
		}
		if (titleArg.getMiddleIconRes() != 0) {
			titleIV.setImageResource(titleArg.getMiddleIconRes());
		}
		// 左部区域
		if (titleArg.isLeftBackVisible()) {
			titleLeftLayout.setVisibility(View.VISIBLE);
			// Each time the left area is shown, viewSizeHelper sets the back icon's width from the
			// title_icon_width dimension.
			viewSizeHelper.setWidth(titleLeftIV, getResources().getDimensionPixelSize(R.dimen.title_icon_width), 1, 1);
			if (titleArg.getLeftIconRes() != 0) {
				titleLeftIV.setImageResource(titleArg.getLeftIconRes());
			}
			if (titleArg.getLeftBackClickListener() != null) {
				titleLeftLayout.setOnClickListener(titleArg.getLeftBackClickListener());
			}
		} else {
			titleLeftLayout.setVisibility(View.GONE);
		}
		// 右部区域
		if (titleArg.isRightBtnVisible()) {
			titleRightLayout.setVisibility(View.VISIBLE);
			if (titleArg.getRightBtnClickListener() != null) {
				titleRightLayout.setOnClickListener(titleArg.getRightBtnClickListener());
			}
			// With neither text nor icon given, both right-hand views keep the visibility they
			// had.
			if (!StringUtil.isEmptyOrNull(titleArg.getRightBtnStr())) {
				titleRightIV.setVisibility(View.GONE);
				titleRightTV.setVisibility(View.VISIBLE);
				titleRightTV.setText(titleArg.getRightBtnStr());
			} else if (titleArg.getRightIconRes() != 0) {
				titleRightIV.setVisibility(View.VISIBLE);
				titleRightTV.setVisibility(View.GONE);
				titleRightIV.setImageResource(titleArg.getRightIconRes());
			}
		} else {
			titleRightLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds a click on the view to the public no-argument method of that name on this screen. A
	 * missing method leaves the view without a listener.
	 */
	public void setClick(View bindView, String clickMethod) {
		if (bindView == null) {
			return;
		}
		// The view is made clickable even when no method is found.
		bindView.setClickable(true);
		try {
			// getMethod finds only public methods with no parameters, inherited ones included; a
			// non-public handler is silently skipped.
			Method method = getClass().getMethod(clickMethod);
			bindView.setOnClickListener(new ActionClick(this, method, null));
		} catch (NoSuchMethodException e) {
		}
	}

	public void loading(boolean status) {
		if (status) {
			LoadingController.getInstance(this).show();
		} else {
			LoadingController.getInstance(this).close();
		}
	}

	public void alertToast(String message) {
		ToastHelper.alert(this, message);
	}

	/** Toasts know only a short (2 s) and a long (3.5 s) duration; longer than 2000 ms gives long. */
	public void alertToast(String message, int duration) {
		// 1500 gives LENGTH_SHORT and 3000 gives LENGTH_LONG; unlike alertToast(String), this
		// toast does not go through ToastHelper, so it doesn't replace one already showing.
		Toast.makeText(this, message, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public void alertDialog(String message) {
		// Not tracked by DialogHelper, so several of these can be open at once.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
	}

	@SuppressWarnings("unchecked")
	public <T extends Serializable> T getIntentSerializableExtra(String key) {
		// The cast is unchecked: a stored value of another type fails with ClassCastException
		// where the caller assigns it, not here.
		return (T) getIntent().getSerializableExtra(key);
	}

	/** SD card folder for images, ending with "/"; its content is deleted at start and on logout. */
	public String getSDImageCachePath() {
		// The path is built anew on each call; nothing here creates the folder.
		return SDCardUtil.getSDRootPath() + ContextProperties.getConfig().sdcartCacheName + "/image/";
	}

	public void threadPool(Runnable runnable) {
		ThreadPool.threadPool(runnable);
	}

	public void toActivity(Class<?> descActivityClass) {
		StartActivityHelper.toActivity(this, descActivityClass);
	}

	/**
	 * Plays the back animation the opener put in the intent, if any.
	 */
	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition has to follow finish to change the closing transition; 0 or an
		// unknown code leaves it as it is in activityAnim.
		if (getIntent().hasExtra(BaseActivityEntry.KEY.backAimCode)) {
			StartActivityHelper.activityAnim(this, getIntent().getIntExtra(BaseActivityEntry.KEY.backAimCode, 0));
		}
	}

	/**
	 * Reads the stored login flag. When not logged in and open is true, the register screens are
	 * opened, and the answer comes back through loginSuccessCallback or loginCancleCallback.
	 */
	public boolean isLogin(boolean open) {
		// Only the stored flag is read.
		boolean login = SharedPreferencesLoader.getBoolean("login");
		if (!login && open) {
			// isLogin still returns false right away; the outcome arrives later through
			// onActivityResult.
			RegisterActivityEntry.toRegisterStep1(this);
		}
		return login;
	}

	public void setLogin(boolean login) {
		// Written to the same "login" key that isLogin reads.
		SharedPreferencesLoader.putBoolean("login", login);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, and any other result code such as RESULT_CANCELED, are ignored
		// here.
		if (requestCode == REQUEST_CODE_LOGIN) {
			if (resultCode == RESULT_LOGIN_SUCCESS) {
				// On success, data must not be null and carries the customer under "customer".
				loginSuccessCallback((Customer) data.getSerializableExtra("customer"));
			} else if (resultCode == RESULT_LOGIN_CANCEL) {
				loginCancleCallback();
			}
		}
	}

	/** Called after a login started by isLogin(true) succeeded. */
	public void loginSuccessCallback(Customer customer) {
	}

	/** Called when the user backed out of a login started by isLogin(true). */
	public void loginCancleCallback() {
	}
}
