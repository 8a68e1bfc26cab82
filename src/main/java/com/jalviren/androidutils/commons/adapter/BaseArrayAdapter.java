/*
 * Base list adapter. getView takes a row view from the recycled convertView or from a per-position
 * cache, inflates one when none exists, and then hands it to the subclass's addItemData with the
 * item and position. Subclasses get the row's holder through getViewHolder, which builds one by
 * reflection and keeps it in the view's tag, so later binds of the same view skip the lookups.
 */
package com.jalviren.androidutils.commons.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalviren.androidutils.equipment.DisplayUtil;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * ArrayAdapter whose rows are inflated from one layout and filled by addItemData. With cacheView
 * every position keeps its own row view (no recycling between positions) until clearViewCache.
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {

	protected Context mContext;
	protected int screenWidth;
	private int resource;
	/**
	 * Null when caching is off; otherwise maps each position to its row view.
	 */
	private SparseArray<View> viewCache;

	public BaseArrayAdapter(Context context, int resource, List<T> objects, boolean cacheView) {
		super(context, resource, objects);
		this.mContext = context;
		this.resource = resource;
		this.screenWidth = DisplayUtil.getInstance(context).getWidth();
		if (cacheView) {
			viewCache = new SparseArray<View>();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With the cache on, convertView is ignored, so a position always binds to the same view
		// object.
		View view = viewCache != null ? viewCache.get(position) : convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(resource, parent, false);
			if (viewCache != null) {
				viewCache.put(position, view);
			}
		}
		// Runs on every call, cached views included, so changed items show after a data refresh.
		addItemData(view, getItem(position), position);
		return view;
	}

	public void clearViewCache() {
		if (viewCache != null) {
			viewCache.clear();
		}
	}

	/**
	 * The holder kept in the view's tag, created on first use. Holders are inner classes of the
	 * adapter, built with this adapter as their outer instance and the row view.
	 */
	@SuppressWarnings("unchecked")
	protected <V extends BaseViewHolder> V getViewHolder(View view, Class<V> holderClass) {
		Object tag = view.getTag();
		if (holderClass.isInstance(tag)) {
			return (V) tag;
		}
		try {
			// The constructor of a non-static inner class takes the outer instance as a hidden
			// first parameter, hence the (enclosing class, View) signature; a holder without such
			// a constructor ends in the IllegalStateException.
			Constructor<V> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
			constructor.setAccessible(true);
			V holder = constructor.newInstance(this, view);
			view.setTag(holder);
			return holder;
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + holderClass.getName(), e);
		}
	}

	protected abstract void addItemData(View convertView, T item, int position);
}
