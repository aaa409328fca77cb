/*
 * Base class for the HTTP tests. SpringBootTest starts the service on a random port, and a static
 * ErpStub, started once when the class is initialized, is wired in through api.host. send issues a
 * raw request, call also checks the status and parses the JSON, get is call for GET with status
 * 200, and values pulls one field out of each element of a JSON array. Every subclass shares the
 * one ERP and its in-memory data, so changes made by one test stay visible to the next.
 */
package com.service.ApplicationService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import erp.stub.ErpStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

// The service on a random port, talking to one ERP stand-in started in-process on a free port.
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ServiceTest {

    /**
     * Port 0 lets the operating system pick a free port, and getPort reads back the port chosen.
     */
    static final ErpStub ERP = startErp();

    @LocalServerPort
    int port;

    @DynamicPropertySource
    static void erp(DynamicPropertyRegistry registry) {
        // Runs before the Spring context starts, so the service's api.host points at the stub's
        // actual port.
        registry.add("api.host", () -> "http://localhost:" + ERP.getPort());
    }

    private static ErpStub startErp() {
        try {
            return new ErpStub(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    HttpResponse<byte[]> send(String method, String path, String json) {
        // A null json sends no body, which the GET calls rely on.
        HttpRequest.BodyPublisher body = json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json);
        try {
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                    .header("Content-Type", "application/json").method(method, body).build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (IOException | InterruptedException e) {
            // Both failures are rethrown unchecked, so tests need no throws clause for them.
            throw new IllegalStateException(e);
        }
    }

    // The body as JSON, after checking the status.
    JsonNode call(String method, String path, String json, int status) {
        HttpResponse<byte[]> response = send(method, path, json);
        String body = new String(response.body());
        if (response.statusCode() != status) {
            // The message carries the method, path, both statuses and the body, so a failing test
            // shows the service's own error text.
            throw new AssertionError(method + " " + path + ": expected " + status + ", got " + response.statusCode() + " " + body);
        }
        try {
            return new ObjectMapper().readTree(body);
        } catch (IOException e) {
            // A body that is not JSON becomes a text node, so plain-text answers such as Invalid
            // format Start Date can be read with asText().
            return new ObjectMapper().getNodeFactory().textNode(body);
        }
    }

    JsonNode get(String path) {
        return call("GET", path, null, 200);
    }

    static List<String> values(JsonNode list, String field) {
        List<String> values = new ArrayList<>();
        // path() gives a missing node whose text is empty, so an absent field yields "". Numbers
        // become their text, so a lineNo of 10000 yields "10000".
        list.forEach(node -> values.add(node.path(field).asText()));
        return values;
    }
}
