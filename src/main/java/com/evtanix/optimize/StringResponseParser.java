/*
 * Turns a response body into a string, decoding it with the charset parameter of the Content-Type
 * header.
 */
package com.evtanix.optimize;

public class StringResponseParser extends StringBaseParser {

    public StringResponseParser(String jsonpName, HttpMethod mothod) {
        super(jsonpName, mothod);
    }

    @Override
    public String parseString(Headers headers, byte[] bytes) {
        return decodeBody(headers, bytes);
    }

    public static String decodeBody(Headers headers, byte[] bytes) {
        // A null or empty body returns an empty string before the headers are read.
        if (bytes == null || bytes.length == 0) return "";

        String contentType = headers.getContentType();
        // The charset is read with an empty string as the last argument to getParameter.
        String charset = HeaderParser.getParameter(contentType, "charset", "");

        return IoUtils.newString(bytes, charset);
    }
}
