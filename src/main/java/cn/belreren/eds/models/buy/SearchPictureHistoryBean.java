/*
 * Groups searched pictures by a day string; each entry holds only a path. Accessors come from
 * Lombok's @Data.
 */
package cn.belreren.eds.models.buy;

import java.util.List;

import lombok.Data;

/**
 * The pictures searched by on one day.
 */
@Data
public class SearchPictureHistoryBean {
    private String day;
    private List<SearchImgListBean> searchImgList;

    @Data
    public static class SearchImgListBean {
        private String path;
    }
}
