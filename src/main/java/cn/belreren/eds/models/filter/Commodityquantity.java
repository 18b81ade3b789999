/*
 * Holds the single number the server returns for a filter query; PlazaOrWorksModel turns it into
 * text for the callback.
 */
package cn.belreren.eds.models.filter;

import lombok.Data;

/**
 * How many products match the chosen filter conditions.
 */
@Data
public class Commodityquantity {
    private int count;
}
