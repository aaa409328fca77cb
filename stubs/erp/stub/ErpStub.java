/*
 * Stand-in for the ERP that the service calls, not the ERP itself: its OData V4 web services
 * (entity sets under /BC140_DEV/ODataV4/Company('SHOP')/), the item pictures of its beta API
 * (/BC140_DEV/api/beta/items(<Id>)/picture) and the SOAP codeunit Ecom_FunctionList
 * (/BC140_DEV/WS/SHOP/Codeunit/Ecom_FunctionList). Its data live in memory, seeded from
 * stubs/erp-data.json; it asks for the user and password of application.properties (Basic).
 * Run on port 7048: mvn -B test-compile exec:java
 */
package erp.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class ErpStub {

    static final String ODATA = "/BC140_DEV/ODataV4/Company('SHOP')/";
    static final String SOAP_NS = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList";
    private static final Pattern PICTURE = Pattern.compile("/BC140_DEV/api/beta/items\\(([^)]+)\\)/picture(\\(([^)]+)\\)/content)?");

    private final Map<String, JsonObject> sets = new LinkedHashMap<>();
    private final List<String> pictures = new ArrayList<>();
    private final String authorization;
    private final HttpServer server;
    private int etag;

    public ErpStub(int port) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs", "erp-data.json"))).getAsJsonObject();
        data.getAsJsonArray("pictures").forEach(id -> pictures.add(id.getAsString()));
        for (Map.Entry<String, JsonElement> set : data.getAsJsonObject("sets").entrySet()) {
            JsonObject entitySet = set.getValue().getAsJsonObject();
            entitySet.getAsJsonArray("rows").forEach(row -> newEtag(row.getAsJsonObject()));
            sets.put(set.getKey(), entitySet);
        }
        Properties settings = new Properties();
        try (InputStream in = ErpStub.class.getResourceAsStream("/application.properties")) {
            settings.load(in);
        }
        authorization = "Basic " + Base64.getEncoder().encodeToString((settings.getProperty("api.user") + ":"
                + settings.getProperty("api.password")).getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ErpStub stub = new ErpStub(7048);
        System.out.println("ERP stand-in listening on http://localhost:" + stub.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"ERP\"");
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            String path = decode(exchange.getRequestURI().getRawPath());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher picture = PICTURE.matcher(path);
            if (path.startsWith(ODATA)) {
                odata(exchange, path.substring(ODATA.length()), body);
            } else if (picture.matches()) {
                picture(exchange, picture.group(1), picture.group(2) != null);
            } else if (path.endsWith("/Codeunit/Ecom_FunctionList") && exchange.getRequestMethod().equals("POST")) {
                soap(exchange, body);
            } else {
                error(exchange, 404, "BadRequest_NotFound", "No resource at " + path);
            }
        } catch (ErpException e) {
            error(exchange, e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            error(exchange, 400, "BadRequest", String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    // ---- OData entity sets ----

    private void odata(HttpExchange exchange, String resource, String body) throws IOException {
        int paren = resource.indexOf('(');
        String name = paren < 0 ? resource.replace("/$count", "") : resource.substring(0, paren);
        JsonObject set = sets.get(name);
        if (set == null) {
            throw new ErpException(404, "BadRequest_NotFound", "The entity set '" + name + "' does not exist.");
        }
        JsonArray rows = set.getAsJsonArray("rows");
        String method = exchange.getRequestMethod();
        if (paren >= 0) {
            if (!resource.endsWith(")")) {
                throw new ErpException(400, "BadRequest", "Malformed key in " + resource);
            }
            Map<String, String> key = new LinkedHashMap<>();
            // Keys are read only as Name=value pairs, so a single-field key written without its
            // name, such as Items('X'), ends in a 400 syntax error here, unlike OData V4, which
            // lets the name of a single-property key be left out.
            for (String[] clause : parseClauses(resource.substring(paren + 1, resource.length() - 1), ",")) {
                key.put(clause[0], clause[2]);
            }
            JsonObject row = find(rows, key);
            if (row == null) {
                throw new ErpException(404, "Internal_RecordNotFound", "The record in '" + name + "' with key " + key + " does not exist.");
            }
            if (method.equals("PATCH")) {
                String ifMatch = exchange.getRequestHeaders().getFirst("If-Match");
                if (!"*".equals(ifMatch) && !row.get("@odata.etag").getAsString().equals(ifMatch)) {
                    throw new ErpException(412, "Request_EntityChanged", "Another user has already changed the record.");
                }
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(field -> row.add(field.getKey(), field.getValue()));
                newEtag(row);
            }
            json(exchange, 200, entity(name, row));
        } else if (method.equals("POST")) {
            json(exchange, 201, entity(name, insert(name, JsonParser.parseString(body).getAsJsonObject())));
        } else {
            List<JsonObject> result = query(rows, exchange.getRequestURI().getRawQuery());
            // The count here is taken after query has applied $skip and $top, whereas OData V4
            // says a /$count result is not affected by them.
            if (resource.endsWith("/$count")) {
                send(exchange, 200, "text/plain", String.valueOf(result.size()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject page = new JsonObject();
            page.addProperty("@odata.context", context(name));
            JsonArray value = new JsonArray();
            result.forEach(value::add);
            page.add("value", value);
            json(exchange, 200, page);
        }
    }

    // Stores a new row: the next number where the set has a series, the next line number of its document
    // where it is a set of lines; refuses a key that exists and a line whose document does not exist.
    private JsonObject insert(String name, JsonObject row) {
        JsonObject set = sets.get(name);
        JsonArray rows = set.getAsJsonArray("rows");
        if (set.has("series") && (!row.has("No") || row.get("No").getAsString().isEmpty())) {
            row.addProperty("No", nextNo(set));
        }
        if (set.has("lineOf")) {
            Map<String, String> document = Map.of("Document_Type", text(row, "Document_Type"), "No", text(row, "Document_No"));
            if (find(sets.get(set.get("lineOf").getAsString()).getAsJsonArray("rows"), document) == null) {
                throw new ErpException(400, "Internal_RecordNotFound", "The Sales Header does not exist. Identification fields and values: "
                        + "Document Type='" + document.get("Document_Type") + "',No.='" + document.get("No") + "'");
            }
            int lineNo = 0;
            for (JsonObject line : query(rows, null)) {
                if (text(line, "Document_Type").equals(document.get("Document_Type")) && text(line, "Document_No").equals(document.get("No"))) {
                    lineNo = Math.max(lineNo, line.get("Line_No").getAsInt());
                }
            }
            row.addProperty("Line_No", lineNo + 10000);
        }
        Map<String, String> key = new LinkedHashMap<>();
        set.getAsJsonArray("keys").forEach(field -> key.put(field.getAsString(), text(row, field.getAsString())));
        if (find(rows, key) != null) {
            throw new ErpException(400, "Internal_EntityWithSameKeyExists", "The record in '" + name + "' with key " + key + " already exists.");
        }
        newEtag(row);
        rows.add(row);
        return row;
    }

    private String nextNo(JsonObject set) {
        int next = set.get("next").getAsInt();
        set.addProperty("next", next + 1);
        return set.get("series").getAsString() + next;
    }

    private JsonObject find(JsonArray rows, Map<String, String> key) {
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            if (key.entrySet().stream().allMatch(field -> field.getValue().equals(text(row, field.getKey())))) {
                return row;
            }
        }
        return null;
    }

    // $filter (eq on strings, ge/le on date-times, joined by and), then $skip and $top.
    private List<JsonObject> query(JsonArray rows, String rawQuery) {
        Predicate<JsonObject> filter = row -> true;
        int top = Integer.MAX_VALUE;
        int skip = 0;
        for (String parameter : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String name = decode(parameter.substring(0, parameter.indexOf('=')));
            String value = decode(parameter.substring(parameter.indexOf('=') + 1));
            switch (name) {
                case "$top" -> top = Integer.parseInt(value);
                case "$skip" -> skip = Integer.parseInt(value);
                case "$filter" -> {
                    for (String[] clause : parseClauses(value, " and ")) {
                        // A property is checked against the first row only, so on an empty set any
                        // name passes, unlike OData, which checks it against the entity type.
                        if (!rows.isEmpty() && !rows.get(0).getAsJsonObject().has(clause[0])) {
                            throw new ErpException(400, "BadRequest", "Could not find a property named '" + clause[0] + "'.");
                        }
                        filter = filter.and(row -> matches(row, clause));
                    }
                }
                // Any other query option, such as $select, $orderby or $expand, is refused with
                // 400 here, although OData V4 defines them.
                default -> throw new ErpException(400, "BadRequest", "The query parameter '" + name + "' is not supported.");
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement row : rows) {
            if (filter.test(row.getAsJsonObject())) {
                result.add(row.getAsJsonObject());
            }
        }
        return result.stream().skip(skip).limit(top).toList();
    }

    private static boolean matches(JsonObject row, String[] clause) {
        String actual = text(row, clause[0]);
        return switch (clause[1]) {
            case "eq" -> clause[2].equals(actual);
            case "ge" -> !actual.isEmpty() && !Instant.parse(actual).isBefore(Instant.parse(clause[2]));
            case "le" -> !actual.isEmpty() && !Instant.parse(actual).isAfter(Instant.parse(clause[2]));
            // Only eq, ge and le are read, joined only by and. ne, gt, lt and or, which OData V4
            // also defines, end in a 400 here.
            default -> throw new ErpException(400, "BadRequest", "The operator '" + clause[1] + "' is not supported.");
        };
    }

    // Parses "Name op value" (a filter) or "Name=value" (a key), clauses joined by the separator;
    // a quoted value may hold a quote written twice.
    private static List<String[]> parseClauses(String text, String separator) {
        List<String[]> clauses = new ArrayList<>();
        Matcher head = Pattern.compile(separator.equals(",") ? "\\s*(\\w+)\\s*(=)\\s*" : "\\s*(\\w+) (eq|ge|le) ").matcher(text);
        int at = 0;
        while (at < text.length()) {
            if (!head.find(at) || head.start() != at) {
                throw new ErpException(400, "BadRequest", "Syntax error at position " + at + " in '" + text + "'.");
            }
            at = head.end();
            StringBuilder value = new StringBuilder();
            if (at < text.length() && text.charAt(at) == '\'') {
                at++;
                while (true) {
                    if (at >= text.length()) {
                        throw new ErpException(400, "BadRequest", "Unterminated string literal in '" + text + "'.");
                    }
                    if (text.charAt(at) == '\'' && !text.startsWith("''", at)) {
                        at++;
                        break;
                    }
                    at += text.startsWith("''", at) ? 2 : 1;
                    value.append(text.charAt(at - 1));
                }
            } else {
                int end = text.indexOf(separator, at);
                end = end < 0 ? text.length() : end;
                value.append(text.substring(at, end).trim());
                at = end;
            }
            clauses.add(new String[]{head.group(1), head.group(2), value.toString()});
            if (at < text.length()) {
                if (!text.startsWith(separator, at)) {
                    throw new ErpException(400, "BadRequest", "Syntax error at position " + at + " in '" + text + "'.");
                }
                at += separator.length();
            }
        }
        return clauses;
    }

    // ---- item pictures ----

    private void picture(HttpExchange exchange, String id, boolean content) throws IOException {
        if (find(sets.get("Ecom_Items").getAsJsonArray("rows"), Map.of("Id", id)) == null) {
            throw new ErpException(404, "Internal_RecordNotFound", "The item " + id + " does not exist.");
        }
        boolean hasPicture = pictures.contains(id);
        if (content) {
            if (!hasPicture) {
                throw new ErpException(404, "Internal_RecordNotFound", "The item " + id + " has no picture.");
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Every item with a picture gets the same blank 64×64 JPEG, made anew on each request,
            // and the metadata always reports 64×64, rather than a stored image per item.
            ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
            send(exchange, 200, "image/jpeg", jpeg.toByteArray());
            return;
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("id", id);
        metadata.addProperty("width", hasPicture ? 64 : 0);
        metadata.addProperty("height", hasPicture ? 64 : 0);
        metadata.addProperty("contentType", hasPicture ? "image/jpeg" : "");
        JsonArray value = new JsonArray();
        value.add(metadata);
        JsonObject page = new JsonObject();
        page.add("value", value);
        json(exchange, 200, page);
    }

    // ---- SOAP codeunit Ecom_FunctionList ----

    private void soap(HttpExchange exchange, String body) throws IOException {
        Document request;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new ErpException(400, "BadRequest", "Malformed SOAP request");
        }
        String operation;
        String result;
        try {
            if (request.getElementsByTagNameNS(SOAP_NS, "ConvertOfferToOrder").getLength() > 0) {
                operation = "ConvertOfferToOrder";
                result = convertOfferToOrder(request.getElementsByTagNameNS(SOAP_NS, "offerNo").item(0).getTextContent());
            } else if (request.getElementsByTagNameNS(SOAP_NS, "ReleaseOrder").getLength() > 0) {
                operation = "ReleaseOrder";
                result = String.valueOf(releaseOrder(request.getElementsByTagNameNS(SOAP_NS, "orderNo").item(0).getTextContent()));
            } else {
                throw new ErpException(500, "soap:Client", "Unknown operation");
            }
        } catch (ErpException e) {
            send(exchange, 500, "text/xml; charset=utf-8", envelope("<s:Fault><faultcode>s:Client</faultcode><faultstring>"
                    + escape(e.getMessage()) + "</faultstring></s:Fault>"));
            return;
        }
        send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + operation + "_Result xmlns=\"" + SOAP_NS + "\"><return_value>"
                + escape(result) + "</return_value></" + operation + "_Result>"));
    }

    // Turns the sales quote into an order: a new number, the quote's lines moved to it, the quote gone.
    private String convertOfferToOrder(String offerNo) {
        JsonArray headers = sets.get("Ecom_Sales_Headers").getAsJsonArray("rows");
        JsonObject quote = find(headers, Map.of("Document_Type", "Quote", "No", offerNo));
        if (quote == null) {
            throw new ErpException(500, "soap:Client", "The Sales Header does not exist. Identification fields and values: Document Type='Quote',No.='" + offerNo + "'");
        }
        String orderNo = nextNo(sets.get("Ecom_Sales_Headers"));
        headers.remove(quote);
        quote.addProperty("Document_Type", "Order");
        quote.addProperty("No", orderNo);
        newEtag(quote);
        headers.add(quote);
        for (JsonObject line : query(sets.get("Ecom_Sales_Lines").getAsJsonArray("rows"), null)) {
            if (text(line, "Document_Type").equals("Quote") && text(line, "Document_No").equals(offerNo)) {
                line.addProperty("Document_Type", "Order");
                line.addProperty("Document_No", orderNo);
                newEtag(line);
            }
        }
        return orderNo;
    }

    private boolean releaseOrder(String orderNo) {
        JsonObject order = find(sets.get("Ecom_Sales_Headers").getAsJsonArray("rows"), Map.of("Document_Type", "Order", "No", orderNo));
        if (order == null) {
            return false;
        }
        order.addProperty("Status", "Released");
        newEtag(order);
        return true;
    }

    private static byte[] envelope(String content) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + content + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers ----

    private void newEtag(JsonObject row) {
        row.addProperty("@odata.etag", "W/\"JzE" + (++etag) + "Oyc=\"");
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String context(String name) {
        return "http://localhost" + ODATA + "$metadata#" + name;
    }

    private static JsonObject entity(String name, JsonObject row) {
        JsonObject entity = new JsonObject();
        entity.addProperty("@odata.context", context(name) + "/$entity");
        row.entrySet().forEach(field -> entity.add(field.getKey(), field.getValue()));
        return entity;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        json(exchange, status, body);
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; odata.metadata=minimal", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    static class ErpException extends RuntimeException {
        final int status;
        final String code;

        ErpException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
