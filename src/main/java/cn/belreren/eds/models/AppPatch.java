/*
 * Holds the data for one app hot-update patch: the old and new tinker IDs, a download URL, version
 * numbers, three int flags and an optional list of test users. It is a plain Lombok bean with no
 * logic; callers fill it and read it through its accessors.
 */
package cn.belreren.eds.models;

import java.util.List;

import lombok.Data;

/**
 * 应用热更新
 */
@Data
public class AppPatch {

    private String oldTinkerId;
    private String newTinkerId;
    private String url;
    /**
     * Each int flag defaults to 0 until it is set, so an unset flag reads as 0.
     */
    private int hasPatch;
    private int versionCode;
    private int isBackVersion;
    private String bakVersion;
    private int isNeedTest;
    /**
     * Null until set, since no list is created here.
     */
    private List<TestUser> testUsers;

    public String getOldTinkerId() {
        return oldTinkerId;
    }

    public void setOldTinkerId(String oldTinkerId) {
        this.oldTinkerId = oldTinkerId;
    }

    public String getNewTinkerId() {
        return newTinkerId;
    }

    public void setNewTinkerId(String newTinkerId) {
        this.newTinkerId = newTinkerId;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 是否有补丁
     */
    public int getHasPatch() {
        return hasPatch;
    }

    public void setHasPatch(int hasPatch) {
        this.hasPatch = hasPatch;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * 是否回退
     */
    public int getIsBackVersion() {
        return isBackVersion;
    }

    public void setIsBackVersion(int isBackVersion) {
        this.isBackVersion = isBackVersion;
    }

    public String getBakVersion() {
        return bakVersion;
    }

    public void setBakVersion(String bakVersion) {
        this.bakVersion = bakVersion;
    }

    /**
     * 是否需要测试
     */
    public int getIsNeedTest() {
        return isNeedTest;
    }

    public void setIsNeedTest(int isNeedTest) {
        this.isNeedTest = isNeedTest;
    }

    public List<TestUser> getTestUsers() {
        return testUsers;
    }

    public void setTestUsers(List<TestUser> testUsers) {
        this.testUsers = testUsers;
    }

    /**
     * Gets its getter, setter, equals, hashCode and toString from Lombok.
     */
    @Data
    public static class TestUser {

        private String userName;
    }
}
