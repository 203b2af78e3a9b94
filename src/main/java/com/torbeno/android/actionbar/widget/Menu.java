/*
 * Holds the view that a subclass builds and forwards clicks on it to an optional listener, passing
 * this menu; ActionBar adds and removes the view by way of getView.
 */
package com.torbeno.android.actionbar.widget;

import android.content.Context;
import android.view.View;

/**
 * An item on the right of the action bar. Subclasses build the view; a click on it calls the
 * OnMenuListener.
 */
public abstract class Menu {
	
	public interface OnMenuListener {
		void onItemClick(Menu item);
	}
	
	protected Context mContext;
	private View mView;
	private OnMenuListener mOnMenuListener;
	
	public Menu(Context context) {
		mContext = context;
	}
	
	/**
	 * Called once by the subclass constructor with its inflated view.
	 */
	protected void setView(View view) {
		mView = view;
		// The listener field is read at click time, so setOnMenuListener works whether it is
		// called before or after setView.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnMenuListener != null) {
					mOnMenuListener.onItemClick(Menu.this);
				}
			}
		});
	}
	
	/**
	 * Null until setView has run.
	 */
	public View getView() {
		return mView;
	}
	
	public void setOnMenuListener(OnMenuListener listener) {
		mOnMenuListener = listener;
	}
}
