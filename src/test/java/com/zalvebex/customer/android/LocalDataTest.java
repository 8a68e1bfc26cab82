/*
 * Checks, against the stub backend, the local data the app keeps: the address asset that the init
 * strategy imports into SQLite and AddressDAO reads back, the selector's Filter of SQL Rules, and
 * the file cache for home catalogs. Each test first waits on the hasAddressData preference because
 * the import runs off the main thread, and StubServer must be up in @BeforeClass before the
 * application boots.
 */
package com.zalvebex.customer.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.jalviren.androidutils.IO.SharedPreferencesLoader;
import com.jalviren.db.DataBaseHelper;
import com.jalviren.db.filter.Filter;
import com.jalviren.db.filter.Rule;
import com.uc56.android.act.common.CacheManager;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.dao.AddressDAO;
import com.uc56.android.init.StoreInfoInitAction;
import com.uc56.core.API.customer.resp.CatalogsResp;
import com.uc56.core.db.model.CityModel;
import java.io.File;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local data: the region import of the init strategy into SQLite, the ORM's selects, the file caches. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once for the class, which satisfies TestSupport.startServer's rule that it run
		// before the app boots.
		TestSupport.startServer();
	}

	/** The application's init strategy imports asset address_json on a pool thread; waits until it says it is done. */
	private static void awaitImport() throws InterruptedException {
		TestSupport.await(() -> SharedPreferencesLoader.getBoolean("hasAddressData"));
		// await returns quietly when its 20 s run out, so this assertion is what fails the test if
		// the import never set the flag.
		assertTrue("address import finished", SharedPreferencesLoader.getBoolean("hasAddressData"));
	}

	@Test
	public void initStrategyImportsRegionsThatAddressDaoAnswers() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		awaitImport();
		AddressDAO dao = AddressDAO.getInstance(ctx);
		// The literal lists pin both the content of the asset and the order in which the DAO
		// returns rows.
		assertEquals("[北京市, 上海市, 广东省]", dao.queryAllProvinceNames().toString());
		String gd = dao.getProvinceIdByName("广东省");
		assertEquals("[广州市, 深圳市, 珠海市]", dao.queryCityNamesByProvinceID(gd).toString());
		String sz = dao.getCityIdByName("深圳市");
		// Each level is linked by id: the city found by name must carry the province's id, and the
		// district must carry the city's id.
		assertEquals(gd, dao.getCityByID(sz).getProvince_id());
		ArrayList<String> districts = dao.queryDistrictNamesByCityID(sz);
		// Only membership is pinned here: a district of this city is present, and one from another
		// city is absent.
		assertTrue(districts.toString(), districts.contains("南山区") && !districts.contains("朝阳区"));
		assertEquals(sz, dao.getDistrictByID(dao.getDistricIdByName("南山区")).getCity_id());
		// An unknown name gives null rather than an exception.
		assertNull(dao.getProvinceIdByName("火星"));

		// a second import (flag cleared, as after a failed run) skips the rows already there
		int cities = DataBaseHelper.getSelector().select(CityModel.class).size();
		// Clearing the flag does two things: init imports again, and awaitImport waits for that
		// second run to set the flag.
		SharedPreferencesLoader.putBoolean("hasAddressData", false);
		new StoreInfoInitAction().init(ctx);
		awaitImport();
		// The city count must be unchanged, so rows already stored are not inserted again; with
		// the 5 cities seeded, a duplicating import would give 10.
		assertEquals(cities, DataBaseHelper.getSelector().select(CityModel.class).size());
		assertEquals(3, dao.queryAllProvinces().size());
	}

	@Test
	public void selectorFilterJoinsRulesWithAnd() throws Exception {
		awaitImport();
		Filter filter = new Filter();
		// A Rule is a raw SQL fragment, so the province id is quoted into the text here.
		filter.getRules().add(new Rule("province_id = '" + AddressDAO.getInstance(RuntimeEnvironment.getApplication()).getProvinceIdByName("广东省") + "'"));
		filter.getRules().add(new Rule("name <> '珠海市'"));
		ArrayList<CityModel> rows = DataBaseHelper.getSelector().select(CityModel.class, filter);
		// With AND, the province's three cities minus 珠海市 leave 2; with OR every city would match,
		// because 珠海市 is in that province, and the result would be all 5.
		assertEquals(2, rows.size());
		// The name and its spelling column are both mapped onto the model.
		assertArrayEquals(new String[] {"广州市", "guangzhoushi"}, new String[] {rows.get(0).getName(), rows.get(0).getNameSpelling()});
		assertEquals("深圳市", rows.get(1).getName());
		// The mIds are positive and rise from row to row, so the rows come back in mId order.
		assertTrue(rows.get(0).getMId() > 0 && rows.get(1).getMId() > rows.get(0).getMId());
		// An empty Filter adds no condition and returns every city.
		assertEquals(5, DataBaseHelper.getSelector().select(CityModel.class, new Filter()).size());
	}

	@Test
	public void cacheEntryIsWrittenReadBackAndCleared() throws Exception {
		awaitImport();
		// HomeDataInitAction (init strategy) caches the catalogs the backend sent
		TestSupport.await(() -> CacheManager.HomeCatalogCache.get() != null);
		// The cache entry is a single file, named after the entry, under the configured cachePath.
		File file = new File(ContextProperties.getConfig().cachePath, "homeCatalogCache");
		assertTrue(file.getPath(), file.isFile());
		CatalogsResp cached = CacheManager.HomeCatalogCache.get();
		// Two catalogs, the first with id "1", is the catalog reply that the stub backend serves.
		assertEquals(2, cached.getInfo().getCatalogs().size());
		assertEquals("1", cached.getInfo().getCatalogs().get(0).getCatalog_id());

		// Setting null deletes the file rather than writing an empty one, and after that get gives
		// null.
		CacheManager.HomeCatalogCache.set(null);
		assertFalse(file.exists());
		assertNull(CacheManager.HomeCatalogCache.get());
	}
}
