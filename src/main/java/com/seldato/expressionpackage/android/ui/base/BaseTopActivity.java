/*
 * Gives activities a top action bar that they drive through short show and hide calls.
 * initBaseViews runs the parent setup, inflates the stub that holds the bar, looks the bar up and
 * then hands control to the subclass's initTop, so calls made from initTop or later find
 * mActionBar set. Title, left and custom-view calls pass straight to the bar, wrapping this
 * class's own listener interfaces in the bar's listener types. The right side keeps at most one
 * text menu and one icon menu, each created on its first show call and dropped on hide.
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
public abstract class BaseTopActivity extends BaseFullActivity {

    /**
     * Null until initBaseViews assigns it; every show, hide and set method dereferences it, so
     * they can only be called from initTop onward.
     */
    protected ActionBar mActionBar;
    /**
     * Created by showRightTxt when none is on the bar. Text and icon use separate fields so both
     * can be shown at the same time.
     */
    private MenuTxt mMenuTxt;
    /**
     * Icon menu on the right side of the bar, created by showRightImg and cleared by hideRightImg,
     * with the same rules as mMenuTxt.
     */
    private MenuImg mMenuImg;

    @Override
    protected void initBaseViews() {
        // Parent setup runs before the stub is looked up and inflated; keep this order when
        // changing the method.
        super.initBaseViews();
        ViewStub topStub = (ViewStub) findViewById(R.id.base_id_top);
        // A ViewStub replaces itself in its parent when inflated, so a second inflate of the same
        // stub throws IllegalStateException; this method must run only once per activity.
        topStub.inflate();
        // action bar
        mActionBar = (ActionBar) findViewById(R.id.base_top_id_actionbar);
        // 初始化
        initTop();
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
    public void showTitle(String title, OnTitleListener listener) {
        // Null check inside the wrapper means a null listener leaves title taps doing nothing
        // rather than throwing when the user taps.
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
    public void showTitle(int txtRes, OnTitleListener listener) {
        // Same as the String overload, but the title text is looked up from the resource id.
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
    public void setOnTitleListener(OnTitleListener listener) {
        // Sets only the tap handler; the title text already on the bar is left untouched.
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
     * 默认返回上一个页面
     *
     * @param imgRes
     */
    public void showLeft(int imgRes) {
        // Back button with the default action: tapping it finishes this activity, which returns to
        // whatever was below it in the task.
        mActionBar.setBack(imgRes);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * 默认返回上一个页面
     *
     * @param imgRes
     * @param txtRes
     */
    public void showLeft(int imgRes, int txtRes) {
        // Same default finish action as showLeft(int), with a text resource shown beside the icon.
        mActionBar.setBack(imgRes, txtRes);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * 默认返回上一个页面
     *
     * @param imgRes
     * @param title
     */
    public void showLeft(int imgRes, String title) {
        mActionBar.setBack(imgRes, title);
        mActionBar.setOnBackListener(new ActionBar.OnBackListener() {
            @Override
            public void onBack() {
                finish();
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
    public void showLeft(int imgRes, OnLeftListener listener) {
        // The given listener takes the place of the default finish, so with a null listener
        // tapping back neither finishes the activity nor calls anything.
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
    public void showLeft(int imgRes, int txtRes, OnLeftListener listener) {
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
    public void showLeft(int imgRes, String title, OnLeftListener listener) {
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
    public void setOnLeftListener(OnLeftListener listener) {
        // Changes only the tap handler; the icon and text set by an earlier showLeft call stay as
        // they are.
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
        // Only the first call creates the text menu and adds it to the bar; later calls reuse it.
        // Example: showRightTxt(a, l1) then showRightTxt(b, l2) leaves one menu reading b, not two
        // menus.
        if (mMenuTxt == null) {
            mMenuTxt = new MenuTxt(this);
            mActionBar.addMenu(mMenuTxt);
        }
        mMenuTxt.setTitle(txtRes);
        mMenuTxt.setOnMenuListener(new Menu.OnMenuListener() {
            @Override
            public void onItemClick(Menu menu) {
                // A null listener makes taps on the menu do nothing rather than throw.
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
        // Shares mMenuTxt with the resource-id overload, so mixing the two updates the same menu
        // item.
        if (mMenuTxt == null) {
            mMenuTxt = new MenuTxt(this);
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
        // Does nothing until showRightTxt has created the menu. The field is cleared, so the
        // next show call adds the menu again.
        if (mMenuTxt != null) {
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
        // The icon menu is separate from the text menu, so showing an icon never replaces
        // right-side text.
        if (mMenuImg == null) {
            mMenuImg = new MenuImg(this);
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
        // Shares mMenuImg with the resource-id overload; calling both updates one icon menu.
        if (mMenuImg == null) {
            mMenuImg = new MenuImg(this);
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
        // Does nothing until showRightImg has created the menu. The field is cleared, so the
        // next show call adds the menu again.
        if (mMenuImg != null) {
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
        // Passed straight to the bar; this class keeps no record of the custom view, so
        // hideCustomView acts on whatever the bar holds.
        mActionBar.setCustomView(view);
    }

    /**
     * 显示自定义view
     *
     * @param layoutRes
     */
    public void showCustomView(int layoutRes) {
        // Layout-resource form of showCustomView; the bar inflates and holds the view.
        mActionBar.setCustomView(layoutRes);
    }

    /**
     * 隐藏自定义view
     */
    public void hideCustomView() {
        mActionBar.hideCustomView();
    }
}
