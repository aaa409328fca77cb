/*
 * Serves REST endpoints under /order/header and /order/line that read, create and update order
 * headers and order lines, handing every lookup and write to the injected OrderService. The six
 * paged GET endpoints share one shape. Each takes an optional offset (default 0) and size (default
 * 50) and fetches a list from the service. It wraps that list in a response object with the same
 * offset and size, the number of records actually returned, and a link built by
 * HttpRequest.getNextLink from the request and those three numbers. The create and update
 * endpoints pass the service's result straight back, so their status codes are decided by the
 * service.
 */
package com.service.ApplicationService.controller;

import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpResponse;
import com.service.ApplicationService.model.ws.OrderHeaderResponse;
import com.service.ApplicationService.model.ws.OrderLineResponse;
import com.service.ApplicationService.service.OrderService;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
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
public class OrderController {

    /**
     * Field injection: Spring sets this after construction, so it stays null if the controller is
     * created with new outside the container.
     */
    @Autowired
    OrderService orderService;

    /**
     * A request without query parameters reads from offset 0 with size 50; both values are passed
     * to the service as given.
     */
    @GetMapping("/order/header")
    public ResponseEntity<?> getListOrderHeader(HttpServletRequest request, @RequestParam(name = "offset", required = false, defaultValue = "0") int offset
            , @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        List<OrderHeader> orderHeaderList = this.orderService.getListOrderHeaderService(offset, size);
        // The count field is the size of the list actually returned, not a total across pages:
        // with size 50 and only 12 rows left it is 12, and that same 12 is what getNextLink
        // receives.
        OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK, offset, size, orderHeaderList.size(), HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);
        return ResponseEntity.ok(orderHeaderResponse);
    }

    /**
     * A found header is returned bare with status 200, not wrapped like the list endpoints; a null
     * from the service becomes 404 with an HttpResponse carrying the message.
     */
    @GetMapping("/order/header/{no}")
    public ResponseEntity<?> getOrderHeaderByNo(HttpServletRequest request
            , @PathVariable(name = "no") String no) {
        OrderHeader orderHeader = this.orderService.getOrderHeaderServiceByNo(no);
        if(orderHeader != null) {
            return ResponseEntity.ok(orderHeader);
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND)
                .body(new HttpResponse(HttpStatus.NOT_FOUND, "Order header not found"));
    }

    /**
     * The literal /customer segment gives this route three segments after /order/header, so it
     * does not clash with /order/header/{no}, which matches a single segment.
     */
    @GetMapping("/order/header/{customerId}/customer")
    public ResponseEntity<?> getListOrderHeaderByCustomer(HttpServletRequest request
            , @PathVariable(name = "customerId") String customerId
            ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset
            , @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        List<OrderHeader> orderHeaderList = this.orderService.fetchListOrderHeaderByCustomerId(customerId, offset, size);
        OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK, offset, size, orderHeaderList.size(), HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);
        return ResponseEntity.ok(orderHeaderResponse);
    }

    /**
     * Same paging as the customer lookup; the trailing /document segment is what separates this
     * route from the customer one.
     */
    @GetMapping("/order/header/{externalDocument}/document")
    public ResponseEntity<?> getListOrderHeaderByDocument(HttpServletRequest request
            , @PathVariable(name = "externalDocument") String externalDocument
            ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset
            , @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        List<OrderHeader> orderHeaderList = this.orderService.fetchListOrderHeaderByExternalDocument(externalDocument, offset, size);
        OrderHeaderResponse orderHeaderResponse = new OrderHeaderResponse(HttpStatus.OK, offset, size, orderHeaderList.size(), HttpRequest.getNextLink(request, offset, size, orderHeaderList.size()), orderHeaderList);
        return ResponseEntity.ok(orderHeaderResponse);
    }

    /**
     * The service builds the whole ResponseEntity, status included, and this method returns it
     * unchanged.
     */
    @PostMapping("/order/header")
    public ResponseEntity<?> createOrderHeader(@RequestBody OrderHeaderDto orderHeaderDto) {
        return orderService.createOrderHeader(orderHeaderDto);
    }

    /**
     * The HTTP status is taken from the HttpResponse the service returns, and that same object
     * becomes the body.
     */
    @PatchMapping("/order/header/{id}/{typeDocument}")
    public ResponseEntity<?> updateOrderHeader(@PathVariable(name = "id") String id, @PathVariable(name = "typeDocument") String documentType
            , @RequestBody OrderHeaderUpdateDto orderHeaderUpdateDto) {
        HttpResponse httpResponse = this.orderService.updateOrderHeader(orderHeaderUpdateDto, id, documentType);
        return ResponseEntity.status(httpResponse.getStatus()).body(httpResponse);
    }

    /**
     * Because the return type is a List rather than a ResponseEntity, Spring serializes the list
     * as an ordinary JSON body with status 200, so each element's own status appears only inside
     * the payload.
     */
    @PostMapping("/order/line")
    public List<ResponseEntity<?>> createOrderLines(@RequestBody List<OrderLineDto> orderLineDtoList) {
        return orderService.createOrderLinesService(orderLineDtoList);
    }

    /**
     * Lists all order lines page by page, with the same defaults and response shape as the header
     * list.
     */
    @GetMapping("/order/line")
    public ResponseEntity<?> getListOrderLine(HttpServletRequest request
            ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset
            , @RequestParam(name = "size", required = false, defaultValue = "50") int size) {
        List<OrderLine> orderLineList = this.orderService.getLineOrders(offset, size);
        OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK, offset, size, orderLineList.size(), HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList);
        return ResponseEntity.ok(orderLineResponse);
    }

    /**
     * The service takes offset and size before the id here, the reverse of the header lookups,
     * which pass the key first.
     */
    @GetMapping("/order/line/{id}")
    public ResponseEntity<?> getListOrderLineById(HttpServletRequest request
            , @PathVariable(name = "id") String id
            ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset
            , @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        List<OrderLine> orderLineList = this.orderService.getLineOrdersByIdOrder(offset, size, id);
        OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK, offset, size, orderLineList.size(), HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList);
        return ResponseEntity.ok(orderLineResponse);
    }

    /**
     * The literal document segment keeps this two-segment route apart from /order/line/{id}, which
     * matches only one segment after /order/line.
     */
    @GetMapping("/order/line/document/{document}")
    public ResponseEntity<?> getListOrderLineByDocument(HttpServletRequest request
            , @PathVariable(name = "document") String document
            ,@RequestParam(name = "offset", required = false, defaultValue = "0") int offset
            , @RequestParam(name = "size", required = false, defaultValue = "50") int size) {

        List<OrderLine> orderLineList = this.orderService.getLineOrdersByDocument(offset, size, document);
        OrderLineResponse orderLineResponse = new OrderLineResponse(HttpStatus.OK, offset, size, orderLineList.size(), HttpRequest.getNextLink(request, offset, size, orderLineList.size()), orderLineList);
        return ResponseEntity.ok(orderLineResponse);
    }
}
