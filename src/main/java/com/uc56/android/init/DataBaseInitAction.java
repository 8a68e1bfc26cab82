/*
 * Prepares local storage at startup. The image-cache database and the main database are opened
 * with one shared version number. Tables for provinces, cities and districts are then created from
 * their model classes. A failure while creating the tables is reported rather than thrown, so
 * startup continues.
 */
package com.uc56.android.init;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalviren.androidutils.IO.LogCat;
import com.jalviren.androidutils.exception.ExceptionUtil;
import com.jalviren.androidutils.views.AsyncImageView;
import com.jalviren.context.Init.InitAction;
import com.jalviren.db.DataBaseHelper;
import com.jalviren.db.DatabaseUpgradeListener;
import com.jalviren.db.Model;
import com.uc56.android.Constants.Tags;
import com.uc56.core.db.model.CityModel;
import com.uc56.core.db.model.DistrictModel;
import com.uc56.core.db.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class DataBaseInitAction implements InitAction {
	
	/**
	 * Both databases are created with this version number.
	 */
	private final int DATABASE_VERSION = 1;
	private List<Class<? extends Model>> models = new ArrayList<Class<? extends Model>>();
	
	@Override
	public void init(Context context) {
		initDB(context);
		LogCat.d(Tags.INIT, "数据库初始化完毕。");
	}
	
	private void initDB(Context context) {
		AsyncImageView.initDB(context, DATABASE_VERSION);
		// The upgrade listener is empty, so a version change migrates no existing data.
		DataBaseHelper.createDataBase(context, DATABASE_VERSION, "KANCART", new DatabaseUpgradeListener() {
			@Override
			public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
				
			}
		});
		
		// The three tables are created in this order inside one try block, so an exception on one
		// table skips the tables after it.
		try {
			DataBaseHelper.createTable(ProvinceModel.class); 
			DataBaseHelper.createTable(CityModel.class); 
			DataBaseHelper.createTable(DistrictModel.class);
		} catch (Exception e) {
			ExceptionUtil.showException(e);
		}
	}

}
