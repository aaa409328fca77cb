/*
 * Reads article data over authenticated HTTP GET, and each request method builds its own client
 * from the credentials provider in AuthConfiguration and closes it before returning. The JSON
 * methods share one pattern: read the body and parse it as a JSON object, returning null if its
 * value array is empty. They then cut the wanted text out by string search and map it with the
 * shared Gson, either as a list from the whole array or as a single object from a one-element
 * array. fetchImage returns raw bytes, and getCountArticle parses a plain integer body.
 */
package com.service.ApplicationService.component;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.EcomItemInvariant;
import com.service.ApplicationService.model.ItemAttribut;
import com.service.ApplicationService.model.Picture;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.stereotype.Component;

@Component
public class ArticleComponent {

  /**
   * One Gson instance is shared by all methods and handed out by getGson.
   */
  private final Gson gson = new Gson();

  public ArticleComponent() {
  }

  /**
   * Returns the objects inside the response's array as EcomItem instances, or null when a
   * top-level value array is present and empty. The HTTP status is not checked, so any body is
   * parsed, and a body that is not a JSON object makes the parse throw. Example:
   * {"value":[{"No":"1"},{"No":"2"}]} is cut to [{"No":"1"},{"No":"2"}] and becomes a two-element
   * list.
   */
  public List<EcomItem> fetchItems(String url, AuthConfiguration authConfiguration) {
    // Each call gets a new client carrying the configured credentials, and try-with-resources
    // closes it when the method exits.
    try (CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      HttpGet httpGet = new HttpGet(url);
      HttpResponse response = httpClient.execute(httpGet);

      String responseBody = EntityUtils.toString(response.getEntity());
      JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
      // Checked before any slicing, so an empty result set gives null instead of an exception.
      if (jsonObject.has("value") && (jsonObject.get("value").isJsonArray()) &&
          (jsonObject.getAsJsonArray("value").isEmpty())) {
        return null;
      }

      // Slices the text instead of walking the JSON, taking everything from the first "[{" through
      // the last "}]", which keeps the outer array brackets. A body without "[{" empties the
      // Optional, which leads to the exception below.
      Optional<String> filteredResponse = Optional.of(responseBody)
          .filter(body -> body.contains("[{"))
          .map(body -> body.substring(body.indexOf("[{")))
          .map(body -> body.substring(0, body.lastIndexOf("}]") + 2));

      String filteredJson = filteredResponse.orElseThrow(
          () -> new RuntimeException("Invalid response format")
      );

      Type listType = new TypeToken<List<EcomItem>>() {}.getType();
      return gson.fromJson(filteredJson, listType);
    } catch (IOException e) {
      // Network and read failures reach callers unchecked.
      throw new RuntimeException(e);
    }
  }

  /**
   * Same flow as fetchItems, but maps the array's objects to EcomItemInvariant.
   */
  public List<EcomItemInvariant> fetchVariantItems(String url, AuthConfiguration authConfiguration) {
    try (CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      HttpGet httpGet = new HttpGet(url);
      HttpResponse response = httpClient.execute(httpGet);

      String responseBody = EntityUtils.toString(response.getEntity());
      JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
      if (jsonObject.has("value") && (jsonObject.get("value").isJsonArray()) &&
          (jsonObject.getAsJsonArray("value").isEmpty())) {
        return null;
      }

      Optional<String> filteredResponse = Optional.of(responseBody)
          .filter(body -> body.contains("[{"))
          .map(body -> body.substring(body.indexOf("[{")))
          .map(body -> body.substring(0, body.lastIndexOf("}]") + 2));

      String filteredJson = filteredResponse.orElseThrow(
          () -> new RuntimeException("Invalid response format")
      );

      Type listType = new TypeToken<List<EcomItemInvariant>>() {}.getType();
      return gson.fromJson(filteredJson, listType);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Like fetchVariantItems, but maps to ItemAttribut and parses only a 200 response; any other
   * status returns null without reading the body.
   */
  public List<ItemAttribut> fetchVariantItemAttributes(String url, AuthConfiguration authConfiguration) {
    try (CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      HttpGet httpGet = new HttpGet(url);
      HttpResponse response = httpClient.execute(httpGet);
      if (response.getStatusLine().getStatusCode() == 200) {
        String responseBody = EntityUtils.toString(response.getEntity());
        JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
        if (jsonObject.has("value") && (jsonObject.get("value").isJsonArray()) &&
            (jsonObject.getAsJsonArray("value").isEmpty())) {
          return null;
        }

        Optional<String> filteredResponse = Optional.of(responseBody)
            .map(body -> body.substring(body.indexOf("[{")))
            .map(body -> body.substring(0, body.lastIndexOf("}]") + 2));

        String filteredJson = filteredResponse.orElseThrow(
            () -> new RuntimeException("Invalid response format")
        );

        Type listType = new TypeToken<List<ItemAttribut>>() {}.getType();
        return gson.fromJson(filteredJson, listType);
      }
      return null;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Expects the array to hold one object and returns that object alone: the +1 offsets drop the
   * "[" and keep the "}". Example: {"value":[{"No":"A1"}]} becomes {"No":"A1"} and is parsed as
   * one EcomItem. An empty value array gives null.
   */
  public EcomItem fetchItemByNum(String url, AuthConfiguration authConfiguration) {
    try (CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      HttpGet httpGet = new HttpGet(url);
      HttpResponse response = httpClient.execute(httpGet);

      String responseBody = EntityUtils.toString(response.getEntity());
      JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
      if (jsonObject.has("value") && (jsonObject.get("value").isJsonArray()) &&
          (jsonObject.getAsJsonArray("value").isEmpty())) {
        return null;
      }

      Optional<String> filteredResponse = Optional.of(responseBody)
          .map(body -> body.substring(body.indexOf("[{") + 1))
          .map(body -> body.substring(0, body.lastIndexOf("}]") + 1));

      String filteredJson = filteredResponse.orElseThrow(
          () -> new RuntimeException("Invalid response format")
      );

      return gson.fromJson(filteredJson, EcomItem.class);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Reads one picture record the same way as fetchItemByNum and returns null for an empty value
   * array or an empty content type. On success the link URL is the base that HttpRequest.getLink
   * returns for this request, plus /article/picture/, plus the reference. With base B and
   * reference 42 it becomes B/article/picture/42.
   */
  public Picture getPicture(final String url, final String reference,
                            final AuthConfiguration authConfiguration, HttpServletRequest request) {
    try (final CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      final HttpGet httpGet = new HttpGet(url);
      final HttpResponse response = httpClient.execute(httpGet);
      String responseBody = EntityUtils.toString(response.getEntity());
      JsonObject jsonObject = JsonParser.parseString(responseBody).getAsJsonObject();
      if (jsonObject.has("value") && (jsonObject.get("value").isJsonArray()) &&
          (jsonObject.getAsJsonArray("value").isEmpty())) {
        return null;
      }

      Optional<String> filteredResponse = Optional.of(responseBody)
          .map(body -> body.substring(body.indexOf("[{") + 1))
          .map(body -> body.substring(0, body.lastIndexOf("}]") + 1));

      String filteredJson = filteredResponse.orElseThrow(
          () -> new RuntimeException("Invalid response format")
      );

      Picture picture = gson.fromJson(filteredJson, Picture.class);
      if (picture.getContentType().isEmpty()) {
        return null;
      }
      picture.setLinkUrl(HttpRequest.getLink(request) + "/article/picture/" + reference);
      return picture;
    } catch (final IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Downloads raw bytes, and any status other than 200 gives null. I/O errors propagate as
   * IOException instead of being wrapped as in the other methods.
   */
  public byte[] fetchImage(String url, AuthConfiguration authConfiguration) throws IOException {
    // download picture
    try (CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      HttpGet httpGet = new HttpGet(url);
      HttpResponse response = httpClient.execute(httpGet);

      if (response.getStatusLine().getStatusCode() != 200) {
        return null; // If the response status is not 200, return null
      }

      // The entity stream is closed once it has been read fully, before the client itself is
      // closed.
      try (InputStream inputStream = response.getEntity().getContent()) {
        return readInputStreamToByteArray(inputStream);
      }
    }
  }

  /**
   * Copies the stream into memory in chunks until read returns -1 at end of stream. Only nRead
   * bytes of each chunk are written, since a read may fill less than the buffer. Example: a
   * 2,500-byte stream may arrive as 1024, 1024 and 452 bytes, giving a 2,500-byte array.
   */
  private static byte[] readInputStreamToByteArray(InputStream inputStream) throws IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] data = new byte[1024]; // Buffer size for reading
    int nRead;
    while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
      buffer.write(data, 0, nRead); // Write data to buffer
    }
    buffer.flush();
    return buffer.toByteArray(); // Convert buffer to byte array
  }

  /**
   * Fetches a plain-text count and parses it as an int. A non-200 status throws with the status
   * code, and a body that is not a number throws NumberFormatException, which is not wrapped.
   */
  public int getCountArticle(String url, AuthConfiguration authConfiguration) {
    try (CloseableHttpClient httpClient = HttpClients.custom()
        .setDefaultCredentialsProvider(authConfiguration.authProvider())
        .build()) {
      HttpGet httpGet = new HttpGet(url);

      // Unlike the other methods, this one also closes the response itself.
      try (CloseableHttpResponse response = httpClient.execute(httpGet)) {
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == 200) {
          // Get the response and parse as an integer
          String responseString = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8).trim();

          if (responseString.startsWith("\uFEFF")) {
            responseString = responseString.substring(1);
          }
          return Integer.parseInt(responseString);
        } else {
          throw new RuntimeException("Failed to get count: HTTP error code " + statusCode);
        }
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Lets callers reuse the component's Gson for the same model mappings.
   */
  public Gson getGson() {
    return gson;
  }
}
