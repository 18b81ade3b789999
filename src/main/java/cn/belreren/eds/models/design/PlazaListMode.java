/*
 * Because setLikeTimes and setShareTimes are written here, Lombok does not generate them. Every
 * other setter it makes leaves bound views unaware of the change.
 */
package cn.belreren.eds.models.design;

import android.databinding.BaseObservable;

import cn.belreren.eds.models.buy.BuyProduct;
import cn.belreren.eds.utils.TextUtil;

import java.util.List;

import lombok.Data;

/**
 * 设计广场中的一个作品: the scheme with its author, counters and comments. Lombok generates the
 * remaining accessors; the like and share setters notify the bound views (property ids 9 and 18).
 */
@Data
public class PlazaListMode extends BaseObservable {
    private String schemeId;
    private String title;
    private String remark;
    private String imgPath;
    private String style;
    private String space;
    private String dataDetail;
    private String currentInvitationId;
    private String author;
    private String company;
    private String headImage;
    private long addDate;
    private int isShareToGround;
    private int isAleadyLike;
    private int likeTimes;
    private int remarkTimes;
    private int shareTimes;
    private List<BuyProduct> productDetails;
    private List<DesignComment> topicList;

    /**
     * Formats addDate with TextUtil.formatDateTime, which decides how the number is read as a
     * date.
     */
    public String getAddDateToString() {
        return TextUtil.formatDateTime(addDate);
    }

    public void setLikeTimes(int likeTimes) {
        this.likeTimes = likeTimes;
        // The field is set before notifying, so listeners that read likeTimes see the new count.
        notifyPropertyChanged(9);
    }

    /**
     * Same pattern as setLikeTimes; remarkTimes and isAleadyLike have no notifying setter of this
     * kind.
     */
    public void setShareTimes(int shareTimes) {
        this.shareTimes = shareTimes;
        notifyPropertyChanged(18);
    }
}
