/*
 * Drives the article endpoints of the running service over HTTP against the ERP data that
 * ServiceTest starts. It checks paging links, picture links and content, the mapping of variants
 * and attributes, and lookups by number, category and manufacturer. It also covers price and stock
 * rows, selection by date range and date validation. Expected values come from the ERP's seeded
 * data, which these checks show holds the articles 1000, 2000 and O'NEIL 3.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.service.ApplicationService.service.ArticleService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.http.HttpResponse;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ArticleJobsTest extends ServiceTest {

    /**
     * Both bounds are in the exact form DateUtils accepts. The next-link check expects them to be
     * carried over unchanged.
     */
    static final String RANGE = "startDate=2024-02-01T00:00:00.000Z&endDate=2024-03-31T00:00:00.000Z";

    @Autowired
    ArticleService articleService;

    @Test
    void listsArticlesWithPicturesVariantsAndGroupedAttributes() {
        JsonNode page = get("/articles?offset=0&size=2");
        // A full page of 2 came back from offset 0, so the next link asks for offset 0 + 2 = 2
        // with the same size.
        assertThat(page.get("nextLink").asText()).endsWith("/articles?offset=2&size=2");
        JsonNode wine = page.get("articleList").get(0);
        assertThat(wine.get("picture").get("linkUrl").asText())
                .isEqualTo("http://localhost:" + port + "/article/picture/" + wine.get("referenceItem").asText());
        assertThat(values(wine.get("variants"), "code")).containsExactly("75CL", "MAG 150");
        // Attributes are grouped by name, each name mapping to an array of its values in order, so
        // Grape holds two values.
        assertThat(wine.get("variants").get(1).get("listItemAttributes").toString())
                .isEqualTo("{\"Bottle\":[\"Magnum 150 cl\"],\"Grape\":[\"Merlot\",\"Cabernet\"]}");
        JsonNode perishable = page.get("articleList").get(1);
        // An article whose item has no picture is serialized with picture set to JSON null, not
        // with an empty object.
        assertThat(perishable.get("picture").isNull()).isTrue();
        assertThat(values(perishable.get("variants"), "sku")).containsExactly("2000");

        JsonNode last = get("/articles?offset=2&size=2");
        // Offset 2 returns one article, fewer than the size of 2, so the service gives no next
        // link.
        assertThat(last.get("nextLink").isNull()).isTrue();
        assertThat(values(last.get("articleList"), "no")).containsExactly("O'NEIL 3");
        // The article with no variants of its own is still expected to list exactly one variant,
        // whose code is the article number.
        assertThat(values(last.get("articleList").get(0).get("variants"), "code")).containsExactly("O'NEIL 3");
    }

    @Test
    void findsAnArticleByNumberEvenWithAQuote() {
        // The space is percent-encoded in the URL. The quote has to survive the ERP's key syntax,
        // where the stub only accepts it written twice.
        JsonNode article = get("/articles/O'NEIL%203");
        assertThat(article.get("variants").get(0).get("unitPriceHT").asDouble()).isEqualTo(6.0);
        assertThat(article.get("picture").get("contentType").asText()).isEqualTo("image/jpeg");
        // Each sku joins the article number and the variant code with a dash, with the space of
        // MAG 150 dropped.
        assertThat(values(get("/articles/1000").get("variants"), "sku")).containsExactly("1000-75CL", "1000-MAG150");
        assertThat(call("GET", "/articles/9999", null, 404).get("message").asText()).isEqualTo("Article not found");
    }

    @Test
    void filtersArticlesByCategoryAndByManufacturer() {
        assertThat(values(get("/articles/category/CHEESE/list").get("articleList"), "no")).containsExactly("2000", "O'NEIL 3");
        assertThat(values(get("/articles/manufacture/CHATEAU-A/list").get("articleList"), "no")).containsExactly("1000", "O'NEIL 3");
    }

    @Test
    void servesThePictureOfAnItem() throws IOException {
        HttpResponse<byte[]> picture = send("GET", "/article/picture/5f1c2a10-0001-4c8e-9a11-000000001000", null);
        assertThat(picture.headers().firstValue("Content-Type")).hasValue("image/jpeg");
        assertThat(ImageIO.read(new ByteArrayInputStream(picture.body())).getWidth()).isEqualTo(64);
        // This item exists but has no picture, so the content request fails and the service
        // answers 404.
        assertThat(call("GET", "/article/picture/5f1c2a10-0002-4c8e-9a11-000000002000", null, 404).get("message").asText())
                .isEqualTo("Picture not found");
    }

    @Test
    void givesOnePriceAndStockRowPerVariantOrItem() {
        // There is one row per variant, or one per item without variants: 1000 has two variants
        // and so gives two rows, while 2000 and O'NEIL 3 give one each.
        assertThat(values(get("/articles/UpdatePriceInventory").get("invariantList"), "sku"))
                .containsExactly("1000-75CL", "1000-MAG150", "2000", "O'NEIL 3");
        // Stock comes back as a number and is compared as text by values, so 100 appears as 100.0.
        assertThat(values(get("/articles/1000/UpdatePriceInventory").get("invariantList"), "stock")).containsExactly("100.0", "20.0");
        assertThat(values(get("/articles/O'NEIL%203/UpdatePriceInventory").get("invariantList"), "sku")).containsExactly("O'NEIL 3");
        // An unknown article gives an empty list here rather than a 404.
        assertThat(get("/articles/9999/UpdatePriceInventory").get("invariantList")).isEmpty();
    }

    @Test
    void selectsChangedArticlesAndRowsByDateRange() {
        // No offset is given, so it counts as 0; the one row returned fills size 1, so the next
        // link moves to offset 1 and repeats the range.
        JsonNode rows = get("/articles/UpdatePriceInventory/date?size=1&" + RANGE);
        assertThat(values(rows.get("invariantList"), "sku")).containsExactly("2000");
        assertThat(rows.get("nextLink").asText()).endsWith("/articles/UpdatePriceInventory/date?offset=1&size=1&" + RANGE);
        JsonNode articles = get("/articles/date?" + RANGE);
        assertThat(values(articles.get("articleList"), "no")).containsExactly("2000", "O'NEIL 3");
        // Only variants changed within the range are expected, so O'NEIL 3 keeps a single variant.
        assertThat(articles.get("articleList").get(1).get("variants")).hasSize(1);
    }

    @Test
    void refusesDatesInAnotherForm() {
        // Both date routes must validate their dates the same way, start first and then end.
        for (String route : List.of("/articles/date", "/articles/UpdatePriceInventory/date")) {
            assertThat(call("GET", route + "?startDate=2024-02-01&endDate=2024-03-31T00:00:00.000Z", null, 400).asText())
                    .isEqualTo("Invalid format Start Date");
            assertThat(call("GET", route + "?startDate=2024-02-01T00:00:00.000Z&endDate=31/03/2024", null, 400).asText())
                    .isEqualTo("Invalid format End Date");
        }
    }

    @Test
    void countsTheItemsOfTheErp() {
        // Calls the service bean directly rather than over HTTP. The expected 3 matches the three
        // articles listed across both pages above.
        assertThat(articleService.getCountArticlesService()).isEqualTo(3);
    }
}
