/*
 * Database row for a province with the same four values as the API Province. Each column is a
 * CharField owned by the instance, and the getters and setters only read or write that field's
 * value.
 */
package com.uc56.core.db.model;

import com.jalviren.db.Model;
import com.jalviren.db.field.CharField;

/**
 * The table is named after the class's simple name, "ProvinceModel". Cities refer to a province
 * through its province_id.
 */
public class ProvinceModel extends Model {

    /**
     * Created with the instance, so get and set never meet a missing column object.
     */
    private CharField province_id = new CharField();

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

    public String getProvince_id() {
        return province_id.get();
    }

    public void setProvince_id(String province_id) {
        this.province_id.set(province_id);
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
        // Uses the runtime class name, so renaming this class or subclassing it changes the table
        // it reads and writes.
        return this.getClass().getSimpleName();
    }

}
