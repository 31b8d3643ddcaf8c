/*
 * Shows one block of text, taken from the fragment arguments, in a multi-line TextView, either as
 * plain text or parsed as HTML. showText depends on initData having already set text and showHtml
 * from the arguments. The other lifecycle overrides only pass through to the superclass.
 */
package com.midelix.cleangod.fragment.util;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.deviceinfo.AppHelper;
import com.midelix.cleangod.fragment.base.BaseFragment;

public class SingleTextFragment extends BaseFragment {


    @BindView(R.id.tv_text)
    TextView tvText;

    String text = "";

    /**
     * Read in initData with false as the default, so text is plain unless the arguments set this
     * flag.
     */
    private boolean showHtml = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.single_text;
    }

    @Override
    protected void initData() {
        text = getStringArg("single_text_key");
        getStringArg("single_text_title_key");
        showHtml = getBooleanArg("single_text_show_html_key", false);
    }

    @Override
    protected void initViews() {
        showText();
    }

    @Override
    protected void postInit() {

    }

    @Override
    protected void preInit() {
        super.preInit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onPauseHook() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void showText() {
        // The formatted result replaces text, so calling showText a second time would format text
        // that is already formatted.
        text = AppHelper.formatText(text);
        // Lets long or multi-paragraph text wrap over several lines instead of being cut to one.
        tvText.setSingleLine(false);
        if (!showHtml) {
            tvText.setText(text);
        } else {
            // In HTML mode, markup becomes styled spans; on the plain path, the same tags would
            // appear literally.
            Spanned spanned = Html.fromHtml(text);
            tvText.setText(spanned);
        }
    }

}
