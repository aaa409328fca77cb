/*
 * Exposes read-only GET endpoints for articles, their pictures and their Invariant records, and
 * each one delegates to ArticleService. List endpoints take offset and size query parameters,
 * which default to 0 and 50, and pass them to the service. The returned list is wrapped in an
 * ArticlesResponse or InvariantResponse together with a next link that HttpRequest builds from the
 * same offset, size and page count. Date-filtered lists first check both date strings with
 * DateUtils. An exception inside a list handler becomes a 500 with a fixed HttpResponse body, and
 * single-item lookups answer 404 when the service returns null.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.ArticlesResponse;
import com.service.ApplicationService.model.ws.InvariantResponse;
import com.service.ApplicationService.service.ArticleService;
import com.service.ApplicationService.utils.DateUtils;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ArticleController {

    @Autowired
    private final ArticleService itemService;

    /**
     * Constructor injection supplies the one service that every handler uses. The controller has
     * no other fields, so it keeps no per-request state between calls.
     */
    public ArticleController(ArticleService itemService) {
        this.itemService = itemService;
    }

    /**
     * Spring converts offset and size to int and answers 400 itself if either value is not
     * numeric, before this method runs. No range check is made on them here.
     */
    @GetMapping("/articles")
    public ResponseEntity<?> getListArticles(HttpServletRequest request,
                                             @RequestParam(name = "offset", required = false, defaultValue = "0") int
                                                     offset, @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // The service receives offset, size and the request, and whatever list it returns is
            // sent as the page.
            List<EcomItem> articles = itemService.getArticles(offset, size, request);
            // This counts the items in the returned page, not all articles: a last page holding 12
            // items with size 50 gives 12. The same number is passed to getNextLink along with
            // offset and size.
            int totalArticles = articles.size();
            ArticlesResponse response = new ArticlesResponse(HttpStatus.OK, offset, size, totalArticles, HttpRequest.getNextLink(request, offset, size, totalArticles), articles);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            // Any exception, checked or runtime, from the service or from building the response is
            // caught here. It is reduced to a fixed message, and the cause is neither logged nor
            // returned.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/{num}")
    public ResponseEntity<?> getArticleByNum(HttpServletRequest request, @PathVariable("num") String num) {
        // There is no try/catch here, so a service exception goes to Spring's default error
        // handling instead of the fixed 500 body the list handlers return.
        EcomItem ecomItem = itemService.findArticleByNo(num, request);
        // A null result is the only not-found signal. Any non-null item is serialized directly as
        // the body, without a response wrapper.
        if (ecomItem != null) return ResponseEntity.ok(ecomItem);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND, "Article not found"));
    }

    @GetMapping("/articles/category/{code_category}/list")
    public ResponseEntity<?> getListArticlesByCategory(HttpServletRequest request, @PathVariable("code_category") String codeCategory,
                                                       @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                       @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // The category code is passed to the service unchanged, and paging, page count and
            // next link work as in getListArticles.
            List<EcomItem> articles = itemService.findArticleByCategorie(offset, size, codeCategory, request);
            int totalArticles = articles.size();
            ArticlesResponse response = new ArticlesResponse(HttpStatus.OK, offset, size, totalArticles, HttpRequest.getNextLink(request, offset, size, totalArticles), articles);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/manufacture/{code_manufacture}/list")
    public ResponseEntity<?> getListArticlesByManufacturer(HttpServletRequest request, @PathVariable("code_manufacture") String codeManufacture,
                                                           @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                           @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // The manufacturer code is passed unchanged, and the same paging, count and error
            // handling as the category list apply.
            List<EcomItem> articles = itemService.findArticleByManufacture(offset, size, codeManufacture, request);
            int totalArticles = articles.size();
            ArticlesResponse response = new ArticlesResponse(HttpStatus.OK, offset, size, totalArticles, HttpRequest.getNextLink(request, offset, size, totalArticles), articles);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping(value = "/article/picture/{idPicture}")
    public ResponseEntity<?> getPictureArticle(@PathVariable("idPicture") String idPicture) throws IOException {
        // An IOException from the service is not caught and propagates out through the declared
        // throws clause.
        byte[] picture = itemService.getPicture(idPicture);
        if (picture != null) {
            final HttpHeaders httpHeaders = new HttpHeaders();
            // The content type is always image/jpeg, whatever format the stored bytes have.
            // Content-Length is the array length, so an empty non-null array is sent as a 200 with
            // length 0.
            httpHeaders.setContentType(MediaType.IMAGE_JPEG);
            httpHeaders.setContentLength(picture.length);
            return new ResponseEntity<>(picture, httpHeaders, HttpStatus.OK);
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND, "Picture not found"));
    }

    @GetMapping("/articles/UpdatePriceInventory")
    public ResponseEntity<?> getListInvariants(HttpServletRequest request, @RequestParam(name = "offset",
                                                       required = false, defaultValue = "0") int offset,
                                               @RequestParam(name = "size", required = false, defaultValue = "50")
                                               int size) throws IOException {
        try {
            // Unlike the article lists, the request is not passed to the service; only offset and
            // size select the page.
            List<Invariant> invariants = itemService.getListInvariant(offset, size);
            // The total is the size of this page, which is also the value getNextLink receives.
            int total = invariants.size();
            InvariantResponse invariantResponse = new InvariantResponse(HttpStatus.OK, offset, size, total, HttpRequest.getNextLink(request, offset, size, total), invariants);
            return ResponseEntity.ok(invariantResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/{num}/UpdatePriceInventory")
    public ResponseEntity<?> getListInvariantsByNo(HttpServletRequest request,
                                                   @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                   @RequestParam(name = "size", required = false, defaultValue = "50") int size,
                                                   @PathVariable("num") String num) throws IOException {
        try {
            // Paging happens in memory here: the service returns every record for the article
            // number, and then skip and limit cut out the page. For example, 120 records with
            // offset 100 and size 50 give 20 records and a total of 20. A negative offset or size
            // makes skip or limit throw IllegalArgumentException, which the catch turns into a
            // 500.
            List<Invariant> invariants = itemService.getListInvariantByNo(num).stream().skip(offset).limit(size).toList();
            int total = invariants.size();
            InvariantResponse invariantResponse = new InvariantResponse(HttpStatus.OK, offset, size, total, HttpRequest.getNextLink(request, offset, size, total), invariants);
            return ResponseEntity.ok(invariantResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/UpdatePriceInventory/date")
    public ResponseEntity<?> getInvariantsByDate(HttpServletRequest request,
                                                 @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                 @RequestParam(name = "size", required = false, defaultValue = "50") int size,
                                                 @RequestParam(name = "startDate") String startDate,
                                                 @RequestParam(name = "endDate") String endDate) {
        try {
            // The start date is checked first, so when both dates are malformed only the
            // start-date message is returned. These 400 bodies are plain strings, not HttpResponse
            // objects. Both dates are required parameters, so a request missing either one is
            // rejected by Spring with 400 before this point.
            if (!DateUtils.isValidDate(startDate)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format Start Date");
            }
            if (!DateUtils.isValidDate(endDate)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format End Date");
            }

            // The dates are passed on only after both pass DateUtils.isValidDate, in the same
            // string form they arrived in.
            List<Invariant> invariants = itemService.getListInvariantByStartAndEndDate(offset, size, startDate, endDate);
            int total = invariants.size();
            // getNextLinkWithDate receives the two date strings as well as offset, size and the
            // page count.
            InvariantResponse invariantResponse = new InvariantResponse(HttpStatus.OK, offset, size, total, HttpRequest.getNextLinkWithDate(request, offset, size, total, startDate, endDate), invariants);
            return ResponseEntity.ok(invariantResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/articles/date")
    public ResponseEntity<?> getArticleByLastUpdateDate(HttpServletRequest request,
                                                        @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                        @RequestParam(name = "size", required = false, defaultValue = "50") int size,
                                                        @RequestParam(name = "startDate") String startDate,
                                                        @RequestParam(name = "endDate") String endDate) {
        try {

            // This uses the same validation order and plain-string 400 bodies as
            // getInvariantsByDate.
            if (!DateUtils.isValidDate(startDate)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format Start Date");
            }
            if (!DateUtils.isValidDate(endDate)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body("Invalid format End Date");
            }
            // Unlike the dated Invariant query, the request is passed to the service here as well.
            List<EcomItem> articles = itemService.findArticleByLastUpdateDate(offset, size, startDate, endDate, request);
            int total = articles.size();
            // The total is again the size of the returned page, and the next link carries both
            // dates.
            ArticlesResponse articlesResponse = new ArticlesResponse(HttpStatus.OK, offset, size, total, HttpRequest.getNextLinkWithDate(request, offset, size, total, startDate, endDate), articles);
            return ResponseEntity.ok(articlesResponse);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }
}
