/*
 * Lombok's @Data supplies the getters, setters, equals, hashCode and toString. The int fields
 * cannot hold null, so an unset status reads as 0, never the success value 200.
 */
package cn.belreren.eds.models;

import lombok.Data;

/**
 * The answer of the server's command endpoints: status (200 is success) and message, plus the
 * fields some endpoints add (ids of what they created, paths of uploaded files, promotion state).
 */
@Data
public class ResponseMessage {
    private int status;
    private String message;
    private String favoriteId;
    private String favoritesId;
    private int activeStatus;
    private String textTitle;
    private String url;
    private String imgPath;
    private String currentInvitationId;
    private String schemeId;
}
