/*
 * Runs ProblemScanner.scan on a background thread and shows the result through AppManagerAdapter.
 * Tapping a problem opens DetailAppProblemActivity for a result and remembers the item in clicked.
 * A RESULT_OK reply removes that item from the adapter. Whenever both of the adapter's groups are
 * empty, the activity starts ResultActivity and finishes, either right after the scan or after the
 * last removal.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.security.protection.antivirusfree.R;

import java.util.ArrayList;

import unnamed.AppManagerAdapter;
import unnamed.MemoryTrimActivity;
import unnamed.ProblemItem;
import unnamed.ProblemScanner;

/**
 * The problem list: apps under "Application", settings under "System". A problem the user dealt
 * with in its detail screen leaves the list; an empty list goes on to the result.
 */
public class AppManagerActivity extends MemoryTrimActivity implements AppManagerAdapter.OnAppClickListener {

    /**
     * Request code that ties onActivityResult back to the detail screen.
     */
    private static final int REQUEST_DETAIL = 1;

    private RecyclerView recyclerView;
    private AppManagerAdapter adapter;
    /**
     * The problem most recently opened; it is the one removed when the detail screen reports
     * RESULT_OK.
     */
    private ProblemItem clicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.scan_problems_title);
        recyclerView = findViewById(R.id.scan_problem_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The scan runs off the main thread, and the list is handed back with runOnUiThread
        // because views may only be touched there.
        new Thread(() -> {
            final ArrayList<ProblemItem> problems = ProblemScanner.scan(this);
            runOnUiThread(() -> show(problems));
        }).start();
    }

    private void show(ArrayList<ProblemItem> problems) {
        // The scan can end after the user has left; in that case no adapter is built.
        if (isFinishing()) {
            return;
        }
        adapter = new AppManagerAdapter(this, problems);
        adapter.setOnAppClickListener(this);
        recyclerView.setAdapter(adapter);
        showResultWhenEmpty();
    }

    private void showResultWhenEmpty() {
        // Adds up the children of groups 0 and 1. For example, 0 apps and 0 settings give 0, which
        // ends this screen.
        if (adapter.getChildCount(0) + adapter.getChildCount(1) == 0) {
            startActivity(new Intent(this, ResultActivity.class));
            finish();
        }
    }

    @Override
    public void onAppClick(ProblemItem app, ImageView icon, Context context) {
        clicked = app;
        startActivityForResult(new Intent(this, DetailAppProblemActivity.class).putExtra("problem", app), REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the detail screen yields RESULT_CANCELED, so the problem stays in the
        // list.
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK && clicked != null) {
            adapter.removeProblem(clicked);
            showResultWhenEmpty();
        }
    }
}
