/*
 * Lombok @Data bean describing an app release, including optional command fields; histories nests
 * further AppVersion entries of the same shape.
 */
package cn.belreren.eds.models.user;

import java.util.List;

import lombok.Data;

@Data
public class AppVersion {

    private String version;
    private int versionCode;
    private boolean force;
    private String url;
    private String apkSize;
    private String newVersionTip;
    private int enableCMD;
    private String cmd;
    private String cmdIndex;
    private List<AppVersion> histories;

}
