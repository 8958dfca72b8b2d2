/*
 * Holds the values an avatar upload needs: endpoint, host and bucket name, plus an access id, an
 * access secret and a security token. Each getter returns the parsed string, or null if the reply
 * lacked it.
 */
package com.velnolix.masterleague.bean;

/**
 * Upload credentials for the avatar image.
 */
public class UploadUserfaceBean {
    private String endpoint;
    private String accessId;
    private String accessSecret;
    private String securityToken;
    private String bucketName;
    private String host;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getHost() {
        return host;
    }
}
