/*
 * Gives fragments the same top action bar calls as the activity base, working inside the
 * fragment's own view rather than the activity window. initBaseViews takes the view from the
 * parent, inflates the bar's stub inside it, looks up the bar, resets the cached right-side menus,
 * calls initTop and returns the view. Default back handling pops the fragment back stack when it
 * has entries and finishes the host activity when it is empty. Right-side menus are built with
 * getActivity() as their context, so they need the fragment to be attached.
 */
package com.seldato.expressionpackage.android.ui.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;

import com.seldato.expressionpackage.android.R;
import com.torbeno.android.actionbar.widget.ActionBar;
import com.torbeno.android.actionbar.widget.Menu;
import com.torbeno.android.actionbar.widget.MenuImg;
import com.torbeno.android.actionbar.widget.MenuTxt;

/**
 * action bar
 *
 */
public abstract class BaseTopFragment extends BaseFullFragment {

    /**
     * Reassigned each time initBaseViews builds a view; until the next build it still points to
     * the bar in the last view made.
     */
    protected ActionBar mActionBar;
    /**
     * Created by showRightTxt when none is on the bar. Text and icon use separate fields so both
     * can be shown together.
     */
    private MenuTxt mMenuTxt;
    /**
     * Icon menu on the right side, created by showRightImg and cleared by hideRightImg or by a new
     * initBaseViews.
     */
    private MenuImg mMenuImg;

    @Override
    protected View initBaseViews() {
        // Searches the returned view rather than the activity, so the lookups work before the view
        // is added to a window.
        View view = super.initBaseViews();
        ViewStub topStub = (ViewStub) view.findViewById(R.id.base_id_top);
        // Each new view brings its own stub, so inflating once per initBaseViews call is enough;
        // inflating the same stub twice throws IllegalStateException.
        topStub.inflate();
        // action bar
        mActionBar = (ActionBar) view.findViewById(R.id.base_top_id_actionbar);
        // a new view has a new bar: its menus are made anew
        mMenuTxt = null;
        // Without this reset a show call would find a non-null field, skip addMenu and update a
        // menu that sits on the discarded bar, leaving the new bar without it.
        mMenuImg = null;
        // init
        initTop();

        // Returned as the fragment's root view, now holding the bar that initTop has already set
        // up.
        return view;
    }

    /**
     * 初始化操作
     */
    protected abstract void initTop();

    /**
     * 显示标题
     *
     * @param title
     */
    public void showTitle(String title) {
        mActionBar.setTitle(title);
    }

    /**
     * 显示标题
     *
     * @param txtRes
     */
    public void showTitle(int txtRes) {
        mActionBar.setTitle(txtRes);
    }

    /**
     * 显示标题
     *
     * @param title
     * @param listener
     */
    public void showTitle(String title, final OnTitleListener listener) {
        // Null check inside the wrapper lets a null listener turn title taps into no-ops rather
        // than throws.
        mActionBar.setTitle(title);
        mActionBar.setOnTitleListener(new ActionBar.OnTitleListener() {
            @Override
            public void onTitle() {
                if (listener != null) {
                    listener.onTitle();
                }
            }
        });
    }

    /**
     * 显示标题
     *
     * @param txtRes
     * @param listener
     */
    public void showTitle(int txtRes, final OnTitleListener listener) {
        mActionBar.setTitle(txtRes);
        mActionBar.setOnTitleListener(new ActionBar.OnTitleListener() {
            @Override
            public void onTitle() {
                if (listener != null) {
                    listener.onTitle();
                }
            }
        });
    }

    /**
     * 隐藏标题
     */
    public void hideTitle() {
        mActionBar.hideTitle();
    }

    /**
     * 点击标题
     */
    public interface OnTitleListener {
        public void onTitle();
    }

    /**
     * 设置点击标题事件
     *
     * @param listener
     */
    public void setOnTitleListener(final OnTitleListener listener) {
        // Sets only the tap handler; the title text on the bar is not changed.
        mActionBar.setOnTitleListener(new ActionBar.OnTitleListener() {
            @Override
            public void onTitle() {
                if (listener != null) {
                    listener.onTitle();
                }
            }
        });
    }

    /**
     * 默认返回上一层或者退出
     *
     * @param imgRes
     */
    public void showLeft(int imgRes) {
        mActionBar.setBack(imgRes);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                // Example: with two entries on the back stack a tap pops one and the activity
                // stays; with zero entries the host activity is finished.
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    getBaseFragmentActivity().finish();
                } else {
                    // popBackStack is asynchronous: the pop is queued and happens when the manager
                    // next runs its pending operations, not before this returns.
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * 默认返回上一层或者退出
     *
     * @param imgRes
     * @param txtRes
     */
    public void showLeft(int imgRes, int txtRes) {
        // Same default stack-or-finish action as showLeft(int), with a text resource next to the
        // icon.
        mActionBar.setBack(imgRes, txtRes);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    getBaseFragmentActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * 默认返回上一层或者退出
     *
     * @param imgRes
     * @param title
     */
    public void showLeft(int imgRes, String title) {
        // Same default stack-or-finish action, with literal text next to the icon.
        mActionBar.setBack(imgRes, title);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    getBaseFragmentActivity().finish();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        });
    }

    /**
     * 点击返回
     */
    public interface OnLeftListener {
        public void onLeft();
    }

    /**
     * 显示左侧
     *
     * @param imgRes
     * @param listener
     */
    public void showLeft(int imgRes, final OnLeftListener listener) {
        // The given listener takes the place of the stack-or-finish default, so a null listener
        // makes the back button do nothing.
        mActionBar.setBack(imgRes);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onLeft();
                }
            }
        });
    }

    /**
     * 显示左侧
     *
     * @param imgRes
     * @param txtRes
     * @param listener
     */
    public void showLeft(int imgRes, int txtRes, final OnLeftListener listener) {
        mActionBar.setBack(imgRes, txtRes);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onLeft();
                }
            }
        });
    }

    /**
     * 显示左侧
     *
     * @param imgRes
     * @param title
     * @param listener
     */
    public void showLeft(int imgRes, String title, final OnLeftListener listener) {
        mActionBar.setBack(imgRes, title);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onLeft();
                }
            }
        });
    }

    /**
     * 隐藏左侧
     */
    public void hideLeft() {
        mActionBar.hideBack();
    }

    /**
     * 点击左侧
     *
     * @param listener
     */
    public void setOnLeftListener(final OnLeftListener listener) {
        // Changes only the tap handler; the icon and text set by showLeft stay on the bar.
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onLeft();
                }
            }
        });
    }

    /**
     * 点击右侧
     */
    public interface OnRightListener {
        public void onRight();
    }

    /**
     * 显示右侧文字
     *
     * @param txtRes
     * @param listener
     */
    public void showRightTxt(int txtRes, final OnRightListener listener) {
        // Only the first call after initBaseViews or hideRightTxt creates and adds the menu;
        // getActivity() returns null when the fragment is not attached, so call this only while
        // attached.
        if (mMenuTxt == null) {
            mMenuTxt = new MenuTxt(getActivity());
            mActionBar.addMenu(mMenuTxt);
        }
        mMenuTxt.setTitle(txtRes);
        mMenuTxt.setOnMenuListener(new Menu.OnMenuListener() {
            @Override
            public void onItemClick(Menu menu) {
                if (listener != null) {
                    listener.onRight();
                }
            }
        });
    }

    /**
     * 显示右侧文字
     *
     * @param title
     * @param listener
     */
    public void showRightTxt(String title, final OnRightListener listener) {
        // Shares mMenuTxt with the resource-id overload, so both update the same text menu.
        if (mMenuTxt == null) {
            mMenuTxt = new MenuTxt(getActivity());
            mActionBar.addMenu(mMenuTxt);
        }
        mMenuTxt.setTitle(title);
        mMenuTxt.setOnMenuListener(new Menu.OnMenuListener() {
            @Override
            public void onItemClick(Menu menu) {
                if (listener != null) {
                    listener.onRight();
                }
            }
        });
    }

    /**
     * 隐藏右侧文字
     */
    public void hideRightTxt() {
        if (mMenuTxt != null) {
            // Does nothing until showRightTxt has created the menu. The field is cleared, so the
            // next show call adds the menu again.
            mActionBar.removeMenu(mMenuTxt);
            mMenuTxt = null;
        }
    }

    /**
     * 显示右侧图标
     *
     * @param imgRes
     * @param listener
     */
    public void showRightImg(int imgRes, final OnRightListener listener) {
        // Separate from the text menu; showing an icon leaves right-side text in place. Needs the
        // fragment attached for getActivity().
        if (mMenuImg == null) {
            mMenuImg = new MenuImg(getActivity());
            mActionBar.addMenu(mMenuImg);
        }
        mMenuImg.setImage(imgRes);
        mMenuImg.setOnMenuListener(new Menu.OnMenuListener() {
            @Override
            public void onItemClick(Menu menu) {
                if (listener != null) {
                    listener.onRight();
                }
            }
        });
    }

    /**
     * 显示右侧图标
     *
     * @param drawable
     * @param listener
     */
    public void showRightImg(Drawable drawable, final OnRightListener listener) {
        // Shares mMenuImg with the resource-id overload, so the two update one icon menu.
        if (mMenuImg == null) {
            mMenuImg = new MenuImg(getActivity());
            mActionBar.addMenu(mMenuImg);
        }
        mMenuImg.setImage(drawable);
        mMenuImg.setOnMenuListener(new Menu.OnMenuListener() {
            @Override
            public void onItemClick(Menu menu) {
                if (listener != null) {
                    listener.onRight();
                }
            }
        });
    }

    /**
     * 隐藏右侧图标
     */
    public void hideRightImg() {
        if (mMenuImg != null) {
            // Does nothing until showRightImg has created the menu. The field is cleared, so the
            // next show call adds the menu again.
            mActionBar.removeMenu(mMenuImg);
            mMenuImg = null;
        }
    }

    /**
     * 显示自定义view
     *
     * @param view
     */
    public void showCustomView(View view) {
        // Passed straight to the bar; this class holds no reference to the view, so a later
        // showCustomView or hideCustomView acts on what the bar holds.
        mActionBar.setCustomView(view);
    }

    /**
     * 显示自定义view
     *
     * @param layoutRes
     */
    public void showCustomView(int layoutRes) {
        // Layout-resource form of showCustomView; the bar inflates the layout and keeps the view.
        mActionBar.setCustomView(layoutRes);
    }

    /**
     * 隐藏自定义view
     */
    public void hideCustomView() {
        // Hides whatever custom view the bar currently holds, set by either showCustomView
        // overload.
        mActionBar.hideCustomView();
    }
}
