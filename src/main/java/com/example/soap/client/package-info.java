/**
 * Places these classes' XML elements in the service namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "urn:microsoft-dynamics-schemas/codeunit/Ecom_FunctionList", elementFormDefault = XmlNsForm.QUALIFIED)
package com.example.soap.client;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
