/*
 * Turns catalogue records from a remote OData-style API into enriched item and stock views. Each
 * public method builds a query URL from the injected base URL and resource paths, asks
 * ArticleComponent to fetch and map the response, and then adds variants, grouped variant
 * attributes and picture data. Items whose perishable flag is not false, or whose variant query
 * gives nothing usable, get one synthesized default variant copied from the item's own fields. The
 * EcomItem list methods wrap per-item enrichment in CompletableFuture tasks, while the Invariant
 * methods flatten items and variants into plain price and stock rows. Item numbers, category codes
 * and manufacturer codes go through toODataString before entering a quoted filter literal.
 */
package com.service.ApplicationService.service;

import com.service.ApplicationService.component.ArticleComponent;
import com.service.ApplicationService.config.AuthConfiguration;
import com.service.ApplicationService.model.EcomItem;
import com.service.ApplicationService.model.EcomItemInvariant;
import com.service.ApplicationService.model.Invariant;
import com.service.ApplicationService.model.ItemAttribut;
import com.service.ApplicationService.model.Picture;
import com.service.ApplicationService.utils.HttpRequest;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

// ArticleService is a service class responsible for handling business logic related to articles.
// It provides methods to manipulate and retrieve data about articles, integrating with a
// data exchange component to fetch information from external APIs.
@Service
public class ArticleService {

    /**
     * Performs every remote fetch and response mapping; each method in this class delegates its
     * HTTP work here and passes authConfiguration along on every call.
     */
    @Autowired
    private final ArticleComponent dataExchange;

    /**
     * Passed unchanged to every component call; this class never reads anything from it directly.
     */
    @Autowired
    private final AuthConfiguration authConfiguration;


    /**
     * Prefix for the three OData resource paths below; each query URL is this value, then a
     * resource path, then the query string.
     */
    @Value("${api.base_url}")
    private String baseUrl;

    /**
     * Used only for item picture lookups, which append a fixed items(<reference>)/picture path to
     * this host.
     */
    @Value("${api.host}")
    private String host;

    /**
     * Used only by getPicture(String), which appends the picture id in parentheses twice around a
     * picture segment and ends with /content.
     */
    @Value("${api.base_url_beta}")
    private String baseUrlBeta;

    /**
     * Item collection resource; the paging, category, manufacturer and date queries all target it,
     * as does the /$count request.
     */
    @Value("${api.resource.list_item}")
    private String listItem;

    /**
     * Variant resource; every query here filters it by Item_No equal to one item number.
     */
    @Value("${api.resource.list_item_variant}")
    private String listItemVariant;

    /**
     * Variant attribute resource, filtered by both item number and variant code at once.
     */
    @Value("${api.resource.list_attributs_variant}")
    private String listAttributsVariant;

    // Constructor to initialize the ArticleService with required dependencies.
    public ArticleService(ArticleComponent dataExchange, AuthConfiguration authConfiguration) {
        // Spring supplies both beans through this constructor; it is the only place the final
        // fields are assigned.
        this.dataExchange = dataExchange;
        this.authConfiguration = authConfiguration;
    }

    // Retrieves a list of EcomItems based on pagination parameters and HTTP request context.
    public List<EcomItem> getArticles(int offset, int size, HttpServletRequest request) {

        // Fetch the list of items based on given offset and size
        List<EcomItem> ecomItemList = dataExchange.fetchItems(baseUrl + listItem +
                "?$top=" + size + "&$skip=" + offset, authConfiguration);

        // A null from fetchItems becomes an immutable empty list so callers never see null. Paging
        // follows OData: $top is size and $skip is offset, so offset counts skipped records, not
        // pages; offset 20 with size 10 asks for records 21 to 30.
        if (ecomItemList == null) {
            return Collections.emptyList();
        }

        // Process each item asynchronously to fetch additional details like variants and attributes
        return ecomItemList.stream()
                .map(item -> CompletableFuture.supplyAsync(() -> {

                    // Fetch picture for each item
                    Picture picture =
                            dataExchange.getPicture(host + "/BC140_DEV/api/beta/items(" + item.getReferenceItem() + ")/picture",
                                    item.getReferenceItem(), authConfiguration, request);

                    // Set the fetched picture to the item
                    item.setPicture(picture);

                    // Fetch variant items based on the item number
                    List<EcomItemInvariant> ecomItemInvariantList =
                            dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                                    "?$filter=Item_No%20eq%20'" + toODataString(item.getNo()) + "'", authConfiguration);

                    // If variants are found and the product is not perishable, process the variants
                    if (ecomItemInvariantList != null && !ecomItemInvariantList.isEmpty()
                            && Boolean.FALSE.equals(item.isPerishableProduct())) {

                        // Reached only when variants exist and the perishable flag equals
                        // Boolean.FALSE; a true or null flag takes the default branch even if
                        // variants came back. Each variant costs one more remote call, so an item
                        // with 3 variants makes 5 calls in total: picture, variants and 3
                        // attribute lookups. The variant code is passed to HttpRequest.encodeUrl
                        // directly, without the quote doubling that toODataString applies to item
                        // numbers.
                        List<EcomItemInvariant> updatedVariants = ecomItemInvariantList.stream()
                                .map(variant -> {

                                    // Fetch attributes for each variant
                                    List<ItemAttribut> variantAttributesList =
                                            dataExchange.fetchVariantItemAttributes(
                                                    baseUrl + listAttributsVariant + "?$filter=Item_No%20eq%20'" + toODataString(variant.getItem_No()) +
                                                            "'%20and%20Variant%20eq%20'" + HttpRequest.encodeUrl(variant.getCode()
                                                    ) + "'", authConfiguration);

                                    // Here a null and an empty attribute list are treated alike
                                    // and both store an empty map; the other list methods skip the
                                    // setter when the list is null.
                                    if (variantAttributesList != null && !variantAttributesList.isEmpty()) {

                                        // Group attributes by type and map them to their descriptions
                                        Map<String, List<String>> groupedAttributes = variantAttributesList.stream()
                                                .collect(Collectors.groupingBy(ItemAttribut::getType,
                                                        Collectors.mapping(ItemAttribut::getDescription, Collectors.toList())));

                                        // groupingBy keeps descriptions in source order under each
                                        // type: attributes (Color, Red), (Size, M), (Color, Blue)
                                        // give {Color=[Red, Blue], Size=[M]}. A null type makes
                                        // groupingBy throw NullPointerException, which reaches the
                                        // caller of join wrapped in a CompletionException.
                                        variant.setListItemAttributes(groupedAttributes);
                                    } else {
                                        // Set an empty map if no attributes are found
                                        variant.setListItemAttributes(Collections.emptyMap());
                                    }
                                    // The same variant instance is returned after mutation, so
                                    // updatedVariants holds the fetched objects rather than
                                    // copies.
                                    return variant;
                                }).toList();

                        // Update the item's variants with the processed data
                        ecomItemInvariantList.clear();
                        // Stream.toList() materialized updatedVariants before clear(), so clearing
                        // the fetched list does not empty it; since toList() results are
                        // unmodifiable, the variants are copied back into the list returned by
                        // fetchVariantItems, which the item then keeps.
                        ecomItemInvariantList.addAll(updatedVariants);
                        item.setVariants(ecomItemInvariantList);

                    } else {
                        // If no variants are found or product is perishable, create a default variant
                        EcomItemInvariant ecomItemInvariant = new EcomItemInvariant();
                        // The fallback variant mirrors the item: code and sku both take the item
                        // number, so an item without usable variants is still offered as one
                        // variant keyed by its own number. This branch sets no attribute map.
                        ecomItemInvariant.setItem_No(item.getNo());
                        ecomItemInvariant.setCode(item.getNo());
                        ecomItemInvariant.setUnitPriceHT(item.getUnitPriceHT());
                        ecomItemInvariant.setVATRate(item.getVATRate());
                        ecomItemInvariant.setUnitPriceTTC(item.getUnitPriceTTC());
                        ecomItemInvariant.setPercentAlcoholLabel(item.getPercentAlcoholLabel());
                        ecomItemInvariant.setSku(item.getNo());
                        ecomItemInvariant.setStock(item.getStock());
                        ecomItemInvariant.setYearCode(item.getYearCode());
                        ecomItemInvariant.setMaxAllowedQuantity(item.getMaxAllowedQuantity());
                        ecomItemInvariant.setRestriction(item.getRestriction());
                        ecomItemInvariant.setVATCode(item.getVATCode());

                        // A fresh single-element list, so on this path the item always ends with
                        // exactly one variant.
                        List<EcomItemInvariant> listVariants = new ArrayList<>();
                        listVariants.add(ecomItemInvariant);
                        item.setVariants(listVariants);
                    }

                    // The task yields the same item it received, mutated in place. Because join
                    // follows supplyAsync in the same sequential stream, each item's task is
                    // started and awaited before the next item is taken, so items are enriched one
                    // after another on the common ForkJoinPool and the result keeps the fetched
                    // order.
                    return item;

                }))
                .map(CompletableFuture::join)
                .collect(Collectors.toList());
    }

    // Finds a specific EcomItem by its number and fetches its details including variants and attributes.
    public EcomItem findArticleByNo(String noItem, HttpServletRequest request) {
        // The single-item lookup filters the item collection on itemNo, while variants are
        // filtered on Item_No; fetchItemByNum yields one item or null.
        EcomItem ecomItem = dataExchange.fetchItemByNum(baseUrl + listItem +
                        "?$filter=itemNo%20eq%20'" + toODataString(noItem) + "'",
                authConfiguration);

        // Callers must handle null for an unknown number; no variant or picture call is made in
        // that case.
        if (ecomItem == null) {
            return null;
        }

        // Variants are queried with the requested noItem, not with the number on the returned
        // item.
        List<EcomItemInvariant> ecomItemInvariantList = dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                "?$filter=Item_No%20eq%20'" + toODataString(noItem) + "'", authConfiguration);

        // If variants exist and the product is not perishable, fetch their attributes
        if (ecomItemInvariantList != null && Boolean.FALSE.equals(ecomItem.isPerishableProduct())) {

            // Unlike the list methods there is no isEmpty check: a non-perishable item whose
            // variant query returns an empty list takes this branch and ends with an empty variant
            // list instead of a default variant. All calls here run on the calling thread.
            List<EcomItemInvariant> updatedVariants = ecomItemInvariantList.stream()
                    .map(variant -> {

                        // One attribute query per variant, made in variant order.
                        List<ItemAttribut> variantAttributesList =
                                dataExchange.fetchVariantItemAttributes(
                                        baseUrl + listAttributsVariant + "?$filter=Item_No%20eq%20'" +
                                                toODataString(variant.getItem_No()) + "'%20and%20Variant%20eq%20'" +
                                                HttpRequest.encodeUrl(variant.getCode()) + "'", authConfiguration);

                        // A null list leaves the variant's attributes as the component produced
                        // them; an empty list yields an empty map from groupingBy.
                        if (variantAttributesList != null) {

                            // Same grouping as the list methods: descriptions collected per
                            // attribute type in fetched order.
                            Map<String, List<String>> groupedAttributes = variantAttributesList.stream()
                                    .collect(Collectors.groupingBy(ItemAttribut::getType,
                                            Collectors.mapping(ItemAttribut::getDescription, Collectors.toList())));

                            variant.setListItemAttributes(groupedAttributes);

                        }
                        // Returns the same variant instance, so the clear and addAll below
                        // reinsert the fetched objects.
                        return variant;
                    }).toList();

            // Safe to clear because toList() already copied the references into updatedVariants.
            ecomItemInvariantList.clear();
            ecomItemInvariantList.addAll(updatedVariants);
            ecomItem.setVariants(ecomItemInvariantList);

        } else {

            // Built only when the variant list is null or the perishable flag is not false; its
            // fields match the fallback used by the list methods.
            EcomItemInvariant ecomItemInvariant = new EcomItemInvariant();
            ecomItemInvariant.setItem_No(ecomItem.getNo());
            ecomItemInvariant.setCode(ecomItem.getNo());
            ecomItemInvariant.setUnitPriceHT(ecomItem.getUnitPriceHT());
            ecomItemInvariant.setVATRate(ecomItem.getVATRate());
            ecomItemInvariant.setUnitPriceTTC(ecomItem.getUnitPriceTTC());
            ecomItemInvariant.setPercentAlcoholLabel(ecomItem.getPercentAlcoholLabel());
            ecomItemInvariant.setSku(ecomItem.getNo());
            ecomItemInvariant.setStock(ecomItem.getStock());
            ecomItemInvariant.setYearCode(ecomItem.getYearCode());
            ecomItemInvariant.setMaxAllowedQuantity(ecomItem.getMaxAllowedQuantity());
            ecomItemInvariant.setRestriction(ecomItem.getRestriction());
            ecomItemInvariant.setVATCode(ecomItem.getVATCode());

            List<EcomItemInvariant> listVariants = new ArrayList<>();
            listVariants.add(ecomItemInvariant);
            ecomItem.setVariants(listVariants);
        }

        // The picture is fetched last, after variants, keyed by the item's reference rather than
        // its number; the servlet request is handed to the component as well.
        Picture picture = dataExchange.getPicture(host +
                        "/BC140_DEV/api/beta/items(" + ecomItem.getReferenceItem() + ")/picture",
                ecomItem.getReferenceItem(), authConfiguration, request);
        ecomItem.setPicture(picture);

        // The fetched item is returned mutated in place with its variants and picture.
        return ecomItem;
    }

    // Finds articles by category, with pagination.
    public List<EcomItem> findArticleByCategorie(int offset, int size, String codeCategory, HttpServletRequest request) {
        // The category filter on Ecom_Category is combined with $top/$skip paging; a null category
        // becomes the literal text null inside the quotes, since toODataString passes null through
        // and string concatenation prints it.
        List<EcomItem> ecomItemList = dataExchange.fetchItems(baseUrl + listItem +
                "?$top=" + size + "&$skip=" + offset +
                "&$filter=Ecom_Category%20eq%20'" + toODataString(codeCategory) + "'", authConfiguration);

        // No match and a failed fetch both reach the caller as an empty result here when
        // fetchItems returns null.
        if (ecomItemList == null) {
            return Collections.emptyList();
        }

        // Per-item enrichment matches getArticles except that a null attribute list skips the
        // setter instead of storing an empty map.
        return ecomItemList.stream()
                .map(item -> CompletableFuture.supplyAsync(() -> {
                    // The picture is fetched before variants inside the task, keyed by the item's
                    // reference.
                    Picture picture = dataExchange.getPicture(host + "/BC140_DEV/api/beta/items(" + item.getReferenceItem() + ")/picture",
                            item.getReferenceItem(), authConfiguration, request);

                    item.setPicture(picture);

                    // Variants are looked up by the item's own number from the fetched record.
                    List<EcomItemInvariant> ecomItemInvariantList = dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                            "?$filter=Item_No%20eq%20'" + toODataString(item.getNo()) + "'", authConfiguration);

                    // The isEmpty check sends an item with an empty variant list to the default
                    // branch, unlike findArticleByNo.
                    if (ecomItemInvariantList != null && !ecomItemInvariantList.isEmpty()
                            && Boolean.FALSE.equals(item.isPerishableProduct())) {

                        // One attribute call per variant, run inside the item's task.
                        List<EcomItemInvariant> updatedVariants = ecomItemInvariantList.stream()
                                .map(variant -> {

                                    List<ItemAttribut> variantAttributesList =
                                            dataExchange.fetchVariantItemAttributes(
                                                    baseUrl + listAttributsVariant + "?$filter=Item_No%20eq%20'" + toODataString(variant.getItem_No()) +
                                                            "'%20and%20Variant%20eq%20'" + HttpRequest.encodeUrl(variant.getCode()) + "'", authConfiguration);

                                    // Only a non-null list is grouped; an empty list still sets an
                                    // empty map.
                                    if (variantAttributesList != null) {

                                        Map<String, List<String>> groupedAttributes = variantAttributesList.stream()
                                                .collect(Collectors.groupingBy(ItemAttribut::getType,
                                                        Collectors.mapping(ItemAttribut::getDescription, Collectors.toList())));

                                        variant.setListItemAttributes(groupedAttributes);
                                    }
                                    return variant;
                                }).toList();

                        // Copies the processed variants back into the fetched list before
                        // attaching it to the item.
                        ecomItemInvariantList.clear();
                        ecomItemInvariantList.addAll(updatedVariants);
                        item.setVariants(ecomItemInvariantList);

                    } else {

                        // Default variant with code and sku set to the item number, copied field
                        // by field from the item.
                        EcomItemInvariant ecomItemInvariant = new EcomItemInvariant();
                        ecomItemInvariant.setItem_No(item.getNo());
                        ecomItemInvariant.setCode(item.getNo());
                        ecomItemInvariant.setUnitPriceHT(item.getUnitPriceHT());
                        ecomItemInvariant.setVATRate(item.getVATRate());
                        ecomItemInvariant.setUnitPriceTTC(item.getUnitPriceTTC());
                        ecomItemInvariant.setPercentAlcoholLabel(item.getPercentAlcoholLabel());
                        ecomItemInvariant.setSku(item.getNo());
                        ecomItemInvariant.setStock(item.getStock());
                        ecomItemInvariant.setYearCode(item.getYearCode());
                        ecomItemInvariant.setMaxAllowedQuantity(item.getMaxAllowedQuantity());
                        ecomItemInvariant.setRestriction(item.getRestriction());
                        ecomItemInvariant.setVATCode(item.getVATCode());

                        List<EcomItemInvariant> listVariants = new ArrayList<>();
                        listVariants.add(ecomItemInvariant);
                        item.setVariants(listVariants);
                    }

                    // As in getArticles, join in the same sequential stream awaits each item
                    // before the next one starts, preserving fetched order.
                    return item;

                }))
                .map(CompletableFuture::join)
                .collect(Collectors.toList());
    }

    // Finds articles by manufacturer code, with pagination.
    public List<EcomItem> findArticleByManufacture(int offset, int size, String manufactureCode, HttpServletRequest request) {
        // The manufacturer filter on Manufacturer_Code works like the category filter: paged with
        // $top/$skip, and the code is escaped through toODataString.
        List<EcomItem> ecomItemList = dataExchange.fetchItems(baseUrl + listItem +
                "?$top=" + size + "&$skip=" + offset + "&$filter=Manufacturer_Code%20eq%20'" + toODataString(manufactureCode) + "'", authConfiguration);

        // A null fetch result becomes an immutable empty list.
        if (ecomItemList == null) {
            return Collections.emptyList();
        }

        // Per-item steps are the same as findArticleByCategorie: picture, variants, then
        // attributes per variant.
        return ecomItemList.stream()
                .map(item -> CompletableFuture.supplyAsync(() -> {
                    Picture picture = dataExchange.getPicture(host + "/BC140_DEV/api/beta/items(" + item.getReferenceItem() + ")/picture",
                            item.getReferenceItem(), authConfiguration, request);

                    item.setPicture(picture);

                    List<EcomItemInvariant> ecomItemInvariantList = dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                            "?$filter=Item_No%20eq%20'" + toODataString(item.getNo()) + "'", authConfiguration);

                    // Variant branch only for a non-empty list with a perishable flag equal to
                    // Boolean.FALSE.
                    if (ecomItemInvariantList != null && !ecomItemInvariantList.isEmpty() && Boolean.FALSE.equals(item.isPerishableProduct())) {

                        List<EcomItemInvariant> updatedVariants = ecomItemInvariantList.stream()
                                .map(variant -> {

                                    List<ItemAttribut> variantAttributesList =
                                            dataExchange.fetchVariantItemAttributes(
                                                    baseUrl + listAttributsVariant + "?$filter=Item_No%20eq%20'" + toODataString(variant.getItem_No()) +
                                                            "'%20and%20Variant%20eq%20'" + HttpRequest.encodeUrl(variant.getCode()) + "'", authConfiguration);

                                    // A null attribute list leaves the variant untouched; an empty
                                    // one yields an empty map.
                                    if (variantAttributesList != null) {

                                        Map<String, List<String>> groupedAttributes = variantAttributesList.stream()
                                                .collect(Collectors.groupingBy(ItemAttribut::getType,
                                                        Collectors.mapping(ItemAttribut::getDescription, Collectors.toList())));

                                        variant.setListItemAttributes(groupedAttributes);
                                    }
                                    return variant;
                                }).toList();

                        // toList() has already copied the references, so clearing the fetched list
                        // keeps the processed variants.
                        ecomItemInvariantList.clear();
                        ecomItemInvariantList.addAll(updatedVariants);
                        item.setVariants(ecomItemInvariantList);

                    } else {

                        // Fallback single variant keyed by the item number for both code and sku.
                        EcomItemInvariant ecomItemInvariant = new EcomItemInvariant();
                        ecomItemInvariant.setItem_No(item.getNo());
                        ecomItemInvariant.setCode(item.getNo());
                        ecomItemInvariant.setUnitPriceHT(item.getUnitPriceHT());
                        ecomItemInvariant.setVATRate(item.getVATRate());
                        ecomItemInvariant.setUnitPriceTTC(item.getUnitPriceTTC());
                        ecomItemInvariant.setPercentAlcoholLabel(item.getPercentAlcoholLabel());
                        ecomItemInvariant.setSku(item.getNo());
                        ecomItemInvariant.setStock(item.getStock());
                        ecomItemInvariant.setYearCode(item.getYearCode());
                        ecomItemInvariant.setMaxAllowedQuantity(item.getMaxAllowedQuantity());
                        ecomItemInvariant.setRestriction(item.getRestriction());
                        ecomItemInvariant.setVATCode(item.getVATCode());

                        List<EcomItemInvariant> listVariants = new ArrayList<>();
                        listVariants.add(ecomItemInvariant);
                        item.setVariants(listVariants);
                    }

                    // Each task returns its item mutated in place; results are joined in fetched
                    // order.
                    return item;

                }))
                .map(CompletableFuture::join)
                .collect(Collectors.toList());
    }

    // Fetches a picture by its reference ID.
    public byte[] getPicture(String idPicture) throws IOException {
        // The same id appears twice in the URL: id abc gives baseUrlBeta followed by
        // (abc)/picture(abc)/content. The id is concatenated without encoding, and any IOException
        // from fetchImage propagates to the caller.
        return dataExchange.fetchImage(baseUrlBeta + "(" + idPicture + ")/picture(" + idPicture + ")/content", authConfiguration);
    }

    // Retrieves a list of Invariants based on pagination parameters.
    public List<Invariant> getListInvariant(int offset, int size) {
        // Rows accumulate here in item order; each item adds either one row per variant or one row
        // of its own.
        List<Invariant> list = new ArrayList<>();

        // Same paging as getArticles, but no pictures or attributes are fetched and items are
        // handled sequentially on the calling thread.
        List<EcomItem> ecomItemList =
                dataExchange.fetchItems(baseUrl + listItem + "?$top=" + size + "&$skip=" + offset, authConfiguration);

        // A null fetch returns the immutable Collections.emptyList(), while every other path
        // returns this mutable ArrayList.
        if (ecomItemList == null) {
            return Collections.emptyList();
        }

        ecomItemList.forEach(item -> {

            // One variant query per item, so a page of size N costs N + 1 remote calls.
            List<EcomItemInvariant> ecomItemInvariantList =
                    dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                            "?$filter=Item_No%20eq%20'" + toODataString(item.getNo()) + "'", authConfiguration);

            // No isEmpty check here: a non-perishable item whose variant list is empty adds no row
            // at all.
            if (ecomItemInvariantList != null && Boolean.FALSE.equals(item.isPerishableProduct())) {

                ecomItemInvariantList.forEach(elt -> {
                    Invariant variantInvariant = new Invariant();

                    // Variant rows copy their number, stock and prices from the variant, not from
                    // the parent item.
                    variantInvariant.setItem_No(elt.getItem_No());
                    variantInvariant.setStock(elt.getStock());
                    // Variant rows take sku from the variant; item rows below take sku from the
                    // item number.
                    variantInvariant.setSku(elt.getSku());
                    variantInvariant.setLastUpdateDate(elt.getLastUpdateDate());
                    variantInvariant.setVATRate(elt.getVATRate());
                    variantInvariant.setUnitPriceHT(elt.getUnitPriceHT());
                    variantInvariant.setUnitPriceTTC(elt.getUnitPriceTTC());
                    variantInvariant.setMaxAllowedQuantity(elt.getMaxAllowedQuantity());
                    variantInvariant.setRestriction(elt.getRestriction());
                    variantInvariant.setVATCode(elt.getVATCode());

                    // Appends in variant order, so rows for one item stay contiguous.
                    list.add(variantInvariant);

                });
            } else {
                // One row for the item itself when the variant list is null or the perishable flag
                // is not false.
                Invariant invariant = new Invariant();
                invariant.setItem_No(item.getNo());
                invariant.setStock(item.getStock());
                // The item number doubles as sku for an item without variant rows.
                invariant.setSku(item.getNo());
                invariant.setLastUpdateDate(item.getLastUpdateDate());
                invariant.setVATRate(item.getVATRate());
                invariant.setUnitPriceHT(item.getUnitPriceHT());
                invariant.setUnitPriceTTC(item.getUnitPriceTTC());
                invariant.setMaxAllowedQuantity(item.getMaxAllowedQuantity());
                invariant.setRestriction(item.getRestriction());
                invariant.setVATCode(item.getVATCode());

                list.add(invariant);
            }

        });

        // Row count equals total variants of non-perishable items plus one per other item, minus
        // non-perishable items with empty variant lists.
        return list;


    }

    // Retrieves the Invariants of an item by its item number.
    public List<Invariant> getListInvariantByNo(String noItem) {
        // Filled with one row per variant, or one row for the item itself.
        List<Invariant> list = new ArrayList<>();

        // Looks the item up on itemNo before querying its variants.
        EcomItem ecomItem = dataExchange.fetchItemByNum(baseUrl + listItem +
                "?$filter=itemNo%20eq%20'" + toODataString(noItem) + "'", authConfiguration);

        // Unknown item: nothing to return
        if (ecomItem == null) {
            // Unlike findArticleByNo, an unknown item gives an empty mutable list rather than
            // null.
            return list;
        }

        // Variants are queried with the number on the fetched item rather than the raw argument.
        List<EcomItemInvariant> ecomItemInvariantList =
                dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                        "?$filter=Item_No%20eq%20'" + toODataString(ecomItem.getNo()) + "'", authConfiguration);

        // Without an isEmpty check, a non-perishable item with an empty variant list returns an
        // empty result.
        if (ecomItemInvariantList != null && Boolean.FALSE.equals(ecomItem.isPerishableProduct())) {

            // Each variant becomes one row with its own sku and last update date.
            ecomItemInvariantList.forEach(elt -> {
                Invariant variantInvariant = new Invariant();

                variantInvariant.setItem_No(elt.getItem_No());
                variantInvariant.setStock(elt.getStock());
                variantInvariant.setSku(elt.getSku());
                variantInvariant.setLastUpdateDate(elt.getLastUpdateDate());
                variantInvariant.setVATRate(elt.getVATRate());
                variantInvariant.setUnitPriceHT(elt.getUnitPriceHT());
                variantInvariant.setUnitPriceTTC(elt.getUnitPriceTTC());
                variantInvariant.setMaxAllowedQuantity(elt.getMaxAllowedQuantity());
                variantInvariant.setRestriction(elt.getRestriction());
                variantInvariant.setVATCode(elt.getVATCode());

                list.add(variantInvariant);

            });
        } else {
            // Fallback row built from the item when variants are null or the perishable flag is
            // not false.
            Invariant invariant = new Invariant();
            invariant.setItem_No(ecomItem.getNo());
            invariant.setStock(ecomItem.getStock());
            invariant.setSku(ecomItem.getNo());
            invariant.setLastUpdateDate(ecomItem.getLastUpdateDate());
            invariant.setVATRate(ecomItem.getVATRate());
            invariant.setUnitPriceHT(ecomItem.getUnitPriceHT());
            invariant.setUnitPriceTTC(ecomItem.getUnitPriceTTC());
            invariant.setMaxAllowedQuantity(ecomItem.getMaxAllowedQuantity());
            invariant.setRestriction(ecomItem.getRestriction());
            invariant.setVATCode(ecomItem.getVATCode());

            list.add(invariant);
        }

        // Returns the mutable list in variant order.
        return list;
    }

    // Retrieves a list of Invariants based on start and end date filters, with pagination.
    public List<Invariant> getListInvariantByStartAndEndDate(int offset, int size, String startDate, String endDate) {
        // Mutable list filled in item order, as in getListInvariant.
        List<Invariant> list = new ArrayList<>();

        // The pattern needs exactly three fraction digits and a literal Z; LocalDateTime.parse
        // throws DateTimeParseException for anything else, such as a value without milliseconds.
        // The Z is quoted text, so no time zone conversion happens.
        DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Both bounds are parsed before any remote call, so a malformed date fails the method
        // without touching the API.
        LocalDateTime startDateTime = LocalDateTime.parse(startDate, inputFormatter);
        LocalDateTime endDateTime = LocalDateTime.parse(endDate,inputFormatter);

        // The output pattern equals the input one, so formatting re-emits the accepted value in
        // the same shape.
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // These strings go into the filter unquoted as OData date-time literals.
        String formattedStartDate = outputFormatter.format(startDateTime);
        String formattedEndDate = outputFormatter.format(endDateTime);

        // The bounds are inclusive: ge on the start date and le on the end date of
        // Last_modification_date_api, combined with $top/$skip paging.
        List<EcomItem> ecomItemList =
                dataExchange.fetchItems(baseUrl + listItem +
                        "?$top=" + size + "&$skip=" + offset+"&$filter=Last_modification_date_api%20ge%20" + formattedStartDate + "%20and%20Last_modification_date_api%20le%20"+formattedEndDate, authConfiguration);

        // A null fetch gives the immutable empty list instead of the mutable one above.
        if (ecomItemList == null) {
            return Collections.emptyList();
        }

        // Each item costs one variant query, run sequentially on the calling thread.
        ecomItemList.forEach(item -> {

            List<EcomItemInvariant> ecomItemInvariantList =
                    dataExchange.fetchVariantItems(baseUrl + listItemVariant +
                            "?$filter=Item_No%20eq%20'" + toODataString(item.getNo()) + "'", authConfiguration);

            // As in getListInvariant, an empty variant list on a non-perishable item contributes
            // no rows.
            if (ecomItemInvariantList != null && Boolean.FALSE.equals(item.isPerishableProduct())) {

                ecomItemInvariantList.forEach(elt -> {
                    Invariant variantInvariant = new Invariant();

                    variantInvariant.setItem_No(elt.getItem_No());
                    variantInvariant.setStock(elt.getStock());
                    variantInvariant.setSku(elt.getSku());
                    variantInvariant.setLastUpdateDate(elt.getLastUpdateDate());
                    variantInvariant.setVATRate(elt.getVATRate());
                    variantInvariant.setUnitPriceHT(elt.getUnitPriceHT());
                    variantInvariant.setUnitPriceTTC(elt.getUnitPriceTTC());
                    variantInvariant.setMaxAllowedQuantity(elt.getMaxAllowedQuantity());
                    variantInvariant.setRestriction(elt.getRestriction());
                    variantInvariant.setVATCode(elt.getVATCode());

                    list.add(variantInvariant);

                });
            } else {
                // Single row for items without usable variants, with the item number as sku.
                Invariant invariant = new Invariant();
                invariant.setItem_No(item.getNo());
                invariant.setStock(item.getStock());
                invariant.setSku(item.getNo());
                invariant.setLastUpdateDate(item.getLastUpdateDate());
                invariant.setVATRate(item.getVATRate());
                invariant.setUnitPriceHT(item.getUnitPriceHT());
                invariant.setUnitPriceTTC(item.getUnitPriceTTC());
                invariant.setMaxAllowedQuantity(item.getMaxAllowedQuantity());
                invariant.setRestriction(item.getRestriction());
                invariant.setVATCode(item.getVATCode());

                list.add(invariant);
            }

        });

        // Rows appear in item order, each item's variant rows kept together.
        return list;


    }

    // Finds articles by last update date range, with pagination.
    public List<EcomItem> findArticleByLastUpdateDate(int offset, int size, String startDate, String endDate, HttpServletRequest request) {

        // Define the input formatter to parse the start and end date strings into LocalDateTime objects
        DateTimeFormatter inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Same parsing rules as getListInvariantByStartAndEndDate; a malformed date throws before
        // any remote call is made.
        LocalDateTime startDateTime = LocalDateTime.parse(startDate, inputFormatter);
        LocalDateTime endDateTime = LocalDateTime.parse(endDate, inputFormatter);

        // Define the output formatter to format the date for API requests
        DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The re-formatted bounds keep the same pattern and go into the filter without quotes.
        String formattedStartDate = outputFormatter.format(startDateTime);
        String formattedEndDate = outputFormatter.format(endDateTime);

        // Fetch the list of items from the API, filtered by the date range and offset/size parameters
        List<EcomItem> ecomItemList = dataExchange.fetchItems(baseUrl + listItem +
                        "?$top=" + size + "&$skip=" + offset + "&$filter=Last_modification_date_api%20ge%20" +
                        formattedStartDate + "%20and%20Last_modification_date_api%20le%20" + formattedEndDate,
                authConfiguration);

        // If no items are returned, return an empty list
        if (ecomItemList == null) {
            // Also covers a failed fetch when the component returns null.
            return Collections.emptyList();
        }

        // Process each item asynchronously
        return ecomItemList.stream()
                .map(item -> CompletableFuture.supplyAsync(() -> {

                    // Fetch picture data for each item
                    Picture picture = dataExchange.getPicture(host + "/BC140_DEV/api/beta/items(" +
                                    item.getReferenceItem() + ")/picture",
                            item.getReferenceItem(), authConfiguration, request);

                    // Set the picture to the item
                    item.setPicture(picture);

                    // Fetch item variants (invariants)
                    List<EcomItemInvariant> ecomItemInvariantList =
                            dataExchange.fetchVariantItems(baseUrl + listItemVariant + "?$filter=Item_No%20eq%20'" +
                                    toODataString(item.getNo()) + "'", authConfiguration);

                    // If invariants are found and the item is not perishable, process them further
                    if (ecomItemInvariantList != null && !ecomItemInvariantList.isEmpty() &&
                            Boolean.FALSE.equals(item.isPerishableProduct())) {

                        // Process each variant to add item attributes
                        List<EcomItemInvariant> updatedVariants = ecomItemInvariantList.stream()
                                .map(variant -> {

                                    // Fetch variant attributes
                                    List<ItemAttribut> variantAttributesList =
                                            dataExchange.fetchVariantItemAttributes(baseUrl + listAttributsVariant +
                                                            "?$filter=Item_No%20eq%20'" + toODataString(variant.getItem_No()) +
                                                            "'%20and%20Variant%20eq%20'" + HttpRequest.encodeUrl(variant.getCode()) + "'",
                                                    authConfiguration);

                                    // If attributes are found, group them by type
                                    if (variantAttributesList != null) {

                                        // Groups descriptions by attribute type in fetched order;
                                        // a null type makes groupingBy throw NullPointerException
                                        // inside the task.
                                        Map<String, List<String>> groupedAttributes = variantAttributesList.stream()
                                                .collect(Collectors.groupingBy(ItemAttribut::getType,
                                                        Collectors.mapping(ItemAttribut::getDescription, Collectors.toList())));

                                        // Set the grouped attributes to the variant
                                        variant.setListItemAttributes(groupedAttributes);
                                    }

                                    // The mutated variant instance itself is returned, not a copy.
                                    return variant;
                                }).toList();

                        // Clear existing variants and add the processed ones
                        ecomItemInvariantList.clear();
                        // Refills the fetched list from the already materialized toList() result,
                        // so no variant is lost by the clear above.
                        ecomItemInvariantList.addAll(updatedVariants);
                        item.setVariants(ecomItemInvariantList);
                    } else {
                        // If no variants found, or item is perishable, create a default variant
                        EcomItemInvariant ecomItemInvariant = new EcomItemInvariant();
                        // Code and sku take the item number, so the fallback variant is
                        // addressable like a real one.
                        ecomItemInvariant.setItem_No(item.getNo());
                        ecomItemInvariant.setCode(item.getNo());
                        ecomItemInvariant.setUnitPriceHT(item.getUnitPriceHT());
                        ecomItemInvariant.setVATRate(item.getVATRate());
                        ecomItemInvariant.setUnitPriceTTC(item.getUnitPriceTTC());
                        ecomItemInvariant.setPercentAlcoholLabel(item.getPercentAlcoholLabel());
                        ecomItemInvariant.setSku(item.getNo());
                        ecomItemInvariant.setStock(item.getStock());
                        ecomItemInvariant.setYearCode(item.getYearCode());
                        ecomItemInvariant.setMaxAllowedQuantity(item.getMaxAllowedQuantity());
                        ecomItemInvariant.setRestriction(item.getRestriction());
                        ecomItemInvariant.setVATCode(item.getVATCode());

                        // Set the default variant to the item
                        List<EcomItemInvariant> listVariants = new ArrayList<>();
                        // A single-element mutable list becomes the item's only variant.
                        listVariants.add(ecomItemInvariant);
                        item.setVariants(listVariants);
                    }
                    // The same item instance goes back to the stream after enrichment.
                    return item;
                }))
                .map(CompletableFuture::join) // Wait for each async operation to complete
                .collect(Collectors.toList());  // Collect the results into a list
    }


    // Fetches the count of all articles available in the service.
    public int getCountArticlesService() {
        // Appends /$count to the item resource with no filter, so the total ignores category,
        // manufacturer and date criteria used by the other queries.
        return dataExchange.getCountArticle(baseUrl + listItem  + "/$count", authConfiguration);
    }

    // Formats a value as the content of an OData string literal for use in a query URL.
    private static String toODataString(String value) {
        // A null value passes through as null; once concatenated into a URL it appears as the text
        // null, so the filter then matches the literal string null.
        if (value == null) {
            return null;
        }
        // Single quotes are doubled first, as OData string literals require, so O'Neil becomes
        // O''Neil; the result then goes through HttpRequest.encodeUrl, and the closing quote that
        // callers append still ends the literal.
        return HttpRequest.encodeUrl(value.replace("'", "''"));
    }
}
