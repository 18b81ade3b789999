/*
 * Shows a design's comment topics in a RecyclerView whose rows are inflated through data binding.
 * onBindViewHolder passes each comment to its CommentViewHolder. The holder fills the bound
 * layout, loads the author picture, rebuilds the reply lines and puts click listeners on the
 * delete icon and the reply text. Its onDeleteClick and onReplyClick forward to the optional
 * OnCommentActionListener and do nothing while no listener is set.
 */
package cn.belreren.eds.adapter.design;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belreren.eds.R;
import cn.belreren.eds.databinding.ItemDesignDetailReplyBinding;
import cn.belreren.eds.glide.ImageLoader;
import cn.belreren.eds.models.design.DesignComment;
import cn.belreren.eds.models.design.DesignReply;
import cn.belreren.eds.utils.ContentEscaper;

import java.util.List;

/**
 * Comment threads of a design: each topic with its author, time and text, the replies under it,
 * a reply button and, for a topic the user may delete (isDelete 1), a delete icon.
 */
public class DesignCommentAdapter extends RecyclerView.Adapter<DesignCommentAdapter.CommentViewHolder> {
    private Context context;
    /**
     * Kept by reference and may be null.
     */
    private List<DesignComment> comments;
    /**
     * Optional and can be replaced at any time, because the holders read it only when a tap
     * arrives.
     */
    private OnCommentActionListener listener;

    public DesignCommentAdapter(Context context, List<DesignComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with data binding instead of ButterKnife; the holder keeps the binding to reach
        // the avatar, the delete icon, the reply text and the reply layout.
        ItemDesignDetailReplyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_design_detail_reply, parent, false);
        return new CommentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        holder.bindComment(comments.get(position));
    }

    /**
     * A design without comments may come with a null list.
     */
    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public interface OnCommentActionListener {
        void onDelete(DesignComment comment);

        /**
         * Receives the tapped view and the topic id, not the whole comment.
         */
        void onReply(View view, String topicId);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ItemDesignDetailReplyBinding binding;

        CommentViewHolder(ItemDesignDetailReplyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bindComment(DesignComment comment) {
            binding.setComment(comment);
            // Runs the pending bindings now instead of on the next frame, so a recycled row does
            // not briefly show the previous comment's values.
            binding.executePendingBindings();
            ImageLoader.displayDesignPhoto(comment.getHeadImage(), binding.userIcon);
            // Set on every bind, so a recycled row hides the icon for comments the user cannot
            // delete; any value other than 1 hides it.
            binding.deleteIcon.setVisibility(comment.getIsDelete() == 1 ? View.VISIBLE : View.GONE);
            // Listeners are created again on each bind so that they hold this row's current
            // comment.
            binding.deleteIcon.setOnClickListener(DesignCommentClickListener.create(this, comment));
            binding.replyText.setOnClickListener(DesignCommentActionListener.create(this, comment));

            // The reply rows are rebuilt on every bind, so a recycled row shows only this topic's
            // replies.
            binding.replyLayout.removeAllViews();
            List<DesignReply> replies = comment.getRemarkList();
            if (replies == null || replies.isEmpty()) {
                binding.replyLayout.setVisibility(View.GONE);
            } else {
                binding.replyLayout.setVisibility(View.VISIBLE);
                for (DesignReply reply : replies) {
                    TextView replyView = new TextView(context);
                    replyView.setTextColor(ContextCompat.getColor(context, R.color.colorMainText));
                    // Each reply becomes one text line, filled into the format string from the
                    // replier's name and the unescaped reply content.
                    replyView.setText(context.getString(R.string.design_reply_format, reply.getTrueName(),
                            ContentEscaper.unescape(reply.getRemarkContent())));
                    binding.replyLayout.addView(replyView);
                }
            }
        }

        void onDeleteClick(DesignComment comment, View view) {
            if (listener != null) {
                listener.onDelete(comment);
            }
        }

        void onReplyClick(DesignComment comment, View view) {
            if (listener != null) {
                listener.onReply(view, comment.getTopicId());
            }
        }
    }
}
