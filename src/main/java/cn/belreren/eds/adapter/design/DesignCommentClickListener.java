/*
 * Click handler tied to one comment row. When clicked, it hands the stored comment and the clicked
 * view to the holder's onDeleteClick. The private constructor leaves create as the only way to
 * build one.
 */
package cn.belreren.eds.adapter.design;

import android.view.View;

import cn.belreren.eds.models.design.DesignComment;

final class DesignCommentClickListener implements View.OnClickListener{
    private final DesignCommentAdapter.CommentViewHolder holder;
    private final DesignComment comment;

    private DesignCommentClickListener(DesignCommentAdapter.CommentViewHolder holder,DesignComment comment){
        this.holder=holder;
        this.comment=comment;
    }

    public static View.OnClickListener create(DesignCommentAdapter.CommentViewHolder holder,DesignComment comment){
        return new DesignCommentClickListener(holder,comment);
    }

    @Override
    public void onClick(View view) {
        holder.onDeleteClick(comment,view);
    }
}
