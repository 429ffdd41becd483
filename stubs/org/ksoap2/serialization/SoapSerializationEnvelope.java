// Stand-in for ksoap2 (org.ksoap2.serialization.SoapSerializationEnvelope; no registry serves it):
// writes the outgoing SoapObject as a SOAP 1.1 envelope and reads the response body's first
// element back into bodyIn as a SoapObject. With dotNet set, the parameters are written in the
// method's namespace, as .NET services expect.
package org.ksoap2.serialization;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope {

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public int version;
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request document. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        if (bodyOut instanceof SoapObject) {
            SoapObject out = (SoapObject) bodyOut;
            String tag = dotNet ? out.getName() : "n0:" + out.getName();
            sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                    .append(escape(out.getNamespace())).append("\">");
            for (int i = 0; i < out.getPropertyCount(); i++) {
                Object value = out.getProperty(i);
                sb.append('<').append(out.getPropertyName(i)).append('>')
                        .append(escape(value == null ? "" : value.toString()))
                        .append("</").append(out.getPropertyName(i)).append('>');
            }
            sb.append("</").append(tag).append('>');
        }
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    /** Reads a response envelope into bodyIn; a SOAP Fault throws with its faultstring. */
    public void parseBody(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(in);
            body = (Element) doc.getElementsByTagNameNS(ENV, "Body").item(0);
        } catch (Exception e) {
            throw new IOException("not a SOAP envelope: " + e.getMessage(), e);
        }
        Element first = body == null ? null : firstElement(body);
        if (first == null) {
            throw new IOException("empty SOAP body");
        }
        if ("Fault".equals(first.getLocalName())) {
            Element fault = child(first, "faultstring");
            throw new IOException("SOAP fault: " + (fault == null ? "" : fault.getTextContent()));
        }
        bodyIn = read(first);
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                object.addProperty(e.getLocalName(), firstElement(e) == null ? e.getTextContent() : read(e));
            }
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(((Element) n).getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
