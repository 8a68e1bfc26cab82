/*
 * Issues product and catalog queries. Both getProductList overloads and the purchased-list call
 * fill a ProductListReq. They differ in which fields they set: search terms and category ids, a
 * store id, or only paging and location. Every method except getHomeCatalog sends the caller's
 * coordinates as latitude and longitude fields. One shared instance is kept, and each getInstance
 * call overwrites its context.
 */
package com.uc56.core.API.customer;

import android.content.Context;

import com.uc56.core.API.APIListener;
import com.uc56.core.API.BaseAPI;
import com.uc56.core.API.customer.req.HomeCatalogReq;
import com.uc56.core.API.customer.req.ProductDetailReq;
import com.uc56.core.API.customer.req.ProductListReq;
import com.uc56.core.API.customer.resp.CatalogsResp;
import com.uc56.core.API.customer.resp.ProductDetailResp;
import com.uc56.core.API.customer.resp.ProductListResp;

public class ProductAPI extends BaseAPI {
    private static ProductAPI instance;


    private ProductAPI(Context context) {
        super(context);
    }

    public static ProductAPI getInstance(Context context) {
        if (instance == null) {
            instance = new ProductAPI(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    //获取首页首页的种类
    public void getHomeCatalog(APIListener<CatalogsResp> apiListener) {
        // The catalog request carries no fields apart from the method string.
        HomeCatalogReq req = new HomeCatalogReq();

        req.method = "kancart.catalog.list";
        request(req, apiListener, CatalogsResp.class);
    }

    //按分类、目录或关键字获取商品列表
    public void getProductList(int page_no, int page_size, String query, String cid, String catalogId, double lon, double lat, APIListener<ProductListResp> productListListener) {
        // Parameters come as longitude then latitude, the reverse of the assignments below. For
        // example, lon 121.4 and lat 31.2 set latitude 31.2 and longitude 121.4.
        ProductListReq req = new ProductListReq();
        req.cid = cid;
        req.catalog_id = catalogId;
        req.page_no = page_no;
        req.page_size = page_size;
        req.query = query;
        req.latitude = lat;
        req.longitude = lon;

        req.method = "kancart.product.list";
        request(req, productListListener, ProductListResp.class);
    }

    //获取某店铺的商品列表
    public void getProductList(String storeId, int page_no, int page_size, double lon, double lat, APIListener<ProductListResp> productListListener) {
        // Sends the same method string as the search overload. Only store_id, paging and location
        // are set, and query, cid and catalog_id stay unset.
        ProductListReq req = new ProductListReq();
        req.store_id = storeId;
        req.page_no = page_no;
        req.page_size = page_size;
        req.latitude = lat;
        req.longitude = lon;

        req.method = "kancart.product.list";
        request(req, productListListener, ProductListResp.class);
    }

    //获取商品详情
    public void getProductDetail(String productId, double lon, double lat, APIListener<ProductDetailResp> apiListener) {
        // Coordinates are primitive doubles, so a missing location has to be sent as some number
        // such as 0.0.
        ProductDetailReq req = new ProductDetailReq();
        req.product_id = productId;
        req.latitude = lat;
        req.longitude = lon;

        req.method = "kancart.product.get";
        request(req, apiListener, ProductDetailResp.class);
    }

    //获取邻居购物列表
    public void getNeighborPurchasedList(int page_no, int page_size, double lon, double lat,APIListener<ProductListResp> productListListener){
        // Reuses ProductListReq and ProductListResp with a different method string, and no filter
        // fields are set.
        ProductListReq req = new ProductListReq();
        req.page_no = page_no;
        req.page_size = page_size;
        req.latitude = lat;
        req.longitude = lon;

        req.method = "kancart.product.purchased";
        request(req, productListListener, ProductListResp.class);
    }

}
