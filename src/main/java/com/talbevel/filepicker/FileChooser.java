/*
 * Browses folders from the external storage directory and returns the tapped file's absolute path.
 * Only show changes the current folder. It refills files and the adapter's labels in the same
 * order, so one list position indexes both. Back climbs to the parent folder until it reaches
 * root, then closes the chooser.
 */
package com.talbevel.filepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.pay2india.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Browses the device's shared storage: a folder opens, a file is returned as the "fileSelected"
 * extra (its absolute path). Back leaves a sub-folder, then the chooser.
 */
public class FileChooser extends AppCompatActivity {
    /**
     * root is both the first folder shown and the point where back stops climbing.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private final ArrayList<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView txtFolder;
    /**
     * Set by show, which onCreate calls with root, so it is never null when back is pressed.
     */
    private File folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_chooser);
        txtFolder = findViewById(R.id.txtFolder);
        ListView listFiles = findViewById(R.id.listFiles);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listFiles.setAdapter(adapter);
        listFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra("fileSelected", file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        show(root);
    }

    private void show(File dir) {
        folder = dir;
        txtFolder.setText(dir.getAbsolutePath());
        files.clear();
        adapter.clear();
        // listFiles gives null for an unreadable folder, which then shows as empty.
        File[] list = dir.listFiles();
        if (list != null) {
            // File sorts by pathname, so folders and files interleave in name order.
            Arrays.sort(list);
            for (File file : list) {
                // Hidden entries are skipped in both lists, keeping their indices aligned.
                if (!file.isHidden()) {
                    files.add(file);
                    adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // For example, root/DCIM/Camera goes back to root/DCIM, then to root, and the next press
        // closes the chooser.
        if (!folder.equals(root) && folder.getParentFile() != null) {
            show(folder.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
