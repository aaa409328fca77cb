/*
 * Tests order headers and lines through the service. It covers paging, lookups and filters,
 * creation with ERP-assigned numbers, and partial updates addressed by number and document type.
 * It also checks batch creation of lines, which answers each line separately.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class OrderJobsTest extends ServiceTest {

    @Test
    void listsOrderHeaders() {
        // A full page of one header yields a next link one further on.
        JsonNode page = get("/order/header?offset=0&size=1");
        assertThat(page.get("headerList")).hasSize(1);
        assertThat(page.get("nextLink").asText()).endsWith("/order/header?offset=1&size=1");
    }

    @Test
    void findsAnOrderHeaderByNumber() {
        assertThat(get("/order/header/SO1001").get("externalDocumentNumber").asText()).isEqualTo("WEB-5002");
        // A missing header is reported as 404 with its own message, not as an empty result.
        assertThat(call("GET", "/order/header/SO9999", null, 404).get("message").asText()).isEqualTo("Order header not found");
    }

    @Test
    void filtersOrderHeadersByCustomerAndByExternalDocument() {
        // The customer filter and the external-document filter use different path suffixes,
        // /customer and /document.
        assertThat(values(get("/order/header/C10002/customer").get("headerList"), "no")).containsExactly("SO1001");
        assertThat(values(get("/order/header/WEB-5002/document").get("headerList"), "customerId")).containsExactly("C10002");
    }

    @Test
    void createsAnOrderHeaderThatIsThenFound() {
        // No number is sent, so the ERP assigns it; the reference checks that non-ASCII text is
        // kept.
        JsonNode created = call("POST", "/order/header", "{\"customerId\":\"C10003\",\"documentType\":\"Order\","
                + "\"externalDocumentNumber\":\"WEB-7001\",\"reference\":\"Łódź – €5\"}", 201);
        String number = created.get("no").asText();
        assertThat(created.get("message").asText()).isEqualTo("New order header " + number + " created");
        assertThat(get("/order/header/" + number).get("customerId").asText()).isEqualTo("C10003");
        assertThat(get("/order/header/" + number).get("reference").asText()).isEqualTo("Łódź – €5");
    }

    @Test
    void updatesAnOrderHeader() {
        // A header is addressed by its number and its document type together.
        assertThat(call("PATCH", "/order/header/SO1001/Order", "{\"reference\":\"Gift – Œuvre\"}", 200).get("message").asText())
                .isEqualTo("Order header SO1001 updated");
        JsonNode header = get("/order/header/SO1001");
        assertThat(header.get("reference").asText()).isEqualTo("Gift – Œuvre");
        // shipToCode was not in the PATCH body and keeps its value, which shows the update is
        // partial.
        assertThat(header.get("shipToCode").asText()).isEqualTo("MAIN");
        // SO1001 is an Order, not a Quote, so the wrong document type finds nothing and gives 404.
        call("PATCH", "/order/header/SO1001/Quote", "{\"reference\":\"Gift\"}", 404);
    }

    @Test
    void createsOrderLinesOneAnswerEach() {
        // Two lines go in one request. The outer status is 200, and each line gets its own answer
        // with a status and a body.
        JsonNode answers = call("POST", "/order/line", "[{\"documentType\":\"Order\",\"orderId\":\"SO1001\",\"type\":\"Item\","
                + "\"codeArticle\":\"1000\",\"codeVariant\":\"75CL\",\"quantity\":3,\"unitPrice\":0,\"voucherNumber\":\"BON–€\"},"
                + "{\"documentType\":\"Order\",\"orderId\":\"SO9999\",\"type\":\"Item\",\"codeArticle\":\"2000\",\"quantity\":1}]", 200);
        JsonNode line = answers.get(0).get("body").get("orderLine");
        assertThat(answers.get(0).get("statusCodeValue").asInt()).isEqualTo(201);
        assertThat(line.get("lineNo").asInt()).isEqualTo(30000);
        assertThat(line.get("quantity").asInt()).isEqualTo(3);
        // A unitPrice of 0 was sent, but the created line must carry no unitPrice field.
        assertThat(line.has("unitPrice")).isFalse();
        assertThat(line.get("voucherNumber").asText()).isEqualTo("BON–€");
        assertThat(answers.get(1).get("statusCodeValue").asInt()).isEqualTo(400);
        // The line for the missing order SO9999 fails on its own with 400 and the ERP's message
        // naming the order, while the first line still succeeds.
        assertThat(answers.get(1).get("body").asText()).contains("'SO9999'");
    }

    @Test
    void listsOrderLines() {
        JsonNode page = get("/order/line?offset=1&size=2");
        assertThat(values(page.get("lineList"), "lineNo")).containsExactly("10000", "20000");
        assertThat(values(page.get("lineList"), "orderId")).containsExactly("SO1001", "SO1001");
    }

    @Test
    void listsTheLinesOfAnOrderAndOfADocumentType() {
        assertThat(values(get("/order/line/SO1001").get("lineList"), "codeArticle")).startsWith("2000", "1000");
        // Every line returned for the Quote type must itself be a Quote, and there must be at
        // least one.
        assertThat(values(get("/order/line/document/Quote").get("lineList"), "documentType")).isNotEmpty().containsOnly("Quote");
    }
}
