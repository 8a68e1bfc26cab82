/*
 * Keeps stores in a shared map from CacheManager.StoreCache, keyed by store id. Each update reads
 * the current map, creates an empty one if there is none, adds entries and writes the map back.
 * Lookups only read the map and never create it.
 */
package com.uc56.android.IO;

import com.uc56.android.act.common.CacheManager;
import com.uc56.core.API.customer.bean.Store;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreCacheManager {

    public static void updateStore(ArrayList<Store> list) {
        HashMap<String, Store> cache = CacheManager.StoreCache.get();
        if (cache == null) {
            cache = new HashMap<String, Store>();
        }
        // A null list changes nothing and writes nothing back. Within one list, a later store with
        // the same id replaces an earlier one.
        if (list != null) {
            for (Store store : list) {
                cache.put(store.getStore_id(), store);
            }
            CacheManager.StoreCache.set(cache);
        }
    }

    public static void updateStore(String id, Store store) {
        HashMap<String, Store> cache = CacheManager.StoreCache.get();
        if (cache == null) {
            cache = new HashMap<String, Store>();
        }
        cache.put(id, store);
        CacheManager.StoreCache.set(cache);
    }

    public static Store getStore(String id) {
        HashMap<String, Store> cache = CacheManager.StoreCache.get();
        if (cache != null) {
            return cache.get(id);
        }
        return null;
    }

}
