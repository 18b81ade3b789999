/*
 * Holds a single error message text, with Lombok-generated accessors.
 */
package cn.belreren.eds.models.login;

import lombok.Data;

@Data
public class RegErrorMsg {

    String message;
}
