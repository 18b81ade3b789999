/*
 * Carries one user comment on a design: the author's image and name, linked ids, the text, a
 * timestamp, a deletion flag and the list of replies. Getters and setters store and return values
 * as given, with two exceptions on the read side. The text passes through ContentEscaper.unescape
 * on every read, and the timestamp can be read raw or formatted by TextUtil. No equals or hashCode
 * is defined, so two instances compare by identity.
 */
package cn.belreren.eds.models.design;

import cn.belreren.eds.utils.ContentEscaper;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

/**
 * 描述: 用户之间评论列表
 */
public class DesignComment {

    private String headImage;
    private String trueName;
    private String topicId;
    private String schemeId;
    private String invitationId;
    private String topicContent;
    private long addDate;
    private int isDelete;
    private List<DesignReply> remarkList;

    public String getAddDateToString() {
        return TextUtil.formatDateTime(addDate);
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    /**
     * setTopicContent stores its argument unchanged and unescaping happens only here, so the value
     * read back can differ from the value that was set.
     */
    public String getTopicContent() {
        return ContentEscaper.unescape(topicContent);
    }

    public long getAddDate() {
        return addDate;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this comment.
     */
    public List<DesignReply> getRemarkList() {
        return remarkList;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setRemarkList(List<DesignReply> remarkList) {
        this.remarkList = remarkList;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
