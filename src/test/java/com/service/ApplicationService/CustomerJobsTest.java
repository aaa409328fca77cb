/*
 * Checks the customer, delivery-address and campaign endpoints over HTTP. It covers paged lists
 * with next links, lookups by code and by each filter criterion, and creation and partial update
 * of customers and addresses with non-ASCII text. The ERP data are shared by all tests, so writes
 * made here stay visible to later tests: a new customer, the SHOP address of C10003 and the OFFICE
 * city of C10001.
 */
package com.service.ApplicationService;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CustomerJobsTest extends ServiceTest {

    @Test
    void listsCustomersWithTheirDeliveryAddresses() {
        JsonNode page = get("/customers?offset=0&size=2");
        // Customers come in ERP order, and each customer's delivery addresses are nested inside
        // it.
        assertThat(values(page.get("customerList"), "idCustomer")).containsExactly("C10001", "C10002");
        assertThat(values(page.get("customerList").get(0).get("deliveryAddress"), "code")).containsExactly("HOME", "OFFICE");
        // The page of 2 is full, so the next link moves to offset 2.
        assertThat(page.get("nextLink").asText()).endsWith("/customers?offset=2&size=2");
    }

    @Test
    void findsACustomerByCode() {
        JsonNode customer = get("/customer/C10002");
        assertThat(customer.get("name").asText()).isEqualTo("Bob's Bistro");
        assertThat(values(customer.get("deliveryAddress"), "city")).containsExactly("Lyon");
        assertThat(call("GET", "/customer/C99999", null, 404).get("message").asText()).isEqualTo("Customer not found");
    }

    @Test
    void findsCustomersByEachCriterion() {
        // Each route maps to the one customer it must return; every value is unique in the seeded
        // data.
        Map<String, String> expected = Map.of(
                "/customer/email/bob@example.com", "C10002",
                "/customers/customerDiscGroup/RETAIL", "C10001",
                "/customers/customerPriceGroup/PREMIUM", "C10003",
                "/customers/customerClass/PRO", "C10002",
                "/customers/webOrder/B2C", "C10001");
        expected.forEach((route, customer) ->
                assertThat(values(get(route).get("customerList"), "idCustomer")).as(route).containsExactly(customer));
    }

    @Test
    void createsACustomerThatIsThenFound() {
        // The non-ASCII name checks that UTF-8 text survives the whole path to the ERP and back.
        JsonNode created = call("POST", "/customer", "{\"name\":\"Łucja Nowak\",\"email\":\"eve@example.com\",\"customerClass\":\"NEW\","
                + "\"webShopAllowed\":true,\"city\":\"Lille\"}", 201);
        // The customer number is not sent, so the created customer's number is taken from the
        // answer and used in the lookup.
        String number = created.get("idCustomer").asText();
        assertThat(created.get("message").asText()).isEqualTo("New customer " + number + " created");
        JsonNode customer = get("/customer/" + number);
        assertThat(customer.get("email").asText()).isEqualTo("eve@example.com");
        assertThat(customer.get("name").asText()).isEqualTo("Łucja Nowak");
        assertThat(customer.get("city").asText()).isEqualTo("Lille");
    }

    @Test
    void updatesACustomer() {
        // Only the fields sent are changed; the non-ASCII address checks the encoding on PATCH
        // too.
        assertThat(call("PATCH", "/customer/C10003", "{\"phone\":\"0699999999\",\"address\":\"2 ul. Łąkowa\"}", 200).get("message").asText())
                .isEqualTo("Data for customer C10003 updated");
        JsonNode customer = get("/customer/C10003");
        assertThat(customer.get("phone").asText()).isEqualTo("0699999999");
        assertThat(customer.get("address").asText()).isEqualTo("2 ul. Łąkowa");
        // The city was not in the PATCH body and keeps its seeded value, which shows the update is
        // partial.
        assertThat(customer.get("city").asText()).isEqualTo("Nice");
        // An unknown customer must give 404 and not create a record.
        call("PATCH", "/customer/C99999", "{\"phone\":\"0\"}", 404);
    }

    @Test
    void createsADeliveryAddressOnce() {
        // The new address is tied to its customer by idCustomer and identified by its code, SHOP.
        assertThat(call("POST", "/deliveryAddress", "{\"idCustomer\":\"C10003\",\"code\":\"SHOP\",\"city\":\"Kraków – Œ\"}", 201)
                .get("message").asText()).isEqualTo("New address for customer C10003 created");
        assertThat(values(get("/customer/C10003").get("deliveryAddress"), "city")).contains("Kraków – Œ");
        // C10001 already has a HOME address, so the second POST with that code must fail with 400.
        assertThat(call("POST", "/deliveryAddress", "{\"idCustomer\":\"C10001\",\"code\":\"HOME\"}", 400).get("message").asText())
                .contains("already exists");
    }

    @Test
    void updatesADeliveryAddress() {
        // The address to change is chosen by the query parameters idCustomer and id, where id
        // holds the address code.
        assertThat(call("PATCH", "/deliveryAddress?idCustomer=C10001&id=OFFICE", "{\"city\":\"Gdańsk\"}", 200)
                .get("message").asText()).isEqualTo("Delivery address for customer C10001 updated");
        // Paris comes first and Gdańsk second, the updated OFFICE city, so the addresses keep
        // their order after the change.
        assertThat(values(get("/customer/C10001").get("deliveryAddress"), "city")).containsExactly("Paris", "Gdańsk");
        // An unknown address code gives 404.
        call("PATCH", "/deliveryAddress?idCustomer=C10001&id=NONE", "{\"city\":\"Versailles\"}", 404);
    }

    @Test
    void listsCampaigns() {
        // A page of 1 that is full yields a next link to offset 1.
        JsonNode page = get("/compaign?offset=0&size=1");
        assertThat(values(page.get("compaignList"), "description")).containsExactly("Spring sale");
        assertThat(page.get("nextLink").asText()).endsWith("/compaign?offset=1&size=1");
        // Offset 1 with room for 5 returns only CP1002, so two campaigns are seeded in all.
        assertThat(values(get("/compaign?offset=1&size=5").get("compaignList"), "number")).containsExactly("CP1002");
    }
}
