/*
 * Stores one static SQLite database handle that every method here shares, so createDataBase must
 * run first to set the name and version and open the file. Tables and statements are derived by
 * reflection from a Model subclass. Each CharField becomes a varchar column and each IntegerField
 * an INTEGER column, next to an autoincrement mId key. insert and update build parameterised SQL
 * whose columns and bound values follow getFields order. getSelector hands the same handle to a
 * Selector for reads.
 */
package com.jalviren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalviren.db.field.CharField;
import com.jalviren.db.field.IntegerField;
import com.jalviren.db.io.ExceptionUtil;
import com.jalviren.db.io.ReflexUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 数据库基本操作帮助类
 *
 */
public final class DataBaseHelper {
	
	/**
	 * Used by exec, insert, update and getSelector; it stays null until open runs, so these calls
	 * need createDataBase or open beforehand.
	 */
	private static SQLiteDatabase sqLiteDatabase;
	
	private static MySQLiteOpenHelper mySQLiteOpenHelper;
	
	private static final String TAG = "DATABASE";
	
	/**
	 * Replaced only when a non-null listener is passed; a null argument keeps any listener set by
	 * an earlier call.
	 */
	private static DatabaseUpgradeListener databaseUpgradeListener;
	
	private static String dbName;
	
	private static int dbVersion;
	
	/**
	 * 构建数据库
	 * @param context
	 * @param dbVer 数据库版本号
	 * @param databaseName 数据库名称
	 */
	public static void createDataBase(Context context, int dbVer, String databaseName, DatabaseUpgradeListener databaseUpgradeListener){
		
		if(databaseUpgradeListener != null) 
			DataBaseHelper.databaseUpgradeListener = databaseUpgradeListener;
		
		// The name must be stored before open, because open reads dbName rather than a parameter.
		DataBaseHelper.dbName = databaseName;
		DataBaseHelper.dbVersion = dbVer;
		
		open(context);
		// Built with the same name and version that open used, so both refer to the same database
		// file.
		mySQLiteOpenHelper = new MySQLiteOpenHelper(context, dbName, null, dbVer);
	}
	
	/**
	 * 获取 MySQLiteOpenHelper
	 * @return
	 */
	public static MySQLiteOpenHelper getMySQLiteOpenHelper() {
		return mySQLiteOpenHelper;
	}
	
	/**
	 * 打开数据库
	 * @param context
	 */
	public static void open(Context context){
		// MODE_PRIVATE keeps the file private to the app; each call replaces the shared handle.
		sqLiteDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}
	
	/**
	 * 创建表
	 * @param modelClass 实体类，表名取实体类名称
	 */
	public static void createTable(Class<? extends Model> modelClass){
		
		Field[] fields = ReflexUtil.getFields(modelClass);
		
		StringBuffer sqlSB = new StringBuffer();
		// The table name is the simple class name, so two Model classes with the same simple name
		// in different packages map to one table.
		sqlSB.append("CREATE TABLE "+"IF NOT EXISTS "+modelClass.getSimpleName()+" (");
		
		// 自增数字主键
		sqlSB.append("mId INTEGER PRIMARY KEY AUTOINCREMENT,");
		
		// Fields of any other type get no column. For example, name:CharField and age:IntegerField
		// on Person give CREATE TABLE IF NOT EXISTS Person (mId INTEGER PRIMARY KEY
		// AUTOINCREMENT,name varchar,age INTEGER).
		for(Field f : fields){
			Class<?> type = f.getType();
			String fieldName = f.getName();
			if(type.equals(CharField.class)){
				sqlSB.append(fieldName+" varchar,");
			}else if(type.equals(IntegerField.class)){
				sqlSB.append(fieldName+" INTEGER,");
			}
		}
		
		// The mId line always ends in a comma, so the last column's trailing comma is always there
		// to strip.
		if(sqlSB.toString().endsWith(",")) sqlSB.deleteCharAt(sqlSB.length()-1);
		sqlSB.append(")");
		
		Log.d("FIELD", sqlSB.toString());
		
		DataBaseHelper.exec(sqlSB.toString());
		
		Log.d("FIELD", "表建立完毕");
	}
	
	/**
	 * 删除表，此方法目前为禁用
	 * @param context
	 * @param tableName 表名
	 */
	public static void dropTable(Context context, String tableName){
		
	}
	
	/**
	 * 数据库关闭
	 */
	public static void close(){
		if(sqLiteDatabase != null){
			sqLiteDatabase.close();
		}
	}

	/**
	 * 执行SQL语句
	 * @param sql
	 */
	public static void exec(String sql) {
		Log.d(TAG, sql);
		// No bind arguments are used, and an SQL error from execSQL propagates to the caller.
		sqLiteDatabase.execSQL(sql);
	}
	
	/**
	 * 执行SQL语句
	 * @param sql
	 */
	public static void exec(String sql, Object[] values) {
		// This buffer only feeds the log line; the statement itself runs with values bound
		// separately.
		StringBuffer sqlSB = new StringBuffer("sql ");
		if(values != null){
			for(Object obj:values){
				sqlSB.append(obj+" , ");
			}
			if(sqlSB.toString().endsWith(","))
				sqlSB.deleteCharAt(sqlSB.length()-1);
		}
		Log.d(TAG, sqlSB.toString());
		sqLiteDatabase.execSQL(sql, values);
	}

	/**
	 * 插入数据
	 * @param model
	 * @return false when the row was not stored
	 */
	public static boolean insert(Model model) {
		
		if(model == null) return false;
		
		Class<? extends Model> modelClass = model.getClass();
		
		try {
			Field[] fields = ReflexUtil.getFields(modelClass);
			StringBuffer sqlSB = new StringBuffer();
			
			// mId is left out of the column list, so AUTOINCREMENT assigns it; for Person this
			// builds INSERT INTO Person (name,age) VALUES (?,?).
			sqlSB.append("INSERT INTO "+modelClass.getSimpleName()+" (");
			StringBuffer placeholdersSB = new StringBuffer("(");
			for(Field f : fields){
				Class<?> type = f.getType();
				String fieldName = f.getName();
				if(type.equals(CharField.class)){
					sqlSB.append(fieldName+",");
				}else if(type.equals(IntegerField.class)){
					sqlSB.append(fieldName+",");
				}else continue;
				placeholdersSB.append("?,");
			}
			
			if(sqlSB.toString().endsWith(",")) sqlSB.deleteCharAt(sqlSB.length()-1);
			if(placeholdersSB.toString().endsWith(",")) placeholdersSB.deleteCharAt(placeholdersSB.length()-1);
			placeholdersSB.append(")");
			
			sqlSB.append(") VALUES "+placeholdersSB.toString());
			
			// Values are read in getFields order, one for each column listed above. A field whose
			// wrapper object is null throws, the exception is logged, and nothing is inserted.
			Object[] values = new Object[fields.length];
			int i = 0;
			for(Field f : fields){
				if(!f.getType().equals(CharField.class) && !f.getType().equals(IntegerField.class)) continue;
				f.setAccessible(true);
				com.jalviren.db.field.Field modelField = (com.jalviren.db.field.Field) f.get(model);
				Log.d("FIELD_VALUE", ""+modelField.get());
				values[i] = modelField.get();
				i++;
			}
			
			Log.d("FIELD", sqlSB.toString());
			// values was sized for every field, skipped ones included, so copyOf trims it to the i
			// bound values to match the placeholders.
			sqLiteDatabase.execSQL(sqlSB.toString(), Arrays.copyOf(values, i));
			return true;
			
		} catch (Exception e) {
			// Reflection or SQL failures are reported through ExceptionUtil instead of being
			// thrown, and false is returned.
			ExceptionUtil.showException(e);
		}
		return false;
	}
	
	/**
	 * 首字符大写
	 * 
	 * @param string
	 * @return
	 */
	private static String firstCharUpperCase(String string) {
		// A one-character name is upper-cased whole; an empty string makes substring throw.
		if (string.length() == 1)
			return string.toUpperCase();
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}
	

	/**
	 * Each call wraps the handle current at that moment, so a later open does not change a
	 * Selector already returned.
	 */
	public static Selector getSelector(){
		return new Selector(sqLiteDatabase);
	}
	
	/**
	 * 更新
	 * @param model
	 * @return
	 */
	public static boolean update(Model model) {
		
		if(model == null) return false;
		// Updates need a stored row id; a model that was never read back from the table has no
		// positive mId and is rejected.
		if(model.getMId() == null || model.getMId() <= 0) return false;

		Class<? extends Model> modelClass = model.getClass();
		
		try {
			Field[] fields = ReflexUtil.getFields(modelClass);
			StringBuffer sqlSB = new StringBuffer();
			
			sqlSB.append("UPDATE "+modelClass.getSimpleName()+" SET ");
			ArrayList<Object> bindArgs = new ArrayList<Object>();
			for(Field f : fields){
				// Every field from getFields is read and cast before its type is checked, so a
				// field not holding a non-null com.jalviren.db.field.Field makes update log the
				// exception and return false.
				f.setAccessible(true);
				Class<?> type = f.getType();
				String fieldName = f.getName();
				com.jalviren.db.field.Field modelField = (com.jalviren.db.field.Field) f.get(model);
				Object v = modelField.get(); 
				// Null values are left out of the SET list, so update never writes NULL.
				// Each CharField or IntegerField column adds its placeholder and its bound value
				// together, so they stay in step. If every value is null there are no assignments,
				// the statement fails and false is returned.
				if(v != null){
					if(type.equals(CharField.class)){
						sqlSB.append(fieldName+"=?,");
					}else if(type.equals(IntegerField.class)){
						sqlSB.append(fieldName+"=?,");
					}else continue;
					bindArgs.add(v);
				}
			}
			
			Object[] values = new Object[bindArgs.size()];
			for(int i = 0 ; i<values.length ; i++)
				values[i] = bindArgs.get(i);
			
			if(sqlSB.toString().endsWith(",")) sqlSB.deleteCharAt(sqlSB.length()-1);
			
			// For example, mId 5 with name "a" and age null gives UPDATE Person SET name=? WHERE
			// mId=5, bound to ["a"].
			sqlSB.append(" WHERE mId="+model.getMId());
			
			if(sqlSB.toString().endsWith(",")) sqlSB.deleteCharAt(sqlSB.length()-1);
			
			Log.d("FIELD", sqlSB.toString());
			
			sqLiteDatabase.execSQL(sqlSB.toString(), values);
			return true;
			
		} catch (Exception e) {
			ExceptionUtil.showException(e);
		}
		
		return false;
		
	}
	
}
