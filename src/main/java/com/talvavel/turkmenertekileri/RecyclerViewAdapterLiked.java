/*
 * Lists the liked models as rows that show a title, a delete icon and a card. Tapping the delete
 * icon clears the like, saves it through DataBaseAccess, removes the row and tells
 * FragmentMain.adapter about the change. Tapping the card plays an animation and then opens
 * ShowStoryActivity on the liked list at that story. The other adapters call refreshAdapter to
 * reload the rows from the database after a like changes elsewhere.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavel.turkmenertekileri.data.DataBaseAccess;

import java.util.List;

public class RecyclerViewAdapterLiked extends RecyclerView.Adapter<RecyclerViewAdapterLiked.ViewHolder> {

    /**
     * This is the caller's list object, not a copy, so removals and refreshAdapter change it in
     * place.
     */
    private final List<Model> listData;
    private final Context mContext;
    /**
     * Shared instance, used to save like changes and to reload the liked models.
     */
    private final DataBaseAccess dataBaseAccess;

    public RecyclerViewAdapterLiked(Context mContext, List<Model> listData) {
        this.mContext = mContext;
        dataBaseAccess = DataBaseAccess.getInstance(mContext);
        this.listData = listData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textTitle;
        public ImageView deleteImage;
        public CardView container;

        public ViewHolder(View itemView) {
            super(itemView);
            this.textTitle = itemView.findViewById(R.id.text_title);
            this.deleteImage = itemView.findViewById(R.id.item_close_image);
            this.container = itemView.findViewById(R.id.text_container);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.recycler_view_liked_item, parent, false);
        return new ViewHolder(listItem);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterLiked.ViewHolder holder, int position) {
        final Model myListData = listData.get(position);
        holder.deleteImage.setOnClickListener(view -> {
            // The row's current position, which is NO_POSITION once its removal is pending, as on
            // a second tap while the removal animation runs.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The icon animation only plays for show: the removal below runs at once rather than
            // waiting for the animation to end.
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.listen_animation));

            // The like is cleared and saved before the row goes, so the database already excludes
            // the model by the time any adapter reloads.
            myListData.setLike(0);
            dataBaseAccess.updateModelLike(myListData);
            listData.remove(index);
            // The removed index comes from the holder's current position rather than the bind-time
            // position, so it stays correct after earlier rows were removed.
            notifyItemRemoved(index);
            // Asks the rows from index onward to rebind, because each later row moved up one
            // place.
            notifyItemRangeChanged(index, listData.size());
            // Passes the unliked model so the main list switches the heart icon for the same id.
            FragmentMain.adapter.refreshList(myListData);
        });
        holder.textTitle.setText(myListData.getTitleText());
        holder.container.setOnClickListener(view -> {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.listen_animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Intent intent = new Intent(mContext, ShowStoryActivity.class);
                    // An array value of 1 makes ShowStoryActivity load the liked models, and the
                    // id lets it scroll to this story.
                    intent.putExtra("array", 1);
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
     * Replaces the contents with the liked models currently stored in the database and redraws
     * every row.
     */
    public void refreshAdapter() {
        listData.clear();
        listData.addAll(dataBaseAccess.getAllLikedModels());
        notifyDataSetChanged();
    }

}
