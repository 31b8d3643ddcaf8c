package com.midelix.cleangod.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.midelix.cleangod.geometry.CheckItem;

/**
 * One option of a NameValueListLayout: shows the item's name and marks it when checked.
 * setState changes the item's checked flag together with the look.
 */
public class TextLayout extends TextView {
    private final CheckItem bean;
    private final GradientDrawable background = new GradientDrawable();

    public TextLayout(Context context, CheckItem bean, boolean singleSelect) {
        super(context);
        this.bean = bean;
        background.setCornerRadius(8);
        setBackground(background);
        setText(bean.getName());
        setState(bean.isChecked());
    }

    public CheckItem getBean() {
        return bean;
    }

    public void setState(boolean checked) {
        bean.setChecked(checked);
        setSelected(checked);
        background.setColor(checked ? Color.rgb(0x21, 0x96, 0xF3) : Color.rgb(0xEE, 0xEE, 0xEE));
        setTextColor(checked ? Color.WHITE : Color.rgb(0x21, 0x21, 0x21));
    }
}
