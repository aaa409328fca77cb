/*
 * Reads and writes order headers and order lines on a remote OData-style API through
 * OrderComponent, passing URLs built from the configured base URL and resource paths along with
 * the shared AuthConfiguration. Paged list methods put size into $top and offset into $skip and
 * turn a null result into an empty list. The single-header lookup returns whatever the component
 * gives. Caller values placed inside quotes go through odataLiteral first, and line creation posts
 * one request per line.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.OrderComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.OrderHeader;
import com.service.ApplicationService.model.OrderLine;
import com.service.ApplicationService.model.dto.OrderHeaderDto;
import com.service.ApplicationService.model.dto.OrderHeaderUpdateDto;
import com.service.ApplicationService.model.dto.OrderLineDto;
import com.service.ApplicationService.model.http.HttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.util.UriUtils;

@Service
public class OrderService {

    @Autowired
    private final OrderComponent orderComponent;

    @Autowired
    private final AuthConfiguration authConfiguration;

    @Value("${api.base_url}")
    private String baseUrl;
    @Value("${api.resource.orderHeaderPath}")
    private String pathListOrderHeader;
    @Value("${api.resource.orderLinePath}")
    private String pathListOrderLine;

    public OrderService(final OrderComponent orderComponent, final AuthConfiguration authConfiguration) {
        this.orderComponent = orderComponent;
        this.authConfiguration = authConfiguration;
    }

    /**
     * Applies the same escaping as CustomerService: each single quote is doubled, then the text is
     * percent-encoded as UTF-8, so SO'1 becomes SO%27%271. Null stays null and appears in the URL
     * as the text null.
     */
    private static String odataLiteral(final String value) {
        if (value == null) {
            return null;
        }
        return UriUtils.encode(value.replace("'", "''"), StandardCharsets.UTF_8);
    }

    public List<OrderHeader> getListOrderHeaderService(final int offset, final int size) {
        List<OrderHeader> orderHeaderList = orderComponent.getListOrdersHeader(baseUrl + pathListOrderHeader + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        // Optional.ofNullable falls back to an immutable empty list only when the component
        // returns null; a non-null list is returned as the component built it.
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    public OrderHeader getOrderHeaderServiceByNo(final String no) {
        // No null check follows, so when no header matches the caller receives whatever the
        // component returns for that case.
        return orderComponent.findOrderHeaderByNo(baseUrl + pathListOrderHeader + "?$filter=No%20eq%20'" + odataLiteral(no) + "'", authConfiguration);
    }

    public List<OrderHeader> fetchListOrderHeaderByCustomerId(final String customerId, final int offset, final int size) {
        // Filters on Sell_to_Customer_No; with offset 0, size 10 and customer C'1 the query reads
        // ?$top=10&$skip=0&$filter=Sell_to_Customer_No%20eq%20'C%27%271'.
        List<OrderHeader> orderHeaderList = orderComponent.getListOrdersHeader(baseUrl + pathListOrderHeader + "?$top=" + size + "&$skip=" + offset
                + "&$filter=Sell_to_Customer_No%20eq%20'" + odataLiteral(customerId) + "'", authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    public List<OrderHeader> fetchListOrderHeaderByExternalDocument(final String externalDocument, final int offset, final int size) {
        List<OrderHeader> orderHeaderList = orderComponent.getListOrdersHeader(baseUrl + pathListOrderHeader + "?$top=" + size + "&$skip=" + offset
                + "&$filter=External_Document_No%20eq%20'" + odataLiteral(externalDocument) + "'", authConfiguration);
        return Optional.ofNullable(orderHeaderList).orElse(Collections.emptyList());
    }

    public ResponseEntity<?> createOrderHeader(final OrderHeaderDto orderHeaderDto) {
        // All fifteen OrderHeaderDto fields are copied one to one, and none is checked or
        // defaulted before the component posts the header.
        OrderHeader orderHeader = new OrderHeader();
        orderHeader.setCustomerId(orderHeaderDto.getCustomerId());
        orderHeader.setDocumentType(orderHeaderDto.getDocumentType());
        orderHeader.setExternalDocumentNumber(orderHeaderDto.getExternalDocumentNumber());
        orderHeader.setReference(orderHeaderDto.getReference());
        orderHeader.setCompaignNumber(orderHeaderDto.getCompaignNumber());
        orderHeader.setShipmentDate(orderHeaderDto.getShipmentDate());
        orderHeader.setRequestedDeliveryDate(orderHeaderDto.getRequestedDeliveryDate());
        orderHeader.setDeliveryAdvice(orderHeaderDto.getDeliveryAdvice());
        orderHeader.setDeliveryNotice(orderHeaderDto.getDeliveryNotice());
        orderHeader.setWebOrder(orderHeaderDto.getWebOrder());
        orderHeader.setWebOrderType(orderHeaderDto.getWebOrderType());
        orderHeader.setWebPaymentStatus(orderHeaderDto.getWebPaymentStatus());
        orderHeader.setWebPaymentId(orderHeaderDto.getWebPaymentId());
        orderHeader.setDeliveryAdvicePhoneNo(orderHeaderDto.getDeliveryAdvicePhoneNo());
        orderHeader.setShipToCode(orderHeaderDto.getShipToCode());
        return orderComponent.createOrderHeader(baseUrl + pathListOrderHeader, authConfiguration, orderHeader);
    }

    public HttpResponse updateOrderHeader(final OrderHeaderUpdateDto orderHeaderUpdateDto, final String idOrderHeader, final String documentType) {
        // Only the ten fields of OrderHeaderUpdateDto are set, so every other OrderHeader field
        // stays null in the body sent for the update.
        OrderHeader orderHeader = new OrderHeader();
        orderHeader.setShipmentDate(orderHeaderUpdateDto.getShipmentDate());
        orderHeader.setExternalDocumentNumber(orderHeaderUpdateDto.getExternalDocumentNumber());
        orderHeader.setReference(orderHeaderUpdateDto.getReference());
        orderHeader.setRequestedDeliveryDate(orderHeaderUpdateDto.getRequestedDeliveryDate());
        orderHeader.setDeliveryAdvice(orderHeaderUpdateDto.getDeliveryAdvice());
        orderHeader.setDeliveryNotice(orderHeaderUpdateDto.getDeliveryNotice());
        orderHeader.setWebPaymentStatus(orderHeaderUpdateDto.getWebPaymentStatus());
        orderHeader.setWebPaymentId(orderHeaderUpdateDto.getWebPaymentId());
        orderHeader.setDeliveryAdvicePhoneNo(orderHeaderUpdateDto.getDeliveryAdvicePhoneNo());
        orderHeader.setShipToCode(orderHeaderUpdateDto.getShipToCode());
        // The key passes both No and Document_Type, each escaped, so an update needs the document
        // type as well as the number.
        return orderComponent.updateOrderHeader(baseUrl + pathListOrderHeader + "(No='" + odataLiteral(idOrderHeader) + "',Document_Type='" + odataLiteral(documentType) + "')", authConfiguration, orderHeader);
    }

    /**
     * Changes the caller's DTOs in place and posts the lines one at a time in list order, adding
     * each response at the same position, so response i belongs to line i. A null list throws from
     * forEach. An exception from one call stops the loop, with earlier lines already sent and
     * later ones not sent.
     */
    public List<ResponseEntity<?>> createOrderLinesService(final List<OrderLineDto> orderLineDtoList) {
        List<ResponseEntity<?>> responseEntities = new ArrayList<>();

        orderLineDtoList.forEach(orderLine -> {
            // zero values are sent as absent so the remote side applies its defaults
            if (orderLine.getQuantity() != null && orderLine.getQuantity() == 0) {
                orderLine.setQuantity(null);
            }
            // Comparing the unboxed float with 0 matches both 0.0 and -0.0, so either becomes
            // null. A price of 12.5 with quantity 0 keeps 12.5 and nulls only the quantity.
            if (orderLine.getUnitPrice() != null && orderLine.getUnitPrice() == 0) {
                orderLine.setUnitPrice(null);
            }
            ResponseEntity<?> response = orderComponent.createOrderLines(baseUrl + pathListOrderLine, authConfiguration, orderLine);
            responseEntities.add(response);
        });
        return responseEntities;
    }

    public List<OrderLine> getLineOrders(final int offset, final int size) {
        List<OrderLine> lineOrders = orderComponent.fetchOrderLine(baseUrl + pathListOrderLine + "?$top=" + size + "&$skip=" + offset, authConfiguration);
        if (lineOrders == null) {
            return Collections.emptyList();
        }
        return lineOrders;
    }

    public List<OrderLine> getLineOrdersByIdOrder(final int offset, final int size, final String idOrder) {
        // Filters on Document_No, the wire name of OrderLineDto.orderId. An idOrder of SO 1 with
        // size 10 and offset 0 gives ?$filter=Document_No%20eq%20'SO%201'&$top=10&$skip=0.
        List<OrderLine> lineOrders = orderComponent.fetchOrderLine(baseUrl + pathListOrderLine + "?$filter=Document_No%20eq%20'" + odataLiteral(idOrder) + "'&$top=" + size + "&$skip=" + offset, authConfiguration);
        if (lineOrders == null) {
            return Collections.emptyList();
        }
        return lineOrders;
    }

    public List<OrderLine> getLineOrdersByDocument(final int offset, final int size, final String document) {
        // Filters on Document_Type, so the document argument is matched against the document type
        // rather than the document number. A null result becomes an empty list, as in the other
        // line queries.
        List<OrderLine> lineOrders = orderComponent.fetchOrderLine(baseUrl + pathListOrderLine + "?$filter=Document_Type%20eq%20'" + odataLiteral(document) + "'&$top=" + size + "&$skip=" + offset, authConfiguration);
        if (lineOrders == null) {
            return Collections.emptyList();
        }
        return lineOrders;
    }
}
