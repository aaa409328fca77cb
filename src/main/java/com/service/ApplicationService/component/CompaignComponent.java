/*
 * Fetches a campaign list over HTTP with basic credentials and turns the JSON reply into Compaign
 * objects using the injected Gson. getCompaigns needs the full URL and an AuthConfiguration whose
 * provider supplies the user and password. The client is built on each call and closed when the
 * method returns. An empty "value" array yields null rather than an empty list, so callers must
 * check for null.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Compaign;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class CompaignComponent {

    private final Gson gson;

    public List<Compaign> getCompaigns(String url, AuthConfiguration authConfiguration) {
        try (CloseableHttpClient httpClient = HttpClients.custom().setDefaultCredentialsProvider(authConfiguration.authProvider()).build()) {
            HttpGet httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);

            String responseBody = EntityUtils.toString(response.getEntity());

            JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
            // Only a present, array-typed, empty "value" ends here; a missing key or a non-empty
            // array falls through to the text slicing below.
            if (jsonObject.has("value") && jsonObject.get("value").isJsonArray()
                    && jsonObject.getAsJsonArray("value").isEmpty()) {
                return null;
            }

            // Cuts the raw text from the first "[{" to the last "}]" inclusive, so
            // {"value":[{"No":"C1"}]} becomes [{"No":"C1"}].
            Optional<String> filteredResponse = Optional.of(responseBody)
                    .filter((res) -> res.contains("[{"))
                    .map((res) -> res.substring(res.indexOf("[{")))
                    .map((res) -> res.substring(0, res.lastIndexOf("}]")+2));
            String filteredJson = filteredResponse.orElseThrow(() -> new RuntimeException("Invalid response format"));

            Type listType = new TypeToken<List<Compaign>>() {}.getType();
            return gson.fromJson(filteredJson, listType);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
