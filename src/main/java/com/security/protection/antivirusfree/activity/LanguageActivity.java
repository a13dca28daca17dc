/*
 * Lists language names from one string array. On a tap, it saves the code at the same position in
 * a second array as "language", applies it through AntiVirusApplication.applyLanguage and goes
 * back to MainActivity. The two arrays must keep the same length and order, because position is
 * the only link between a name and its code.
 */
package com.security.protection.antivirusfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.security.protection.antivirusfree.AntiVirusApplication;
import com.security.protection.antivirusfree.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import unnamed.LanguageBinding;
import unnamed.MemoryTrimActivity;
import unnamed.SettingsStore;

public class LanguageActivity extends MemoryTrimActivity {

    public ListView mListView;
    public Toolbar mToolbar;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        unbinder = new LanguageBinding<>(this, Finder.ACTIVITY, this);
        mToolbar.setTitle(R.string.main_menu_language);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_language_names)));
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            SettingsStore.putString(this, "language", getResources().getStringArray(R.array.settings_language_codes)[position]);
            // Applied to the application context, so the new locale is already set when the next
            // activity is created.
            AntiVirusApplication.applyLanguage(getApplicationContext());
            // CLEAR_TOP finishes the activities above an existing MainActivity; with the default
            // launch mode, that MainActivity is itself recreated, so it picks up the new locale.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
