/*
 * Shows the neighborhood category home page: it fills eight category bubbles from a list taken
 * from CacheManager or fetched once through CategoryAPI, and opens a purchase page for the tapped
 * category. getInstance keeps one shared page per HomeActivity. The base getView must run before
 * onShow, because onShow may build bubbles and always touches the hint overlay that initView looks
 * up. The list is padded to seven entries before buildCategoriesBTN runs; that method sizes and
 * places the bubbles relative to screen width, copies the first four names into bubbles two, four,
 * six and eight, hides empty bubbles and attaches the shared click listener. A hint overlay stays
 * visible until tapped once, tracked by a stored boolean.
 */
package com.uc56.android.act.tabpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.StringUtil;
import com.uc56.android.act.HomeActivity;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.act.common.TitleArgBuilder;
import com.uc56.android.act.entry.SearchActivityEntry;
import com.uc56.android.act.product.entry.PurchaseNeighborActivityEntry;
import com.uc56.android.context.KancartApplication;
import com.uc56.android.views.MenuField;
import com.uc56.core.API.APIListener;
import com.uc56.core.API.customer.CategoryAPI;
import com.uc56.core.API.customer.bean.Category;
import com.uc56.core.API.customer.resp.CategoriesResp;
import com.uc56.core.API.exception.ApiException;

import java.util.ArrayList;

/**
 * 首页　品类
 */
public class CategoriesTabpage extends BaseTabPage {

    /**
     * Shadows the base class's context with the HomeActivity type so toggleMenu is reachable; it
     * is set after super, so both fields refer to the same activity.
     */
    private HomeActivity context;
    /**
     * Shared page created by getInstance for the HomeActivity passed in; another HomeActivity gets
     * a new page.
     */
    public static CategoriesTabpage instance;
    public static final MenuField MENU_FIELD = MenuField.TOBUY;
    /**
     * Static, so once any instance has results, no instance fetches from the API again while the
     * flag stays true.
     */
    private static boolean alreadyGotResults = false;
    private RelativeLayout contentLayout;
    private View mascotIV;
    private View[] categoryView;
    private TextView category1TV,
            category2TV,
            category3TV,
            category4TV,
            category5TV,
            category6TV,
            category7TV,
            category8TV;
    private ImageView markIV;
    private TextView markTV;
    private View markView;

    /**
     * Holds server or cached categories, padded with blank entries to at least seven.
     */
    private ArrayList<Category> categories = new ArrayList<Category>();

    private View.OnClickListener onDrawerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            context.toggleMenu();
        }
    };

    private View.OnClickListener onSearchClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SearchActivityEntry.toSearchActivity(context,true);
        }
    };

    /**
     * Maps the tapped bubble to its label text and looks up the category id by that label; an
     * unmatched label passes a null id on.
     */
    private View.OnClickListener categoriesBTNOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String categoryTitle = "";
            switch (v.getId()) {
                case R.id.layout1:
                    categoryTitle = category1TV.getText().toString();
                    break;
                case R.id.layout2:
                    categoryTitle = category2TV.getText().toString();
                    break;
                case R.id.layout3:
                    categoryTitle = category3TV.getText().toString();
                    break;
                case R.id.layout4:
                    categoryTitle = category4TV.getText().toString();
                    break;
                case R.id.layout5:
                    categoryTitle = category5TV.getText().toString();
                    break;
                case R.id.layout6:
                    categoryTitle = category6TV.getText().toString();
                    break;
                case R.id.layout7:
                    categoryTitle = category7TV.getText().toString();
                    break;
                case R.id.layout8:
                    categoryTitle = category8TV.getText().toString();
                    break;
            }
            String cid = getCidByName(categoryTitle);
            PurchaseNeighborActivityEntry.toPurchaseNeighborActivity(context, cid, categoryTitle);
        }
    };

    /**
     * The loading indicator is stopped on success and on failure alike.
     */
    private APIListener<CategoriesResp> categoriesApiListener = new APIListener<CategoriesResp>() {
        @Override
        public void onStart() {
            loading(true);
        }

        @Override
        public void onComplate(CategoriesResp t) {
            loading(false);

            // Set even for an empty response, so an empty list is not requested again while the
            // flag stays true.
            alreadyGotResults = true;

            // A missing or empty list keeps any previous categories and leaves the bubbles
            // unbuilt.
            if (t.getInfo().getCategories() == null || t.getInfo().getCategories().size() == 0) {

            } else {

                categories.clear();
                categories.addAll(t.getInfo().getCategories());

                // 不足7个时补空品类
                if (categories.size() < 7) {
                    // With three categories the loop adds four blank ones, making seven, so
                    // indexes 0 to 3 used by buildCategoriesBTN exist.
                    for (int i = categories.size(); i < 7; i++) {
                        categories.add(new Category());
                    }
                }

                buildCategoriesBTN();
            }
        }

        @Override
        public void onFail(ApiException e) {
            loading(false);
        }
    };

    /**
     * Private; pages for a HomeActivity are obtained through getInstance so they share the static
     * instance.
     */
    private CategoriesTabpage(HomeActivity context) {
        super(context, R.layout.page_tobuy);
        this.context = context;

    }

    /**
     * Leaves context unset, so a page built this way cannot inflate or show anything.
     */
    public CategoriesTabpage() {
    }

    @Override
    public void onShow() {
        KancartApplication.lastPage = this.getClass().getSimpleName();
        // Cached data wins and rebuilds the bubbles each time the page is shown; the API is called
        // only when there is no cache and no earlier response.
        if (CacheManager.CategoiresCache.get() != null) {
            alreadyGotResults = true;
            categories.clear();
            categories.addAll(CacheManager.CategoiresCache.get().getInfo().getCategories());

            if (categories.size() < 7) {
                for (int i = categories.size(); i < 7; i++) {
                    categories.add(new Category());
                }
            }
            buildCategoriesBTN();
        }

        if (!alreadyGotResults) {
            CategoryAPI.getInstance(context).getCategories(categoriesApiListener);
        }

        showMark();
    }

    /**
     * 判断标示位及是否点击显示标示区域
     */
    public void showMark() {
        // Only the overlay's own click handler writes this flag as true, so the hint shows until
        // the user dismisses it once.
        if (!SharedPreferencesLoader.getBoolean("tobuy_mark_tag")) {
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }

    }

    @Override
    public void execute() {
    }

    @Override
    public void onLeave() {
    }

    /**
     * Returns the id of the first category whose name equals the label, or null; names that are
     * null or empty never match.
     */
    private String getCidByName(String categoryName) {

        if (categories != null) {

            for (Category category : categories) {
                if (!StringUtil.isEmptyOrNull(category.getName()) && (category.getName().equals(categoryName))) {
                    return category.getCategory_id();
                }
            }
        }

        return null;
    }

    @Override
    public void initView() {

        // The title gets a drawer icon on the left that toggles the menu and a search icon on the
        // right.
        setTitle(TitleArgBuilder.getLeftAndRightIconTitle(context, "周边购",
                R.drawable.icon_global_navbar_drawer, onDrawerClick, R.drawable.icon_global_navbar_search,
                onSearchClick));
        mascotIV = findViewById(R.id.imageview1);
        // The banner keeps a 640:310 ratio to the width: 1080 px wide gives 1080 * 310 / 640 = 523
        // px tall.
        viewSizeHelper.setSize(mascotIV, screenWidth, screenWidth * 310 / 640);
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        // The bubble area stays hidden until buildCategoriesBTN has data.
        contentLayout.setVisibility(View.GONE);

        category1TV = (TextView) findViewById(R.id.textview1);
        category2TV = (TextView) findViewById(R.id.textview2);
        category3TV = (TextView) findViewById(R.id.textview3);
        category4TV = (TextView) findViewById(R.id.textview4);
        category5TV = (TextView) findViewById(R.id.textview5);
        category6TV = (TextView) findViewById(R.id.textview6);
        category7TV = (TextView) findViewById(R.id.textview7);
        category8TV = (TextView) findViewById(R.id.textview8);

        markIV = (ImageView) findViewById(R.id.imageview2);
        markTV = (TextView) findViewById(R.id.textview9);
        markTV.setText("点击类别“气泡”，\r\n可以快速找到想要的商品哦～");
        markView = findViewById(R.id.view1);
    }

    /**
     * 构建主页品类区域
     */
    private void buildCategoriesBTN() {
        contentLayout.setVisibility(View.VISIBLE);
        // Rebuilt on every call, so sizes, margins and listeners are reapplied each time data
        // arrives.
        categoryView = new View[8];
        categoryView[0] = findViewById(R.id.layout1);
        categoryView[1] = findViewById(R.id.layout2);
        categoryView[2] = findViewById(R.id.layout3);
        categoryView[3] = findViewById(R.id.layout4);
        categoryView[4] = findViewById(R.id.layout5);
        categoryView[5] = findViewById(R.id.layout6);
        categoryView[6] = findViewById(R.id.layout7);
        categoryView[7] = findViewById(R.id.layout8);

        // Sizes are fractions of the screen width; at 1080 px they are 360, 360, about 257, about
        // 337, about 308, 270, about 308 and 360.
        viewSizeHelper.setSize(categoryView[0], screenWidth / 3, screenWidth / 3);
        viewSizeHelper.setSize(categoryView[1], screenWidth / 3, screenWidth / 3);
        viewSizeHelper.setSize(categoryView[2], screenWidth / 4.2, screenWidth / 4.2);
        viewSizeHelper.setSize(categoryView[3], screenWidth / 3.2, screenWidth / 3.2);
        viewSizeHelper.setSize(categoryView[4], screenWidth / 3.5, screenWidth / 3.5);
        viewSizeHelper.setSize(categoryView[5], screenWidth / 4, screenWidth / 4);
        viewSizeHelper.setSize(categoryView[6], screenWidth / 3.5, screenWidth / 3.5);
        viewSizeHelper.setSize(categoryView[7], screenWidth / 3, screenWidth / 3);

        // Margins mix width fractions with fixed pixel values, so the bubbles' relative placement
        // shifts between screen widths.
        viewSizeHelper.margin(categoryView[0], screenWidth / 33, screenWidth / 16, 0, 0);
        viewSizeHelper.margin(categoryView[1], 0, screenWidth / 10, 0, 0);
        viewSizeHelper.margin(categoryView[2], 10, screenWidth / 16, 0, 0);
        viewSizeHelper.margin(categoryView[3], screenWidth / 10, 30, 0, 0);
        viewSizeHelper.margin(categoryView[4], 0, 0, 0, 0);
        viewSizeHelper.margin(categoryView[5], 0, 20, 0, 0);
        viewSizeHelper.margin(categoryView[6], screenWidth / 4, 0, 0, 0);
        viewSizeHelper.margin(categoryView[7], 70, 55, 0, 0);
        // Only bubbles two, four, six and eight receive names, from list indexes 0 to 3; the other
        // four keep their existing text.
        try {
            category2TV.setText(categories.get(0).getName());
            category4TV.setText(categories.get(1).getName());
            category6TV.setText(categories.get(2).getName());
            category8TV.setText(categories.get(3).getName());
        } catch (Exception e) {
        }

        // A bubble whose text is empty becomes INVISIBLE and keeps its space in the layout;
        // nothing here makes it visible again.
        if (category1TV.getText().toString().equals("")) {
            categoryView[0].setVisibility(View.INVISIBLE);
        }
        if (category2TV.getText().toString().equals("")) {
            categoryView[1].setVisibility(View.INVISIBLE);
        }
        if (category3TV.getText().toString().equals("")) {
            categoryView[2].setVisibility(View.INVISIBLE);
        }
        if (category4TV.getText().toString().equals("")) {
            categoryView[3].setVisibility(View.INVISIBLE);
        }
        if (category5TV.getText().toString().equals("")) {
            categoryView[4].setVisibility(View.INVISIBLE);
        }
        if (category6TV.getText().toString().equals("")) {
            categoryView[5].setVisibility(View.INVISIBLE);
        }
        if (category7TV.getText().toString().equals("")) {
            categoryView[6].setVisibility(View.INVISIBLE);
        }
        if (category8TV.getText().toString().equals("")) {
            categoryView[7].setVisibility(View.INVISIBLE);
        }

        // All eight views get the listener, including invisible ones, which receive no taps while
        // invisible.
        for (View view : categoryView) {
            view.setClickable(true);
            view.setOnClickListener(categoriesBTNOnClick);
        }

        // At 1080 px wide, integer division gives (32 + 360) / 2 = 196 and (int) ((67 + 360) *
        // 0.95) = 405.
        viewSizeHelper.margin(markIV, (screenWidth / 33 + screenWidth / 3) / 2,
                (int) ((screenWidth / 16 + screenWidth / 3) * 0.95), 0, 0);

        markView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Persisting the flag keeps showMark from showing the hint on later visits.
                markView.setVisibility(View.GONE);
                SharedPreferencesLoader.getInstance(context);
                SharedPreferencesLoader.putBoolean("tobuy_mark_tag", true);
            }
        });

    }

    /**
     * Compares activities by identity: the same HomeActivity reuses the page and its inflated
     * view, while a different one gets a fresh page.
     */
    public static CategoriesTabpage getInstance(HomeActivity context) {
        if (instance == null || instance.context != context) {
            instance = new CategoriesTabpage(context);
        }
        return instance;
    }

    @Override
    public MenuField getMenuField() {
        return MENU_FIELD;
    }

}
