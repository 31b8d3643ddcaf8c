/*
 * Base for drop-down popups that show CheckItem entries in a NameValueListLayout and pass the
 * TextLayout the user picks to a TextLayoutCallback. The constructor inflates pop_up_list_layout
 * and calls init(). init() finds the FrameLayout container, fills it through initList() from the
 * subclass's loadItems(), and sets the window style. show() then displays the popup below the
 * anchor. Because loadItems() runs inside this constructor, subclasses must not depend on their
 * own fields there.
 */
package com.midelix.cleangod.popup.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.midelix.base.ResourceUtils;
import com.midelix.cleangod.R;
import com.midelix.cleangod.geometry.CheckItem;
import com.midelix.cleangod.callback2.TextLayoutCallback;
import com.midelix.cleangod.view.NameValueListLayout;
import com.midelix.cleangod.view.TextLayout;

import java.util.List;

public abstract class AbstractNameValuePopup extends PopupWindow {

    private Activity activity;
    private View anchor;
    private FrameLayout container;
    private TextLayoutCallback listener;
    private NameValueListLayout listLayout;

    public AbstractNameValuePopup(int width, int height, boolean focus, Activity activity, View anchor, TextLayoutCallback listener) {
        // activity, anchor and listener are assigned before init(), so loadItems() and
        // getActivity() can use them during construction.
        super(activity.getLayoutInflater().inflate(R.layout.pop_up_list_layout, null), width, height, focus);
        this.activity = activity;
        this.anchor = anchor;
        this.listener = listener;
        init();
    }

    private Context getContext() {
        // The context comes from the inflated content view, not from the stored activity.
        return getContentView().getContext();
    }

    /**
     * Without a listener the pick is ignored and the popup stays open. With one, the listener runs
     * first and the popup is dismissed afterwards.
     */
    public void onLayoutPicked(TextLayout layout) {
        if (null != listener) {
            listener.onLayoutReady(layout);
            dismiss();
        }
    }

    public abstract List<CheckItem> loadItems();

    public void initList() {
        Context mContext = getContext();
        // The inner callback routes every pick from the list back through onLayoutPicked().
        listLayout = new NameValueListLayout(mContext, false, ResourceUtils.getString(mContext, R.string.add_drawer_item_hint), true, true, new TextLayoutCallback() {
            @Override
            public void onLayoutReady(TextLayout layout) {
                onLayoutPicked(layout);
            }
        });
        // An empty list from loadItems() still adds the list layout to the container.
        List<CheckItem> items = loadItems();
        listLayout.setDataList(items);
        // The list fills the container's width, and its height wraps its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(params);
        container.addView(listLayout);
    }

    public void init() {
        // container must be found before initList(), which adds the list to it.
        container = (FrameLayout) getContentView().findViewById(R.id.list_linear_layout);
        initList();
        setAnimationStyle(R.style.myPopupAnimStyle);
        // The white background plus outside-touchable setting lets a tap outside the popup dismiss
        // it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        update();
    }

    public void show() {
        showAsDropDown(anchor, 0, 0);
    }

    public Activity getActivity() {
        return activity;
    }
}
