package com.midelix.cleangod.richtext;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.midelix.cleangod.R;
import com.midelix.cleangod.fragment.base.BaseFragment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Edits the text of the note named in the argument fileNameKey. The text is saved whenever the
 * page is left; an untouched new note leaves no file.
 */
public class EditorFragment extends BaseFragment {

    private String fileName;

    private EditText editText;

    private String loadedText = "";

    @Override
    protected int getLayoutResId() {
        return 2131492968;
    }

    @Override
    protected void initData() {
        fileName = getStringArg("fileNameKey");
    }

    @Override
    protected void initViews() {
        setupAdLayout();
        setRightVisible(false);
        editText = getView().findViewById(R.id.acet_edit);
        File file = getNoteFile();
        if (file != null && file.exists()) {
            try {
                loadedText = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        editText.setText(loadedText);
    }

    @Override
    protected void postInit() {
    }

    @Override
    protected void onPauseHook() {
        saveNote();
    }

    /**
     * Back on the editor: saves the note and closes its page, returning the host.
     */
    public FragmentActivity saveAndFinish() {
        saveNote();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        return activity;
    }

    private File getNoteFile() {
        if (fileName == null || fileName.isEmpty() || getActivity() == null) {
            return null;
        }
        return new File(NoteListFragment.getNotesDir(getActivity()), new File(fileName).getName());
    }

    /**
     * Writes the text when it differs from what the file holds.
     */
    private void saveNote() {
        File file = getNoteFile();
        if (editText == null || file == null) {
            return;
        }
        String text = editText.getText().toString();
        if (text.equals(loadedText) && (file.exists() || text.isEmpty())) {
            return;
        }
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            loadedText = text;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
