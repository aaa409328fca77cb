/*
 * Reads and writes customers and their delivery addresses on a remote OData-style API. It builds
 * request URLs from the configured base URL and resource paths and hands them, with the shared
 * AuthConfiguration, to CustomerComponent. List and single lookups fetch the customers first, then
 * make one address request per customer and attach the result, so a page of n customers costs n +
 * 1 calls. Caller values placed between quotes pass through odataLiteral, and the create and
 * update methods copy DTO fields into a new Customer.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.CustomerComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriUtils;

@Service
public class CustomerService {

    @Autowired
    private final CustomerComponent customerComponent;

    @Autowired
    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;
    @Value("${api.resource.custom_path}")
    private String customerPath;
    @Value("${api.resource.adressDeliveryPath}")
    private String adressDeliveryPath;

    public CustomerService(final CustomerComponent customerComponent, final AuthConfiguration authConfiguration) {
        this.customerComponent = customerComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * Doubles every single quote, which is how a quote is escaped inside a quoted OData literal,
     * then percent-encodes the result as UTF-8. For example, O'Neil becomes O''Neil and then
     * O%27%27Neil. A null input yields null, which string concatenation writes into the URL as the
     * text null.
     */
    private static String odataLiteral(final String value) {
        if (value == null) {
            return null;
        }
        return UriUtils.encode(value.replace("'", "''"), StandardCharsets.UTF_8);
    }

    public List<Customer> getCustomers(final int offset, final int size) {
        // $top takes size and $skip takes offset, so offset 40 and size 20 ask for records 41 to
        // 60; neither value is range-checked here.
        List<Customer> customers = customerComponent.getCustomers(baseUrl + customerPath + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        if (customers == null) {
            return Collections.emptyList();
        }
        customers.forEach(customer -> {
            List<DeliveryAddress> deliveryAddresses = customerComponent.getDeliveryAddress(baseUrl + adressDeliveryPath + "?$filter=Customer_No%20eq%20'" + odataLiteral(customer.getIdCustomer()) + "'", authConfiguration);
            customer.setDeliveryAddress(deliveryAddresses);
        });
        return customers;
    }

    public Customer getCustomerService(final String code, final String attribut) {
        // The attribut name is concatenated unencoded, so it must already be a valid property name
        // for the filter; only the code value is escaped. When no customer matches, null is
        // returned and no address request is made.
        Customer customer = customerComponent.getCustomer(baseUrl + customerPath + "?$filter=" + attribut + "%20eq%20'" + odataLiteral(code) + "'", authConfiguration);
        if (customer == null) {
            return null;
        }
        List<DeliveryAddress> deliveryAddressList = customerComponent.getDeliveryAddress(baseUrl + adressDeliveryPath + "?$filter=Customer_No%20eq%20'" + odataLiteral(customer.getIdCustomer()) + "'", authConfiguration);
        customer.setDeliveryAddress(deliveryAddressList);
        return customer;
    }

    public List<Customer> findCustomersByCriteria(final String valueCriteria, final String criteria, final int offset, final int size) {
        // Uses the same paging as getCustomers plus an equality filter. criteria is inserted as
        // given and valueCriteria is escaped, and each returned customer then gets its own address
        // request.
        List<Customer> customers = customerComponent.getCustomers(baseUrl + customerPath + "?$top=" + size + "&$skip=" + offset + "&$filter=" + criteria + "%20eq%20'" + odataLiteral(valueCriteria) + "'"
                , authConfiguration);
        if (customers == null) {
            return Collections.emptyList();
        }
        customers.forEach(customer -> {
            List<DeliveryAddress> deliveryAddresses = customerComponent.getDeliveryAddress(baseUrl + adressDeliveryPath + "?$filter=Customer_No%20eq%20'" + odataLiteral(customer.getIdCustomer()) + "'", authConfiguration);
            customer.setDeliveryAddress(deliveryAddresses);
        });
        return customers;
    }

    public HttpResponse createAddressService(final DeliveryAddress deliveryAddress) {

        return customerComponent.createDeliveryAddress(baseUrl + adressDeliveryPath, authConfiguration, deliveryAddress);
    }

    public HttpResponse updateAddressService(final DeliveryAddress deliveryAddress, final String idCustomer, final String id) {
        // Addresses one delivery address by its two-part key, customer number plus address code,
        // with both parts escaped before they go into the key.
        return customerComponent.updateDeliveryAddress(baseUrl + adressDeliveryPath + "(Customer_No='" + odataLiteral(idCustomer) + "',Code='" + odataLiteral(id) + "')",
                authConfiguration, deliveryAddress);
    }

    public ResponseEntity<?> createCustomerService(final CustomerDto customerDTO) {
        // Copies thirteen profile fields into a new Customer. No customer number is set, and any
        // DTO field not listed here is left out of the request.
        Customer customer = new Customer();
        customer.setName(customerDTO.getName());
        customer.setEmail(customerDTO.getEmail());
        customer.setPhone(customerDTO.getPhone());
        customer.setCustomerClass(customerDTO.getCustomerClass());
        customer.setCustomerDiscGroup(customerDTO.getCustomerDiscGroup());
        customer.setCustomerPriceGroup(customerDTO.getCustomerPriceGroup());
        customer.setWebShopAllowed(customerDTO.getWebShopAllowed());
        customer.setAddress(customerDTO.getAddress());
        customer.setAddress2(customerDTO.getAddress2());
        customer.setCity(customerDTO.getCity());
        customer.setPostCode(customerDTO.getPostCode());
        customer.setCountryCode(customerDTO.getCountryCode());
        customer.setWebOrderType(customerDTO.getWebOrderType());
        return customerComponent.createCustomer(baseUrl + customerPath, authConfiguration, customer);
    }

    public HttpResponse updateCustomer(final CustomerDto customerDto, final String idCustomer) {
        Customer customer = new Customer();
        customer.setName(customerDto.getName());
        customer.setEmail(customerDto.getEmail());
        customer.setPhone(customerDto.getPhone());
        customer.setCustomerClass(customerDto.getCustomerClass());
        customer.setCustomerDiscGroup(customerDto.getCustomerDiscGroup());
        customer.setCustomerPriceGroup(customerDto.getCustomerPriceGroup());
        customer.setWebShopAllowed(customerDto.getWebShopAllowed());
        customer.setAddress(customerDto.getAddress());
        customer.setAddress2(customerDto.getAddress2());
        customer.setCity(customerDto.getCity());
        customer.setPostCode(customerDto.getPostCode());
        customer.setCountryCode(customerDto.getCountryCode());
        customer.setWebOrderType(customerDto.getWebOrderType());
        // The customer number travels only in the URL key, not in the body, which holds the same
        // thirteen fields as the create path.
        return customerComponent.updateCustomer(baseUrl + customerPath + "(No='" + odataLiteral(idCustomer) + "')", authConfiguration, customer);
    }
}
