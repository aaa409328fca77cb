/*
 * Holds the API user and password read from the api.user and api.password properties, and hands
 * them out as a credentials provider for Apache HttpClient calls such as CompaignComponent's.
 */
package com.service.ApplicationService.config;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class AuthConfiguration {

    @Value("${api.user}")
    private String user;

    @Value("${api.password}")
    private String password;

    public CredentialsProvider authProvider() {
        CredentialsProvider provider = new BasicCredentialsProvider();
        // AuthScope.ANY offers these credentials to every host and realm the client contacts.
        provider.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(user, password));
        return provider;
    }
}
