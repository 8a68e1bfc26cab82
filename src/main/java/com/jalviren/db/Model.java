/*
 * Base entity: subclasses name their table, and the Integer id stays null until assigned.
 */
package com.jalviren.db;

/**
 * 实体基类。每个子类对应一张以类名命名的表，mId 为自增主键。
 */
public abstract class Model {

	private Integer mId;

	public Integer getMId() {
		return mId;
	}

	public void setMId(Integer mId) {
		this.mId = mId;
	}

	public abstract String getTableName();

}
