package com.midelix.ad_pangolin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.midelix.ad_pangolin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's "dislike" reasons as a list. Choosing one reports it and closes the dialog; the
 * personalization prompt, when the ad has one, is the last row.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    private final List<FilterWord> filterWords = new ArrayList<>();
    private final PersonalizationPrompt personalizationPrompt;
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        if (dislikeInfo.getFilterWords() != null) {
            filterWords.addAll(dislikeInfo.getFilterWords());
        }
        personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (FilterWord filterWord : filterWords) {
            names.add(filterWord.getName());
        }
        if (personalizationPrompt != null) {
            names.add(getContext().getString(R.string.ad_pangolin_personalization_prompt));
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (position < filterWords.size()) {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(filterWords.get(position));
                    }
                } else if (onPersonalizationPromptClick != null) {
                    onPersonalizationPromptClick.onClick(personalizationPrompt);
                }
            }
        });
        setContentView(listView);
    }
}
