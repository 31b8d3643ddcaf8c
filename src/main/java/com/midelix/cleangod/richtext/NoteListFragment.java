package com.midelix.cleangod.richtext;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The notes (text files in the app's notes folder), newest first. A tap opens one in the editor
 * (code 910 of the same host); the button opens the editor on a new note, which exists once it is
 * saved.
 */
public class NoteListFragment extends BaseFragment {

    private final List<String> names = new ArrayList<>();

    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    private View emptyView;

    /**
     * The folder that holds the notes; made when missing.
     */
    public static File getNotesDir(Context context) {
        File dir = new File(context.getFilesDir(), "notes");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_note_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setupAdLayout();
        setRightVisible(false);
        emptyView = getView().findViewById(R.id.tv_no_notes);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, names) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                openEditor(names.get(position));
            }
        });
        RecyclerView recyclerView = getView().findViewById(R.id.rv_notes);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        getView().findViewById(R.id.btn_new_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditor(new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".txt");
            }
        });
        loadNotes();
    }

    @Override
    protected void postInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the editor: its save shows here.
        if (adapter != null) {
            loadNotes();
        }
    }

    private void loadNotes() {
        File[] files = getNotesDir(getActivity()).listFiles();
        names.clear();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The host activity again, with the editor (code 910) on the note.
     */
    private void openEditor(String fileName) {
        FragmentActivity activity = getActivity();
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("uitype_key", 910);
        intent.putExtra("fileNameKey", fileName);
        activity.startActivity(intent);
    }
}
