/*
 * Popup that lists SpannableString items in a RecyclerView below an anchor view, highlighting text
 * derived from the title. A tapped item is reported to a SpanCallback before the popup closes. The
 * constructor inflates pop_up_recycler_layout, stores its arguments and calls setup(). setup()
 * configures the list, adapter and window, and calls refreshAdapter() to install the click
 * handler. show() then drops the popup below the anchor.
 */
package com.midelix.cleangod.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.helper.FullyLinearLayoutManager;
import com.midelix.cleangod.adapter2.HighlightTextAdapter;
import com.midelix.cleangod.callback.SpanCallback;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecyclerPopup extends PopupWindow {

    private Activity activity;
    private RecyclerView recyclerView;
    private View anchor;
    private HighlightTextAdapter adapter;
    private List<SpannableString> items;
    private String title;
    private SpanCallback listener;

    /**
     * The popup keeps the caller's list itself, and the click handler indexes into it, so adapter
     * positions must line up with this list.
     */
    public RecyclerPopup(Activity activity, int width, int height, View anchor, String title, List<SpannableString> items, SpanCallback listener) {
        // Inflates with a null parent and passes true as the focus flag.
        super(activity.getLayoutInflater().inflate(R.layout.pop_up_recycler_layout, null), width, height, true);
        this.activity = activity;
        this.items = items;
        this.anchor = anchor;
        this.title = title;
        this.listener = listener;
        // setup() runs after every field is assigned, because it reads activity, items and title.
        setup();
    }

    public void show() {
        showAsDropDown(anchor, 0, 0);
    }

    /**
     * Replaces the adapter's click listener with a new one on each call, then redraws all rows.
     */
    public void refreshAdapter() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position is used directly as an index into items.
                SpannableString item = items.get(i);
                onItemSelected(item);
                // The listener is told of the choice before the popup is dismissed.
                dismiss();
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void setup() {
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(activity));
        AppUtils.setupDivider(activity, false, recyclerView, true);
        // The adapter gets the title after AppHelper.formatKeyword has processed it, as the text
        // to highlight.
        adapter = new HighlightTextAdapter(activity, items, AppHelper.formatKeyword(this.title));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayout.VERTICAL));
        setAnimationStyle(R.style.myPopupAnimStyle);
        // On PopupWindow, a background drawable together with setOutsideTouchable(true) lets a tap
        // outside the window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        refreshAdapter();
        // Applies the window settings changed above.
        update();
    }

    /**
     * With a null listener the choice is dropped, but the click handler still dismisses the popup.
     */
    public void onItemSelected(SpannableString text) {
        if (null != listener) {
            listener.onSpannableText(text);
        }
    }
}
