/*
 * Builds the story list page by inflating the layout and filling its RecyclerView with the stories
 * of the language stored in the database. It then hooks the search field to that adapter's filter.
 * Only onTextChanged acts; the other two watcher callbacks are empty.
 */
package com.talvavel.turkmenertekileri;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

public class FragmentMain extends Fragment {
    /**
     * Static and replaced on each onCreateView, so the watcher always filters the adapter created
     * last, even if an earlier view is still around.
     */
    static RecyclerViewAdapterMain adapter;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_main, viewGroup, false);
        DataBaseAccess instance = DataBaseAccess.getInstance(getContext());
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The stories of the stored language: 0 Russian, 1 Turkmen, 2 English.
        adapter = new RecyclerViewAdapterMain(getContext(), instance.getModelsByIndex(instance.getLanguage()));
        recyclerView.setAdapter(adapter);
        // The search field filters the titles as the user types; empty text shows all again.
        ((EditText) inflate.findViewById(R.id.search_main)).addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs on every keystroke with the whole current text, not just the changed part.
                FragmentMain.adapter.filter(charSequence.toString());
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }
        });
        return inflate;
    }
}
