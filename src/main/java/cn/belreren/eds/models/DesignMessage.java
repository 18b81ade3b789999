/*
 * Lombok data holder for one message: text, an int status and an image path.
 */
package cn.belreren.eds.models;

import lombok.Data;

/**
 * 表示一种消息
 */
@Data
public class DesignMessage {
    private String message;
    private int status;
    private String imgPath;
}
