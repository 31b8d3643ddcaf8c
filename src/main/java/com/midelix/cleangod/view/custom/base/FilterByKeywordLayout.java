/*
 * Abstract row with a label, a keyword field and a search button, inflated from one layout and
 * filled with text and hint. Every setupViews call copies text to the label and hint to the field,
 * then calls the subclass hooks bindViews, loadData and setListeners in that order. The hooks also
 * run again each time the view becomes visible. getKeyword returns the field's content after
 * AppUtils.normalizeText.
 */
package com.midelix.cleangod.view.custom.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midelix.cleangod.R;
import com.midelix.cleangod.util.AppUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

public abstract class FilterByKeywordLayout extends LinearLayout {
    @BindView(R.id.btn_search)
    AppCompatButton btnSearch;

    @BindView(R.id.met_keyword)
    MaterialEditText metKeyword;

    @BindView(R.id.tv_text)
    TextView tvText;

    private String hint;
    private String text;

    /**
     * The order matters: views must be inflated and bound before setupViews writes into them.
     */
    public FilterByKeywordLayout(Context context, final String text, final String hint) {
        super(context);
        inflateLayout(context);
        ButterKnife.bind(this);
        this.text = text;
        this.hint = hint;

        setupViews();
    }

    /**
     * Runs the three- and four-argument constructors first, which neither inflate nor bind; only
     * this constructor and the programmatic one do.
     */
    public FilterByKeywordLayout(Context context, final AttributeSet attrs) {
        this(context, attrs, 0);

        inflateLayout(context);
        ButterKnife.bind(this);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterByKeywordLayout);
        // Read by styleable index: 1 gives the label text and 0 gives the hint; either is null
        // when the attribute is absent.
        text = typedArray.getString(1);
        hint = typedArray.getString(0);
        typedArray.recycle();

        setupViews();

    }

    public FilterByKeywordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FilterByKeywordLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.filter_by_keyword_layout, this);
    }

    private void setupViews() {
        tvText.setText(text);
        metKeyword.setHint(hint);
        bindViews();
        loadData();
        setListeners();
    }

    protected abstract void bindViews();

    public AppCompatButton getBtnSearch() {
        return btnSearch;
    }

    public String getHint() {
        return hint;
    }

    public String getKeyword() {
        return AppUtils.normalizeText(metKeyword.getText().toString());
    }

    public MaterialEditText getMetKeyword() {
        return metKeyword;
    }

    public String getText() {
        return text;
    }

    public TextView getTvText() {
        return tvText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    protected abstract void loadData();

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            setupViews();
        }
    }

    public void setBtnSearch(AppCompatButton btnSearch) {
        this.btnSearch = btnSearch;
    }

    /**
     * Only changes the stored hint; the field shows it on the next setupViews. setHintString
     * instead changes the field at once without storing it.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintString(String hint) {
        metKeyword.setHint(hint);
    }

    public void setMetKeyword(MaterialEditText metKeyword) {
        this.metKeyword = metKeyword;
    }

    protected abstract void setListeners();

    /**
     * Like setHint, this only stores the text until the next setupViews; setTextString writes the
     * label directly.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextString(String text) {
        tvText.setText(text);
    }

    public void setTvText(TextView tvText) {
        this.tvText = tvText;
    }

}
