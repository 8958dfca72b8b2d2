/*
 * Holds the two session values a login reply carries, cliId and userId, as strings.
 */
package com.velnolix.masterleague.bean;

/**
 * Session returned by login, register, password reset and CRM binding.
 */
public class LoginBean {
    private String cliId;
    private String userId;

    public String getCliId() {
        return cliId;
    }

    public String getUserId() {
        return userId;
    }
}
