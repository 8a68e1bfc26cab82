/*
 * District record for the com.jalviren.db model layer, shaped like CityModel but keyed by
 * district_id and holding a city_id value. Every column is a CharField exposed as a String through
 * getter/setter pairs.
 */
package com.uc56.core.db.model;

import com.jalviren.db.Model;
import com.jalviren.db.field.CharField;

public class DistrictModel extends Model {

    private CharField district_id = new CharField();

    private CharField city_id = new CharField();

    private CharField name = new CharField();

    private CharField code = new CharField();

    // 检索用字段
    private CharField nameSpelling = new CharField();

    public String getNameSpelling() {
        return nameSpelling.get();
    }

    public void setNameSpelling(String nameSpelling) {
        this.nameSpelling.set(nameSpelling);
    }

    public String getDistrict_id() {
        return district_id.get();
    }

    public void setDistrict_id(String district_id) {
        this.district_id.set(district_id);
    }

    public String getCity_id() {
        return city_id.get();
    }

    public void setCity_id(String city_id) {
        this.city_id.set(city_id);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getCode() {
        return code.get();
    }

    public void setCode(String code) {
        this.code.set(code);
    }

    @Override
    public String getTableName() {
        // The table name is the runtime class's simple name, DistrictModel here, so renaming the
        // class or subclassing it changes which table is used.
        return this.getClass().getSimpleName();
    }

}
