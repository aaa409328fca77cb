/*
 * Wraps a remote JSON service for customers and delivery addresses: every method builds its own
 * Apache HTTP client from the credentials provider in the passed AuthConfiguration, sends one
 * request to the caller's URL and maps JSON with the injected Gson. Readers return null when the
 * body's "value" array is empty, and otherwise cut the object or array out of the raw body text
 * before deserializing it. Writers send the model as UTF-8 JSON and count only 201 for POST or 200
 * for PATCH as success. On any other code they return that status with the message from the
 * service's error body. Both updates first call an etag reader on the same URL and send its etag
 * in If-Match, so that GET always precedes the PATCH. I/O failures surface as unchecked
 * RuntimeException.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.ErrorResponse;
import com.service.ApplicationService.model.http.HttpCustomerResponse;
import com.service.ApplicationService.model.technical.TechnicalCustomer;
import com.service.ApplicationService.model.technical.TechnicalDeliveryAddress;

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
public class CustomerComponent {

    /**
     * Used by every method in both directions, so its configuration governs the JSON field names
     * that are sent and read.
     */
    private final Gson gson;

    /**
     * Last word of the success message built by createDeliveryAddress.
     */
    private final String CREATED = "created";

    public Customer getCustomer(String url, AuthConfiguration authConfiguration) {
        // A new client is built for each call and closed by try-with-resources when the method
        // ends; the credentials provider answers the service's authentication challenges.
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            String responseBody = EntityUtils.toString(response.getEntity());

            // The body must be a JSON object: a malformed body makes parseString throw
            // JsonSyntaxException, and a top-level array or primitive makes getAsJsonObject throw
            // IllegalStateException.
            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();

            // Only an empty "value" array short-circuits to null; a missing "value", a non-array
            // "value" or a non-empty array falls through to the text slicing.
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
                    .map((res) -> res.substring(res.indexOf("[{") + 1))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+1));
            // Trace: for {"value":[{"No":"C1"}]} the start is indexOf("[{")+1 = 10, leaving
            // {"No":"C1"}]}, whose last "}]" is at 10, so the end 11 keeps {"No":"C1"}. With
            // several elements the slice runs from the first element's "{" to the last one's "}".
            // If neither "[{" nor "}]" occurs, the start is 0 and the end is 0, giving an empty
            // string.
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            return gson.fromJson(filteredJson, Customer.class);

        } catch (IOException e) {
            // Wraps an IOException from execute, from reading the entity or from closing the
            // client, so callers need no checked-exception handling.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null, not an empty list, when the "value" array is empty, so callers must check for
     * null before iterating.
     */
    public List<DeliveryAddress> getDeliveryAddress(String url, AuthConfiguration authConfiguration) {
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

            // Unlike getCustomer, the filter empties the Optional when the body has no "[{", so
            // orElseThrow raises "Invalid response format". The slice keeps both brackets: for
            // {"value":[{"a":1}]} the cut at index 9 leaves [{"a":1}]}, whose last "}]" is at 7,
            // and the end 7+2 = 9 keeps [{"a":1}].
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> res.contains("[{"))
                    .map((res) -> res.substring(res.indexOf("[{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+2));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // DeliveryAddress objects instead of generic maps.
            Type listType = new TypeToken<List<DeliveryAddress>>() {}.getType();
            return gson.fromJson(filteredJson, listType);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same parsing as getDeliveryAddress, applied to Customer: null on an empty "value" array,
     * RuntimeException when no "[{" occurs, and otherwise the sliced array mapped to a list.
     */
    public List<Customer> getCustomers(String url, AuthConfiguration authConfiguration) {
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

            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> res.contains("[{"))
                    .map((res) -> res.substring(res.indexOf("[{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+2));

            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            Type listType = new TypeToken<List<Customer>>() {}.getType();
            return gson.fromJson(filteredJson, listType);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the project's own HttpResponse type, written fully qualified because the simple name
     * HttpResponse refers to the Apache interface imported above.
     */
    public com.service.ApplicationService.model.http.HttpResponse createDeliveryAddress(String url, AuthConfiguration authConfiguration, DeliveryAddress deliveryAddress) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(url);

            String serializeAddress = gson.toJson(deliveryAddress);
            // Encoding the bytes as UTF-8 and declaring charset=UTF-8 in the Content-Type keeps
            // non-ASCII text intact.
            StringEntity entity = new StringEntity(serializeAddress, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPost.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPost);

            int status = response.getStatusLine().getStatusCode();
            // The body is read on both paths but parsed only on failure; the success message is
            // built from the request object.
            String responseBody = EntityUtils.toString(response.getEntity());


            // Only 201 counts as success; any other code, including 200 or 204, goes to error
            // parsing, which expects a JSON body with an error object that holds a message.
            if (status != HttpStatus.CREATED.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                // HttpStatus.valueOf throws IllegalArgumentException for a code missing from
                // Spring's HttpStatus enum.
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage());
            }

            // The id comes from the caller's DeliveryAddress, so idCustomer 42 gives "New address
            // for customer 42 created".
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.CREATED,"New address for"
                    + " customer " + deliveryAddress.getIdCustomer() + " " + CREATED);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public com.service.ApplicationService.model.http.HttpResponse updateDeliveryAddress(String url, AuthConfiguration authConfiguration, DeliveryAddress deliveryAddress) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            // getEtagDeliveryAddress runs with its own client, separate from the httpClient opened
            // above. It returns null when the GET's "value" array is empty, and that yields 404
            // without any PATCH being sent.
            TechnicalDeliveryAddress technicalDeliveryAddress = getEtagDeliveryAddress(url, authConfiguration);
            if (technicalDeliveryAddress == null) {
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Delivery Address not found");
            }

            HttpPatch httpPatch = new HttpPatch(url);
            // If-Match makes the PATCH conditional on the record still carrying this etag. If the
            // record changed after the GET, the service rejects the request and that status comes
            // back through the error branch below.
            httpPatch.addHeader("If-Match", technicalDeliveryAddress.getEtagData());

            String serializeAddress = gson.toJson(deliveryAddress);
            StringEntity entity = new StringEntity(serializeAddress, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPatch.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPatch);

            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());

            // A PATCH counts as done only on 200; other codes go through the same error-body
            // parsing as the POST methods.
            if (status != HttpStatus.OK.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage());
            }

            // Unlike the create message, the customer id here comes from the fetched record, not
            // from the payload.
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK,"Delivery address for customer " + technicalDeliveryAddress.getIdCustomer() + " updated");

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same etag-then-PATCH sequence as updateDeliveryAddress, using getEtagCustomer for the
     * current etag.
     */
    public com.service.ApplicationService.model.http.HttpResponse updateCustomer(String url, AuthConfiguration authConfiguration, Customer customer) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            TechnicalCustomer technicalCustomer = getEtagCustomer(url, authConfiguration);
            if (technicalCustomer == null) {
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.NOT_FOUND, "Customer not found");
            }

            HttpPatch httpPatch = new HttpPatch(url);
            httpPatch.addHeader("If-Match", technicalCustomer.getEtagData());

            String serializeCustomer = gson.toJson(customer);
            StringEntity entity = new StringEntity(serializeCustomer, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPatch.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPatch);
            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());

            if (status != HttpStatus.OK.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.valueOf(status), errorResponse.getError().getMessage());
            }

            // The message names the fetched record's getCodeClient value rather than anything from
            // the request.
            return new com.service.ApplicationService.model.http.HttpResponse(HttpStatus.OK,"Data for customer " + technicalCustomer.getCodeClient() + " updated");

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns ResponseEntity<?> because the body is a plain error-message String on failure but an
     * HttpCustomerResponse on success.
     */
    public ResponseEntity<?> createCustomer(String url, AuthConfiguration authConfiguration, Customer customer) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpPost httpPost = new HttpPost(url);

            String serializeCustomer = gson.toJson(customer);
            StringEntity entity = new StringEntity(serializeCustomer, StandardCharsets.UTF_8);
            entity.setContentType("application/json; charset=UTF-8");
            httpPost.setEntity(entity);

            CloseableHttpResponse response = httpClient.execute(httpPost);

            int status = response.getStatusLine().getStatusCode();
            String responseBody = EntityUtils.toString(response.getEntity());

            if (status != HttpStatus.CREATED.value()) {
                ErrorResponse errorResponse = gson.fromJson(responseBody, ErrorResponse.class);
                return ResponseEntity.status(HttpStatus.valueOf(status)).body(errorResponse.getError().getMessage());
            }
            // The parameter is overwritten with the record the service sends back, so the id in
            // the response is the one the service reports, not the one in the request.
            customer = gson.fromJson(responseBody, Customer.class);

            return ResponseEntity.status(HttpStatus.CREATED).body(new HttpCustomerResponse(HttpStatus.CREATED, customer.getIdCustomer(), "New customer " + customer.getIdCustomer() + " created"));

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Reads the current record at url to obtain its etag; it is public and is called by
     * updateDeliveryAddress before each PATCH.
     */
    public TechnicalDeliveryAddress getEtagDeliveryAddress(String url, AuthConfiguration authConfiguration) {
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

            // The body has already parsed as a JSON object, so cutting from the first "{" to one
            // past the last "}" keeps that whole object and drops only surrounding whitespace;
            // e.g. " {"a":1}\n" becomes {"a":1}.
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .map((res) -> res.substring(res.indexOf("{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}")+1));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            // The whole object, including any "value" wrapper, goes to Gson;
            // TechnicalDeliveryAddress supplies the etag for If-Match and the customer id for the
            // success message.
            return gson.fromJson(filteredJson, TechnicalDeliveryAddress.class);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as getEtagDeliveryAddress, applied to customers; updateCustomer uses its etag and its
     * getCodeClient value.
     */
    public TechnicalCustomer getEtagCustomer(String url, AuthConfiguration authConfiguration) {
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

            Optional<String> filteredResponse = Optional.of(responseBody)
                    .map((res) -> res.substring(res.indexOf("{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}")+1));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            return gson.fromJson(filteredJson, TechnicalCustomer.class);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


}
