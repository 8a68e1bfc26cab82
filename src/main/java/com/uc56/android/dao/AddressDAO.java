/*
 * Caches a province, city and district address hierarchy in a local database and reads it back as
 * API bean objects. The save methods copy each incoming bean into a matching model row, skipping
 * any whose id is already stored, which dBhasTheData checks with one query per item. Lookups build
 * SQL text around escapeSql-quoted values and map the first or every matching model row back to a
 * bean. Cities point to provinces by province_id and districts to cities by city_id, and all
 * database access goes through the static DataBaseHelper.
 */
package com.uc56.android.dao;

import android.content.Context;
import android.util.Log;

import com.jalviren.db.DataBaseHelper;
import com.uc56.core.API.customer.bean.City;
import com.uc56.core.API.customer.bean.District;
import com.uc56.core.API.customer.bean.Province;
import com.uc56.core.db.model.CityModel;
import com.uc56.core.db.model.DistrictModel;
import com.uc56.core.db.model.ProvinceModel;

import java.util.ArrayList;
import java.util.Iterator;

public class AddressDAO {
    /**
     * Single shared instance, created on the first getInstance call and then reused for the life
     * of the process.
     */
    private static AddressDAO addressDAO = null;

    /**
     * The context is neither stored nor used, so the instance carries no state of its own.
     */
    private AddressDAO(Context context) {
    }

    /**
     * Every call returns the same instance; a context passed after the first call has no effect.
     */
    public static AddressDAO getInstance(Context context) {
        if (addressDAO == null) {
            addressDAO = new AddressDAO(context);
        }
        return addressDAO;
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal.
    private static String escapeSql(String value) {
        // For example O'Brien becomes O''Brien, so the quote stays part of the value inside '...';
        // a null input returns null, which string concatenation then writes into the SQL as the
        // text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * A null list throws NullPointerException at iterator(); an empty list inserts nothing and
     * only logs the elapsed milliseconds under the tag sql.
     */
    public void saveProvinces(ArrayList<Province> provinces) {
        long start = System.currentTimeMillis();
        Iterator<Province> iterator = provinces.iterator();
        while (iterator.hasNext()) {
            Province province = iterator.next();
            // Checking before inserting keeps one row per province_id; a duplicate inside the same
            // list is also skipped once its first copy has been inserted, so n provinces cost n
            // selects plus up to n inserts.
            if (!dBhasTheData(ModelCategory.PROVINCE, province.getProvince_id())) {
                ProvinceModel provinceModel = new ProvinceModel();
                provinceModel.setCode(province.getCode());
                provinceModel.setName(province.getName());
                provinceModel.setNameSpelling(province.getNameSpelling());
                provinceModel.setProvince_id(province.getProvince_id());
                DataBaseHelper.insert(provinceModel);
            }
        }
        long end = System.currentTimeMillis();
        Log.d("sql", "saveProvinces time used:" + (end - start));
    }

    /**
     * Same pattern as saveProvinces, keyed on city_id; province_id is copied as given and is not
     * checked against the stored provinces.
     */
    public void saveCities(ArrayList<City> cities) {
        long start = System.currentTimeMillis();
        Iterator<City> iterator = cities.iterator();
        while (iterator.hasNext()) {
            City city = iterator.next();
            if (!dBhasTheData(ModelCategory.CITY, city.getCity_id())) {
                CityModel cityModel = new CityModel();
                cityModel.setCity_id(city.getCity_id());
                cityModel.setCode(city.getCode());
                cityModel.setName(city.getName());
                cityModel.setNameSpelling(city.getNameSpelling());
                cityModel.setProvince_id(city.getProvince_id());
                DataBaseHelper.insert(cityModel);
            }
        }
        long end = System.currentTimeMillis();
        Log.d("sql", "saveCities time used:" + (end - start));
    }

    /**
     * Same pattern, keyed on district_id; city_id is copied without checking that the city is
     * stored.
     */
    public void saveDistricts(ArrayList<District> districts) {
        long start = System.currentTimeMillis();
        Iterator<District> iterator = districts.iterator();
        while (iterator.hasNext()) {
            District district = iterator.next();
            if (!dBhasTheData(ModelCategory.DISTRICT, district.getDistrict_id())) {
                DistrictModel districtModel = new DistrictModel();
                districtModel.setDistrict_id(district.getDistrict_id());
                districtModel.setCity_id(district.getCity_id());
                districtModel.setCode(district.getCode());
                districtModel.setName(district.getName());
                districtModel.setNameSpelling(district.getNameSpelling());
                DataBaseHelper.insert(districtModel);
            }
        }
        long end = System.currentTimeMillis();
        Log.d("sql", "saveDistricts time used:" + (end - start));
    }

    /**
     * Picks the table and id column from the category and returns true when the select finds at
     * least one row; any category other than PROVINCE or CITY takes the district branch.
     */
    private boolean dBhasTheData(ModelCategory modelCategory, String modelID) {
        String sql;
        if (modelCategory.equals(ModelCategory.PROVINCE)) {
            // The table name is the model class's simple name, such as ProvinceModel, so the query
            // depends on tables being named after their model classes.
            sql = "select * from " + ProvinceModel.class.getSimpleName() + " where province_id = '" + escapeSql(modelID) + "' ";
            if (DataBaseHelper.getSelector().select(sql, ProvinceModel.class).size() > 0) {
                return true;
            }
            return false;
        } else if (modelCategory.equals(ModelCategory.CITY)) {
            sql = "select * from " + CityModel.class.getSimpleName() + " where city_id = '" + escapeSql(modelID) + "' ";
            if (DataBaseHelper.getSelector().select(sql, CityModel.class).size() > 0) {
                return true;
            }
            return false;
        } else {
            sql = "select * from " + DistrictModel.class.getSimpleName() + " where district_id = '" + escapeSql(modelID) + "' ";
            if (DataBaseHelper.getSelector().select(sql, DistrictModel.class).size() > 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Matches the name exactly and returns the province_id of the first row found, or null when
     * nothing matches or the select returns null.
     */
    public String getProvinceIdByName(String name) {
        String sql = "select * from " + ProvinceModel.class.getSimpleName() + " where name = '" + escapeSql(name) + "' ";
        ArrayList<ProvinceModel> list = DataBaseHelper.getSelector().select(sql, ProvinceModel.class);
        String str = null;
        if (list != null && list.size() > 0) {
            str = list.get(0).getProvince_id();
        }
        return str;
    }

    /**
     * There is no empty check here, unlike the by-name lookups: if no row has this id, list.get(0)
     * throws IndexOutOfBoundsException, so callers must pass an id that is stored.
     */
    public Province getProvinceByID(String id) {
        String sql = "select * from " + ProvinceModel.class.getSimpleName() + " where province_id = '" + escapeSql(id) + "'";
        ArrayList<ProvinceModel> list = DataBaseHelper.getSelector().select(sql, ProvinceModel.class);
        Province province = new Province();
        // Only the first matching row is read; any further rows with the same id are ignored.
        province.setName(list.get(0).getName());
        province.setCode(list.get(0).getCode());
        province.setNameSpelling(list.get(0).getNameSpelling());
        province.setProvince_id(list.get(0).getProvince_id());
        return province;
    }

    /**
     * Exact-name match returning the first row's city_id or null; two cities with the same name in
     * different provinces resolve to whichever row comes first.
     */
    public String getCityIdByName(String name) {
        String sql = "select * from " + CityModel.class.getSimpleName() + " where name = '" + escapeSql(name) + "' ";
        ArrayList<CityModel> list = DataBaseHelper.getSelector().select(sql, CityModel.class);
        String str = null;
        if (list != null && list.size() > 0) {
            str = list.get(0).getCity_id();
        }
        return str;
    }

    /**
     * Like getProvinceByID, this throws when the id is absent; the returned City also carries its
     * parent province_id.
     */
    public City getCityByID(String id) {
        String sql = "select * from " + CityModel.class.getSimpleName() + " where city_id = '" + escapeSql(id) + "'";
        ArrayList<CityModel> list = DataBaseHelper.getSelector().select(sql, CityModel.class);
        City city = new City();
        city.setName(list.get(0).getName());
        city.setCode(list.get(0).getCode());
        city.setNameSpelling(list.get(0).getNameSpelling());
        city.setProvince_id(list.get(0).getProvince_id());
        city.setCity_id(list.get(0).getCity_id());
        return city;
    }

    /**
     * Throws when the id is absent; the returned District keeps its parent city_id.
     */
    public District getDistrictByID(String id) {
        String sql = "select * from " + DistrictModel.class.getSimpleName() + " where district_id = '" + escapeSql(id) + "'";
        ArrayList<DistrictModel> list = DataBaseHelper.getSelector().select(sql, DistrictModel.class);
        District district = new District();
        district.setName(list.get(0).getName());
        district.setCode(list.get(0).getCode());
        district.setNameSpelling(list.get(0).getNameSpelling());
        district.setDistrict_id(list.get(0).getDistrict_id());
        district.setCity_id(list.get(0).getCity_id());
        return district;
    }

    /**
     * Exact-name match returning the first row's district_id, or null when no row matches or the
     * select returns null.
     */
    public String getDistricIdByName(String name) {
        String sql = "select * from " + DistrictModel.class.getSimpleName() + " where name = '" + escapeSql(name) + "' ";
        ArrayList<DistrictModel> list = DataBaseHelper.getSelector().select(sql, DistrictModel.class);
        String str = null;
        if (list != null && list.size() > 0) {
            str = list.get(0).getDistrict_id();
        }
        return str;
    }

    /**
     * Builds a new list with one bean per stored province, in the order the select returns them;
     * an empty table gives an empty list.
     */
    public ArrayList<Province> queryAllProvinces() {
        String sql = "select * from " + ProvinceModel.class.getSimpleName();
        ArrayList<ProvinceModel> list = DataBaseHelper.getSelector().select(sql, ProvinceModel.class);
        ArrayList<Province> rs = new ArrayList<>();
        Iterator<ProvinceModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProvinceModel m = iterator.next();
            Province p = new Province();
            p.setName(m.getName());
            p.setCode(m.getCode());
            p.setNameSpelling(m.getNameSpelling());
            p.setProvince_id(m.getProvince_id());
            rs.add(p);
        }
        return rs;
    }

    /**
     * Returns only the name column of every stored province, in the same order as
     * queryAllProvinces.
     */
    public ArrayList<String> queryAllProvinceNames() {
        String sql = "select * from " + ProvinceModel.class.getSimpleName();
        ArrayList<ProvinceModel> list = DataBaseHelper.getSelector().select(sql, ProvinceModel.class);
        ArrayList<String> rs = new ArrayList<>();
        Iterator<ProvinceModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProvinceModel m = iterator.next();
            rs.add(m.getName());
        }
        return rs;
    }

    /**
     * Returns the cities whose province_id equals the argument; an id with no children, such as
     * one not yet saved, gives an empty list.
     */
    public ArrayList<City> queryCitiesByProvinceID(String id) {
        String sql = "select * from " + CityModel.class.getSimpleName() + " where province_id = '" + escapeSql(id) + "'";
        ArrayList<CityModel> list = DataBaseHelper.getSelector().select(sql, CityModel.class);
        ArrayList<City> rs = new ArrayList<>();
        Iterator<CityModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            CityModel m = iterator.next();
            City c = new City();
            c.setName(m.getName());
            c.setCode(m.getCode());
            c.setNameSpelling(m.getNameSpelling());
            c.setProvince_id(m.getProvince_id());
            c.setCity_id(m.getCity_id());
            rs.add(c);
        }
        return rs;
    }

    /**
     * Names only, filtered by province_id as in queryCitiesByProvinceID.
     */
    public ArrayList<String> queryCityNamesByProvinceID(String id) {
        String sql = "select * from " + CityModel.class.getSimpleName() + " where province_id = '" + escapeSql(id) + "'";
        ArrayList<CityModel> list = DataBaseHelper.getSelector().select(sql, CityModel.class);
        ArrayList<String> cities = new ArrayList<>();
        Iterator<CityModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            CityModel m = iterator.next();
            cities.add(m.getName());
        }
        return cities;
    }

    /**
     * Returns the districts whose city_id equals the argument, mapped to District beans; no match
     * gives an empty list.
     */
    public ArrayList<District> queryDistrictsByCityID(String id) {
        String sql = "select * from " + DistrictModel.class.getSimpleName() + " where city_id = '" + escapeSql(id) + "'";
        ArrayList<DistrictModel> list = DataBaseHelper.getSelector().select(sql, DistrictModel.class);
        ArrayList<District> rs = new ArrayList<>();
        Iterator<DistrictModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            DistrictModel m = iterator.next();
            District c = new District();
            c.setName(m.getName());
            c.setCode(m.getCode());
            c.setNameSpelling(m.getNameSpelling());
            c.setCity_id(m.getCity_id());
            c.setDistrict_id(m.getDistrict_id());
            rs.add(c);
        }
        return rs;
    }

    /**
     * Names only, filtered by city_id as in queryDistrictsByCityID.
     */
    public ArrayList<String> queryDistrictNamesByCityID(String id) {
        String sql = "select * from " + DistrictModel.class.getSimpleName() + " where city_id = '" + escapeSql(id) + "'";
        ArrayList<DistrictModel> list = DataBaseHelper.getSelector().select(sql, DistrictModel.class);
        ArrayList<String> rs = new ArrayList<>();
        Iterator<DistrictModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            DistrictModel m = iterator.next();
            rs.add(m.getName());
        }
        return rs;
    }

    /**
     * Selects which table and id column dBhasTheData queries.
     */
    private enum ModelCategory {
        PROVINCE,
        CITY,
        DISTRICT
    }
}
