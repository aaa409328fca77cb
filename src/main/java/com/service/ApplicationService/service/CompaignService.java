/*
 * Fetches one page of Compaign records from the remote API. It builds the query URL from the
 * configured base URL and path, and passes that URL with the AuthConfiguration to
 * CompaignComponent. It never hands null back to its caller.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.CompaignComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Compaign;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CompaignService {

    private final CompaignComponent compaignComponent;

    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;
    @Value("${api.resource.compaignPath}")
    private String compaignPath;

    public CompaignService(final CompaignComponent compaignComponent, final AuthConfiguration authConfiguration) {
        this.compaignComponent = compaignComponent;
        this.authConfiguration = authConfiguration;
    }

    public List<Compaign> getCompaignService(final int offset, final int size, final HttpServletRequest request) {
        // offset becomes $skip and size becomes $top, so offset 1 with size 5 appends
        // ?$top=5&$skip=1. baseUrl and compaignPath are joined with no separator added between
        // them.
        List<Compaign> compaigns = compaignComponent.getCompaigns(baseUrl + compaignPath + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        // A null list from the component is replaced by an empty one.
        return Optional.ofNullable(compaigns).orElse(Collections.emptyList());
    }
}
