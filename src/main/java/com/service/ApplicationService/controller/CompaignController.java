/*
 * Serves one paged GET endpoint for Compaign records. Offset and size, which default to 0 and 50,
 * go to CompaignService together with the request. The returned list is wrapped in a
 * CompaignResponse with a next link from HttpRequest, and any exception becomes a 500 with a fixed
 * HttpResponse body.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.Compaign;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CompaignResponse;
import com.service.ApplicationService.service.CompaignService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CompaignController {

    private final CompaignService compaignService;

    public CompaignController(CompaignService compaignService) {
        this.compaignService = compaignService;
    }

    @GetMapping("/compaign")
    public ResponseEntity<?> getCompaigns(HttpServletRequest request, @RequestParam(name = "offset",
            required = false, defaultValue = "0") int offset,
                                          @RequestParam(name = "size", required = false, defaultValue = "50")
                                          int size) {
        try {
            List<Compaign> listCompaigns = compaignService.getCompaignService(offset, size, request);
            // totalCompaigns is the size of this returned page, not a count of all campaigns, and
            // it is also the value getNextLink receives.
            int totalCompaigns = listCompaigns.size();
            CompaignResponse compaignResponse = new CompaignResponse(HttpStatus.OK, offset, size, totalCompaigns, HttpRequest.getNextLink(request, offset, size, totalCompaigns), listCompaigns);
            return ResponseEntity.ok(compaignResponse);
        } catch (Exception e) {
            // The exception is dropped without logging, so callers see only the fixed message.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
}
