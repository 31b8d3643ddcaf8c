/*
 * Shows a titled group of options as tappable TextLayout chips in a FlowLayout and tracks which
 * CheckItem entries are checked. Either constructor inflates the layout, binds tvName and
 * flContainer, reads its settings and then runs initViews. setDataList builds one chip per item,
 * so index i in textLayouts pairs with item i in dataList; clearSelection and setSingleSelectText
 * depend on that pairing. The getters read checked state from dataList, not from the chips.
 */
package com.midelix.cleangod.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelix.cleangod.R;
import com.midelix.cleangod.callback2.TextLayoutCallback;
import com.midelix.cleangod.geometry.CheckItem;
import com.midelix.cleangod.util.AppUtils;
import com.midelix.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class NameValueListLayout extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fl_container)
    FlowLayout flContainer;

    String title;
    boolean compulsory; //是否为必填项
    boolean titleVisible;
    boolean singleSelect = true; //是否单选

    /**
     * Holds the list passed to setDataList itself, so the getters see checked flags set on those
     * same CheckItem objects.
     */
    List<CheckItem> dataList = new ArrayList<>();
    List<TextLayout> textLayouts = new ArrayList<>();
    TextLayoutCallback listener;

    public NameValueListLayout(Context context, boolean compulsory, String title, boolean titleVisible, boolean singleSelect, TextLayoutCallback listener) {
        super(context);
        inflate(context, R.layout.view_name_value_list, this);
        ButterKnife.bind(this);

        this.compulsory = compulsory;
        this.title = title;
        this.titleVisible = titleVisible;
        this.singleSelect = singleSelect;
        this.listener = listener;
        initViews();
    }

    public NameValueListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_name_value_list, this);
        ButterKnife.bind(this);

        // Values are read by position, so indexes 0 to 3 must match the attribute order of
        // R.styleable.NameValueListLayout; title visibility and single selection default to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NameValueListLayout);
        compulsory = typedArray.getBoolean(0, false);
        title = typedArray.getString(3);
        titleVisible = typedArray.getBoolean(1, true);
        singleSelect = typedArray.getBoolean(2, true);
        typedArray.recycle();
        initViews();
    }

    private void initViews() {
        readCompulsory();
        tvName.setText(title);
        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        // INVISIBLE keeps the title's space in the layout, so the option rows stay in place when
        // the title is hidden.
        int visibility = titleVisible ? View.VISIBLE : View.INVISIBLE;
        tvName.setVisibility(visibility);
    }

    private void readCompulsory() {
        if (compulsory) {

        } else {

        }
    }

    /**
     * Finds the first checked item, or -1 when none is checked or the list is empty; with items 1
     * and 3 checked it returns 1.
     */
    private int getSelectedIndex() {
        int selectedIndex = -1;
        for (int i = 0; i < dataList.size(); i++) {
            CheckItem checkItem = dataList.get(i);
            if (checkItem.isChecked()) {
                selectedIndex = i;
                break;
            }
        }
        return selectedIndex;
    }

    public List<String> getMultipleSelectValueList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CheckItem checkItem = dataList.get(i);
            if (checkItem.isChecked()) {
                list.add(checkItem.getValue());
            }
        }
        return list;
    }

    /**
     * 返回键值中键的部分
     */
    public String getSingleSelectName() {
        int selectedIndex = getSelectedIndex();
        // An empty string stands for no selection, so an item whose name is empty cannot be told
        // apart from nothing selected.
        return selectedIndex == -1 ? "" : dataList.get(selectedIndex).getName();
    }

    /**
     * 返回键值中值的部分
     */
    public String getSingleSelectValue() {
        int selectedIndex = getSelectedIndex();
        return selectedIndex == -1 ? "" : dataList.get(selectedIndex).getValue();
    }

    /**
     * 返回title的文本
     */
    public String getTitleString() {
        return AppUtils.trimOrEmpty(title);
    }

    public void setCompulsory(boolean compulsory) {
        this.compulsory = compulsory;
    }

    /**
     * 设置选项数据
     */
    public void setDataList(List<CheckItem> dataList) {
        // Old chips leave both textLayouts and the container before new ones are built, so a null
        // or empty list leaves no options shown.
        this.dataList = dataList;
        textLayouts.clear();

        flContainer.removeAllViews();

        if (CollectionUtils.isEmpty(dataList)) return;
        for (int i = 0; i < dataList.size(); i++) {
            final CheckItem item = dataList.get(i);

            final TextLayout textLayout = new TextLayout(getContext(), item, singleSelect);
            FlowLayout.LayoutParams margin = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.setMargins(6, 6, 6, 6);
            textLayout.setLayoutParams(margin);
            textLayout.setPadding(6, 6, 6, 6);
            textLayout.setGravity(Gravity.CENTER);

            AppUtils.setThrottledClickListener(textLayout, new Runnable() {
                @Override
                public void run() {
                    // Single-select clears every chip and item first so only the tapped chip shows
                    // as selected, and only this branch notifies the listener; multi-select flips
                    // the chip based on the item's current checked flag.
                    if (singleSelect) {
                        clearSelection();
                        textLayout.setState(true);
                        if (listener != null)
                            listener.onLayoutReady(textLayout);
                    } else {
                        textLayout.setState(!item.isChecked());
                    }
                }
            });
            textLayouts.add(textLayout);
            flContainer.addView(textLayout);
        }
    }

    /**
     * Click handlers read this field at tap time, so existing chips switch behaviour at once,
     * while the value given to each TextLayout constructor changes only on the next setDataList.
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * 通过键值中的键设置选中项
     */
    public void setSingleSelectText(String name) {
        // Only the first item whose name equals the trimmed text is selected, and the old
        // selection is cleared only on a match; with no match the selection stays as it is.
        String text = AppUtils.trimOrEmpty(name);
        for (int i = 0; i < dataList.size(); i++) {
            CheckItem item = dataList.get(i);
            if (text.equals(item.getName())) {
                clearSelection();
                TextLayout layout = textLayouts.get(i);
                item.setChecked(true);
                layout.setState(true);
                break;
            }
        }
    }

    /**
     * Both the chips' shown state and the items' flags are reset, because the getters read the
     * flags.
     */
    private void clearSelection() {
        for (int i = 0; i < textLayouts.size(); i++) {
            TextLayout layout = textLayouts.get(i);
            layout.setState(false);
        }
        for (int i = 0; i < dataList.size(); i++) {
            CheckItem item = dataList.get(i);
            item.setChecked(false);
        }
    }
}
