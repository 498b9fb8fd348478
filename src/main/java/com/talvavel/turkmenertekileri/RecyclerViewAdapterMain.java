/*
 * Shows every model as a row with a title, a heart icon and a card, and can narrow the rows with a
 * case-insensitive title search. Tapping the heart plays an animation, then flips the like, saves
 * it, reloads the liked screen and rebinds the row. Tapping the card opens ShowStoryActivity on
 * the language list at that story. Other screens call refreshList to copy a like change into this
 * list by id. wordList and listData share the same Model objects, so a like set through one list
 * shows in the other.
 */
package com.talvavel.turkmenertekileri;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapterMain extends RecyclerView.Adapter<RecyclerViewAdapterMain.ViewHolder> {

    /**
     * These are the rows currently shown. It is the caller's list, and filter clears and refills
     * it.
     */
    private final List<Model> listData;
    /**
     * Holds every model present at construction, and filter always starts from it.
     */
    private final ArrayList<Model> wordList;
    private final Context mContext;
    private final DataBaseAccess dataBaseAccess;

    public RecyclerViewAdapterMain(Context mContext, List<Model> listData) {
        this.mContext = mContext;
        this.listData = listData;
        wordList = new ArrayList<>();
        wordList.addAll(listData);
        dataBaseAccess = DataBaseAccess.getInstance(mContext);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle;
        public ImageView likeImage;
        public CardView container;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.text_title);
            likeImage = itemView.findViewById(R.id.item_like_image);
            container = itemView.findViewById(R.id.text_container);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.recycler_view_main_item, parent, false);
        return new ViewHolder(listItem);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterMain.ViewHolder holder, int position) {
        final Model myListData = listData.get(position);
        holder.textTitle.setText(myListData.getTitleText());
        // Any like value other than 1 shows the empty heart.
        if (myListData.getLike() == 1) {
            holder.likeImage.setImageResource(R.drawable.ic_baseline_favorite_red);
        } else {
            holder.likeImage.setImageResource(R.drawable.ic_baseline_favorite_border_24);
        }
        holder.likeImage.setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Toggles the like: 0 becomes 1, and any other value becomes 0.
                    if (myListData.getLike() == 0) {
                        myListData.setLike(1);
                        Toast.makeText(mContext, R.string.word_added, Toast.LENGTH_LONG).show();
                    } else {
                        myListData.setLike(0);
                        Toast.makeText(mContext, R.string.word_removed, Toast.LENGTH_LONG).show();
                    }
                    dataBaseAccess.updateModelLike(myListData);
                    // Reloads the liked screen so it gains or loses this story.
                    FragmentLiked.adapter.refreshAdapter();
                    // Uses the position captured when the row was bound, with the model as the
                    // payload.
                    notifyItemChanged(position, myListData);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        });
        holder.container.setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Intent intent = new Intent(mContext, ShowStoryActivity.class);
                    // An array value of 0 makes ShowStoryActivity load the models for the saved
                    // language.
                    intent.putExtra("array", 0);
                    intent.putExtra("id", myListData.id);
                    mContext.startActivity(intent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Finds the model in wordList with the same id and copies the like value onto it, then rebinds
     * that model's row if it is currently shown. Matching is by id because the caller's object may
     * be a different instance. If no id matches, nothing changes.
     */
    public void refreshList(Model model) {
        for (int x = 0; x < wordList.size(); x++) {
            if (model.getId() == wordList.get(x).getId()) {

                wordList.get(x).setLike(model.getLike());
                // Model does not override equals, so contains and indexOf compare references.
                if (this.listData.contains(wordList.get(x))) {
                    this.listData.set(listData.indexOf(wordList.get(x)), wordList.get(x));
                    // Rebinds the row that shows the model, which is not row x while a search
                    // filters the list.
                    notifyItemChanged(listData.indexOf(wordList.get(x)), model);
                }
                // Ids are treated as unique, so the first match ends the search.
                break;
            }
        }
    }

    /**
     * Lowercases the query and each title with the default locale and keeps the titles that
     * contain the query. For example, "ko" keeps "Kok" but drops "Ak". An empty query restores all
     * of wordList.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        listData.clear();
        if (text.isEmpty()) {
            listData.addAll(wordList);
        } else {
            for (Model word : wordList) {
                if (word.getTitleText().toLowerCase(Locale.getDefault()).contains(text)) {
                    listData.add(word);
                }
            }
        }
        // Any row may have changed, so the whole list is redrawn.
        notifyDataSetChanged();
    }

}
