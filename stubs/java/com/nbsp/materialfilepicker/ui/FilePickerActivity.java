// Stand-in for MaterialFilePicker's FilePickerActivity (com.nbsp.materialfilepicker): lists the folders and
// files of the device's storage; tapping a folder opens it, tapping a file returns its path, Back goes up a
// folder and, at the top, cancels.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends Activity {

    /** Extra of the result intent: the chosen file's path. */
    public static final String RESULT_FILE_PATH = "result_file_path";
    /** Extra of the starting intent: whether hidden files and folders are listed. */
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private File top;
    private File current;
    private boolean showHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        pathView = new TextView(this);
        pathView.setPadding(pad, pad, pad, pad);
        root.addView(pathView);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
                    finish();
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        // Always opens at the external storage root, which is also where Back stops and cancels,
        // and every file is listed. The library's activity can instead start at a path passed in
        // its intent and hide files that a filter passed the same way rejects.
        top = Environment.getExternalStorageDirectory();
        show(top);
    }

    private void show(File dir) {
        current = dir;
        pathView.setText(dir.getPath());
        File[] files = dir.listFiles();
        entries.clear();
        if (files != null) {
            for (File file : files) {
                if (showHidden || !file.isHidden()) entries.add(file);
            }
        }
        // Folders first, then files, each by name.
        Collections.sort(entries, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.clear();
        for (File file : entries) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    public void onBackPressed() {
        if (!current.equals(top) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}
