/*
 * Pairs a resource id with an untyped color-or-type value and an integer flag.
 */
package cn.belreren.eds.models;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DesignToolModel {
    private int resId;
    private Object colorOrType;
    private int flag;

}
