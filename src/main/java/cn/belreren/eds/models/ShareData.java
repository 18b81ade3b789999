/*
 * Plain holder of the three share fields, with accessors generated by Lombok's @Data.
 */
package cn.belreren.eds.models;

import lombok.Data;

/**
 * What a web page hands to the app (JsCallBack.getShareData) for sharing it.
 */
@Data
public class ShareData {
    private String title;
    private String content;
    private String imageUrl;
}
