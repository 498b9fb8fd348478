/*
 * Builds the "liked" tab: a vertical list of liked models loaded from the database, plus a
 * placeholder layout shown whenever that list is empty. The adapter is published in a static field
 * so code outside the fragment can reach the current instance. An observer on that adapter
 * re-evaluates the placeholder after full refreshes, insertions and removals.
 */
package com.talvavel.turkmenertekileri;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

public class FragmentLiked extends Fragment {
    /**
     * Replaced on every onCreateView, so it always points at the adapter of the most recently
     * created view.
     */
    static RecyclerViewAdapterLiked adapter;
    private LinearLayout linearLayout;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_liked, viewGroup, false);
        DataBaseAccess instance = DataBaseAccess.getInstance(getContext());
        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_words_liked);
        // These caching settings only affect drawing and recycling, not which rows are shown.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is a snapshot from the database taken when the view is created.
        adapter = new RecyclerViewAdapterLiked(getContext(), instance.getAllLikedModels());
        recyclerView.setAdapter(adapter);
        this.linearLayout = inflate.findViewById(R.id.no_name_layout);
        // Initial state of the "nothing liked" placeholder: visible when the list is empty,
        // gone otherwise.
        if (instance.getAllLikedModels().isEmpty()) {
            this.linearLayout.setVisibility(View.VISIBLE);
        } else {
            this.linearLayout.setVisibility(View.GONE);
        }
        // Item-range changes are not overridden, so only refreshes, inserts and removals update
        // the placeholder.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onChanged() {
                super.onChanged();
                checkEmpty();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeInserted(int i, int i2) {
                super.onItemRangeInserted(i, i2);
                checkEmpty();
            }

            @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeRemoved(int i, int i2) {
                super.onItemRangeRemoved(i, i2);
                checkEmpty();
            }

            // Uses the adapter's current item count rather than querying the database again.
            void checkEmpty() {
                FragmentLiked.this.linearLayout.setVisibility(FragmentLiked.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        return inflate;
    }
}
