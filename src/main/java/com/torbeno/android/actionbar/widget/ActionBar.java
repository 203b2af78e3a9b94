/*
 * Builds a vertical bar from an inflated layout and offers setters that fill and show each part,
 * plus methods that hide them. The constructor looks up the views once and wires their clicks to
 * the back, logo and title listener fields. Those fields are read at click time, so listeners may
 * be set or replaced at any point. Menus and tabs are views owned by Menu and MenuTab objects,
 * which the bar adds to its right-hand row and its tab strip; the bar tracks which tab is selected
 * and sends the tabs their selection events.
 */
package com.torbeno.android.actionbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeno.android.actionbar.R;

/**
 * The bar row (back, logo, title, menus on the right, custom view) with an optional tab strip
 * below it (abb_layout_actionbar). Every part is hidden until it is set.
 */
public class ActionBar extends LinearLayout {
	
	public interface OnBackListener {
		void onBack();
	}
	
	public interface OnLogoListener {
		void onLogo();
	}
	
	public interface OnTitleListener {
		void onTitle();
	}
	
	private ImageView mIvBack;
	private TextView mTvExtBack;
	private ImageView mIvLogo;
	private TextView mTvTitle;
	private LinearLayout mLlRight;
	private FrameLayout mFlCustom;
	private LinearLayout mLlTab;
	
	private OnBackListener mOnBackListener;
	private OnLogoListener mOnLogoListener;
	private OnTitleListener mOnTitleListener;
	
	private MenuTab mSelectedTab;
	
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// Inflated straight into this layout, so the view lookups below search the bar's own
		// children.
		LayoutInflater.from(context).inflate(R.layout.abb_layout_actionbar, this, true);
		
		mTvTitle = (TextView) findViewById(R.id.abb_actionbar_id_title);
		mIvBack = (ImageView) findViewById(R.id.abb_actionbar_id_back);
		mTvExtBack = (TextView) findViewById(R.id.abb_actionbar_id_ext_back);
		mIvLogo = (ImageView) findViewById(R.id.abb_actionbar_id_logo);
		mLlRight = (LinearLayout) findViewById(R.id.abb_actionbar_id_right);
		mFlCustom = (FrameLayout) findViewById(R.id.abb_actionbar_id_custom);
		mLlTab = (LinearLayout) findViewById(R.id.abb_actionbar_tab_id_root);
		
		OnClickListener back = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnBackListener != null) {
					mOnBackListener.onBack();
				}
			}
		};
		// The icon and the icon-with-text share one handler, so whichever back view is shown calls
		// the same listener.
		mIvBack.setOnClickListener(back);
		mTvExtBack.setOnClickListener(back);
		mIvLogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnLogoListener != null) {
					mOnLogoListener.onLogo();
				}
			}
		});
		mTvTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTitleListener != null) {
					mOnTitleListener.onTitle();
				}
			}
		});
	}
	
	// ==========================================================================
	// Back
	// ==========================================================================
	
	/**
	 * Shows the back icon alone.
	 */
	public void setBack(int imgRes) {
		mIvBack.setImageResource(imgRes);
		mIvBack.setVisibility(View.VISIBLE);
		// Only one back view is visible at a time; each setBack hides the other form.
		mTvExtBack.setVisibility(View.GONE);
	}
	
	public void setBack(int imgRes, int txtRes) {
		// Resolves the string resource and goes through the text form.
		setBack(imgRes, getContext().getString(txtRes));
	}
	
	/**
	 * Shows the back icon with a text to its right.
	 */
	public void setBack(int imgRes, String title) {
		// The icon is drawn at its own size to the left of the text.
		mTvExtBack.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
		mTvExtBack.setText(title);
		mTvExtBack.setVisibility(View.VISIBLE);
		mIvBack.setVisibility(View.GONE);
	}
	
	public void hideBack() {
		mIvBack.setVisibility(View.GONE);
		mTvExtBack.setVisibility(View.GONE);
	}
	
	public void setOnBackListener(OnBackListener listener) {
		mOnBackListener = listener;
	}
	
	// ==========================================================================
	// Logo
	// ==========================================================================
	
	public void setLogo(int imgRes) {
		mIvLogo.setImageResource(imgRes);
		mIvLogo.setVisibility(View.VISIBLE);
	}
	
	public void setOnLogoListener(OnLogoListener listener) {
		mOnLogoListener = listener;
	}
	
	// ==========================================================================
	// Title
	// ==========================================================================
	
	public void setTitle(int txtRes) {
		mTvTitle.setText(txtRes);
		mTvTitle.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(String title) {
		mTvTitle.setText(title);
		mTvTitle.setVisibility(View.VISIBLE);
	}
	
	public void hideTitle() {
		mTvTitle.setVisibility(View.GONE);
	}
	
	public void setOnTitleListener(OnTitleListener listener) {
		mOnTitleListener = listener;
	}
	
	// ==========================================================================
	// Menus
	// ==========================================================================
	
	/**
	 * Appends the menu's view on the right. A menu already on the bar is not added again.
	 */
	public void addMenu(Menu menu) {
		View view = menu.getView();
		// addView throws for a view that already has a parent, so a menu already on a bar is
		// skipped.
		if (view.getParent() == null) {
			// The width wraps the menu's content, and the height fills the row.
			mLlRight.addView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
	
	public void removeMenu(Menu menu) {
		// Takes the view out of the row, so the same menu can be added again later.
		mLlRight.removeView(menu.getView());
	}
	
	// ==========================================================================
	// Tabs
	// ==========================================================================
	
	/**
	 * Appends a tab to the strip and shows the strip. The first tab added is selected at once.
	 */
	public void addTab(final MenuTab tab) {
		View view = tab.getView();
		// This replaces any click listener already on the tab's view.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(tab);
			}
		});
		// Zero width with weight 1 splits the strip evenly; e.g. four tabs get a quarter each.
		mLlTab.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		mLlTab.setVisibility(View.VISIBLE);
		if (mSelectedTab == null) {
			selectTab(tab);
		}
	}
	
	/**
	 * The old tab is told it lost the selection before the new one is told it gained it.
	 */
	private void selectTab(MenuTab tab) {
		// Clicking the selected tab again only reports a reselect; the selection does not change.
		if (tab == mSelectedTab) {
			if (tab.getOnTabListener() != null) {
				tab.getOnTabListener().onTabReselected(tab);
			}
			return;
		}
		MenuTab old = mSelectedTab;
		mSelectedTab = tab;
		if (old != null) {
			// setSelected sets the view's selected state, which its drawables can use to mark the
			// tab.
			old.getView().setSelected(false);
			if (old.getOnTabListener() != null) {
				old.getOnTabListener().onTabUnselected(old);
			}
		}
		tab.getView().setSelected(true);
		if (tab.getOnTabListener() != null) {
			tab.getOnTabListener().onTabSelected(tab);
		}
	}
	
	// ==========================================================================
	// Custom view
	// ==========================================================================
	
	/**
	 * Shows the view over the whole bar row, in place of any earlier custom view.
	 */
	public void setCustomView(View view) {
		// Clearing first keeps at most one custom view in the frame.
		mFlCustom.removeAllViews();
		mFlCustom.addView(view, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mFlCustom.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Inflates the layout into the bar at once, so its views can be looked up right after.
	 */
	public void setCustomView(int layoutRes) {
		mFlCustom.removeAllViews();
		// Attaching to the frame gives the layout's root the frame's layout params.
		LayoutInflater.from(getContext()).inflate(layoutRes, mFlCustom, true);
		mFlCustom.setVisibility(View.VISIBLE);
	}
	
	public void hideCustomView() {
		mFlCustom.setVisibility(View.GONE);
		// Removing the views, not just hiding them, drops the frame's references to them.
		mFlCustom.removeAllViews();
	}
}
