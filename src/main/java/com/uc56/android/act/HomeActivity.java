/*
 * Hosts the app's main screen: tab pages shown one at a time in a layout above a menubar, plus a
 * menu that slides in from the left over a dimming layer. changeTabView is the one path for
 * swapping pages, and the menubar listener and back handling both call it. Menu position comes
 * from moveTo, which sets the menu's left margin and the dim alpha. animRequired then plays the
 * slide and steps the alpha on a worker thread. The activity's touch handlers and the dim layer's
 * listener each follow a drag, and share one GestureDetector whose fling callback checks the flags
 * they set.
 */
package com.uc56.android.act;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.Animation.AnimationFactory;
import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.UIHandler;
import com.jalviren.androidutils.ViewUtils.ViewSizeHelper;
import com.jalviren.androidutils.pool.ThreadPool;
import com.uc56.android.Constants.Tags;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.entry.SettingsActivityEntry;
import com.uc56.android.act.entry.UserActivityEntry;
import com.uc56.android.act.listener.OnMenubarChangeListener;
import com.uc56.android.act.order.entry.OrderManagerActivityEntry;
import com.uc56.android.act.product.entry.PurchaseNeighborActivityEntry;
import com.uc56.android.act.tabpage.BaseTabPage;
import com.uc56.android.act.tabpage.CategoriesTabpage;
import com.uc56.android.act.tabpage.HomeTabPage;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.location.LocationUtil;
import com.uc56.android.location.OnLocationChanged;
import com.uc56.android.location.UC56Location;
import com.uc56.android.service.ProductPreProcessService;
import com.uc56.android.service.UserPreProcessService;
import com.uc56.android.views.MenuField;
import com.uc56.android.views.Menubar;
import com.uc56.android.views.SlidingMenuContentLayout;
import com.uc56.core.API.customer.bean.Customer;

public class HomeActivity extends TabPageActivity {
    /**
     * Becomes nonzero once a background counter starts after the first back press on the home
     * page; while it is nonzero a second press exits.
     */
    private int exitTimer = 0;

    private BaseTabPage currentTabPage;
    private BaseTabPage lastTabPage;
    private RelativeLayout tabLayout;
    private LinearLayout menubarView;
    private LinearLayout menubarLayout;
    private Menubar menubar;

    private GestureDetector gestureDetector;

    private boolean readyToClose;
    float tempX;
    private boolean mIsFromToBuyTabpage;

    private LocationUtil locationUtil;

    private MenuField currentMenuField;
    /**
     * Concatenated simple class names of the pages the menubar can select; changeTabView matches
     * page names against it as a substring.
     */
    private StringBuffer displayMenuFields = new StringBuffer();

    /**
     * Record which menu item was tapped while logged out, so loginSuccessCallback can open that
     * screen after login.
     */
    private boolean isMenuFirstClick;
    private boolean isMenuSecondClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        homeActivityInit();

        //初始化主页面
        HomeTabPage.instance = null;
        CategoriesTabpage.instance = null;

        displayMenuFields.append(HomeTabPage.class.getSimpleName()).append(CategoriesTabpage.class.getSimpleName());
        tabLayout.removeAllViews();
        // tabLayout is emptied first so the home page becomes its only child.
        changeTabView(HomeTabPage.getInstance(this));

        initAMap();
    }

    private void initAMap() {
        // 判断是否缓存和缓存是否过期
        UC56Location location = CacheManager.UC56Location.get();
        // An expired cached location is cleared before a new one is requested.
        if (location != null && LocationUtil.isCacheLocationExpire()) {
            CacheManager.UC56Location.set(null);
            LogCat.d(Tags.LOCAL, "地址缓存过期");
        }

        locationUtil = new LocationUtil(context);
        locationUtil.getLocation(new OnLocationChanged() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
            }

            @Override
            public void timeout() {

            }
        }, ContextProperties.getConfig().updateLocationLimit * 1000L);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 延迟启动预处理服务
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startService(new Intent(context, ProductPreProcessService.class));

                context.startService(new Intent(context, UserPreProcessService.class));
            }
        }, 400);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the LocationUtil created in initAMap.
        locationUtil.destroy();
        finish();
    }

    @Override
    public void onTabPageBackPressed() {
        // Off the home page, back returns to the categories page if that was the last page or this
        // page was opened with the to-buy flag, otherwise to home; icon index 1 is for categories
        // and 0 is for home.
        if (!currentTabPage.equals(HomeTabPage.getInstance(HomeActivity.this))) {
            if (mIsFromToBuyTabpage) {
                // The flag is cleared so it redirects only one back press.
                mIsFromToBuyTabpage = false;
                changeTabView(CategoriesTabpage.getInstance(this));
                menubar.resetIcon(1);
            } else if (lastTabPage.equals(CategoriesTabpage.getInstance(this))) {
                changeTabView(CategoriesTabpage.getInstance(this));
                menubar.resetIcon(1);
            } else {
                changeTabView(HomeTabPage.getInstance(HomeActivity.this));
                menubar.resetIcon(0);
            }
        } else {
            doExit();
        }
    }


    @Override
    public void onBackPressed() {
        currentTabPage.onBackPressed();
    }

    private void doExit() {
        // First press: shows a three-second toast and starts a worker that counts exitTimer up
        // once a second for three seconds, then resets it to 0.
        if (exitTimer == 0) {
            alertToast("再按一次退出" + getString(com.alipay.android.app.sdk.R.string.app_name), 3000);
            ThreadPool.threadPool(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < 3; i++) {
                        exitTimer++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {

                        }
                    }
                    exitTimer = 0;
                }
            });
        } else {
            // A press while the counter is running exits the application.
            KancartApplication.exit();
            finish();
        }
    }

    @Override
    protected void initView() {
        menubarLayout = (LinearLayout) findViewById(R.id.menubar_layout);
        // The menubar layout is inflated without a parent and then added to the menubar container.
        menubarView = (LinearLayout) inflater.inflate(R.layout.menubar, null);
        menubarLayout.addView(menubarView);
        tabLayout = (RelativeLayout) findViewById(R.id.tab_layout);

        // The menubar is given the listener, so its selections reach changeTabView.
        menubar = Menubar.getInstance(HomeActivity.this, onMenubarChangeListener);

    }

    private void homeActivityInit() {
        slidingMenuInitial();
    }

    /**
     * animDirection 1 and 2 pick the push-left and push-right animation pairs; 0 or any other
     * value shows the page with no animation. intent goes either to the page's onNewIntent or to
     * setIntent before execute.
     */
    public void changeTabView(BaseTabPage tabpage, int animDirection, Intent intent) {
        // A page that is not a menubar page sends the listener index -1 with no field, which
        // selects no tab.
        if (!displayMenuFields.toString().contains(tabpage.getClass().getSimpleName())) {
            onMenubarChangeListener.onChanged(-1, -1, false, null);
        }

        if (currentTabPage != null && animDirection > 0) {
            View currentView = currentTabPage.getView();
            Animation an = null;
            // The outgoing page starts its slide-out before the incoming page is attached;
            // setFillAfter keeps its final position.
            if (animDirection == 1) {
                an = AnimationFactory.getInstance(context).animationPushOut;
            } else if (animDirection == 2) {
                an = AnimationFactory.getInstance(context).animationPushRightOut;
            }
            if (an != null) {
                an.setFillAfter(true);
                currentView.startAnimation(an);
            }
        }

        if (currentTabPage != null) currentTabPage.onLeave();

        // A page whose view already has a parent is taken as already shown. The method returns
        // here, after onLeave and the out animation have already run for the current page.
        if (tabpage.getView().getParent() == null) {
            tabLayout.addView(tabpage.getView());
        } else {
            return;
        }
        // bringToFront makes the new page the last child, and the loop bound of count minus one
        // keeps it out of removal.
        tabpage.getView().bringToFront();

        for (int i = 0; i < tabLayout.getChildCount() - 1; i++) {
            View v = tabLayout.getChildAt(i);
            tabLayout.removeView(v);
        }

        if (currentTabPage != null && animDirection > 0) {
            Animation an = null;
            if (animDirection == 1) {
                an = AnimationFactory.getInstance(context).animationPushIn;
            } else if (animDirection == 2) {
                an = AnimationFactory.getInstance(context).animationPushRightIn;
            }
            if (an != null) {
                an.setFillAfter(true);
                tabpage.getView().startAnimation(an);
            }
        }

        ViewSizeHelper.getInstance(this).setWidth(tabpage.getView(), screenWidth);
        // The page fills the area left over below the status bar and above the menubar; for
        // example 1920 - 150 - 75 gives a height of 1695.
        ViewSizeHelper.getInstance(this).setHeight(tabpage.getView(), screenHeight - getResources().getDimensionPixelSize(R.dimen.menu_height) - statusBarHeight);
        // The outgoing page becomes lastTabPage, which onTabPageBackPressed reads.
        lastTabPage = currentTabPage;
        currentTabPage = tabpage;
        currentTabPage.onShow();

        // A page that takes new intents gets a non-null intent through onNewIntent. Otherwise the
        // page loads only if its refresh flag is set, and the flag is cleared first so it loads
        // once until set again.
        if (currentTabPage.hasNewIntent() && intent != null) {
            currentTabPage.onNewIntent(intent);
        } else {
            if (currentTabPage.refresh) {
                currentTabPage.refresh = false;
                currentTabPage.setIntent(intent);
                currentTabPage.execute();
            }

        }

        // The icon is reset from the page, so pages reached without the menubar still highlight
        // correctly.
        Menubar.getInstance(HomeActivity.this).resetIconByTabpage(tabpage);
    }

    public void changeTabView(BaseTabPage tabpage, int animDirection) {
        changeTabView(tabpage, animDirection, null);
    }


    public void changeTabView(BaseTabPage tabpage) {
        changeTabView(tabpage, 0, null);
    }

    /**
     * The flag sends the next back press on this page to the categories page instead of home.
     */
    public void changeTabView(BaseTabPage tabpage, boolean isFromToBuyTabpage) {
        mIsFromToBuyTabpage = isFromToBuyTabpage;
        changeTabView(tabpage, 0, null);
    }

    public void changeTabView(BaseTabPage tabpage, Intent intent) {
        changeTabView(tabpage, 0, intent);
    }

    public BaseTabPage getCurrentTabPage() {
        return currentTabPage;
    }

    public BaseTabPage getLastTabPage() {
        return lastTabPage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loginCallbackAction(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void loginSuccessCallback(Customer customer) {
        // Runs at most one held-back action, preferring the first item, and clears its flag.
        if (isMenuFirstClick) {
            UserActivityEntry.toUserHomeActivity(context);
            isMenuFirstClick = false;
        } else if (isMenuSecondClick) {
            OrderManagerActivityEntry.toOrderManager(context);
            isMenuSecondClick = false;
        }
    }

    @Override
    public void loginCancleCallback() {
        // A cancelled login drops the held-back action, so a later login does not run it.
        isMenuFirstClick = false;
        isMenuSecondClick = false;
    }

    public void onMenuItem1Click(View v) {
        // The menu closes first, and the screen opens once the close animation is done. Closing
        // through toggleMenu sets animDuration to 250, so the delay is 300 ms.
        toggleMenu();
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLogin(true)) {
                    UserActivityEntry.toUserHomeActivity(context);
                } else {
                    // When isLogin(true) returns false, the click is remembered for
                    // loginSuccessCallback.
                    isMenuFirstClick = true;
                }
            }
        }, animDuration + 50);
    }

    public void onMenuItem2Click(View v) {
        toggleMenu();
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLogin(true)) {
                    OrderManagerActivityEntry.toOrderManager(context);
                } else {
                    isMenuSecondClick = true;
                }
            }
        }, animDuration + 50);
    }

    public void onMenuItem3Click(View v) {
        toggleMenu();
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PurchaseNeighborActivityEntry.toPurchaseNeighborActivity(context);
            }
        }, animDuration + 50);
    }


    public void onMenuSettingsClick(View v) {
        toggleMenu();
        UIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SettingsActivityEntry.toSettingsActivity(context);
            }
        }, animDuration + 50);
    }


    private OnMenubarChangeListener onMenubarChangeListener = new OnMenubarChangeListener() {

        @Override
        public void onChange(int lastIndex, int currentIndex) {

        }

        @Override
        public void onChanged(int srcIndex, int currentIndex, boolean isSameIndex, MenuField menuField) {
            BaseTabPage lastPage = currentTabPage;
            if (!isSameIndex) {
                currentMenuField = menuField;
                // HOME and TOBUY are the only fields that switch pages; any other field, including
                // null, only updates currentMenuField and the icon.
                if (MenuField.HOME.equals(menuField)) {
                    changeTabView(HomeTabPage.getInstance(HomeActivity.this));
                } else if (MenuField.TOBUY.equals(menuField)) {
                    changeTabView(CategoriesTabpage.getInstance(HomeActivity.this));
                }
                menubar.resetIcon(currentIndex);
            }
            currentTabPage.onMenubarClicked(lastPage);

        }

    };

    private void preloadProgress() {
    }

    private class PreloadProgressServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


    /**
     * Menu width in pixels; it is the open position for moveTo, and drag thresholds are fractions
     * of it.
     */
    protected int slidingMenuWidth;

    public static interface OnSlidingMenuListener {
        void onMenuOpen();

        void onMenuClosed();
    }

    protected OnSlidingMenuListener onSlidingMenuListener;


    private SlidingMenuContentLayout myMenuLayout;

    private LinearLayout slidingMenuLayout;
    private LinearLayout slidingMenuDimLayout;
    private boolean menuOpen;

    /**
     * The side of the half-width mark the finger was last on during a drag; on release they choose
     * whether the menu settles open or closed.
     */
    private boolean slideToLeft;
    private boolean slideToRight;

    float downX;
    float downY;
    boolean onDimFling;

    boolean onActFling;
    boolean dimMoved;


    private void slidingMenuInitial() {
        slidingMenuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        // The width is a fraction of the screen read from a string resource; for example 0.8 on a
        // 1080 px screen gives 864.
        slidingMenuWidth = (int) (Float.parseFloat(getResources().getString(R.string.menu_width_percent)) * screenWidth);
        // This runs from onCreate, before the first page is shown.
        slidingMenuInit();
    }

    public void toggleMenu() {
        if (!menuOpen) {
            // To open, the layout goes straight to its open position and animRequired(0) animates
            // it in from fully hidden; closing mirrors this from the menu's width.
            addTranslucentBackground();
            moveTo(slidingMenuWidth);
            animRequired(0);
        } else {
            moveTo(0);
            animRequired(slidingMenuWidth);
        }
    }

    private void closeMenuWithoutDim() {
        // The dim layer is hidden before the toggle instead of fading out during the animation.
        closeTranslucentBackground();
        toggleMenu();
    }

    public void slidingMenuInit() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.view_sliding_menu, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview1);
        // Integer division comes first, so a width of 864 gives 288 * 2 = 576.
        viewSizeHelper.setWidth(imageView, (slidingMenuWidth / 3) * 2, 328, 80);
        myMenuLayout = (SlidingMenuContentLayout) view.findViewById(R.id.mySlidingMenuContentLayout);
        myMenuLayout.setHomeActivity(this);
        slidingMenuDimLayout = (LinearLayout) view.findViewById(R.id.bg_dim_layout);
        slidingMenuDimLayout.setOnTouchListener(dimBgOnTouchListener);
        slidingMenuLayout.addView(view);

        View dim = inflater.inflate(R.layout.view_slidingmenu_dim_background, null);
        slidingMenuDimLayout.addView(dim);
        // The dim layer starts hidden and the menu starts at position 0, fully off-screen.
        slidingMenuDimLayout.setVisibility(View.GONE);

        moveTo(0);
        gestureDetector = new GestureDetector(context, onGestureListener);
    }

    private void addTranslucentBackground() {
        if (slidingMenuDimLayout.getVisibility() == View.GONE) {
            slidingMenuDimLayout.setVisibility(View.VISIBLE);
            // Alpha is zeroed when the layer appears, so it fades in from transparent.
            slidingMenuDimLayout.setAlpha(0);
        }
    }

    private void closeTranslucentBackground() {
        if (slidingMenuDimLayout.getVisibility() == View.VISIBLE) {
            slidingMenuDimLayout.setVisibility(View.GONE);
        }
    }

    /**
     * pos is how far the menu has slid in, from 0 (hidden) to slidingMenuWidth (fully open). With
     * width 864, pos 432 gives a left margin of -432 and a dim alpha of 0.5.
     */
    public void moveTo(int pos) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(slidingMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(-slidingMenuWidth + pos, 0, 0, 0);
        myMenuLayout.setLayoutParams(layoutParams);
        myMenuLayout.invalidate();


        // Alpha is set only for positions between the ends; at the ends animRequired's worker
        // changes it.
        if (pos != 0 && pos != slidingMenuWidth) {
            slidingMenuDimLayout.setAlpha(Math.abs((float) pos / (float) slidingMenuWidth));
            Log.d("alpha", "move TO *******************alpha=" + slidingMenuDimLayout.getAlpha());
        }
        // The close callback fires only while readyToClose is set, meaning the close came from
        // touching the dim layer.
        if (pos == 0) {
            menuOpen = false;

            if (onSlidingMenuListener != null)
                if (readyToClose) onSlidingMenuListener.onMenuClosed();
        }
        if (pos == slidingMenuWidth) {
            menuOpen = true;
            // The open callback fires only while downAtEdge is set, meaning the open came from an
            // edge drag.
            if (onSlidingMenuListener != null)
                if (downAtEdge) onSlidingMenuListener.onMenuOpen();
        }
    }

    public int lasXPos = 0;

    public void moveBy(int pos) {
        // lasXPos keeps a running total of the negated offsets and is used directly as the left
        // margin. The alpha follows the distance from fully hidden, so lasXPos -432 with width 864
        // gives 0.5.
        lasXPos -= pos;
        Log.d("menu", "lasPos=" + lasXPos + ",offset=" + pos);
        Log.d("menu", "lasPos - offset =" + (lasXPos - pos));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(slidingMenuWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(lasXPos, 0, 0, 0);
        myMenuLayout.setLayoutParams(layoutParams);
        myMenuLayout.invalidate();
        slidingMenuDimLayout.setAlpha(Math.abs((float) (slidingMenuWidth - Math.abs(lasXPos)) / (float) slidingMenuWidth));
    }

    public void onCrossClick(View v) {
        toggleMenu();
    }

    private boolean downAtEdge;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down press within the left 5% of the screen while the menu is closed goes
                // straight to onTouchEvent and skips the child views; on a 1080 px screen that is
                // the first 54 px. Any other down press falls through to the default case.
                if (ev.getRawX() <= screenWidth * 0.05 && !menuOpen) {
                    ret = this.onTouchEvent(ev);
                    break;
                }
            default:
                ret = super.dispatchTouchEvent(ev);
                break;
        }
        return ret;
    }

    private float upActX;
    private float upDimX;

    private boolean onActGesture;
    private boolean onDimGesture;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flags mark this as a gesture on the activity before the detector runs, so onFling
        // opens the menu instead of closing it; onActFling is cleared on every event.
        onActGesture = true;
        onActFling = false; // 快速滑动标志
        onDimGesture = false;
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With the menu open, touches here are not treated as a drag start.
                if (menuOpen) return super.onTouchEvent(event);
                if (event.getRawX() <= screenWidth * 0.05 && !menuOpen) {
                    downAtEdge = true;
                    addTranslucentBackground();
                }

                break;
            case MotionEvent.ACTION_UP:
                // A fling has already moved and animated the menu in onFling, so the release only
                // resets the drag state.
                if (onActFling) {
                    downAtEdge = false;
                    slideToLeft = false;
                    slideToRight = false;
                    break;
                }
                // The menu settles on the side of the half-width mark the finger was last on, and
                // the slide animates from the release point when that is inside the menu width.
                if (downAtEdge) {
                    if (slideToRight) {
                        moveTo(slidingMenuWidth);
                    } else if (slideToLeft) {
                        moveTo(0);
                    }
                    if (event.getRawX() < slidingMenuWidth) {
                        animRequired(event.getRawX());
                    }
                }
                downAtEdge = false;
                slideToLeft = false;
                slideToRight = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downAtEdge) {
                    // Past half the menu width (432 of 864) the drag counts as opening; the menu
                    // follows the finger only while the finger is inside the menu width.
                    if (event.getRawX() > slidingMenuWidth * 0.5) {
                        slideToRight = true;
                        slideToLeft = false;
                    } else {
                        slideToRight = false;
                        slideToLeft = true;
                    }
                    if (event.getRawX() < slidingMenuWidth) {
                        upActX = event.getRawX();
                        moveTo((int) event.getRawX());
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A rightward fling faster than 800 px/s on the activity opens the menu; a leftward
            // one faster than 800 px/s on the dim layer closes it. Each animates from the last
            // drag position.
            if (onActGesture) {
                if (velocityX > 800f) {
                    onActFling = true;
                    moveTo(slidingMenuWidth);
                    animRequired(upActX);
                }
            } else if (onDimGesture) {
                if (velocityX < -800f) {
                    onDimFling = true;
                    moveTo(0);
                    animRequired(upDimX);
                }
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }
    };


    private int animDuration;

    /**
     * fromX is the menu's current position in pixels; moveTo must already have set menuOpen to the
     * target state. Duration is 400 ms from either end (250 from the full width), scaled by the
     * distance left to travel. With width 864 and fromX 432, opening takes 400 * 0.5 = 200 ms and
     * closing takes 180 * 0.5 = 90 ms.
     */
    public void animRequired(final float fromX) {
        TranslateAnimation animation;
        animDuration = 400;
        if(fromX == slidingMenuWidth){animDuration = 250;}
        if (fromX != 0 && fromX != slidingMenuWidth) {
            if (menuOpen) {
                animDuration = (int) (animDuration * Math.abs((slidingMenuWidth - fromX) / slidingMenuWidth));
            } else {
                animDuration = (int) (180 * Math.abs((fromX / slidingMenuWidth)));
            }
        }

        if (menuOpen) {
            // The X offset is a fraction of the menu's own width. When opening from 432 of 864 it
            // starts at -0.5 and slides to the layout's open position; when closing from the full
            // width it starts at 1.0 and slides back to hidden.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (fromX / slidingMenuWidth) - 1f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            addTranslucentBackground();
            animation.setInterpolator(context, R.anim.decelerate_interpolator_open_menu);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, (fromX / slidingMenuWidth), Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            animation.setInterpolator(context, R.anim.decelerate_interpolator_close_menu);
            // When closing, the dim layer is hidden once the slide's duration has passed.
            UIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeTranslucentBackground();
                }
            }, animDuration);
        }
        animation.setDuration(animDuration);
        myMenuLayout.startAnimation(animation);
        Log.d("anim", "startAnimation" + animDuration);
        final long animLong = animDuration;
        threadPool(new Runnable() {
            @Override
            public void run() {
                int alphaUnit = 5;
                if (menuOpen) {
                    int i = 0;
                    // Each step moves alpha by 5 px of menu travel, and the steps are spread over
                    // the animation time. Opening from 0 on 864 px gives 172 steps of 400 / 172 =
                    // 2 ms each.
                    while (slidingMenuDimLayout.getAlpha() <= 1f) {
                        final int finalI = i;
                        if ((fromX + finalI) / slidingMenuWidth > 1) {
                            break;
                        }
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Alpha is set on the UI thread through UIHandler, because this
                                // loop runs on a worker.
                                slidingMenuDimLayout.setAlpha((fromX + finalI) / slidingMenuWidth);
                                Log.d("alpha", "alpha=" + slidingMenuDimLayout.getAlpha());
                                Log.d("alpha", "animLong=" + animLong);
                            }
                        });
                        try {
                            // at least one step, so a short distance cannot divide by zero
                            Thread.sleep(animLong / Math.max(1L, (long) (slidingMenuWidth - fromX) / alphaUnit));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i += alphaUnit;
                    }
                } else {
                    int i = 0;
                    while (slidingMenuDimLayout.getAlpha() >= 0) {
                        final int finalI = i;
                        if ((fromX - finalI) / slidingMenuWidth < 0) {
                            break;
                        }
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                slidingMenuDimLayout.setAlpha((fromX - finalI) / slidingMenuWidth);
                                Log.d("alpha", "alpha=" + slidingMenuDimLayout.getAlpha());
                                Log.d("alpha", "animLong=" + animLong);
                            }
                        });
                        try {
                            Thread.sleep(animLong / Math.max(1L, (long) fromX / alphaUnit));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i += alphaUnit;
                    }
                }


            }
        });
    }


    /**
     * Handles drags that start on the dim layer while the menu is open and can close the menu. It
     * always returns false.
     */
    View.OnTouchListener dimBgOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onDimGesture = true;
            onActGesture = false;
            onDimFling = false;
            gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tempX = downX = event.getRawX();
                    downY = event.getRawY();
                    dimMoved = false;
                    // Only a press made while the menu is open can close it on this layer.
                    if (menuOpen) readyToClose = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // A fling has already closed the menu in onFling.
                    if (onDimFling) {
                        readyToClose = false;
                        slideToLeft = false;
                        slideToRight = false;
                        break;
                    }
                    if (readyToClose) {
                        // A press that never moved past the slop counts as a tap and closes the
                        // menu. A drag settles on the side of the half-width mark the finger was
                        // last on.
                        if (!dimMoved) {
                            toggleMenu();
                        } else {
                            if (slideToLeft) {
                                moveTo(0);
                            } else if (slideToRight) {
                                moveTo(slidingMenuWidth);
                            }
                        }
                        if (event.getRawX() < slidingMenuWidth) {
                            animRequired(event.getRawX());
                        }
                    }

                    readyToClose = false;
                    slideToLeft = false;
                    slideToRight = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getRawX();
                    tempX = x;
                    if (readyToClose) {
                        if (event.getRawX() < slidingMenuWidth * 0.5) {
                            slideToLeft = true;
                            slideToRight = false;
                        } else {
                            slideToRight = true;
                            slideToLeft = false;
                        }
                        if (event.getRawX() < slidingMenuWidth) {
                            upDimX = event.getRawX();
                            moveTo((int) event.getRawX());
                        }
                        // A move only counts once it passes twice the system touch slop in either
                        // axis; below that the release is treated as a tap.
                        if (Math.abs((int) event.getRawX() - downX) > ViewConfiguration.get(context).getScaledTouchSlop() * 2 || Math.abs((int) event.getRawY() - downY) > ViewConfiguration.get(context).getScaledTouchSlop() * 2) {
                            dimMoved = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

}
