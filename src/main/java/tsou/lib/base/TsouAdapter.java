/*
 * Holds the item list that getCount and getItem read, using the position as the id; subclasses
 * supply getView. addData and clear change the list and notify observers, so an attached list view
 * redraws.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** An adapter over a list of items, which also knows its channel's type and typeid. */
public abstract class TsouAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mData;
	protected String mType;
	protected String mTypeID;

	public TsouAdapter(Context context) {
		// Starts with an empty ArrayList, so addData works even when no list is given.
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> data) {
		mContext = context;
		// The caller's list is kept rather than copied, so the caller's later changes show
		// through.
		mData = data;
	}

	/**
	 * Returns this, so the call can be chained after construction.
	 */
	public TsouAdapter<T> setType(String type, String typeId) {
		mType = type;
		mTypeID = typeId;
		return this;
	}

	/** Appends a loaded page. */
	public void addData(List<? extends T> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they shift whenever items before them change.
		return position;
	}
}
