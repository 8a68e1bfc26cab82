/*
 * Gives a fixed set of named cache handles, each bound to one storage kind and a key name, through
 * which screens read and write cached beans. Every call to get or set takes the handle's own lock,
 * then branches on the storage kind. The in-memory kind goes to a static map shared by all
 * handles, the preferences kind stores the value's string form, and the object-stream kind reads
 * and writes through ObjectStreamIO under the configured cache path, using the name as the key.
 * All the static handles declared here use the object-stream kind.
 */
package com.uc56.android.act.common;

import com.jalviren.androidutils.IO.ObjectStreamIO;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.androidutils.exception.ExceptionUtil;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.location.UC56Location;
import com.uc56.core.API.customer.bean.Address;
import com.uc56.core.API.customer.bean.Customer;
import com.uc56.core.API.customer.bean.ProductDetail;
import com.uc56.core.API.customer.bean.Store;
import com.uc56.core.API.customer.bean.StoreInfo;
import com.uc56.core.API.customer.resp.CatalogsResp;
import com.uc56.core.API.customer.resp.CategoriesResp;

import java.util.ArrayList;
import java.util.HashMap;

public final class CacheManager<T> {

	/**
	 * 获取配置参数
	 */
	public T get() {
		synchronized (mObjectLock) {
			Object obj = null;
			if (CacheType.ApplicaiontContext.equals(cacheType)) {
				obj = applicationContextParams.get(name);
				return (T) obj;
			} else if (CacheType.SharedPreferences.equals(cacheType)) {
				obj = SharedPreferencesLoader.getString(name);
				// The stored String is cast to T unchecked, so a handle whose T is not String
				// fails with ClassCastException in the caller, not here.
				if(obj != null) return (T) obj;
			} else if (CacheType.DataBase.equals(cacheType)) {

			} else if (CacheType.ObjectStream.equals(cacheType)) {
				try {
					obj = ObjectStreamIO.input(ContextProperties.getConfig().cachePath, name);
					return (T) obj;
				} catch (Exception e) {
				}
			}
			return (T) obj;
		}
	}

	/**
	 * 获取配置参数
	 * 
	 * @param defaultObject
	 */
	public T get(T defaultObject) {
		synchronized (mObjectLock) {
			Object obj = null;
			if (CacheType.ApplicaiontContext.equals(cacheType)) {
				obj = applicationContextParams.get(name);
				if (obj == null) {
					return defaultObject;
				} else {
					return (T) obj;
				}
			} else if (CacheType.SharedPreferences.equals(cacheType)) {
				obj = SharedPreferencesLoader.getString(name);
				if (obj == null) {
					return defaultObject;
				} else {
					return (T) obj;
				}
			} else if (CacheType.DataBase.equals(cacheType)) {

			} else if (CacheType.ObjectStream.equals(cacheType)) {

			}
			return defaultObject;
		}
	}

	public boolean set(T cacheObj) {
		synchronized (mObjectLock) {
			if (CacheType.ApplicaiontContext.equals(cacheType)) {
				applicationContextParams.put(name, cacheObj);
			} else if (CacheType.SharedPreferences.equals(cacheType)) {
				// String concatenation turns a null cacheObj into the text "null", which a later
				// get returns as a non-null value.
				SharedPreferencesLoader.putString(name, "" + cacheObj);
			} else if (CacheType.DataBase.equals(cacheType)) {

			} else if (CacheType.ObjectStream.equals(cacheType)) {
				try {
					// Passing null clears the stored entry instead of writing it, so set(null)
					// acts as a delete for object-stream handles.
					if(cacheObj == null) {
						ObjectStreamIO.remove(ContextProperties.getConfig().cachePath, name);
					}else {
						ObjectStreamIO.output(ContextProperties.getConfig().cachePath, cacheObj, name);
					}
				} catch (Exception e) {
					ExceptionUtil.showException(e);
				}
			}
			// Reached on every branch, including after a caught write exception, which is only
			// reported through ExceptionUtil.
			return true;
		}
	}

	private String name;
	private CacheType cacheType;

	/**
	 * Each handle has its own lock, so different handles never block one another.
	 */
	private Object mObjectLock = new Object();

	/**
	 * Keyed by handle name, so two in-memory handles with the same name would share one entry.
	 */
	public static HashMap<String, Object> applicationContextParams = new HashMap<String, Object>();

	public static final CacheManager<StoreInfo> storeInfo = new CacheManager<>(CacheType.ObjectStream, "StoreInfo");

	public static final CacheManager<UC56Location> UC56Location = new CacheManager<>(CacheType.ObjectStream, "UC56Location");

	public static final CacheManager<HashMap<String, Store>> StoreCache = new CacheManager<>(CacheType.ObjectStream, "StoreCache");

	public static final CacheManager<CategoriesResp> CategoiresCache = new CacheManager<>(CacheType.ObjectStream, "categoiresCache");

	public static final CacheManager<CatalogsResp> HomeCatalogCache = new CacheManager<>(CacheType.ObjectStream, "homeCatalogCache");

	public static final CacheManager<ProductDetail> HomeLeftListCache = new CacheManager<>(CacheType.ObjectStream, "homeLeftListCache");

	public static final CacheManager<ProductDetail> HomeRightListCache = new CacheManager<>(CacheType.ObjectStream, "homeRightListCache");

	public static final CacheManager<Customer> CustomerInfo = new CacheManager<>(CacheType.ObjectStream, "CustomerInfo");

	public static final CacheManager<ArrayList<Address>> CustomerAddressInfo = new CacheManager<>(CacheType.ObjectStream, "CustomerAddressInfo");

	/**
	 * Private, so the static constants above are the only handles that exist.
	 */
	private CacheManager(CacheType cacheType, String name) {
		this.cacheType = cacheType;
		this.name = name;
	}

	private static enum CacheType {
		ApplicaiontContext, SharedPreferences, DataBase, ObjectStream,
	}

}
