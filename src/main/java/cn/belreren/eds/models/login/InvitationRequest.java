/*
 * Carries an invitation code together with fixed client id, response type, scope and state values
 * for an invitation request.
 */
package cn.belreren.eds.models.login;

public class InvitationRequest {

   private String loginCode;
   private String clientId = "INVITATION_CLIENT_ID_PLACEHOLDER";
   private String responseType = "code";
   private String scope = "EDSMobileApp";
   private String state = "[fiemq";

    private String invitationCode;


    public InvitationRequest(String code) {
        this.invitationCode = code;
    }
}
