/*
 * Click handler tied to one comment row. When its view is clicked, it passes the stored comment
 * and the clicked view to the holder's onReplyClick. The constructor is private, so instances come
 * only from create.
 */
package cn.belreren.eds.adapter.design;

import android.view.View;

import cn.belreren.eds.models.design.DesignComment;

final class DesignCommentActionListener implements View.OnClickListener{
    private final DesignCommentAdapter.CommentViewHolder adapter;
    private final DesignComment comment;

    private DesignCommentActionListener(DesignCommentAdapter.CommentViewHolder adapter, DesignComment comment){
        this.adapter=adapter;
        this.comment=comment;
    }

    public static View.OnClickListener create(DesignCommentAdapter.CommentViewHolder holder,DesignComment comment){
        return new DesignCommentActionListener(holder,comment);
    }

    @Override
    public void onClick(View view) {
        adapter.onReplyClick(comment,view);
    }
}
