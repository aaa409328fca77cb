/*
 * Wraps the remote service's order headers and order lines: each method builds its own
 * credentialed Apache client, sends one request to the caller's URL and maps JSON with the
 * injected Gson. Reads return null on an empty "value" array, and otherwise slice a single object
 * or a bracketed array out of the body text. Creates POST JSON, count only 201 as success, and
 * answer with a ResponseEntity holding either the service's error message or a response built from
 * the created record. updateOrderHeader runs the private getEtagOrderHeader GET before its PATCH
 * and sends that etag in If-Match.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpOrderHeaderResponse;
import com.service.ApplicationService.model.http.OrderLineRes;
import com.service.ApplicationService.model.technical.TechnicalOrderHeader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class OrderComponent {
    private final Gson gson;

    /**
     * Returns null, not an empty list, for an empty "value" array, and throws "Invalid response
     * format" when the body contains no "[{".
     */
    public List<OrderHeader> getListOrdersHeader(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            String responseBody = EntityUtils.toString(response.getEntity());

            // Throws for malformed JSON or a top-level array before any empty check is made.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();


            if (jsonObject.has("value")) {
                if (jsonObject.get("value").isJsonArray()) {
                    JsonArray valueArray = jsonObject.getAsJsonArray("value");
                    if (valueArray.isEmpty()) {
                        return null;
                    }
                }
            }

            // Keeps the brackets by starting at "[{" and ending two past the last "}]", so the cut
            // text is a JSON array for the list type below.
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> res.contains("[{"))
                    .map((res) -> res.substring(res.indexOf("[{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+2));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            // TypeToken keeps List<OrderHeader>'s element type at runtime, so each element becomes
            // an OrderHeader.
            Type listType = new TypeToken<List<OrderHeader>>() {}.getType();
            return gson.fromJson(filteredJson, listType);

        } catch (IOException e) {
            // An IOException from the request, the body read or the client close becomes
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Meant for a lookup whose "value" array holds one header; with an empty array it returns
     * null.
     */
    public OrderHeader findOrderHeaderByNo(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            String responseBody = EntityUtils.toString(response.getEntity());

            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();

            // A missing or non-array "value" is not treated as not-found; the slicing below still
            // runs.
            if (jsonObject.has("value")) {
                if (jsonObject.get("value").isJsonArray()) {
                    JsonArray valueArray = jsonObject.getAsJsonArray("value");
                    if (valueArray.isEmpty()) {
                        return null;
                    }
                }
            }

            // Strip the surrounding list brackets to get the single object
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .map((res) -> res.substring(res.indexOf("[{")+1))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+1));
            // Trace: for {"value":[{"No":"S1"}]} the cut starts at index 10 and ends just after
            // the "}" that precedes "]", leaving {"No":"S1"}. If the body has neither "[{" nor
            // "}]", the text becomes empty.
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            return gson.fromJson(filteredJson, OrderHeader.class);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The body of the returned ResponseEntity is a String message on failure and an
     * HttpOrderHeaderResponse on success, hence the wildcard.
     */
    public ResponseEntity<?> createOrderHeader(String url, AuthConfiguration authConfiguration, OrderHeader orderHeader) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(url);

            String serializeOrderHeader = gson.toJson(orderHeader);
            StringEntity entity = new StringEntity(serializeOrderHeader, StandardCharsets.UTF_8);
            // UTF-8 in both the byte encoding and the declared charset keeps non-ASCII text
            // intact.
            entity.setContentType("application/json; charset=UTF-8");

            httpPost.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPost);

            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());

            // Only 201 is success. Other codes expect an error object with a message in the body,
            // and they map through HttpStatus.valueOf, which throws for codes Spring's enum lacks.
            if (status != HttpStatus.CREATED.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(errorResponse.getError().getMessage());
            }

            // The order number in the reply comes from the service's returned record, not from the
            // submitted header.
            orderHeader = gson.fromJson(responseBody, OrderHeader.class);

            return ResponseEntity.status(HttpStatus.CREATED).body(new HttpOrderHeaderResponse(HttpStatus.CREATED, orderHeader.getNo(), "New order header " + orderHeader.getNo() +" created"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * A GET for the etag comes first, then a conditional PATCH on the same url; when the GET finds
     * an empty "value" array, the method answers 404 without patching.
     */
    public com.service.ApplicationService.model.http.HttpResponse updateOrderHeader(String url, AuthConfiguration authConfiguration, OrderHeader orderHeader) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            // getEtagOrderHeader opens a second client of its own; the httpClient above is used
            // only for the PATCH.
            TechnicalOrderHeader technicalOrderHeader = getEtagOrderHeader(url, authConfiguration);
            if (technicalOrderHeader == null) {
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Order header not exist");
            }
            HttpPatch httpPatch = new HttpPatch(url);
            // With If-Match the service applies the patch only while the header still has the
            // fetched etag. A change made between the GET and this PATCH comes back as a non-200
            // status, which is handled below.
            httpPatch.addHeader("If-Match", technicalOrderHeader.getEtagData());

            String serializeOrderHeader = gson.toJson(orderHeader);
            StringEntity entity = new StringEntity(serializeOrderHeader, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPatch.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPatch);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());

            // Only 200 counts as success for the PATCH.
            if (status != HttpStatus.OK.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage());
            }

            // The number in the message comes from the fetched record, not from the payload.
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK,"Order header " + technicalOrderHeader.getNo() + " updated");

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The GET at url must return a JSON object that deserializes into a TechnicalOrderHeader
     * carrying the etag and the order number.
     */
    private TechnicalOrderHeader getEtagOrderHeader(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            String responseBody = EntityUtils.toString(response.getEntity());

            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();


            if (jsonObject.has("value")) {
                if (jsonObject.get("value").isJsonArray()) {
                    JsonArray valueArray = jsonObject.getAsJsonArray("value");
                    if (valueArray.isEmpty()) {
                        return null;
                    }
                }
            }


            // Cuts from the first "{" to the last "}", which for a body already parsed as an
            // object is the whole object minus surrounding whitespace.
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .map((res) -> res.substring(res.indexOf("{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}")+1));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            return gson.fromJson(filteredJson, TechnicalOrderHeader.class);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Sends an OrderLineDto but reads the reply into OrderLine, a different class from the one
     * sent.
     */
    public ResponseEntity<?> createOrderLines(String url, AuthConfiguration authConfiguration, OrderLineDto orderLineDto) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(url);

            String serializeOrderLine = gson.toJson(orderLineDto);
            StringEntity entity = new StringEntity(serializeOrderLine, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");

            httpPost.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPost);

            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());

            // Same 201-only rule and error-message body as createOrderHeader.
            if (status != HttpStatus.CREATED.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(errorResponse.getError().getMessage());
            }

            OrderLine orderLine = gson.fromJson(responseBody, OrderLine.class);

            return ResponseEntity.status(HttpStatus.CREATED).body(new OrderLineRes(HttpStatus.CREATED, "Order line " + orderLine.getOrderId() + " created", orderLine.getOrderId(), orderLine)
            );
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Lists order lines under the same rules as getListOrdersHeader: null on an empty "value"
     * array, RuntimeException when "[{" is absent.
     */
    public List<OrderLine> fetchOrderLine(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            String responseBody = EntityUtils.toString(response.getEntity());

            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();


            if (jsonObject.has("value")) {
                if (jsonObject.get("value").isJsonArray()) {
                    JsonArray valueArray = jsonObject.getAsJsonArray("value");
                    if (valueArray.isEmpty()) {
                        return null;
                    }
                }
            }

            // For {"value":[{"x":1}]} the result is [{"x":1}]: the text is cut at index 9, then
            // ends at the last "}]" plus 2 to keep the closing bracket.
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> res.contains("[{"))
                    .map((res) -> res.substring(res.indexOf("[{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+2));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            // TypeToken keeps the element type so that Gson yields OrderLine objects.
            Type listType = new TypeToken<List<OrderLine>>() {}.getType();
            return gson.fromJson(filteredJson, listType);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


}
