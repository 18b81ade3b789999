/*
 * Dealer profile bean: address, logo path, company, phone, invitation and dealer codes, plus
 * CserversEntity and store lists.
 */
package cn.belreren.eds.models;

import java.util.List;

import lombok.Data;

@Data
public class OperatorService {

    private String dealerAddress;
    private String logoPath;
    private String dealerCompany;
    private String dealerTel;
    private String invitationCode;
    private String dealerCode;
    private List<CserversEntity> cservers;
    private List<DealersEntity> stores;


}
