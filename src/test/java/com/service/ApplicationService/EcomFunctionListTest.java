/*
 * Exercises the SOAP client against the stub's codeunit. A quote built through the service's REST
 * endpoints is converted to an order and then released, and converting a number that is no quote
 * must fault.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.example.soap.client.EcomFunctionListExample;
import com.example.soap.client.EcomFunctionListPort;
import com.fasterxml.jackson.databind.JsonNode;

import jakarta.xml.ws.soap.SOAPFaultException;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class EcomFunctionListTest extends ServiceTest {

    EcomFunctionListPort port() throws IOException {
        // Overrides the WSDL's address so the port calls the ERP on its free test port.
        return EcomFunctionListExample.connect("http://localhost:" + ERP.getPort() + "/BC140_DEV/WS/SHOP/Codeunit/Ecom_FunctionList");
    }

    @Test
    void convertsAQuoteAndReleasesTheOrder() throws IOException {
        // Creates the quote and one line for it through the service, so there is something for the
        // SOAP call to move.
        String quote = call("POST", "/order/header", "{\"customerId\":\"C10001\",\"documentType\":\"Quote\"}", 201).get("no").asText();
        call("POST", "/order/line", "[{\"documentType\":\"Quote\",\"orderId\":\"" + quote + "\",\"type\":\"Item\",\"codeArticle\":\"2000\",\"quantity\":4}]", 200);

        String order = port().convertOfferToOrder(quote);
        // The order gets a new number from the series rather than keeping the quote's number.
        assertThat(order).isNotEqualTo(quote);
        assertThat(get("/order/header/" + order).get("documentType").asText()).isEqualTo("Order");
        JsonNode lines = get("/order/line/" + order).get("lineList");
        assertThat(values(lines, "codeArticle")).containsExactly("2000");
        // After conversion the quote number must no longer resolve to a header.
        call("GET", "/order/header/" + quote, null, 404);
        assertThat(port().releaseOrder(order)).isTrue();
        // Releasing looks only for an order with that number, so the old quote number gives false
        // rather than a fault.
        assertThat(port().releaseOrder(quote)).isFalse();
    }

    @Test
    void faultsForANumberThatIsNoQuote() {
        // SO1001 is an existing order, not a quote; the fault text quotes the number that was
        // asked for.
        assertThatThrownBy(() -> port().convertOfferToOrder("SO1001"))
                .isInstanceOf(SOAPFaultException.class).hasMessageContaining("'SO1001'");
    }
}
