/*
 * Shows full stories, each with its title, text and a heart icon, at a text size read from the
 * database. Tapping the heart plays an animation, then flips the like, saves it and updates both
 * the liked adapter and the main adapter before rebinding the row. setTextSize changes the size
 * for every row, and filter narrows the rows by title the same way as the main list.
 */
package com.talvavel.turkmenertekileri;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapterShowStory extends RecyclerView.Adapter<RecyclerViewAdapterShowStory.ViewHolder> {

    private final List<Model> listData;
    /**
     * Holds every model present at construction, sharing objects with listData, and filter starts
     * from it.
     */
    private final ArrayList<Model> wordList;
    private final Context mContext;
    private final DataBaseAccess dataBaseAccess;
    /**
     * Text size in sp, read from the database at construction. The title is drawn 3 larger, so 16
     * gives a title of 19.
     */
    private int textSize;

    public RecyclerViewAdapterShowStory(Context mContext, List<Model> listData) {
        this.mContext = mContext;
        this.listData = listData;
        wordList = new ArrayList<>();
        wordList.addAll(listData);
        dataBaseAccess = DataBaseAccess.getInstance(mContext);
        textSize = dataBaseAccess.getTextSize();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle;
        public TextView textStory;
        public ImageView likeImage;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.story_title_text);
            textStory = itemView.findViewById(R.id.story_text);
            likeImage = itemView.findViewById(R.id.story_like_image);
        }
    }

    @NonNull
    @Override
    public RecyclerViewAdapterShowStory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.recycler_view_show_story, parent, false);
        return new ViewHolder(listItem);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterShowStory.ViewHolder holder, int position) {
        final Model myListData = listData.get(position);
        holder.textTitle.setText(myListData.getTitleText());
        holder.textTitle.setTextSize(textSize + 3);
        holder.textStory.setText(myListData.getStoryText());
        holder.textStory.setTextSize(textSize);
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
                    // The liked list reloads from the database, and the main list copies the like
                    // value by id.
                    FragmentLiked.adapter.refreshAdapter();
                    FragmentMain.adapter.refreshList(myListData);
                    // Uses the position captured when the row was bound, with the model as the
                    // payload.
                    RecyclerViewAdapterShowStory.this.notifyItemChanged(position, myListData);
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
     * Each bind applies the stored size, so every row is rebound to pick up the new value.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Lowercases with the default locale and keeps the titles that contain the query. An empty
     * query restores all of wordList.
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
        notifyDataSetChanged();
    }
}
