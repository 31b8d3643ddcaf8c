/*
 * Maps the hooks of FilterByKeywordLayout onto a Lifecycle delegate: setListeners calls release,
 * loadData calls start and bindViews calls stop. Each hook does nothing while the delegate is
 * null.
 */
package com.midelix.cleangod.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.midelix.cleangod.lifecycle.Lifecycle;
import com.midelix.cleangod.view.custom.base.FilterByKeywordLayout;

public class FilterByKeywordLayoutCommonImpl extends FilterByKeywordLayout {

    private Lifecycle delegate;

    @Override
    protected void setListeners() {
        if (delegate != null) {
            delegate.release();
        }
    }

    @Override
    protected void loadData() {
        if (delegate != null) {
            delegate.start();
        }
    }

    public Lifecycle getDelegate() {
        return delegate;
    }

    public void setDelegate(Lifecycle delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void bindViews() {
        if (delegate != null) {
            delegate.stop();
        }
    }

    public FilterByKeywordLayoutCommonImpl(Context context, String keywordFilterHint, String refreshText, Lifecycle delegate) {
        super(context, keywordFilterHint, refreshText);
        // The delegate is assigned only after super returns, so any hook that the base constructor
        // calls runs with the delegate still null.
        this.delegate = delegate;
    }

    /**
     * Leaves the delegate null until setDelegate is called, so until then the hooks do nothing.
     */
    public FilterByKeywordLayoutCommonImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
