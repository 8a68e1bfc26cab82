/*
 * Reads rows back into Model instances. The raw-SQL overloads return a Cursor, while the
 * class-based overloads map each row by reflection. For each CharField or IntegerField field, the
 * same-named column is read and passed to the "set"+Name setter, and mId comes from column 0.
 * select(Class) and select(Class, Filter) query the table named after the class, and the filter
 * ANDs its rule statements into a WHERE clause. Failures go to ExceptionUtil and the rows mapped
 * so far are returned.
 */
package com.jalviren.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalviren.db.field.CharField;
import com.jalviren.db.field.IntegerField;
import com.jalviren.db.filter.Filter;
import com.jalviren.db.filter.Rule;
import com.jalviren.db.io.ExceptionUtil;
import com.jalviren.db.io.ReflexUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择器，只实现select操作
 *
 */
public class Selector {
	
	/**
	 * Shared with DataBaseHelper; this class never opens or closes the database itself.
	 */
	private SQLiteDatabase sqLiteDatabase;
	
	public Selector(SQLiteDatabase sqLiteDatabase) {
		this.sqLiteDatabase = sqLiteDatabase;
	}

	public Cursor select(String sql) {
		// An empty argument array means the SQL must contain no ? placeholders.
		return sqLiteDatabase.rawQuery(sql, new String[] {});
	}
	
	public Cursor select(String sql, String[] selectionArgs) {
		return sqLiteDatabase.rawQuery(sql, selectionArgs);
	}
	
	/**
	 * toList closes the cursor, so the caller gets only the list.
	 */
	public <T extends Model> ArrayList<T> select(String sql, Class<T> clazz) {
		Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[] {});
		return toList(clazz, cursor);
	}
	
	public <T extends Model> ArrayList<T> select(String sql, String[] selectionArgs, Class<T> clazz) {
		Cursor cursor = sqLiteDatabase.rawQuery(sql, selectionArgs);
		return toList(clazz, cursor);
	}
	
	public <T extends Model> ArrayList<T> select(Class<T> clazz){
		
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;
		
		try {

			StringBuffer sql = new StringBuffer();
			// Follows the createTable naming rule, so this reads the table that DataBaseHelper
			// created for the class.
			sql.append("SELECT * FROM " + clazz.getSimpleName());

			// 执行
			cursor = this.select(sql.toString(), new String[] {});
			Log.d("DATABASE", sql.toString());

			if (cursor != null) {
				Log.d("DATABASE", "-------------------------------- "
						+ clazz);
				while (cursor.moveToNext()) {
					T t = clazz.newInstance();
					Field[] fields = ReflexUtil.getFields(t.getClass());
					Log.d("DATABASE", "t=" + (t.getClass()));
					for (Field field : fields) {
						field.setAccessible(true);
						Class<?> type = field.getType();
						String fieldName = field.getName();
						// getColumnIndex gives -1 when the result has no column with this field's
						// name.
						int index = cursor.getColumnIndex(fieldName);
						Log.d("DATABASE", fieldName + " @index " + index);
						// For example, field "name" calls setName(String), and field "age" calls
						// setAge(Integer), with the int from getInt boxed on invoke.
						String setMethodName = "set" + firstCharUpperCase(fieldName);
						Method setMethod;
						if (type.equals(CharField.class)) {
							setMethod = t.getClass().getMethod(setMethodName,
									String.class);
							String v = cursor.getString(index);
							Log.d("DATABASE", fieldName + "=" + v);
							setMethod.invoke(t, v);
						} else if (type.equals(IntegerField.class)) {
							setMethod = t.getClass().getMethod(setMethodName,
									Integer.class);
							int v = cursor.getInt(index);
							Log.d("DATABASE",
									fieldName + "=" + v + "  type=" + type);
							setMethod.invoke(t, v);
						}
					}
					// Column 0 is mId because createTable declares it first and SELECT * keeps the
					// declared order.
					t.setMId(cursor.getInt(0));
					list.add(t);
				}
			}
		} catch (Exception e) {
			// A failure stops the loop, but rows already added stay in the returned list.
			ExceptionUtil.showException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return list;
	}
	
	public <T extends Model> ArrayList<T> select(Class<T> clazz, Filter filter){
		
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;
		
		try {

			StringBuffer sql = new StringBuffer();
			sql.append("SELECT * FROM " + clazz.getSimpleName());
			
			// The filter must not be null, because getRules is called on it directly.
			List<Rule> rules = filter.getRules();
			if(rules != null && rules.size() > 0){
				sql.append(" WHERE ");
				int i = 0;
				for(Rule rule : rules){
					Log.d("FILTER", rule.getStatement().toString());
					// Rule statements are pasted in as text rather than bound; two rules with
					// statements A and B give " WHERE A AND B".
					sql.append(rule.getStatement().toString());
					// AND goes only between rules, so no trailing AND is left after the last one.
					if(i<rules.size()-1)
						sql.append(" AND ");
					i++;
				}
			}

			// 执行
			Log.d("DATABASE", sql.toString());
			cursor = this.select(sql.toString(), new String[] {});

			if (cursor != null) {
				Log.d("DATABASE", "-------------------------------- "
						+ clazz);
				while (cursor.moveToNext()) {
					T t = clazz.newInstance();
					Field[] fields = ReflexUtil.getFields(t.getClass());
					Log.d("DATABASE", "t=" + (t.getClass()));
					for (Field field : fields) {
						field.setAccessible(true);
						Class<?> type = field.getType();
						String fieldName = field.getName();
						int index = cursor.getColumnIndex(fieldName);
						Log.d("DATABASE", fieldName + " @index " + index);
						String setMethodName = "set" + firstCharUpperCase(fieldName);
						Method setMethod;
						if (type.equals(CharField.class)) {
							setMethod = t.getClass().getMethod(setMethodName,
									String.class);
							String v = cursor.getString(index);
							Log.d("DATABASE", fieldName + "=" + v);
							setMethod.invoke(t, v);
						} else if (type.equals(IntegerField.class)) {
							setMethod = t.getClass().getMethod(setMethodName,
									Integer.class);
							int v = cursor.getInt(index);
							Log.d("DATABASE",
									fieldName + "=" + v + "  type=" + type);
							setMethod.invoke(t, v);
						}
					}
					t.setMId(cursor.getInt(0));
					list.add(t);
				}
			}
		} catch (Exception e) {
			ExceptionUtil.showException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return list;
	}
	
	/**
	 * Cursor转List; the cursor is closed afterwards.
	 */
	public <T extends Model> ArrayList<T> toList(Class<T> clazz, Cursor cursor){
		
		ArrayList<T> list = new ArrayList<T>();
		
		try{

			// Reads from the cursor's current position, which is the first row for a fresh
			// rawQuery result.
			while (cursor.moveToNext()) {
				T t = clazz.newInstance();
				Field[] fields = ReflexUtil.getFields(t.getClass());
				Log.d("DATABASE", "t=" + (t.getClass()));
				for (Field field : fields) {
					field.setAccessible(true);
					Class<?> type = field.getType();
					String fieldName = field.getName();
					int index = cursor.getColumnIndex(fieldName);
					Log.d("DATABASE", fieldName + " @index " + index);
					String setMethodName = "set" + firstCharUpperCase(fieldName);
					Method setMethod;
					if (type.equals(CharField.class)) {
						setMethod = t.getClass().getMethod(setMethodName, String.class);
						String v = cursor.getString(index);
						Log.d("DATABASE", fieldName + "=" + v);
						setMethod.invoke(t, v);
					} else if (type.equals(IntegerField.class)) {
						setMethod = t.getClass().getMethod(setMethodName, Integer.class);
						int v = cursor.getInt(index);
						Log.d("DATABASE",
								fieldName + "=" + v + "  type=" + type);
						setMethod.invoke(t, v);
					}
				}
				// For custom SQL passed to the class-based select overloads, the first selected
				// column must be mId, or the id is taken from the wrong column.
				t.setMId(cursor.getInt(0));
				list.add(t);
			}
		} catch (Exception e) {
			ExceptionUtil.showException(e);
		} finally {
			// The cursor is closed even when mapping fails, so callers must not use it after this
			// returns.
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 首字符大写
	 * 
	 * @param string
	 * @return
	 */
	private String firstCharUpperCase(String string) {
		// A one-character name is upper-cased whole; an empty string makes substring throw.
		if (string.length() == 1)
			return string.toUpperCase();
		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}
}
