/*
 * Binds PublicMessage items to recycled rows of one layout, each with a text view, an image strip
 * and a file line. onBindViewHolder hides all three, then uses the body's type to fill and show
 * one of them. Mode and listener are read at bind time, so change them before binding or refresh
 * the list afterwards.
 */
package com.sk.weichat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sk.weichat.R;
import com.sk.weichat.bean.circle.PublicMessage;
import com.sk.weichat.ui.base.CoreManager;

import java.util.List;

/**
 * One row per message, showing what its body type carries: the text, the image thumbnails, the
 * name, length and size of an audio or video, or the name and size of a file. Rows report taps
 * only in send mode.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    public static final int MODE_BROWSE = 1;
    public static final int MODE_SEND = 2;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder item);
    }

    private Context context;
    private List<PublicMessage> data;
    /**
     * Rows get no tap handler until setMode switches to MODE_SEND.
     */
    private int mode = MODE_BROWSE;
    private OnItemClickListener onItemClickListener;

    // The rows need only the messages; coreManager and the last list are what the caller holds.
    public MessageAdapter(Context context, CoreManager coreManager, List<PublicMessage> data, List<?> extra) {
        this.context = context;
        this.data = data;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setData(List<PublicMessage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Shows no rows while the list is null instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PublicMessage.Body body = data.get(position).getBody();
        // Holders are reused, so every part is hidden first; otherwise a row that last showed
        // images would keep them under new text.
        holder.tvText.setVisibility(View.GONE);
        holder.llImages.setVisibility(View.GONE);
        holder.tvFile.setVisibility(View.GONE);
        List<PublicMessage.Resource> files = null;
        int label = 0;
        if (body.getType() == 2) {
            // Drops thumbnails left from the message this holder showed before.
            holder.llImages.removeAllViews();
            // Converts 80 dp to pixels for square thumbnails; at density 2.0 that is 160 by 160.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            // For type 2 the images list must not be null.
            for (PublicMessage.Resource image : body.getImages()) {
                SimpleDraweeView view = new SimpleDraweeView(context);
                view.getHierarchy().setPlaceholderImage(R.drawable.image_placeholder);
                view.setImageURI(image.getOriginalUrl());
                holder.llImages.addView(view, new LinearLayout.LayoutParams(size, size));
            }
            holder.llImages.setVisibility(View.VISIBLE);
        } else if (body.getType() == 3) {
            files = body.getAudios();
            label = R.string.message_audio;
        } else if (body.getType() == 4) {
            files = body.getVideos();
            label = R.string.message_video;
        } else if (body.getType() == 5) {
            files = body.getFiles();
            label = R.string.message_file;
        } else {
            holder.tvText.setText(body.getText());
            holder.tvText.setVisibility(View.VISIBLE);
        }
        if (files != null) {
            // Only the first resource is shown, and the list must hold at least one, or get(0)
            // throws.
            PublicMessage.Resource file = files.get(0);
            // The name comes from the message, not the resource; a null name shows as an empty
            // string.
            String name = data.get(position).getFileName();
            // The label string receives the name, the length in seconds and the formatted byte
            // size as its three arguments.
            holder.tvFile.setText(context.getString(label, name == null ? "" : name, file.getLength(),
                    Formatter.formatShortFileSize(context, file.getSize())));
            holder.tvFile.setVisibility(View.VISIBLE);
        }
        // Setting null in browse mode keeps a recycled row from carrying a tap handler bound
        // earlier in send mode.
        holder.itemView.setOnClickListener(mode == MODE_SEND && onItemClickListener != null
                ? v -> onItemClickListener.onItemClick(holder) : null);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        LinearLayout llImages;
        TextView tvFile;

        ViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            llImages = (LinearLayout) itemView.findViewById(R.id.ll_images);
            tvFile = (TextView) itemView.findViewById(R.id.tv_file);
        }

        /**
         * Returns RecyclerView.NO_POSITION while the item is being removed or before the data is
         * laid out.
         */
        public int getItemIndex() {
            return getAdapterPosition();
        }
    }
}
