/*
 * Pages hosted inside a TabPageActivity build on this base: each page lazily inflates its own
 * layout, wires a shared three-part title bar, and forwards navigation, loading and back handling
 * to the host activity. The two-argument constructor runs init, which refreshes static screen
 * metrics shared by every page, so a page built later overwrites the values for all of them.
 * getView must run before anything that looks up child views, because findViewById searches only
 * the inflated content view; it calls initTitleView and then the subclass's initView. Click
 * handlers can be bound by method name and resolved by reflection against the concrete subclass.
 */
package com.uc56.android.act.tabpage;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.StringUtil;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.equipment.DisplayUtil;
import com.uc56.android.act.TabPageActivity;
import com.uc56.android.act.common.StartActivityHelper;
import com.uc56.android.act.common.TitleArg;
import com.uc56.android.act.listener.ActionClick;
import com.uc56.android.act.listener.ActionItemClick;
import com.uc56.android.act.listener.ActionLongClick;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.views.MenuField;

import java.lang.reflect.Method;

public abstract class BaseTabPage {

	/**
	 * Static, so shared by all pages; zero until the first page is built through the two-argument
	 * constructor.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int statusBarHeight = 0;
	public static int titleHeight = 0;
	public static float titleHeightScale = 0.08f; //标题高占屏幕的比例

	/**
	 * Leaves context, inflater and layout id unset; init runs only from the two-argument
	 * constructor, so getView and the title helpers need that constructor.
	 */
	public BaseTabPage() {
	}
	
	public BaseTabPage(TabPageActivity context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
		init();
	}
	
	private void init() {
		this.inflater = context.getLayoutInflater();
		
		displayUtil = DisplayUtil.getInstance(context);
		viewSizeHelper = ViewSizeHelper.getInstance(context);
		
		// Recomputed on every construction, overwriting the values seen by every page.
		screenWidth = DisplayUtil.getInstance(context).getWidth();
		screenHeight = DisplayUtil.getInstance(context).getHeight();
		statusBarHeight = DisplayUtil.getInstance(context).getStatusBarHeight(); // 状态栏高度
		// The cast truncates: a 1920 px tall screen gives 1920 * 0.08 = 153.6, stored as 153.
		titleHeight = (int) (screenHeight * titleHeightScale); //标题高度
	}

	private static int last_anim_code = 0;

	public TabPageActivity context;
	public boolean refresh = true;
	private Intent intent;
	/**
	 * True only while the Intent last passed to setIntent was non-null.
	 */
	private boolean hasNewIntent = false; // 是否有新传入的Intent

	protected LayoutInflater inflater;
	private int layoutId;
	protected View contentView;

	/** 标题区域 **/
	private RelativeLayout titleLayout;
	private TextView titleTV;
	private ImageView titleIV;

	private RelativeLayout titleLeftLayout;
	private TextView titleLeftTV;
	private ImageView titleLeftIV;

	private RelativeLayout titleRightLayout;
	private TextView titleRightTV;
	private ImageView titleRightIV;
	
	public static DisplayUtil displayUtil;
	public static ViewSizeHelper viewSizeHelper;

	/**
	 * Pages can hand this to the title bar's left area; it forwards to the host activity's back
	 * handling, not to this page's own onBackPressed.
	 */
	public View.OnClickListener backBtnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			context.onBackPressed();
		}
	};
	
	/**
	 * Caches the title bar's nine views; it needs contentView, so getView calls it right after
	 * inflation.
	 */
	private void initTitleView() {
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		titleTV = (TextView) findViewById(R.id.title_middle_tv);
		titleIV = (ImageView) findViewById(R.id.title_middle_iv);

		titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_layout);
		titleLeftTV = (TextView) findViewById(R.id.title_left_tv);
		titleLeftIV = (ImageView) findViewById(R.id.title_left_iv);

		titleRightLayout = (RelativeLayout) findViewById(R.id.title_right_layout);
		titleRightTV = (TextView) findViewById(R.id.title_right_tv);
		titleRightIV = (ImageView) findViewById(R.id.title_right_iv);
	}

    /**
     * Needs init and initTitleView to have run. The left and right areas each get a fifth of the
     * screen width: 1080 px wide gives 216 px each, leaving the rest to the middle.
     */
    protected void setTitleViewAttr(){
        /** 设置标题高度 */
        viewSizeHelper.setHeight(titleLayout, titleHeight);
        /** 设置左右区占屏幕1/5 */
        viewSizeHelper.setWidth(titleLeftLayout, screenWidth * 1 / 5);
        viewSizeHelper.setWidth(titleRightLayout, screenWidth * 1 / 5);
    }

    protected int getDimensionPixelSize(int resId){
        return getResources().getDimensionPixelSize(resId);
    }
	
	/**
	 * Applies only what titleArg provides: an empty title string or a zero icon resource leaves
	 * the current middle text or image untouched. Hidden side areas are set GONE rather than
	 * INVISIBLE, so they take no space.
	 */
	protected void setTitle(TitleArg titleArg) {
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
			viewSizeHelper.setWidth(titleLeftIV, getResources().getDimensionPixelSize(R.dimen.title_icon_width),1,1);
			if (titleArg.getLeftIconRes() != 0) {
				titleLeftIV.setImageResource(titleArg.getLeftIconRes());
			}
			if (titleArg.getLeftBackClickListener() != null) {
				titleLeftLayout.setOnClickListener(titleArg
						.getLeftBackClickListener());
			}
		} else {
			titleLeftLayout.setVisibility(View.GONE);
		}
		// 右部区域
		if (titleArg.isRightBtnVisible()) {
			titleRightLayout.setVisibility(View.VISIBLE);
			if (titleArg.getRightBtnClickListener() != null) {
				titleRightLayout.setOnClickListener(titleArg
						.getRightBtnClickListener());
			}
			// Text takes precedence over the icon; if neither is given, the right area is shown
			// with whatever child visibility it already had.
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

	/** 页面加载时调用 **/
	public abstract void onShow();

	/** 页面离开时调用 **/
	public abstract void onLeave();

	/** 页面显示时执行 **/
	public abstract void execute();

	/** 初始化页面View **/
	protected abstract void initView();
	
	/** 展开时在主菜单栏被点击时触发 **/
	public void onMenubarClicked(BaseTabPage tabPage) {};

	/** 获取当前Tab页所对应的MenuField **/
	public abstract MenuField getMenuField();

	/**
	 * Delegates to the host activity, so one loading indicator serves all pages.
	 */
	protected void loading(boolean status) {
		context.loading(status);
	};

	protected void loadTheme() {
	}

	public void onNewIntent(Intent intent) {
	}

	public String getCachePath() {
		return ContextProperties.getConfig().cachePath;
	}

	protected Resources getResources() {
		return context.getResources();
	}

	/**
	 * Searches only this page's inflated view, so it throws while contentView is still null, that
	 * is, before getView.
	 */
	protected View findViewById(int resid) {
		return contentView.findViewById(resid);
	}

	protected String getString(int resStrId) {
		return getResources().getString(resStrId);
	}

	/**
	 * Inflates once; later calls return the same view. Title views are cached before initView so
	 * subclasses can call setTitle from it.
	 */
	public View getView() {
		if (contentView == null) {
			contentView = inflater.inflate(this.layoutId, null, false);
			initTitleView();
			initView();
		}
		return contentView;
	}

	private final int ACTION_CLICK = 1;
	private final int ACTION_LONGCLICK = 2;
	private final int ACTION_ITEMCLICK = 3;

	/**
	 * 设置View点击事件 <br>
	 * 
	 * @param bindView
	 *            绑定事件对象
	 * @param clickMethod
	 *            触发方法名
	 */
	protected void setClick(View bindView, String clickMethod, Object... args) {
		setActionListener(bindView, ACTION_CLICK, clickMethod, args);
	}

	/**
	 * Passing null as the varargs array makes the lookup search for a public method with no
	 * parameters.
	 */
	protected void setClick(View bindView, String clickMethod) {

		setClick(bindView, clickMethod, null);
	}

	protected void setLongClick(View bindView, String clickMethod,
			Object... args) {
		setActionListener(bindView, ACTION_LONGCLICK, clickMethod, args);
	}

	protected void setLongClick(View bindView, String clickMethod) {

		setLongClick(bindView, clickMethod, null);
	}

	/**
	 * Prepends an Integer 0 to the arguments, so the target method's first parameter must be
	 * declared Integer: args ("a") become {0, "a"} and the lookup seeks name(Integer, String).
	 */
	protected void setItemClick(View bindView, String clickMethod,
			Object... args) {
		Object[] model;
		if (args != null && args.length > 0) {
			model = new Object[args.length + 1];
			model[0] = 0;
			for (int i = 1; i < model.length; i++) {
				model[i] = args[i - 1];
			}
		} else {
			model = new Object[] { 0 };
		}
		setActionListener(bindView, ACTION_ITEMCLICK, clickMethod, model);
	}

	protected void setItemClick(View bindView, String clickMethod) {
		setItemClick(bindView, clickMethod, null);
	}

	/**
	 * getMethod finds only public methods of the runtime class and matches parameter types exactly
	 * against each argument's runtime class, so an int parameter will not match a boxed Integer
	 * and a null argument cannot be typed. Any failure, including no matching method, is swallowed
	 * and leaves the view clickable but without a listener.
	 */
	private void setActionListener(View bindView, int action,
			String clickMethod, Object... args) {
		if (bindView == null) {
			return;
		}
		bindView.setClickable(true);
		try {
			Class<?>[] cargs = new Class<?>[args == null ? 0 : args.length];
			for (int i = 0; i < cargs.length; i++) {
				cargs[i] = args[i].getClass();
			}
			Method method = getClass().getMethod(clickMethod, cargs);
			if (method != null) {
				switch (action) {

				case ACTION_CLICK:
					bindView.setOnClickListener(new ActionClick(this, method,
							args));
					break;
				case ACTION_LONGCLICK:
					bindView.setOnLongClickListener(new ActionLongClick(this,
							method, args));
					break;
				case ACTION_ITEMCLICK:
					// Views other than ListView or GridView get no item listener, though they were
					// already made clickable above.
					if (bindView instanceof ListView) {
						((ListView) bindView)
								.setOnItemClickListener(new ActionItemClick(
										this, method, args));
					} else if (bindView instanceof GridView) {
						((GridView) bindView)
								.setOnItemClickListener(new ActionItemClick(
										this, method, args));
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {

		}
	}

	public void onBackPressed() {
		context.onTabPageBackPressed();
	}

	/** 连接Activity方法 **/
	public void toActivity(Class<?> descActivityClass) {
		// Overloads without an animcode use animation code 4; every start is followed by a
		// requested garbage collection.
		Intent intent = new Intent(context, descActivityClass);
		context.startActivity(intent);
		StartActivityHelper.activityAnim(context, 4);
		gc();
	}

	/**
	 * Reuses the caller's Intent, overwriting its target component with descActivityClass.
	 */
	public void toActivity(Class<?> descActivityClass, Intent intent) {
		intent.setClass(context, descActivityClass);
		context.startActivity(intent);
		StartActivityHelper.activityAnim(context, 4);
		gc();
	}

	public void toActivity(Class<?> descActivityClass, int animcode) {
		Intent intent = new Intent(context, descActivityClass);
		context.startActivity(intent);
		StartActivityHelper.activityAnim(context, animcode);
		gc();
	}

	public void toActivity(Class<?> descActivityClass, Bundle bundle,
			int animcode) {
		Intent intent = new Intent(context, descActivityClass);
		intent.putExtras(bundle);
		context.startActivity(intent);
		StartActivityHelper.activityAnim(context, animcode);
		gc();
	}

	public void toActivity(Class<?> descActivityClass, Intent intent,
			int animcode) {
		intent.setClass(context, descActivityClass);
		context.startActivity(intent);
		StartActivityHelper.activityAnim(context, animcode);
		gc();
	}

	/**
	 * Unlike toActivity, these result-returning starts do not call gc.
	 */
	public void toActivityForResult(Class<?> descActivityClass, int requestCode) {
		StartActivityHelper.toActivityForResult(context, descActivityClass,
				requestCode);
	}

	public void toActivityForResult(Class<?> descActivityClass, Intent intent,
			int requestCode) {
		StartActivityHelper.toActivityForResult(context, descActivityClass,
				intent, requestCode);
	}

	public void toActivityForResult(Class<?> descActivityClass,
			int requestCode, int animcode) {
		StartActivityHelper.toActivityForResult(context, descActivityClass,
				requestCode, animcode);
	}

	public void toActivityForResult(Class<?> descActivityClass, Bundle bundle,
			int requestCode, int animcode) {
		StartActivityHelper.toActivityForResult(context, descActivityClass,
				bundle, requestCode, animcode);
	}

	public void toActivityForResult(Class<?> descActivityClass, Intent intent,
			int requestCode, int animcode) {
		StartActivityHelper.toActivityForResult(context, descActivityClass,
				intent, requestCode, animcode);
	}

	/**
	 * Only a hint to the VM; a collection is not guaranteed to happen.
	 */
	public void gc() {
		Runtime.getRuntime().gc();
	}

	public View getContentView() {
		return contentView;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Never returns null: without a stored Intent it creates and keeps an empty one, which does
	 * not set hasNewIntent.
	 */
	public Intent getIntent() {
		if (intent == null) {
			intent = new Intent();
		}
		return intent;
	}

	/**
	 * Passing null clears both the stored Intent and the flag; the next getIntent then yields a
	 * fresh empty Intent.
	 */
	public void setIntent(Intent intent) {
		if (intent != null) {
			hasNewIntent = true;
		} else {
			hasNewIntent = false;
		}
		this.intent = intent;
	}

	public boolean hasNewIntent() {
		return hasNewIntent;
	}

	/**
	 * Empty by default; subclasses may override.
	 */
	public String getTabTitle() {
		return "";
	}
}
