package com.midelix.cleangod.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.midelix.cleangod.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Notepad: the notes listed, a new one or a listed one opened in the editor, its text saved on
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class NotepadTest {

    private AppCompatActivity activity;

    private File notes;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        notes = NoteListFragment.getNotesDir(activity);
    }

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listOpensTheEditorOnANoteOrOnANewOne() throws Exception {
        Files.write(new File(notes, "shopping.txt").toPath(), "milk".getBytes(StandardCharsets.UTF_8));
        show(new NoteListFragment());
        RecyclerView list = activity.findViewById(R.id.rv_notes);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_notes).getVisibility());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppCompatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(910, open.getIntExtra("uitype_key", 0));
        assertEquals("shopping.txt", open.getStringExtra("fileNameKey"));

        activity.findViewById(R.id.btn_new_note).performClick();
        String name = shadowOf(activity).getNextStartedActivity().getStringExtra("fileNameKey");
        assertTrue(name.endsWith(".txt"));
        assertFalse(new File(notes, name).exists());
    }

    private EditorFragment editor(String fileName) {
        EditorFragment editor = new EditorFragment();
        Bundle args = new Bundle();
        args.putString("fileNameKey", fileName);
        editor.setArguments(args);
        show(editor);
        return editor;
    }

    @Test
    public void editorShowsTheNoteAndBackSavesItAndCloses() throws Exception {
        File file = new File(notes, "todo.txt");
        Files.write(file.toPath(), "call".getBytes(StandardCharsets.UTF_8));
        EditorFragment editor = editor("todo.txt");
        EditText text = activity.findViewById(R.id.acet_edit);
        assertEquals("call", text.getText().toString());

        text.setText("call home");
        editor.saveAndFinish();

        assertEquals("call home", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untouchedNewNoteLeavesNoFile() {
        EditorFragment editor = editor("new.txt");

        editor.saveAndFinish();

        assertFalse(new File(notes, "new.txt").exists());
    }
}
