package com.evtanix.optimize;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * An XML configuration file of the app (such as function.xml), read whole from its stream.
 */
public class XmlResource {
    private final Document document;

    public XmlResource(InputStream in) throws IOException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
