/*
 * Exposes customer endpoints backed by CustomerService. These cover paged lists of all customers
 * or of customers matching one field, a single lookup by code, and creation or partial update of
 * customers and delivery addresses. Every filtered list goes through findCustomersByCriteria, with
 * the path value as the search term and a CriteriaEnum value naming the field. Each list is
 * wrapped with a next link built from offset, size and page count. The write endpoints take JSON
 * bodies and copy the status carried by the service's HttpResponse, except createCustomer, whose
 * whole ResponseEntity comes from the service.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.Enum.CriteriaEnum;
import com.service.ApplicationService.model.Customer;
import com.service.ApplicationService.model.CustomerDto;
import com.service.ApplicationService.model.DeliveryAddress;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.CustomerResponse;
import com.service.ApplicationService.service.CustomerService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerController {
    private final CustomerService customerService;

    /**
     * Constructor injection supplies the single service that all handlers share.
     */
    public CustomerController(CustomerService customerService) {
        this.customerService = customerService;
    }

    @GetMapping("/customers")
    public ResponseEntity<?> fetchCustomers(HttpServletRequest request, @RequestParam(name = "offset",
            required = false, defaultValue = "0") int offset, @RequestParam(name = "size",
            required = false, defaultValue = "50") int size) {
        try {
            // getCustomers receives only offset and size. customers.size() is the count of this
            // page and is used both in the response and for getNextLink.
            List<Customer> customers = customerService.getCustomers(offset, size);
            CustomerResponse response = new CustomerResponse(HttpStatus.OK, offset, size, customers.size(), HttpRequest.getNextLink(request, offset, size, customers.size()), customers);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            // Any exception is reduced to the fixed 500 message without logging.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/customer/{code}")
    public ResponseEntity<?> findCustomerByCode(@PathVariable("code") String code) {
        // There is no try/catch, so a service exception goes to Spring's default handling. The
        // second argument is a fixed literal passed to the service unchanged.
        Customer customer = customerService.getCustomerService(code, "No");
        // A null result is the only not-found signal, and a found customer is returned unwrapped.
        if (customer != null) return ResponseEntity.ok(customer);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(new HttpResponse(HttpStatus.NOT_FOUND,
                "Customer not found"));
    }

    @GetMapping("/customer/email/{email}")
    public ResponseEntity<?> findCustomerByEmail(HttpServletRequest request, @PathVariable("email") String email,
                                                 @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                 @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // The email taken from the path is the search term, and CriteriaEnum.EMAIL's value
            // tells the service which field to match. Paging and count work as in fetchCustomers.
            List<Customer> customers = customerService.findCustomersByCriteria(email, CriteriaEnum.EMAIL.getValue(), offset, size);
            CustomerResponse response = new CustomerResponse(HttpStatus.OK, offset, size, customers.size(), HttpRequest.getNextLink(request, offset, size, customers.size()), customers);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }


    @GetMapping("/customers/customerDiscGroup/{discGroup}")
    public ResponseEntity<?> findCustomerByDiscGroup(HttpServletRequest request, @PathVariable(
            "discGroup") String discGroup, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset,
                                                     @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // This is the same flow as findCustomerByEmail, matching on the discount-group
            // criterion.
            List<Customer> customers = customerService.findCustomersByCriteria(discGroup, CriteriaEnum.CUSTOM_DISC_GROUP.getValue(), offset, size);
            CustomerResponse response = new CustomerResponse(HttpStatus.OK, offset, size, customers.size(), HttpRequest.getNextLink(request, offset, size, customers.size()), customers);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/customers/customerPriceGroup/{priceGroup}")
    public ResponseEntity<?> findCustomerByPriceGroup(HttpServletRequest request, @PathVariable(
            "priceGroup") String priceGroup, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset, @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // This is the same flow, matching on the price-group criterion.
            List<Customer> customers = customerService.findCustomersByCriteria(priceGroup, CriteriaEnum.CUSTOMER_PRICE_GROUP.getValue(), offset, size);
            CustomerResponse response = new CustomerResponse(HttpStatus.OK, offset, size, customers.size(), HttpRequest.getNextLink(request, offset, size, customers.size()), customers);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    /**
     * The URL segment is named class but is bound to customerClass, because class is a Java
     * keyword.
     */
    @GetMapping("/customers/customerClass/{class}")
    public ResponseEntity<?> findCustomerByClass(HttpServletRequest request, @PathVariable(
            "class") String customerClass, @RequestParam(name = "offset", required = false, defaultValue = "0") int
            offset, @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // The class criterion is applied with the same paging and error handling as the other
            // filtered lists.
            List<Customer> customers = customerService.findCustomersByCriteria(customerClass, CriteriaEnum.CUSTOMER_CLASS.getValue(), offset, size);
            CustomerResponse response = new CustomerResponse(HttpStatus.OK, offset, size, customers.size(), HttpRequest.getNextLink(request, offset, size, customers.size()), customers);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @GetMapping("/customers/webOrder/{webOrder}")
    public ResponseEntity<?> findCustomerByWebOrder(HttpServletRequest request, @PathVariable(
            "webOrder") String webOrder, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset, @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        try {
            // This is the same flow, matching on the web-order criterion with the path value as
            // given.
            List<Customer> customers = customerService.findCustomersByCriteria(webOrder, CriteriaEnum.CUSTOM_WEB_ORDER.getValue(), offset, size);
            CustomerResponse response = new CustomerResponse(HttpStatus.OK, offset, size, customers.size(), HttpRequest.getNextLink(request, offset, size, customers.size()), customers);
            return ResponseEntity.ok(response);
        } catch (Exception e) {
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(new HttpResponse(HttpStatus.INTERNAL_SERVER_ERROR, "System error, contact the administrator"));
        }
    }

    @PostMapping("/deliveryAddress")
    public ResponseEntity<?> createDeliveryAddress(@RequestBody DeliveryAddress deliveryAddress) {
        // The service decides the outcome and returns it as an HttpResponse whose status drives
        // the reply.
        HttpResponse response = customerService.createAddressService(deliveryAddress);
        // Both branches answer with the status the service set, so a CREATED result and any other
        // result reach the client the same way.
        if (response.getStatus() == HttpStatus.CREATED) {
            return ResponseEntity.status(HttpStatus.CREATED).body(response);
        }
        return ResponseEntity.status(response.getStatus()).body(response);
    }

    @PatchMapping("/deliveryAddress")
    public ResponseEntity<?> updateDeliveryAddress(@RequestBody DeliveryAddress deliveryAddress,
                                                   @RequestParam(name = "idCustomer",
                                                           required = true) String idCustomer, @RequestParam(name = "id", required = true) String id) {
        // idCustomer and id are required query parameters, so if either is absent Spring answers
        // 400 before the service is called. The status in the returned HttpResponse becomes the
        // HTTP status.
        HttpResponse response = customerService.updateAddressService(deliveryAddress, idCustomer, id);
        return ResponseEntity.status(response.getStatus()).body(response);
    }


    @PostMapping("/customer")
    public ResponseEntity<?> createCustomer(@RequestBody CustomerDto customerDto) {
        // The service builds the full ResponseEntity, both status and body, so any change to the
        // status or body of this endpoint has to be made in the service.
        return customerService.createCustomerService(customerDto);
    }


    @PatchMapping("/customer/{idCustomer}")
    public ResponseEntity<?> updateCustomer(@RequestBody CustomerDto customerDto, @PathVariable("idCustomer") String idCustomer) {
        // idCustomer comes from the path and the fields to change come from the body. The returned
        // status is copied as is, and the same HttpResponse is the body.
        HttpResponse httpResponse = customerService.updateCustomer(customerDto, idCustomer);
        return ResponseEntity.status(httpResponse.getStatus()).body(httpResponse);
    }
}
